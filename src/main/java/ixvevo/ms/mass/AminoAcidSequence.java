package ixvevo.ms.mass;

/*************************************************************************************************//**
* An amino acid sequence with one PTM per position (null = none)
*
****************************************************************************************************/

public class AminoAcidSequence
{
	/** Residues. */
	private AminoAcid[] mAminoAcids = null;
	
	/** PTM per position (null = none). */
	private PTM[] mPTMs = null;
	
	/**
	 * Constructor from a string of one letter symbols (e.g. "PEPTIDE"), without PTMs.
	 * @param sequence The sequence.
	 */
	public AminoAcidSequence(String sequence)
	{
		mAminoAcids = new AminoAcid[sequence.length()];
		mPTMs = new PTM[sequence.length()];
		for(int i=0; i < mAminoAcids.length; i++)
		{
			mAminoAcids[i] = AminoAcid.getAminoAcid(sequence.charAt(i));
		}
	}
	
	/**
	 * Copy constructor.
	 * @param sequence The sequence to copy.
	 * @param onlyFixedPTMs True to keep only the fixed PTMs, false to copy all.
	 */
	public AminoAcidSequence(AminoAcidSequence sequence, boolean onlyFixedPTMs)
	{
		mAminoAcids = sequence.mAminoAcids.clone();
		mPTMs = sequence.mPTMs.clone();
		for(int i=0; onlyFixedPTMs && i < mPTMs.length; i++)
		{
			if(mPTMs[i] != null)
			{
				mPTMs[i] = mPTMs[i].getFixedPart();
			}
		}
	}
	
	/**
	 * Puts a PTM on a position (0-based); a PTM already there forms a composite with it. Null removes the PTM.
	 * @param position The position.
	 * @param ptm The PTM.
	 */
	public void setPTM(int position, PTM ptm)
	{
		mPTMs[position] = (ptm != null && mPTMs[position] != null ? new PTM(mPTMs[position], ptm) : ptm);
	}
	
	public int length()
	{
		return mAminoAcids.length;
	}
	
	public AminoAcid[] getAminoAcids()
	{
		return mAminoAcids;
	}
	
	public PTM[] getPTMs()
	{
		return mPTMs;
	}
	
	/**
	 * Returns the plain one letter sequence.
	 */
	public String getSequence()
	{
		StringBuilder str = new StringBuilder(mAminoAcids.length);
		for(AminoAcid aa : mAminoAcids)
		{
			str.append(aa.getSymbol());
		}
		return str.toString();
	}
	
	/**
	 * Returns the monoisotopic mass: residues + PTMs + water.
	 */
	public double getMonoMass()
	{
		double mass = MassTools.WATER;
		for(int i=0; i < mAminoAcids.length; i++)
		{
			mass += mAminoAcids[i].getMonoMass() + (mPTMs[i] != null ? mPTMs[i].getMonoMass() : 0.0);
		}
		return mass;
	}
	
	/**
	 * Returns true if the sequence carries a PTM.
	 * @param includeFixed True to count fixed PTMs too, false for variable PTMs only.
	 */
	public boolean isModified(boolean includeFixed)
	{
		for(PTM ptm : mPTMs)
		{
			if(ptm != null && (includeFixed || !ptm.isFixed()))
			{
				return true;
			}
		}
		return false;
	}
}
