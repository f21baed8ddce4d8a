package ixvevo.ms.mass;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/*************************************************************************************************//**
* A neutral loss (e.g. water, ammonia, phosphoric acid) and the residues it occurs on
*
****************************************************************************************************/

public class NeutralLoss
{
	/** Label used in ion labels: "°" water, "*" ammonia, "-" + name otherwise. */
	private String mLabel = null;
	
	/** Monoisotopic mass (negative). */
	private double mMonoMass = 0.0;
	
	/** Residues carrying the loss (one letter symbols). */
	private String mResidues = null;
	
	/**
	 * Constructor.
	 * @param name The name, e.g. H2O or H3PO4.
	 * @param monoMass The monoisotopic mass (negative).
	 * @param residues The residues carrying the loss, e.g. "ST".
	 */
	public NeutralLoss(String name, double monoMass, String residues)
	{
		mMonoMass = monoMass;
		mResidues = (residues != null ? residues : "");
		mLabel = (name.equals("H2O") ? "°" : (name.equals("NH3") ? "*" : "-" + name));
	}
	
	public String getLabel()
	{
		return mLabel;
	}
	
	public double getMonoMass()
	{
		return mMonoMass;
	}
	
	public boolean hasResidue(char symbol)
	{
		return mResidues.indexOf(symbol) >= 0;
	}
	
	/**
	 * Returns the neutral loss variants of a precursor: for the k positions whose PTM has a neutral loss,
	 * variant i (1..k) loses at the first i of them.
	 * @param sequence The modified sequence.
	 * @return The variants (position -> loss), or null when no PTM has a neutral loss.
	 */
	public static ArrayList<LinkedHashMap<Integer, NeutralLoss>> getPrecursorNlVariants(AminoAcidSequence sequence)
	{
		ArrayList<LinkedHashMap<Integer, NeutralLoss>> variants = null;
		LinkedHashMap<Integer, NeutralLoss> variant = new LinkedHashMap<Integer, NeutralLoss>();
		PTM[] ptms = sequence.getPTMs();
		
		for(int i=0; i < ptms.length; i++)
		{
			if(ptms[i] != null && ptms[i].getNeutralLoss() != null)
			{
				if(variants == null)
				{
					variants = new ArrayList<LinkedHashMap<Integer, NeutralLoss>>();
				}
				variant.put(i, ptms[i].getNeutralLoss());
				variants.add(new LinkedHashMap<Integer, NeutralLoss>(variant));
			}
		}
		return variants;
	}
}
