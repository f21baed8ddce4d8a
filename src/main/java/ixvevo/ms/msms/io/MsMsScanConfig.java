/*
 * Holds mutable, serializable settings that MsMsFileTools.getFileReader hands to each reader it
 * builds: score thresholds, which peptides and proteins to keep, sorting, update switches, iTraq
 * options, decoy protein ids and MSparky peak choices. All fields are public and are set directly.
 * getFileReader overwrites mDbEngine and mDbEngineFileFormat before constructing a reader. The
 * copy constructor carries over each instance field.
 */
package ixvevo.ms.msms.io;

import java.io.Serializable;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.quantitation.itraq.iTraqConfig;

public class MsMsScanConfig implements Serializable {	
	
	/**
	 * Fixed serial version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 297583776862630540L;
	public double mProteinScoreThreshold = 0.0;
	public boolean mSamePeptidesSet = true;
	public boolean mNotAssignedPeptides = true;
	public boolean mBelowThreshPeptides = true;
	public boolean mGetIdentity = true;
	public boolean mGetIntensity = true;
	public boolean mGetMerge = true;
	public boolean mGetPTMsPos = true;
	public boolean mGetDecoy = true;
	public boolean mOnlyHeader = false;
	public boolean mOnlyFirstAssignment = true;
	public boolean mReadProteins = true;
	public boolean mReadSpectra = false;
	
	
	public double mPeptideScoreThreshold = -1.0;
	public int mPeptideScoreMethod = 0;
	public boolean mNotAssignedMasses = true;
	public boolean mSortProteins = true;
	public boolean mSortPeptides = false;
	public boolean mExpandErrorTolPTMs = true;
	public boolean mUpdateMass = false;
	public boolean mUpdateIp = false;
	public boolean mUpdateRtPred = false;
	public boolean mGetITraq = false;
	public iTraqConfig mITraqConfig = null;


	public int mDb = 0;
	/**
	 * -1 and FORMAT_ANY remain until MsMsFileTools.getFileReader replaces them with the engine and
	 * id of the chosen format.
	 */
	public int mDbEngine = -1;
	public int mDbEngineFileFormat = MsMsFileTools.FORMAT_ANY;
	
	/**
	 * Starts as the same array object as FDRTools.DECOY_PROTEIN_ID, not a copy.
	 */
	public String[] mDecoyProteinId = FDRTools.DECOY_PROTEIN_ID;
	
	/**
	 * These defaults index into the string tables below: height gives "Peak height", and highest
	 * gives "Highest".
	 */
	public int mMSparkyValue = MSPARKY_VALUE_HEIGHT;
	public int mMSparkyPeaks = MSPARKY_PEAK_HIGHEST;
	public boolean mMSparkyReplaceZeros = true;
	public boolean mMSparkyRemoveNaNQueries = false;

	/**
	 * Labels indexed by the MSPARKY_VALUE_ constants: 0 for height, 1 for volume.
	 */
	public static final String[] MSPARKY_VALUE_STR = { "Peak height", "Volume" };
	public static final int MSPARKY_VALUE_HEIGHT = 0;
	public static final int MSPARKY_VALUE_VOLUME = 1;

	/**
	 * Labels indexed by the MSPARKY_PEAK_ constants 0 to 3.
	 */
	public static final String[] MSPARKY_PEAK_STR = { "First", "Highest", "Two highest", "All peaks" };
	public static final int MSPARKY_PEAK_FIRST = 0;
	public static final int MSPARKY_PEAK_HIGHEST = 1;
	public static final int MSPARKY_PEAK_2HIGHEST = 2;
	public static final int MSPARKY_PEAK_ALL = 3;

	
	public MsMsScanConfig() {
		// empty constructor
	}	

	/**
	 * Primitive fields and the mDecoyProteinId array reference are assigned directly, so the copy
	 * shares that array with the source. mITraqConfig instead gets a new iTraqConfig built from
	 * the source's, and stays null when the source's is null. A null source throws
	 * NullPointerException.
	 */
	public MsMsScanConfig(MsMsScanConfig scanConfig){
		mDb = scanConfig.mDb;
		mProteinScoreThreshold = scanConfig.mProteinScoreThreshold;
		mSamePeptidesSet = scanConfig.mSamePeptidesSet;
		mNotAssignedPeptides = scanConfig.mNotAssignedPeptides;
		mBelowThreshPeptides = scanConfig.mBelowThreshPeptides;
		mGetIdentity = scanConfig.mGetIdentity;
		mGetMerge = scanConfig.mGetMerge;
		mGetPTMsPos = scanConfig.mGetPTMsPos;
		mGetDecoy = scanConfig.mGetDecoy;
		mGetIntensity = scanConfig.mGetIntensity;

		mPeptideScoreThreshold = scanConfig.mPeptideScoreThreshold;
		mPeptideScoreMethod = scanConfig.mPeptideScoreMethod;
		mNotAssignedMasses = scanConfig.mNotAssignedMasses;
		mSortProteins = scanConfig.mSortProteins;
		mSortPeptides = scanConfig.mSortPeptides;
		mExpandErrorTolPTMs = scanConfig.mExpandErrorTolPTMs;
		mDb = scanConfig.mDb;
		mDbEngine = scanConfig.mDbEngine;
		mDbEngineFileFormat = scanConfig.mDbEngineFileFormat;
		mUpdateMass = scanConfig.mUpdateMass;
		mUpdateRtPred = scanConfig.mUpdateRtPred;
		mUpdateIp = scanConfig.mUpdateIp;
		mDecoyProteinId = scanConfig.mDecoyProteinId;
		mGetITraq = scanConfig.mGetITraq;
		mITraqConfig = scanConfig.mITraqConfig != null ? new iTraqConfig(scanConfig.mITraqConfig) : null;
		
		mOnlyFirstAssignment = scanConfig.mOnlyFirstAssignment;
		mReadProteins = scanConfig.mReadProteins;
		mReadSpectra = scanConfig.mReadSpectra;
		mOnlyHeader = scanConfig.mOnlyHeader;

		mMSparkyValue = scanConfig.mMSparkyValue;
		mMSparkyPeaks = scanConfig.mMSparkyPeaks;
		mMSparkyReplaceZeros = scanConfig.mMSparkyReplaceZeros;
		mMSparkyRemoveNaNQueries = scanConfig.mMSparkyRemoveNaNQueries;
	}

}
