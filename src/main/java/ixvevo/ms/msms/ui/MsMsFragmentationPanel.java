/*
 * Swing panel that edits a fragmentation config: doGui builds three rows of check boxes and a
 * number field, setConfig copies a config into those controls, and getConfig reads them back into
 * a new config. The constructor must call doGui before setConfig, because setConfig dereferences
 * the controls that doGui creates. The panel keeps the config last given to setConfig, and
 * getConfig takes that config's fragment neutral losses and their max charge, so those two
 * settings pass through unedited.
 */
package ixvevo.ms.msms.ui;

import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.panels.MScanPanel;

/*******************************************************************************************
 * Fields of a fragmentation config: ion types, fragment charges, minimum precursor charge for
 * multiply charged fragments and the peak flags. The fragment neutral losses are kept from the
 * config last set.
 */
public class MsMsFragmentationPanel extends MScanPanel {

	/**
	 * One check box per ion type index, from 0 up to PRECURSOR_ION - 1, so the precursor index
	 * itself gets no box here.
	 */
	private static final int ION_TYPES_COUNT = MsMsFragmentationTools.PRECURSOR_ION;	// a ... (z+2)
	/**
	 * Check box i stands for charge i + 1, so the boxes cover charges 1 to 3.
	 */
	private static final int MAX_CHARGE = 3;

	protected JCheckBox[] mIonTypeChecks = new JCheckBox[ION_TYPES_COUNT];
	protected JCheckBox[] mChargeChecks = new JCheckBox[MAX_CHARGE];
	protected MScanNumberEdit mMinChargeEdit = null;
	protected JCheckBox mPrecursorCheck = null;
	protected JCheckBox mPrecursorNLCheck = null;
	protected JCheckBox mFullInfoCheck = null;
	protected MsMsFragmentationConfig mConfig = null;

	public MsMsFragmentationPanel(int panelWidth) {

		super(panelWidth);
		doGui();
		setConfig(new MsMsFragmentationConfig());
	}

	/*******************************************************************************************
	 * Fills the fields from the config.
	 */
	public void setConfig(MsMsFragmentationConfig config) {

		mConfig = config;
		// Ion types or charges in the config that have no box are not shown, and so are absent
		// from the config that getConfig builds.
		for (int i = 0; i < ION_TYPES_COUNT; i++)
			mIonTypeChecks[i].setSelected(config.getIonTypes().contains(i));
		for (int i = 0; i < MAX_CHARGE; i++)
			mChargeChecks[i].setSelected(config.getCharges().contains(i + 1));
		mMinChargeEdit.setValue(config.getMinChargeForDouble());
		mPrecursorCheck.setSelected(config.hasPrecursorPeak());
		mPrecursorNLCheck.setSelected(config.hasPrecursorNLPeaks());
		mFullInfoCheck.setSelected(config.isFullPeaksInfo());
	}

	/*******************************************************************************************
	 * A new config built from the fields.
	 */
	public MsMsFragmentationConfig getConfig() {

		MsMsFragmentationConfig config = new MsMsFragmentationConfig();
		Vector<Integer> ionTypes = new Vector<Integer>();
		Vector<Integer> charges = new Vector<Integer>();

		for (int i = 0; i < ION_TYPES_COUNT; i++)
			if (mIonTypeChecks[i].isSelected())
				ionTypes.add(i);
		// Maps the selected boxes back to charges: boxes 0 and 2 selected give charges [1, 3].
		for (int i = 0; i < MAX_CHARGE; i++)
			if (mChargeChecks[i].isSelected())
				charges.add(i + 1);
		config.setIonTypes(ionTypes);
		config.setCharges(charges);
		// The cast narrows the edit's value to int.
		config.setMinChargeForDouble((int)mMinChargeEdit.getValue());
		config.setFragmentNLs(mConfig.getFragmentNLs());
		config.setFragmentNLMaxCharge(mConfig.getFragmentNLMaxCharge());
		config.setPrecursorPeak(mPrecursorCheck.isSelected());
		config.setPrecursorNLPeaks(mPrecursorNLCheck.isSelected());
		config.setFullPeaksInfo(mFullInfoCheck.isSelected());

		return(config);
	}

	private void doGui() {

		JPanel panel = MScanGuiTools.createBoxLayoutYPanel("Fragmentation:");
		JPanel subpanel = null;

		add(panel);
		// Each row is mPanelWidth - 10 wide and starts with a 100-wide label, which lines the
		// rows' controls up under one another.
		panel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth - 10, 25));
		MsMsSpectrumProcessingPanel.addLabel(subpanel, "Ions:", 100);
		for (int i = 0; i < ION_TYPES_COUNT; i++)
			subpanel.add(mIonTypeChecks[i] = new JCheckBox(MsMsFragmentationTools.ION_LABELS[i]));
		subpanel.add(Box.createHorizontalGlue());

		panel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth - 10, 25));
		MsMsSpectrumProcessingPanel.addLabel(subpanel, "Charges:", 100);
		for (int i = 0; i < MAX_CHARGE; i++)
			subpanel.add(mChargeChecks[i] = new JCheckBox((i + 1) + "+"));
		MsMsSpectrumProcessingPanel.addLabel(subpanel, "Min. precursor charge for 2+:", 215);
		subpanel.add(mMinChargeEdit = new MScanNumberEdit(MScanNumberEdit.INT_FORMAT, 3, 1, Integer.MAX_VALUE));
		MScanGuiTools.setSize(mMinChargeEdit, 50, 20);
		subpanel.add(Box.createHorizontalGlue());

		panel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth - 10, 25));
		MsMsSpectrumProcessingPanel.addLabel(subpanel, "Peaks:", 100);
		subpanel.add(mPrecursorCheck = new JCheckBox("Precursor"));
		subpanel.add(mPrecursorNLCheck = new JCheckBox("Precursor losses"));
		subpanel.add(mFullInfoCheck = new JCheckBox("Full info"));
		subpanel.add(Box.createHorizontalGlue());
	}
}
