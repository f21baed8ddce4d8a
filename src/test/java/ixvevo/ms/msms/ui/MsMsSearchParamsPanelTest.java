/*
 * Checks that MsMsSearchParamsPanel copies every search field from one MsMsFileHeader into
 * another, and that it shows enzyme and instrument descriptions as combo-box tooltips. It also
 * checks PTMSelectPanel, where the default text means no selection and known PTM names get their
 * table mass.
 */
package ixvevo.ms.msms.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.Test;

import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.mass.ui.PTMSelectPanel;
import ixvevo.ms.msms.MsMsFragmentationRulesMap;
import ixvevo.ms.msms.io.MsMsFileHeader;

public class MsMsSearchParamsPanelTest {

	/**
	 * Walks the component tree depth-first and reports whether any JComboBox has exactly this
	 * tooltip.
	 */
	static boolean hasToolTip(Container c, String tip) {
		for(Component child : c.getComponents())
			if(((child instanceof JComboBox) && tip.equals(((JComboBox<?>)child).getToolTipText())) || ((child instanceof Container) && hasToolTip((Container)child, tip))) return true;
		return false;
	}

	// The panel fills from a header and writes back to a header; enzyme and instrument tooltips
	@Test public void fillAndWriteBack() {
		MsMsFileHeader in = new MsMsFileHeader(), out = new MsMsFileHeader();
		in.setEnzymeName("Lys-C");
		in.setMissedCleavages(2);
		in.setParentMassValues("Average");
		in.setParentNegMMD(20.0);
		in.setParentPosMMD(25.0);
		in.setParentMMDUnitName("ppm");
		in.setFragmentMassValues("Monoisotopic");
		in.setFragmentNegMMD(0.4);
		in.setFragmentPosMMD(0.5);
		in.setFragmentMMDUnitName("Da");
		in.setCharges("2+ and 3+");
		in.setInstrumentName("ESI-TRAP");
		in.setFixedPTMs(new PTM[]{PTMTools.getPTM("Carbamidomethyl (C)", true)});
		// A PTM built by hand next to one taken from the PTM table.
		in.setVariablePTMs(new PTM[]{PTMTools.getPTM("Phospho (ST)", false), new PTM("Deamidated (NQ)", 0.984, false, null)});

		MsMsSearchParamsPanel panel = new MsMsSearchParamsPanel(null);
		panel.setSearchParams(in);
		// setSearchParams fills the panel, then getSearchParams writes the panel's values into the
		// empty header.
		panel.getSearchParams(out);

		assertEquals("Lys-C", out.getEnzymeName());
		assertEquals(2, out.getMissedCleavages());
		assertEquals("Average", out.getParentMassValues());
		assertEquals(20.0, out.getParentNegMMD(), 0.0);
		assertEquals(25.0, out.getParentPosMMD(), 0.0);
		assertEquals("ppm", out.getParentMMDUnitName());
		assertEquals("Monoisotopic", out.getFragmentMassValues());
		assertEquals(0.4, out.getFragmentNegMMD(), 0.0);
		assertEquals(0.5, out.getFragmentPosMMD(), 0.0);
		assertEquals("Da", out.getFragmentMMDUnitName());
		assertEquals("2+ and 3+", out.getCharges());
		assertEquals("ESI-TRAP", out.getInstrumentName());
		assertEquals(Arrays.asList("Carbamidomethyl (C)"), Arrays.asList(out.getFixedPTMNames()));
		// The variable names come back as Deamidated, then Phospho, not in the order they were
		// set.
		assertEquals(Arrays.asList("Deamidated (NQ)", "Phospho (ST)"), Arrays.asList(out.getVariablePTMNames(false)));

		assertTrue(hasToolTip(panel, EnzymeMap.getEnzyme("Lys-C").toHtmlString()));
		assertTrue(hasToolTip(panel, MsMsFragmentationRulesMap.getRules("ESI-TRAP").toHtmlString("ESI-TRAP")));
		// an unset missed-cleavage count is shown empty and stored back as unset
		in.setMissedCleavages(-1);
		panel.setSearchParams(in);
		panel.getSearchParams(out);
		// The −1 comes back unchanged after the round trip.
		assertEquals(-1, out.getMissedCleavages());
	}

	// PTM lines: the default text stands for no entry; known names get the table's mass, the fixed flag is passed on
	@Test public void ptmEntries() {
		PTMSelectPanel panel = new PTMSelectPanel(null, false, 620, 498, 90, "PTMs:");
		panel.setDefaultText("None");
		panel.setSelectedEntries(new String[0]);
		// An empty selection with the default text set gives zero PTMs, not one PTM named after
		// the default text.
		assertEquals(0, panel.getSelectedPTMs(true).length);
		panel.setSelectedEntries(new String[]{"Oxidation (M)"});
		PTM[] ptms = panel.getSelectedPTMs(true);
		// The mass comes from the PTM table for the name, and the true argument appears as the
		// fixed flag.
		assertEquals(15.994915, ptms[0].getMonoMass(), 1e-6);
		assertTrue(ptms[0].isFixed());
	}
}
