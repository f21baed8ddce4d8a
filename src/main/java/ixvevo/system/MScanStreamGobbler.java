package ixvevo.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream to its end on a separate thread, printing each line
 * prefixed with the stream type when verbose.
 */
public class MScanStreamGobbler extends Thread {
	InputStream mInputStream = null;
	String mType = null;
	boolean mVerbose = false;
	
	public MScanStreamGobbler(InputStream is, String type, boolean verbose) {
		mInputStream = is;
		mType = type;
		mVerbose = verbose;
	}
	
	@Override
	public void run() {
		BufferedReader buffer = null;
		String line = null;
		
		try {
			buffer = new BufferedReader(new InputStreamReader(mInputStream));
			// Lines are read even when not verbose, so the stream is drained to its end or first
			// read error.
			while((line = buffer.readLine()) != null) {
				if (mVerbose) System.out.println(mType+">"+line);
			}
		} catch (IOException ioe) {
			// A read error only prints its trace and ends the thread.
			ioe.printStackTrace();
		}
	}
}
