/*
 * Checks the spectrum match panel end to end. Fragment ions of PEPTIDE at charge 2 are matched
 * against a spectrum that holds one b peak and one y peak. The panel's series combo, matched count
 * and ion table are then found by component type and read back. Choosing a series must refilter
 * both the count and the table and fire one listener event, while setting the peaks fires none.
 * Processing and fragmentation settings are then pushed into the panel and read back, so its
 * editors must keep every field.
 */
package ixvevo.ms.msms.ui;

import static ixvevo.ui.MScanGuiTestSupport.find;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.interfaces.MScanPanelListener;

public class MsMsSpectrumMatchPanelTest {

	/**
	 * Counts only rows whose first cell is non-null, so rows with an empty first cell are left out
	 * of the ion count.
	 */
	static int rows(JTable table) {
		int n = 0;
		for(int i = 0; i < table.getRowCount(); i++) if(table.getValueAt(i, 0) != null) n++;
		return n;
	}

	// Ion series listed, matches counted per series, events reach listeners, settings round trip
	@Test public void seriesMatchesEventsAndSettings() {
		MsMsSpectrumMatchPanel panel = new MsMsSpectrumMatchPanel(700);
		assertTrue(panel.getPreferredSize().width <= 720); // list above settings, each part panelWidth wide
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(new AminoAcidSequence("PEPTIDE"), 2, new MsMsFragmentationConfig());
		MsMsSpectrum spectrum = new MsMsSpectrum(2);
		// n counts the peaks placed so far. Peak 0 gets the first b ion, and peak 1 the first y
		// ion found after it. Each sits 0.1 above its ion's m/z, inside the 0.5 tolerance used in
		// the matching below.
		int n = 0;
		for(MsMsIonPeak ion : ions)
			if((n < 2) && (ion.getIonType() == (n == 0 ? MsMsFragmentationTools.B_ION : MsMsFragmentationTools.Y_ION)))
				spectrum.setPeak(n++, ion.getMz() + 0.1, 100.0);
		Vector<String> events = new Vector<String>();
		panel.addPanelListener(new MScanPanelListener() {
			public void panelAction(JPanel p, ActionEvent e) { events.add(e.getActionCommand()); }
			public void panelDisabled(JPanel p) {}
			public void panelResized(JPanel p) {}
			public void panelError(JPanel p, MScanException e) {}
		});

		// Both shifted peaks match their ions, so the all-series count below is 2: one b and one
		// y.
		panel.setPeaks(ions, spectrum.matchPeaks(ions, 0.5, 1));
		JComboBox<?> combo = find(panel, JComboBox.class);
		MScanNumberEdit matched = find(panel, MScanNumberEdit.class);
		JTable table = find(panel, JTable.class);
		assertEquals(Arrays.asList("All series", "b", "y"), Arrays.asList(combo.getItemAt(0), combo.getItemAt(1), combo.getItemAt(2)));
		assertEquals(3, combo.getItemCount());
		assertEquals(2.0, matched.getValue(), 0.0);
		// With all series shown, every generated ion has a row.
		assertEquals(ions.size(), rows(table));
		assertTrue(events.isEmpty());
		combo.setSelectedItem("y");
		assertEquals(1.0, matched.getValue(), 0.0);
		// The test expects the default fragmentation config to yield as many y ions as b ions, so
		// y alone fills half the rows.
		assertEquals(ions.size() / 2, rows(table));
		// Only the combo selection fires an event; setPeaks above fired none.
		assertEquals(1, events.size());

		MsMsSpectrumProcessingConfig processing = new MsMsSpectrumProcessingConfig();
		processing.setPeakPicking(0);
		processing.setPeakDepth(12);
		processing.setWindow(50.0);
		processing.setFragmentMMD(20.0);
		processing.setFragmentMMDUnit(0);
		panel.setProcessingConfig(processing);
		processing = panel.getProcessingConfig();
		assertEquals(Arrays.asList(0, 12, 50.0, 20.0, 0), Arrays.asList(processing.getPeakPicking(), processing.getPeakDepth(), processing.getWindow(), processing.getFragmentMMD(), processing.getFragmentMMDUnit()));

		MsMsFragmentationConfig fragmentation = new MsMsFragmentationConfig();
		fragmentation.setIonTypes(Arrays.asList(MsMsFragmentationTools.A_ION, MsMsFragmentationTools.Z_ION));
		fragmentation.setCharges(Arrays.asList(1, 3));
		fragmentation.setMinChargeForDouble(2);
		fragmentation.setPrecursorPeak(true);
		fragmentation.setFragmentNLMaxCharge(1);
		panel.setFragmentationConfig(fragmentation);
		fragmentation = panel.getFragmentationConfig();
		assertEquals(Arrays.asList(MsMsFragmentationTools.A_ION, MsMsFragmentationTools.Z_ION), new Vector<Integer>(fragmentation.getIonTypes()));
		assertEquals(Arrays.asList(1, 3), new Vector<Integer>(fragmentation.getCharges()));
		// hasPrecursorNLPeaks and isFullPeaksInfo were not set here, so their values come from the
		// panel or the config defaults.
		assertEquals(Arrays.asList(2, true, false, true, 1), Arrays.asList(fragmentation.getMinChargeForDouble(), fragmentation.hasPrecursorPeak(), fragmentation.hasPrecursorNLPeaks(), fragmentation.isFullPeaksInfo(), fragmentation.getFragmentNLMaxCharge()));
	}
}
