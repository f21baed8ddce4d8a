/*
 * Describes one MS/MS result file format by an id, the index of its database engine, a name, its
 * file extensions and whether its files hold sequences and spectra. The constructor sets every
 * value once and there are only getters afterwards.
 */
package ixvevo.ms.msms.io;

/*****************************************
 * MS/MS result file format: id, database engine index, name, file extensions and contents flags
 *****************************************/
public class MsMsFileFormat {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected int mId = -1;
	protected int mDbEngine = -1;
	protected String mName = null;
	protected String[] mExtensions = null;
	protected boolean mSequences = false;
	protected boolean mSpectra = false;

	/***************
	 * Constructor *
	 ***************/
	public MsMsFileFormat(int id, int dbEngine, String name, String[] extensions, boolean sequences, boolean spectra) {
		mId = id;
		mDbEngine = dbEngine;
		mName = name;
		mExtensions = extensions;
		mSequences = sequences;
		mSpectra = spectra;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public int getId() {
		return mId;
	}

	public int getDbEngine() {
		return mDbEngine;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Returns the array given to the constructor, not a copy, so the caller and this format share
	 * it.
	 */
	public String[] getExtenstion() {
		return mExtensions;
	}

	public boolean hasSequences() {
		return mSequences;
	}

	public boolean hasSpectra() {
		return mSpectra;
	}
}
