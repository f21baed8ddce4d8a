package ixvevo.ms.mass;

/*************************************************************************************************//**
* A proteolytic enzyme: name, cleavage residues, blocking residues and cleavage terminus
*
****************************************************************************************************/

public class Enzyme
{
	/** Name, e.g. Trypsin. */
	private String mName = null;
	
	/** Residues after (C-term) or before (N-term) which the enzyme cleaves. */
	private String mCleavage = null;
	
	/** Residues blocking the cleavage when next to the cleavage site (empty for none). */
	private String mBlocking = null;
	
	/** True for cleavage at the C-terminal side of the residues, false for the N-terminal side. */
	private boolean mCTerm = true;
	
	/**
	 * Constructor.
	 * @param name The name.
	 * @param cleavage The cleavage residues.
	 * @param blocking The blocking residues (empty for none).
	 * @param cTerm True for cleavage at the C-terminal side.
	 */
	public Enzyme(String name, String cleavage, String blocking, boolean cTerm)
	{
		mName = name;
		mCleavage = cleavage;
		mBlocking = blocking;
		mCTerm = cTerm;
	}
	
	public String getName()
	{
		return mName;
	}
	
	/**
	 * Returns an HTML description (e.g. for a tooltip).
	 */
	public String toHtmlString()
	{
		return "<html><b>" + mName + "</b><br>Cleaves at: " + (mCleavage.length() > 0 ? mCleavage : "-") + 
			   "<br>Not before: " + (mBlocking.length() > 0 ? mBlocking : "-") + 
			   "<br>Terminus: " + (mCTerm ? "C" : "N") + "</html>";
	}
}
