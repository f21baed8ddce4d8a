package ixvevo.ms.mass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/*************************************************************************************************//**
* Common PTMs by name and creation of the modified variants (isoforms) of a sequence
*
****************************************************************************************************/

public class PTMTools
{
	/** Common PTMs by name: monoisotopic delta mass. */
	private static final LinkedHashMap<String, Double> PTM_MASSES = new LinkedHashMap<String, Double>();
	
	static
	{
		PTM_MASSES.put("Carbamidomethyl (C)", 57.021464);
		PTM_MASSES.put("Oxidation (M)", 15.994915);
		PTM_MASSES.put("Phospho (ST)", 79.966331);
		PTM_MASSES.put("Phospho (Y)", 79.966331);
		PTM_MASSES.put("Acetyl (N-term)", 42.010565);
		PTM_MASSES.put("iTRAQ4plex (K)", 144.102063);
		PTM_MASSES.put("iTRAQ4plex (N-term)", 144.102063);
		PTM_MASSES.put("iTRAQ8plex (K)", 304.205360);
		PTM_MASSES.put("iTRAQ8plex (N-term)", 304.205360);
	}
	
	/** Not instantiable. */
	private PTMTools() {}
	
	/**
	 * Returns a new PTM of the given name from the table of common PTMs.
	 * @param name The name, e.g. "Phospho (ST)".
	 * @param fixed True for a fixed PTM.
	 * @return The PTM, or null for an unknown name.
	 */
	public static PTM getPTM(String name, boolean fixed)
	{
		Double mass = PTM_MASSES.get(name);
		if(mass == null)
		{
			return null;
		}
		return new PTM(name, mass, fixed, (name.equals("Phospho (ST)") ? new NeutralLoss("H3PO4", -97.976896, "ST") : null));
	}
	
	/**
	 * Returns every placement of the counted PTMs on the free positions whose residues they allow, each a new sequence.
	 * A position holding a PTM is free only for a PTM of the other kind (terminal / residue).
	 * @param sequence The sequence to place the PTMs on.
	 * @param ptmCounts The number of each PTM to place.
	 * @return The variants; only a copy of the sequence when no PTM is counted, empty when the PTMs do not fit.
	 */
	public static Vector<AminoAcidSequence> createModifiedVariants(AminoAcidSequence sequence, HashMap<PTM, Integer> ptmCounts)
	{
		Vector<AminoAcidSequence> variants = new Vector<AminoAcidSequence>();
		variants.add(new AminoAcidSequence(sequence, false));
		
		for(Map.Entry<PTM, Integer> entry : ptmCounts.entrySet())
		{
			Vector<AminoAcidSequence> placed = new Vector<AminoAcidSequence>();
			for(AminoAcidSequence variant : variants)
			{
				// free positions allowed for this PTM
				ArrayList<Integer> sites = new ArrayList<Integer>();
				PTM[] ptms = variant.getPTMs();
				for(int i=0; i < variant.length(); i++)
				{
					if(entry.getKey().isAllowed(variant.getAminoAcids()[i].getSymbol(), i, variant.length()) &&
					   (ptms[i] == null || (!ptms[i].isComposite() && ptms[i].isTerminal() != entry.getKey().isTerminal())))
					{
						sites.add(i);
					}
				}
				placeCombinations(variant, entry.getKey(), sites, 0, entry.getValue(), placed);
			}
			variants = placed;
		}
		return variants;
	}
	
	/**
	 * Adds to the list the variants with count copies of the PTM on the sites from index start on.
	 */
	private static void placeCombinations(AminoAcidSequence sequence, PTM ptm, ArrayList<Integer> sites, int start, int count, Vector<AminoAcidSequence> variants)
	{
		if(count <= 0)
		{
			variants.add(sequence);
			return;
		}
		for(int i=start; i <= sites.size()-count; i++)
		{
			AminoAcidSequence variant = new AminoAcidSequence(sequence, false);
			variant.setPTM(sites.get(i), ptm);
			placeCombinations(variant, ptm, sites, i+1, count-1, variants);
		}
	}
}
