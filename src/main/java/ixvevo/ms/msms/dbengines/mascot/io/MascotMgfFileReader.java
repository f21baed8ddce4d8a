/*
 * Reader for Mascot generic format files that adds nothing to MsMsFileReader: readFile and the
 * query, header, error and warning accessors are inherited unchanged.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;

/*****************************************
 * Reader of Mascot generic format (MGF) files
 *****************************************/
public class MascotMgfFileReader extends MsMsFileReader {
	/***************
	 * Constructor *
	 ***************/
	public MascotMgfFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}
}
