package ixvevo.ms.mass.ui;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.panels.MScanPanel;

/*******************************************************************************************
 * Line with a label and the names of the selected PTMs (comma separated); no select button is made.
 */
public class PTMSelectPanel extends MScanPanel {

	protected JTextField mEntriesField = null;
	protected String mDefaultText = "";

	public PTMSelectPanel(Window parent, boolean selectButton, int panelWidth, int fieldWidth, int labelWidth, String label) {

		super(panelWidth);
		setParentFrame(parent);
		doGui(fieldWidth, labelWidth, label);
	}

	public void setReadOnly(boolean readOnly) {

		mEntriesField.setEditable(!readOnly);
	}

	/*******************************************************************************************
	 * Text shown when no entry is selected.
	 */
	public void setDefaultText(String text) {

		if (mEntriesField.getText().equals(mDefaultText))
			mEntriesField.setText(text);
		mDefaultText = text;
	}

	public void setSelectedEntries(String[] names) {

		mEntriesField.setText(((names == null) || (names.length == 0)) ? mDefaultText : String.join(", ", names));
		mEntriesField.setCaretPosition(0);
	}

	/*******************************************************************************************
	 * The PTMs named in the field, fixed or variable.
	 */
	public PTM[] getSelectedPTMs(boolean fixed) {

		Vector<String> names = getEntries();
		PTM[] ptms = new PTM[names.size()];

		// names outside the known table keep their name, their mass is unknown
		for (int i = 0; i < ptms.length; i++)
			if ((ptms[i] = PTMTools.getPTM(names.get(i), fixed)) == null)
				ptms[i] = new PTM(names.get(i), Double.NaN, fixed, null);

		return(ptms);
	}

	/*******************************************************************************************
	 * Non-empty names in the field; none when it shows the default text.
	 */
	private Vector<String> getEntries() {

		Vector<String> names = new Vector<String>();

		if (!mEntriesField.getText().trim().equals(mDefaultText.trim()))
			for (String name : mEntriesField.getText().split(","))
				if (name.trim().length() > 0)
					names.add(name.trim());

		return(names);
	}

	private void doGui(int fieldWidth, int labelWidth, String text) {

		JLabel label = new JLabel(text);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		MScanGuiTools.setSize(this, mPanelWidth, 25);
		add(Box.createRigidArea(new Dimension(5, 20)));
		MScanGuiTools.setSize(label, labelWidth, 20);
		add(label);
		add(mEntriesField = new JTextField(mDefaultText));
		MScanGuiTools.setSize(mEntriesField, fieldWidth, 20);
		add(Box.createHorizontalGlue());
	}
}
