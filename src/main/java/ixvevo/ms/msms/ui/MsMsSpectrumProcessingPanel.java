/*
 * Swing panel that edits a spectrum processing config in the same way as the fragmentation panel:
 * doGui builds two rows of controls, setConfig copies a config into them, and getConfig returns a
 * new config read from them. The constructor fills the controls from a default config, so its
 * values replace those the edits were created with.
 */
package ixvevo.ms.msms.ui;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.panels.MScanPanel;

/*******************************************************************************************
 * Fields of a spectrum processing config: peak picking, peak depth, window, fragment MMD and unit.
 */
public class MsMsSpectrumProcessingPanel extends MScanPanel {

	/**
	 * The combo index is stored as the config's peak picking value, so index 0 must stay full
	 * spectrum and index 1 windows.
	 */
	private static final String[] PEAK_PICKING = {"Full spectrum", "Windows"};

	protected JComboBox<String> mPeakPickingCombo = null;
	protected MScanNumberEdit mPeakDepthEdit = null;
	protected MScanNumberEdit mWindowEdit = null;
	protected MScanNumberEdit mMMDEdit = null;
	protected JComboBox<String> mMMDUnitCombo = null;

	public MsMsSpectrumProcessingPanel(int panelWidth) {

		super(panelWidth);
		doGui();
		setConfig(new MsMsSpectrumProcessingConfig());
	}

	/*******************************************************************************************
	 * Fills the fields from the config.
	 */
	public void setConfig(MsMsSpectrumProcessingConfig config) {

		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside -1 to
		// size - 1, so a peak picking or unit value beyond the combo lists fails here.
		mPeakPickingCombo.setSelectedIndex(config.getPeakPicking());
		mPeakDepthEdit.setValue(config.getPeakDepth());
		mWindowEdit.setValue(config.getWindow());
		mMMDEdit.setValue(config.getFragmentMMD());
		mMMDUnitCombo.setSelectedIndex(config.getFragmentMMDUnit());
	}

	/*******************************************************************************************
	 * A new config built from the fields.
	 */
	public MsMsSpectrumProcessingConfig getConfig() {

		MsMsSpectrumProcessingConfig config = new MsMsSpectrumProcessingConfig();

		config.setPeakPicking(mPeakPickingCombo.getSelectedIndex());
		// The cast narrows the depth to int.
		config.setPeakDepth((int)mPeakDepthEdit.getValue());
		config.setWindow(mWindowEdit.getValue());
		config.setFragmentMMD(mMMDEdit.getValue());
		// The unit is kept as its index into MassTools.MMD_UNITS, the list the unit combo shows.
		config.setFragmentMMDUnit(mMMDUnitCombo.getSelectedIndex());

		return(config);
	}

	private void doGui() {

		JPanel panel = MScanGuiTools.createBoxLayoutYPanel("Spectrum processing:");
		JPanel subpanel = null;

		add(panel);
		panel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth - 10, 25));
		addLabel(subpanel, "Peak picking:", 100);
		subpanel.add(mPeakPickingCombo = new JComboBox<String>(PEAK_PICKING));
		MScanGuiTools.setSize(mPeakPickingCombo, 120, 20);
		addLabel(subpanel, "Depth:", 55);
		subpanel.add(mPeakDepthEdit = new MScanNumberEdit(MScanNumberEdit.INT_FORMAT, 1, 1, Integer.MAX_VALUE));
		MScanGuiTools.setSize(mPeakDepthEdit, 50, 20);
		addLabel(subpanel, "Window:", 65);
		subpanel.add(mWindowEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 100.0, 0.0, Double.POSITIVE_INFINITY));
		MScanGuiTools.setSize(mWindowEdit, 60, 20);
		subpanel.add(Box.createHorizontalGlue());

		panel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth - 10, 25));
		addLabel(subpanel, "Fragment MMD:", 100);
		subpanel.add(mMMDEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 0.5, 0.0, Double.POSITIVE_INFINITY));
		MScanGuiTools.setSize(mMMDEdit, 60, 20);
		subpanel.add(Box.createRigidArea(new Dimension(5, 20)));
		subpanel.add(mMMDUnitCombo = new JComboBox<String>(MassTools.MMD_UNITS));
		MScanGuiTools.setSize(mMMDUnitCombo, 60, 20);
		subpanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Shared by both panels: adds a 5 by 20 gap, then a label fixed at the given width and 20
	 * high, so the label width sets where the next control starts.
	 */
	static void addLabel(JPanel panel, String text, int width) {

		JLabel label = new JLabel(text);

		panel.add(Box.createRigidArea(new Dimension(5, 20)));
		MScanGuiTools.setSize(label, width, 20);
		panel.add(label);
	}
}
