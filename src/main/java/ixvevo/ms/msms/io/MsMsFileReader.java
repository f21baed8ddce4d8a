package ixvevo.ms.msms.io;

import java.util.ArrayList;

import ixvevo.common.MScanException;
import ixvevo.io.MScanFile;
import ixvevo.ms.msms.MsMsQuery;

/*****************************************
 * Base class of the MS/MS result file readers: file name, scan configuration and the read results
 *****************************************/
public class MsMsFileReader extends MScanFile {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected MsMsScanConfig mScanConfig = null;
	protected MsMsQuery[] mQueries = null;
	protected MsMsFileHeader mHeader = null;
	protected ArrayList<String> mErrors = new ArrayList<String>();
	protected ArrayList<String> mWarnings = new ArrayList<String>();

	/***************
	 * Constructor *
	 ***************/
	public MsMsFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename);
		mScanConfig = scanConfig;
	}

	/*****************
	 * Reading *
	 *****************/
	/**Reads the file; formats without a reader of their own are not readable.
	 * @throws MScanException naming the file
	 */
	public void readFile() throws MScanException {
		throw new MScanException("Reading of " + getExtension() + " files is not supported: " + mFilename);
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public MsMsQuery[] getQueries() {
		return mQueries;
	}

	public MsMsFileHeader getHeader() {
		return mHeader;
	}

	public ArrayList<String> getErrors() {
		return mErrors;
	}

	public ArrayList<String> getWarnings() {
		return mWarnings;
	}
}
