/*
 * Checks how PTMTools.createModifiedVariants places counted PTMs on a peptide, using the names
 * helper to render each variant with its modified residues in lower case. The first test walks
 * through several count maps on one sequence, and the second checks how fixed and variable PTMs
 * stack on a position that both modify.
 */
package ixvevo.ms.mass;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class PTMToolsTest
{
	/** The variants, modified residues in lower case. */
	private static String names(Vector<AminoAcidSequence> variants)
	{
		// Builds a Vector so the result reads in Vector.toString form, for example "[sAMtYSK,
		// sAmTYsK]", in the order the variants were returned.
		Vector<String> names = new Vector<String>();
		for(AminoAcidSequence seq : variants)
		{
			StringBuilder str = new StringBuilder(seq.getSequence());
			for(int i=0; i < seq.length(); i++)
			{
				// Any residue with a PTM is lowered, whether that PTM is fixed or variable.
				if(seq.getPTMs()[i] != null)
				{
					str.setCharAt(i, Character.toLowerCase(str.charAt(i)));
				}
			}
			names.add(str.toString());
		}
		return names.toString();
	}
	
	/** Every placement of the counted PTMs on their allowed free residues, in position order. */
	@Test
	public void isoforms()
	{
		PTM phospho = PTMTools.getPTM("Phospho (ST)", false);
		PTM oxidation = PTMTools.getPTM("Oxidation (M)", false);
		AminoAcidSequence seq = new AminoAcidSequence("SAMTYSK");
		HashMap<PTM, Integer> counts = new HashMap<PTM, Integer>();
		counts.put(phospho, 2);
		// SAMTYSK has S/T at positions 0, 3 and 5, so two phospho groups give the three pairs
		// {0,3}, {0,5} and {3,5}.
		assertEquals("[sAMtYSK, sAMTYsK, SAMtYsK]", names(PTMTools.createModifiedVariants(seq, counts)));
		counts.put(oxidation, 1);
		// The sequence has one M, so adding one oxidation marks position 2 in each of the three
		// phospho pairs and the count stays at three.
		assertEquals("[sAmtYSK, sAmTYsK, SAmtYsK]", names(PTMTools.createModifiedVariants(seq, counts)));
		counts.put(phospho, 4);
		// Four phospho groups but only three S/T residues means no placement exists, so the result
		// is empty.
		assertEquals(0, PTMTools.createModifiedVariants(seq, counts).size());
		counts.clear();
		// An empty count map still yields one variant, the unmodified sequence.
		assertEquals("[SAMTYSK]", names(PTMTools.createModifiedVariants(seq, counts)));
	}
	
	/** A residue PTM joins a terminal fixed PTM on the first residue; the copy without variable PTMs keeps the fixed part. */
	@Test
	public void terminalAndResiduePtmShareAPosition()
	{
		AminoAcidSequence seq = new AminoAcidSequence("SPEK");
		seq.setPTM(0, PTMTools.getPTM("iTRAQ4plex (N-term)", true));
		seq.setPTM(3, PTMTools.getPTM("iTRAQ4plex (K)", true));
		HashMap<PTM, Integer> counts = new HashMap<PTM, Integer>();
		counts.put(PTMTools.getPTM("Phospho (ST)", false), 1);
		Vector<AminoAcidSequence> variants = PTMTools.createModifiedVariants(seq, counts);
		assertEquals(1, variants.size());
		AminoAcidSequence variant = variants.get(0);
		// The phospho group on S0 adds its mass even though the fixed N-terminal iTRAQ PTM already
		// sits on that residue.
		assertEquals(seq.getMonoMass() + 79.966331, variant.getMonoMass(), 1e-6);
		assertTrue(variant.isModified(false));
		// The copy made with true drops the variable phospho group, leaving only the mass of the
		// fixed PTMs.
		assertEquals(seq.getMonoMass(), new AminoAcidSequence(variant, true).getMonoMass(), 1e-6);
		assertEquals(variant.getMonoMass(), new AminoAcidSequence(variant, false).getMonoMass(), 1e-6);
	}
}
