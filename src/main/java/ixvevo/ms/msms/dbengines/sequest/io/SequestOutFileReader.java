/*
 * Reader for Sequest OUT result files whose constructor hands the file name and scan configuration
 * to MsMsFileReader, from which readFile and the accessors are inherited.
 */
package ixvevo.ms.msms.dbengines.sequest.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of Sequest OUT result files
 *****************************************/
public class SequestOutFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public SequestOutFileReader(String filename, MsMsScanConfig scanConfig, boolean directory) {
		super(filename, scanConfig);
	}
}
