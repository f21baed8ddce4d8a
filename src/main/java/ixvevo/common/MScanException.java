/*
 * Checked exception carrying a plain message, with a text form that drops the class-name prefix.
 */
package ixvevo.common;

/***************************************** 
 * Class for handling IxveVo exceptions 
 *****************************************/ 
public final class MScanException extends Exception {

	/***************
	 * Constructor *
	 ***************/
	public MScanException(String info) {
		super(info);
	}
	
	@Override
	public String toString() {
		String info = super.toString();
		// For "ixvevo.common.MScanException: bad file" this returns " bad file", leading space
		// kept.
		return info.substring(info.indexOf(":")+1);
	}
}
