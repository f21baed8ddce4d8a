/*
 * Checks MsMsFragmentationTools ion generation on PEPTIDE and PSPTIDE. The tests build b/y ions
 * through getIonsList with a default MsMsFragmentationConfig, build single a/c/x/z series through
 * getFragmentIonsList, and add neutral losses and precursor peaks. The results are then checked
 * for counts, m/z values, labels, series grouping and colours. The find helper looks ions up by
 * their label.
 */
package ixvevo.ms.msms;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.NeutralLoss;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

public class MsMsFragmentationToolsTest
{
	/**
	 * Returns the first ion whose label equals the given one, or null when none matches, so the
	 * asserts can test that an ion is absent.
	 */
	private static MsMsIonPeak find(Vector<MsMsIonPeak> ions, String label)
	{
		for(MsMsIonPeak ion : ions)
		{
			if(label.equals(ion.getLabel()))
			{
				return ion;
			}
		}
		return null;
	}
	
	/** b/y ions with charges by the precursor threshold, labels, series and colours. */
	@Test
	public void ionsListOfPeptide()
	{
		AminoAcidSequence seq = new AminoAcidSequence("PEPTIDE");
		MsMsFragmentationConfig config = new MsMsFragmentationConfig();
		
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(seq, 2, config);
		// A 7-residue peptide gives 6 b and 6 y ions; at precursor charge 2 only singly charged
		// ions are made, hence 12.
		assertEquals(12, ions.size());
		assertEquals(227.1026, find(ions, "b2").getMz(), 1e-4);
		assertEquals("PE", find(ions, "b2").getFragment());
		assertEquals(148.0604, find(ions, "y1").getMz(), 1e-4);
		assertNull(find(ions, "b2++"));
		
		ions = MsMsFragmentationTools.getIonsList(seq, 3, config);
		// At precursor charge 3 the doubly charged b++ and y++ series are added: 2 types × 6 × 2
		// charges = 24.
		assertEquals(24, ions.size());
		MsMsIonPeak b2 = find(ions, "b2++");
		// b2++ = (227.1026 + 1.007276) / 2 ≈ 114.0549, which is b2 with one more proton, halved.
		assertEquals(114.0550, b2.getMz(), 1e-4);
		LinkedHashMap<String, Vector<MsMsIonPeak>> series = MsMsFragmentationTools.getIonSeries(ions);
		assertEquals(Arrays.asList("b", "b++", "y", "y++"), new Vector<String>(series.keySet()));
		assertEquals(6, series.get("y++").size());
		// The doubly charged b ion gets half-intensity green, while the singly charged b2 on the
		// next line gets full green.
		assertEquals(new Color(0f, 0.5f, 0f), MsMsFragmentationTools.getIonColor(b2));
		assertEquals(new Color(0f, 1f, 0f), MsMsFragmentationTools.getIonColor(find(ions, "b2")));
	}
	
	/** a, c, x, z ion masses (first ion of each series). */
	@Test
	public void otherIonTypes()
	{
		AminoAcidSequence seq = new AminoAcidSequence("PEPTIDE");
		// Indexed by the ion-type constant, so each looped type reads its own slot and the zero
		// slots are never read.
		double[] expected = {70.0651, 0, 115.0866, 174.0397, 0, 131.0339};
		for(int type : new int[] {MsMsFragmentationTools.A_ION, MsMsFragmentationTools.C_ION, MsMsFragmentationTools.X_ION, MsMsFragmentationTools.Z_ION})
		{
			Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getFragmentIonsList(seq, type, 1, null, true);
			// Each series has one ion per cleavage site, 6 for the 7 residues.
			assertEquals(6, ions.size());
			MsMsIonPeak first = ions.get(0);
			assertEquals(MsMsFragmentationTools.ION_LABELS[type] + "1", first.getLabel());
			assertEquals(expected[type], first.getMz(), 1e-4);
		}
	}
	
