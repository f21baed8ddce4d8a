package ixvevo.system;

import java.net.InetAddress;
import java.net.UnknownHostException;

/*****************************************
 * Network helpers
 *****************************************/
public class MScanNetTools {

	/**
	 * Shouldn't be instantiated
	 */
	private MScanNetTools() {}

	// This machine's own address; null when the local host cannot be resolved
	public static String getIpAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
