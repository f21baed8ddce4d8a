/*
 * Reader for PeptideAtlas HTML files that adds nothing to MsMsFileReader: readFile and the query,
 * header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.pepatlas.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of PeptideAtlas HTML files
 *****************************************/
public class PepAtlasHtmlFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public PepAtlasHtmlFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
