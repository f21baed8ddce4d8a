/*
 * Reader for Sequest SQT result files that adds nothing to MsMsFileReader: readFile and the query,
 * header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.sequest.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of Sequest SQT result files
 *****************************************/
public class SequestSqtFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public SequestSqtFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
