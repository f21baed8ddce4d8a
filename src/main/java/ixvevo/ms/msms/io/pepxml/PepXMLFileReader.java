/*
 * Reader for pepXML files that adds nothing to MsMsFileReader: readFile and the query, header,
 * error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.io.pepxml;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of pepXML files
 *****************************************/
public class PepXMLFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public PepXMLFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
