/*
 * Reader for mzIdentML files that adds nothing to MsMsFileReader: readFile and the query, header,
 * error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.io.mzidentml;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of mzIdentML files
 *****************************************/
public class MzIdentFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public MzIdentFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
