/*
 * Reader for X!Tandem XML result files that adds nothing to MsMsFileReader: readFile and the
 * query, header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.xtandem.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of X!Tandem XML result files
 *****************************************/
public class XTandemFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public XTandemFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
