package ixvevo.ms.quantitation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.msms.MsMsPeptideHit;

/*************************************************************************************************//**
* General configuration for quantitation methods.
*
****************************************************************************************************/

public class QuantitationConfig implements Serializable
{
	/**
	 * Changing this value makes previously serialized configs fail to deserialize.
	 */
	private static final long serialVersionUID = 5458768973426166010L;

	/**
	 * Method for scoring protein hits
	 */
	public int mScoreMethod = -1;

	/**
	 * Score threshold for protein hits
	 */
	public double mScoreThreshold = 0.;
	
	/**
	 * Minimum number of peptides in a protein
	 */
	public int mMinPeptidesCount = 1;
	
	/**
	 * Flag to exclude all queries for modified peptides
	 */
	public boolean mExcludeModifiedPeptides = false;
	
	/**
	 * Flag to exclude shared queries for peptide hits
	 */
	public boolean mExcludeSharedPeptides = false;

	/**
	 * Map with shared peptides
	 */
	public HashMap<String, MsMsPeptideHit> mSharedPeptidesHash = null;

	/**
	 * Flag to exclude subset protein hits
	 */
	public boolean mExcludeSubsetProteins = false;

	/**
	 * Set with ids of subset protein hits
	 */
	public HashSet<String> mSubsetProteinsSet = null;
	
	/**
	 * Computations will be done separatelly for each sample
	 */
	public boolean mSeparateSamples = false;

	/**
	 * Use multi-threading for computations
	 */
	public boolean mMultiThreading = true;
	
	/**
	 * Proteins matching these strings are considered decoy
	 */
	public String[] mDecoyProteinId = FDRTools.DECOY_PROTEIN_ID;

	/**
	 * Default constructor
	 */
	public QuantitationConfig()
	{
	}

	/**
	 * Copy constructor
	 * @param config Config to be copied
	 */
	public QuantitationConfig(QuantitationConfig config)
	{
		// Scalars are copied by value, but the shared-peptide map, subset set and decoy id array
		// are assigned by reference, so the copy and the source see each other's content changes.
		mScoreMethod = config.mScoreMethod;
		mScoreThreshold = config.mScoreThreshold;
		mMinPeptidesCount = config.mMinPeptidesCount;
		mExcludeModifiedPeptides = config.mExcludeModifiedPeptides;
		mExcludeSharedPeptides = config.mExcludeSharedPeptides;
		mSharedPeptidesHash = config.mSharedPeptidesHash;
		mExcludeSubsetProteins = config.mExcludeSubsetProteins;
		mSubsetProteinsSet = config.mSubsetProteinsSet;
		mSeparateSamples = config.mSeparateSamples;
		mMultiThreading = config.mMultiThreading;
		mDecoyProteinId = config.mDecoyProteinId;
	}
}
