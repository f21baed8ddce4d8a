/*
 * Reader of save files that passes the file name and scan config straight to MsMsFileReader and
 * adds no behaviour of its own.
 */
package ixvevo.ms.msparky.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of MSparky SAVE files
 *****************************************/
public class MSparkySaveFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public MSparkySaveFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
