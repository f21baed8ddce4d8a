/*
 * Reader for MScanDb OUT result files that adds nothing to MsMsFileReader: readFile and the query,
 * header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.mscandb.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of MScanDb OUT result files
 *****************************************/
public class MScanDbOutFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public MScanDbOutFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
