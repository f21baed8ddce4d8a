package ixvevo.ms.msms.ptmscoring;

import ixvevo.ms.mass.AminoAcidSequence;

/*************************************************************************************************//**
* The PTM site score of one isoform; sorts with the higher score first
*
****************************************************************************************************/

public class PTMScoreResult implements Comparable<PTMScoreResult>
{
	/** Score. */
	private double mScore = 0.0;
	
	/** The isoform. */
	private AminoAcidSequence mSequence = null;
	
	/**
	 * Constructor.
	 * @param score The score.
	 * @param pValue The probability (not kept).
	 * @param k The number of matched ions (not kept).
	 * @param sequence The isoform.
	 */
	public PTMScoreResult(double score, double pValue, int k, AminoAcidSequence sequence)
	{
		mScore = score;
		mSequence = sequence;
	}
	
	/**
	 * Constructor; the score is -10*log10(pValue).
	 * @param pValue The probability.
	 * @param k The number of matched ions.
	 * @param sequence The isoform.
	 */
	public PTMScoreResult(double pValue, int k, AminoAcidSequence sequence)
	{
		this(-10.0*Math.log10(pValue), pValue, k, sequence);
	}
	
	public double getScore()
	{
		return mScore;
	}
	
	public AminoAcidSequence getSequence()
	{
		return mSequence;
	}
	
	@Override
	public int compareTo(PTMScoreResult result)
	{
		return Double.compare(result.mScore, mScore);
	}
}
