/*
 * Reader for Mascot HTML result files that adds nothing to MsMsFileReader: readFile and the query,
 * header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of Mascot HTML result files
 *****************************************/
public class MascotHtmlFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public MascotHtmlFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
