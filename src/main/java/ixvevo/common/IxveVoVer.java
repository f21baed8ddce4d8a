package ixvevo.common;

/*****************************************
 * Class storing the current library version.
 * 
 * depends on: nothing
 *****************************************/
public final class IxveVoVer {
	/**
	 * Package-private and non-final, so only ixvevo.common code can read or change these.
	 */
	static String APP_NAME = "IxveVo";
	static String APP_VERSION = "3.0.0";
	static String APP_DATE = "05.07.2019";
	static String APP_BUILD = "274";
	static String APP_BRANCH = "test";
}
