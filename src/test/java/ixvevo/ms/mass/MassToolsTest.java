package ixvevo.ms.mass;

import static org.junit.Assert.*;

import org.junit.Test;

public class MassToolsTest
{
	/** m/z adds one proton per charge; tolerances convert from ppm, Da, % and mmu. */
	@Test
	public void mzAndToleranceUnits()
	{
		assertEquals(1001.007276, MassTools.getMz(1000.0, 1), 1e-9);
		assertEquals(501.007276, MassTools.getMz(1000.0, 2), 1e-9);
		assertEquals("ppm", MassTools.MMD_UNITS[0]);
		assertEquals(0.01, MassTools.getAbsoluteMMD(20, 0, 500), 1e-12);
		assertEquals(0.5, MassTools.getAbsoluteMMD(0.5, 1, 500), 1e-12);
		assertEquals(5.0, MassTools.getAbsoluteMMD(1, 2, 500), 1e-12);
		assertEquals(0.2, MassTools.getAbsoluteMMD(200, 3, 500), 1e-12);
	}
	
	/** Sequence mass is residues + PTMs + water; variable PTMs count as modification only when asked. */
	@Test
	public void sequenceMass()
	{
		AminoAcidSequence seq = new AminoAcidSequence("PEPTIDE");
		assertEquals(799.359964, seq.getMonoMass(), 1e-5);
		seq.setPTM(0, PTMTools.getPTM("Acetyl (N-term)", true));
		assertTrue(seq.isModified(true));
		assertFalse(seq.isModified(false));
		seq.setPTM(3, PTMTools.getPTM("Phospho (ST)", false));
		assertTrue(seq.isModified(false));
		assertEquals(799.359964 + 42.010565 + 79.966331, seq.getMonoMass(), 1e-5);
	}
}
