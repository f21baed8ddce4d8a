package ixvevo.ms.mass;

/*************************************************************************************************//**
* A post-translational modification: name (e.g. "Phospho (ST)"), monoisotopic delta mass, the residues
* it may sit on (from the parentheses of its name, "N-term"/"C-term" allowed), fixed or variable, and
* an optional neutral loss. Two PTMs on one position (a terminal and a residue one) form a composite.
*
****************************************************************************************************/

public class PTM
{
	/** Name, e.g. "Phospho (ST)". */
	private String mName = null;
	
	/** Monoisotopic delta mass. */
	private double mMonoMass = 0.0;
	
	/** Residues the PTM may sit on (one letter symbols, empty for any residue at a terminus). */
	private String mResidues = "";
	
	/** Peptide N-terminal / C-terminal PTM. */
	private boolean mNTerm = false, mCTerm = false;
	
	/** Fixed (true) or variable PTM. */
	private boolean mFixed = false;
	
	/** Optional neutral loss. */
	private NeutralLoss mNeutralLoss = null;
	
	/** The two parts of a composite PTM, else null. */
	private PTM[] mParts = null;
	
	/**
	 * Constructor. The residues are taken from the last parentheses of the name.
	 * @param name The name, e.g. "Phospho (ST)" or "Acetyl (N-term)".
	 * @param monoMass The monoisotopic delta mass.
	 * @param fixed True for a fixed PTM.
	 * @param neutralLoss The neutral loss, or null.
	 */
	public PTM(String name, double monoMass, boolean fixed, NeutralLoss neutralLoss)
	{
		mName = name;
		mMonoMass = monoMass;
		mFixed = fixed;
		mNeutralLoss = neutralLoss;
		
		int i = name.lastIndexOf('('), j = name.lastIndexOf(')');
		if(i >= 0 && j > i)
		{
			String site = name.substring(i+1, j);
			mNTerm = site.contains("N-term");
			mCTerm = site.contains("C-term");
			mResidues = site.replace("Protein", "").replace("N-term", "").replace("C-term", "").replace(" ", "");
		}
	}
	
	/**
	 * Composite of two PTMs sitting on the same position.
	 */
	PTM(PTM a, PTM b)
	{
		this(a.mName + " + " + b.mName, a.mMonoMass + b.mMonoMass, a.mFixed && b.mFixed, (a.mNeutralLoss != null ? a.mNeutralLoss : b.mNeutralLoss));
		mResidues = a.mResidues + b.mResidues;
		mNTerm = a.mNTerm || b.mNTerm;
		mCTerm = a.mCTerm || b.mCTerm;
		mParts = new PTM[] {a, b};
	}
	
	public String getName()
	{
		return mName;
	}
	
	public double getMonoMass()
	{
		return mMonoMass;
	}
	
	public boolean isFixed()
	{
		return mFixed;
	}
	
	public NeutralLoss getNeutralLoss()
	{
		return mNeutralLoss;
	}
	
	/**
	 * Returns true if the PTM may sit on the given residue at the given position of a sequence of the given length.
	 */
	public boolean isAllowed(char symbol, int position, int length)
	{
		boolean residue = mResidues.length() == 0 || mResidues.indexOf(symbol) >= 0;
		if(mNTerm || mCTerm)
		{
			return residue && ((mNTerm && position == 0) || (mCTerm && position == length-1));
		}
		return mResidues.length() > 0 && residue;
	}
	
	/**
	 * Returns true for a PTM of a peptide terminus.
	 */
	boolean isTerminal()
	{
		return mNTerm || mCTerm;
	}
	
	/**
	 * Returns the fixed part of this PTM: itself when fixed, the fixed part of a composite, else null.
	 */
	PTM getFixedPart()
	{
		if(mFixed)
		{
			return this;
		}
		if(mParts != null)
		{
			return (mParts[0].mFixed ? mParts[0] : (mParts[1].mFixed ? mParts[1] : null));
		}
		return null;
	}
	
	/**
	 * Returns true for a composite PTM.
	 */
	boolean isComposite()
	{
		return mParts != null;
	}
}