	/** Neutral-loss ions start at the first residue carrying the loss, from each terminus. */
	@Test
	public void neutralLossLatchedAtFirstResidue()
	{
		AminoAcidSequence seq = new AminoAcidSequence("PEPTIDE");
		// The loss is tied to T, which is residue 4 from the N-terminus and also residue 4 from
		// the C-terminus (TIDE).
		NeutralLoss nl = new NeutralLoss("H2O", -18.0105647, "T");
		HashMap<Integer, HashSet<NeutralLoss>> nls = new HashMap<Integer, HashSet<NeutralLoss>>();
		nls.put(MsMsFragmentationTools.B_ION, new HashSet<NeutralLoss>(Arrays.asList(nl)));
		nls.put(MsMsFragmentationTools.Y_ION, new HashSet<NeutralLoss>(Arrays.asList(nl)));
		
		// Types b and y at charges 1 and 2 give 24 plain ions; b4–b6 and y4–y6 each add one
		// water-loss ion.
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getFragmentIonsList(seq, 
				Arrays.asList(MsMsFragmentationTools.B_ION, MsMsFragmentationTools.Y_ION), Arrays.asList(1, 2), nls, 1, true);
		// b4..b6 and y4..y6 lose water, only at charge 1
		assertEquals(24 + 6, ions.size());
		assertNull(find(ions, "b3°"));
		// The loss ion lies exactly one water mass below its parent at charge 1.
		assertEquals(find(ions, "b4").getMz() - 18.0105647, find(ions, "b4°").getMz(), 1e-6);
		assertNull(find(ions, "y3°"));
		assertNotNull(find(ions, "y4°"));
		assertNull(find(ions, "b4°++"));
		// The singly charged loss ion uses the same darker green that the b2++ ion got above.
		assertEquals(new Color(0f, 0.5f, 0f), MsMsFragmentationTools.getIonColor(find(ions, "b4°")));
	}
	
	/** Precursor peak and one precursor-loss peak per leading run of loss-carrying PTMs. */
	@Test
	public void precursorAndLossPeaks()
	{
		AminoAcidSequence seq = new AminoAcidSequence("PSPTIDE");
		seq.setPTM(1, PTMTools.getPTM("Phospho (ST)", false));
		seq.setPTM(3, PTMTools.getPTM("Phospho (ST)", false));
		MsMsFragmentationConfig config = new MsMsFragmentationConfig();
		config.setPrecursorPeak(true);
		config.setPrecursorNLPeaks(true);
		
		// 12 b/y ions, plus the precursor, plus two loss peaks (one H3PO4 lost, then two), gives
		// 15.
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(seq, 2, config);
		assertEquals(15, ions.size());
		ions.subList(0, 12).clear();
		// 757.3494 is the unmodified mass of PSPTIDE (PEPTIDE, 799.36, with E replaced by S, minus
		// 42.01), plus two phospho groups.
		double mass = 757.3494 + 2*79.966331;
		// The precursor peak is taken at the query charge: (M + 2 × proton) / 2.
		assertEquals((mass + 2*1.007276)/2, ions.get(0).getMz(), 1e-3);
		assertEquals("p", ions.get(0).getLabel());
		assertEquals("p-H3PO4", ions.get(1).getLabel());
		assertEquals((mass - 2*97.976896 + 2*1.007276)/2, ions.get(2).getMz(), 1e-3);
		// getIonLabel gives the full label of the peak that lost both H3PO4 groups.
		assertEquals("p-H3PO4-H3PO4", MsMsFragmentationTools.getIonLabel(ions.get(2)));
		assertEquals(Color.ORANGE, MsMsFragmentationTools.getIonColor(ions.get(2)));
		// no fragment ion types: the precursor peaks alone
		config.setIonTypes(Arrays.<Integer>asList());
		assertEquals(3, MsMsFragmentationTools.getIonsList(seq, 2, config).size());
	}
}
