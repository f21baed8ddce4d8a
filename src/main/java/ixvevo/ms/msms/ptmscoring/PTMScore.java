package ixvevo.ms.msms.ptmscoring;

import java.util.HashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/*************************************************************************************************//**
* Base of the PTM site scoring algorithms: scores the isoforms of a sequence against the query's spectrum
*
****************************************************************************************************/

public abstract class PTMScore
{
	/** Algorithm name. */
	protected String mName = null;
	
	/** Results, best first. */
	protected Vector<PTMScoreResult> mResults = null;
	
	/** The sequence. */
	protected AminoAcidSequence mSequence = null;
	
	/** The spectrum (from the query). */
	protected MsMsSpectrum mSpectrum = null;
	
	/** Number of each variable PTM to place. */
	protected HashMap<PTM, Integer> mPtmCounts = null;
	
	/** Configuration. */
	protected PTMScoreConfig mConfig = null;
	
	/** The query. */
	protected MsMsQuery mQuery = null;
	
	/**
	 * Constructor.
	 * @param sequence The sequence.
	 * @param ptmCounts Number of each variable PTM to place.
	 * @param query The query (spectrum and charge).
	 * @param config The configuration.
	 */
	public PTMScore(AminoAcidSequence sequence, HashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config)
	{
		mSequence = sequence;
		mPtmCounts = ptmCounts;
		mQuery = query;
		mConfig = config;
		mSpectrum = (query != null ? query.getSpectrum() : null);
	}
	
	/**
	 * Copy constructor.
	 */
	public PTMScore(PTMScore score)
	{
		this(score.mSequence, score.mPtmCounts, score.mQuery, score.mConfig);
		mName = score.mName;
		mResults = (score.mResults != null ? new Vector<PTMScoreResult>(score.mResults) : null);
	}
	
	/**
	 * Computes the scores of the isoforms into the results.
	 */
	public abstract void computeScores();
	
	/**
	 * Returns the results of computeScores(), best first.
	 */
	public Vector<PTMScoreResult> getResults()
	{
		return mResults;
	}
}
