/*
 * Edits the search parameters held in an MS/MS file header through combo boxes, number fields and
 * two modification pickers. setSearchParams copies a header into the widgets and keeps a reference
 * to it, while getSearchParams writes the widget values back into whatever header the caller
 * passes. The enzyme and instrument combos report to actionPerformed, which refreshes their
 * tooltips. For the instrument tooltip it prefers the fragmentation rules of the kept header's own
 * instrument. The read-only flag, fixed at construction, decides whether the editable fields
 * accept input.
 */
package ixvevo.ms.msms.ui;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixvevo.ms.mass.Enzyme;
import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.ui.PTMSelectPanel;
import ixvevo.ms.msms.MsMsFragmentationRules;
import ixvevo.ms.msms.MsMsFragmentationRulesMap;
import ixvevo.ms.msms.dbengines.mascot.MascotSearchParams;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.panels.MScanPanel;

/**
 * MsMsSearchParamsPanel class
 */
public final class MsMsSearchParamsPanel extends MScanPanel {
    /**
     * Read only by doGui while the widgets are built, so changing it later has no effect on
     * editability.
     */
    private boolean mReadOnly = false;
    /**
     * Header last given to setSearchParams, null until then; actionPerformed reads it to find the
     * instrument's own fragmentation rules.
     */
    private MsMsFileHeader mHeader = null;
    private JComboBox mEnzymeCombo = null;
    private JComboBox mMissedCleavagesCombo = null;
    private JComboBox mParentMassCombo = null;
    private JComboBox mFragmentMassCombo = null;
    private JComboBox mParentMMDUnitCombo = null;
    private JComboBox mFragmentMMDUnitCombo = null;
    /**
     * The negative and positive tolerances live in separate fields: setSearchParams shows them
     * with a leading sign, and getSearchParams stores only their magnitude.
     */
    private MScanNumberEdit mParentNegMMDEdit = null;
    private MScanNumberEdit mParentPosMMDEdit = null;
    private MScanNumberEdit mFragmentNegMMDEdit = null;
    private MScanNumberEdit mFragmentPosMMDEdit = null;
    private JComboBox mChargeCombo = null;
    private JComboBox mInstrumentCombo = null;
    private PTMSelectPanel mVariableModsSelectPanel = null;
    private PTMSelectPanel mFixedModsSelectPanel = null;

    /**
     * Constructor 1
     *
     * @param frame      Parent frame
     * @param isReadOnly Readonly panel flag
     */
    public MsMsSearchParamsPanel(Window frame, boolean isReadOnly) {
        // Both assignments must come before doGui, which reads mReadOnly to set editability and
        // hands mParentFrame to the two PTM panels.
        mParentFrame = frame;
        mReadOnly = isReadOnly;
        setParentFrame(frame);
        doGui();
    }

    /**
     * Constructor 2
     *
     * @param frame Parent frame
     */
    public MsMsSearchParamsPanel(Window frame) {
        // Defaults to an editable panel.
        this(frame, false);
    }

    /**
     * Action listener
     *
     * @param evt Action event
     */
    public void actionPerformed(ActionEvent evt) {
        MsMsFragmentationRules rules = null;
        Enzyme enzyme = null;
        String name = null;

        // Only the enzyme and instrument combos register this panel as listener in doGui; events
        // from any other source go to the superclass handler.
        if (evt.getSource() == mEnzymeCombo) {
            enzyme = EnzymeMap.getEnzyme((String) mEnzymeCombo.getSelectedItem());

            // A name with no enzyme, or the "None" enzyme, leaves the previous tooltip in place.
            if (enzyme != null && !enzyme.getName().equals("None")) {
                mEnzymeCombo.setToolTipText(enzyme.toHtmlString());
            }
        } else if (evt.getSource() == mInstrumentCombo) {
            name = (String) mInstrumentCombo.getSelectedItem();
            // When the selected name equals the header's instrument name, that instrument's own
            // rules are used instead of the shared table, so the tooltip describes the rule set
            // that came with the file.
            if (mHeader != null && mHeader.getInstrument() != null && name.equals(mHeader.getInstrument().getName())) {
                rules = mHeader.getInstrument().getFragmentationRules();
            }

            // Falls back to the shared table by name, which covers the case of no header, a header
            // without an instrument, or a different selection.
            if (rules == null) {
                rules = MsMsFragmentationRulesMap.getRules(name);
            }

            // If neither source knows the name, the tooltip is left unchanged.
            if (rules != null) {
                mInstrumentCombo.setToolTipText(rules.toHtmlString(name));
            }
        } else {
            super.actionPerformed(evt);
        }
    }

    /**
     * Set search parameter data
     *
     * @param header MS/MS file header
     */
    public void setSearchParams(MsMsFileHeader header) {
        // Stored before any combo changes, because setSelectedItem on the instrument combo fires
        // an action event and actionPerformed then reads mHeader to pick the rules.
        mHeader = header;
        mEnzymeCombo.setSelectedItem(header.getEnzymeName());
        // -1 means no count is set and is shown as empty text; a count of 2 shows as "2".
        mMissedCleavagesCombo.setSelectedItem((header.getMissedCleavages() != -1 ? String.valueOf(header.getMissedCleavages()) : ""));
        mParentMassCombo.setSelectedItem(header.getParentMassValues());
        // -1.0 marks an unset tolerance and leaves the field empty; any other value is shown
        // signed, so a negative parent MMD of 20.0 reads "-20.0" and a positive one "+20.0".
        mParentNegMMDEdit.setText((header.getParentNegMMD() != -1.0 ? "-" + String.valueOf(header.getParentNegMMD()) : ""));
        mParentPosMMDEdit.setText((header.getParentPosMMD() != -1.0 ? "+" + String.valueOf(header.getParentPosMMD()) : ""));
        mParentMMDUnitCombo.setSelectedItem(header.getParentMMDUnitName());
        mFragmentMassCombo.setSelectedItem(header.getFragmentMassValues());
        mFragmentNegMMDEdit.setText((header.getFragmentNegMMD() != -1.0 ? "-" + String.valueOf(header.getFragmentNegMMD()) : ""));
        mFragmentPosMMDEdit.setText((header.getFragmentPosMMD() != -1.0 ? "+" + String.valueOf(header.getFragmentPosMMD()) : ""));
        mFragmentMMDUnitCombo.setSelectedItem(header.getFragmentMMDUnitName());
        mChargeCombo.setSelectedItem(header.getCharges());
        mInstrumentCombo.setSelectedItem(header.getInstrumentName());
        mFixedModsSelectPanel.setSelectedEntries(header.getFixedPTMNames());
        mVariableModsSelectPanel.setSelectedEntries(header.getVariablePTMNames(true));
    }

    /**
     * Store search parameter data
     *
     * @param header MS/MS file header
     */
    public void getSearchParams(MsMsFileHeader header) {
        // Scratch variable reused by each tolerance line below so each edit's value is read once
        // and then tested and negated.
        double value = -1.0;

        header.setEnzymeName((String) mEnzymeCombo.getSelectedItem());
        // Empty text is the unset count -1; any other selection must be integer text, as
        // Integer.parseInt throws NumberFormatException for anything else.
        header.setMissedCleavages(("".equals(mMissedCleavagesCombo.getSelectedItem()) ? -1 : Integer.parseInt((String) mMissedCleavagesCombo.getSelectedItem())));
        header.setParentMassValues((String) mParentMassCombo.getSelectedItem());
        // Stores the magnitude, so a field showing "-20.0" and one showing "20.0" both give 20.0;
        // the sign added by setSearchParams is for display only.
        header.setParentNegMMD((value = mParentNegMMDEdit.getValue()) < 0.0 ? -1.0 * value : value);
        header.setParentPosMMD((value = mParentPosMMDEdit.getValue()) < 0.0 ? -1.0 * value : value);
        header.setParentMMDUnitName((String) mParentMMDUnitCombo.getSelectedItem());
        header.setFragmentMassValues((String) mFragmentMassCombo.getSelectedItem());
        header.setFragmentNegMMD((value = mFragmentNegMMDEdit.getValue()) < 0.0 ? -1.0 * value : value);
        header.setFragmentPosMMD((value = mFragmentPosMMDEdit.getValue()) < 0.0 ? -1.0 * value : value);
        header.setFragmentMMDUnitName((String) mFragmentMMDUnitCombo.getSelectedItem());
        header.setCharges((String) mChargeCombo.getSelectedItem());
        header.setInstrumentName((String) mInstrumentCombo.getSelectedItem());

        // A quantitation of "None" is stored as empty text; the header's quantitation must be
        // non-null here because equals is called on it.
        if (header.getQuantitation().equals("None")) {
            header.setQuantitation("");
        }

        header.setVariablePTMs(mVariableModsSelectPanel.getSelectedPTMs(false));
        header.setFixedPTMs(mFixedModsSelectPanel.getSelectedPTMs(true));
    }

    /**
     * Create panel GUI
     */
    private void doGui() {
        BoxLayout box = null;
        JPanel massPanel = null;
        JPanel subpanel = null;
        JPanel enzymePanel = null;
        JPanel ptmsPanel = null;
        JLabel label = null;

        /*** commmon input parameters panel ******************************************************/

        box = new BoxLayout(this, BoxLayout.Y_AXIS);
        // Three titled sections are stacked top to bottom: masses and tolerances, proteolytic
        // cleavage, then modifications.
        setLayout(box);

        massPanel = MScanGuiTools.createBoxLayoutYPanel("Masses & MMD:");
        add(massPanel);

        // Each row is a horizontal box 620 wide and 25 high that opens with a 5-pixel gap; the
        // widths are chosen so the second label of every row starts at 315 pixels, e.g. 5 + 90 +
        // 210 + 10 here.
        subpanel = MScanGuiTools.createBoxLayoutXPanel(620, 25);
        massPanel.add(subpanel);
        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        label = new JLabel("Parent mass:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        mParentMassCombo = new JComboBox(MascotSearchParams.MASS_VALUES);
        mParentMassCombo.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mParentMassCombo, 210, 20);
        subpanel.add(mParentMassCombo);

        subpanel.add(Box.createRigidArea(new Dimension(10, 20)));

        label = new JLabel("MS/MS mass:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        mFragmentMassCombo = new JComboBox(MascotSearchParams.MASS_VALUES);
        mFragmentMassCombo.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mFragmentMassCombo, 210, 20);
        subpanel.add(mFragmentMassCombo);

        subpanel = MScanGuiTools.createBoxLayoutXPanel(620, 25);
        massPanel.add(subpanel);
        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        label = new JLabel("Parent MMD:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        // The unbounded range accepts signed input such as -20, which getSearchParams turns into
        // its magnitude; the parent fields start at 20.0 and the fragment fields at 0.4.
        mParentNegMMDEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 20.0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        mParentNegMMDEdit.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mParentNegMMDEdit, 60, 20);
        subpanel.add(mParentNegMMDEdit);

        subpanel.add(Box.createRigidArea(new Dimension(5, 25)));

        mParentPosMMDEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 20.0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        mParentPosMMDEdit.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mParentPosMMDEdit, 60, 20);
        subpanel.add(mParentPosMMDEdit);

        subpanel.add(Box.createRigidArea(new Dimension(25, 25)));

        // The unit combos are never made editable, even when the panel is editable, so a unit can
        // only be one of MassTools.MMD_UNITS.
        mParentMMDUnitCombo = new JComboBox(MassTools.MMD_UNITS);
        MScanGuiTools.setSize(mParentMMDUnitCombo, 60, 20);
        subpanel.add(mParentMMDUnitCombo);

        subpanel.add(Box.createRigidArea(new Dimension(10, 25)));

        label = new JLabel("MS/MS MMD:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        // Second row: 5 + 90 + 60 + 5 + 60 + 25 + 60 + 10 also places this label at 315 pixels.
        mFragmentNegMMDEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 0.4, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        mFragmentNegMMDEdit.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mFragmentNegMMDEdit, 60, 20);
        subpanel.add(mFragmentNegMMDEdit);

        subpanel.add(Box.createRigidArea(new Dimension(5, 25)));

        mFragmentPosMMDEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 0.4, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        mFragmentPosMMDEdit.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mFragmentPosMMDEdit, 60, 20);
        subpanel.add(mFragmentPosMMDEdit);

        subpanel.add(Box.createRigidArea(new Dimension(25, 25)));

        mFragmentMMDUnitCombo = new JComboBox(MassTools.MMD_UNITS);
        MScanGuiTools.setSize(mFragmentMMDUnitCombo, 60, 20);
        subpanel.add(mFragmentMMDUnitCombo);

        /*** charge & instruments ******************************************************/

        subpanel = MScanGuiTools.createBoxLayoutXPanel(620, 25);
        massPanel.add(subpanel);

        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        label = new JLabel("Parent charge:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        mChargeCombo = new JComboBox(MascotSearchParams.CHARGE_VALUES);
        MScanGuiTools.setSize(mChargeCombo, 125, 20);
        mChargeCombo.setEditable(!mReadOnly);
        subpanel.add(mChargeCombo);

        // The 95-pixel gap gives 5 + 90 + 125 + 95 = 315, putting the Instrument label under the
        // MS/MS labels of the rows above.
        subpanel.add(Box.createRigidArea(new Dimension(95, 20)));

        label = new JLabel("Instrument:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        mInstrumentCombo = new JComboBox(MsMsFragmentationRulesMap.getNames());
        // Registered so that picking an instrument refreshes its rules tooltip in actionPerformed.
        mInstrumentCombo.addActionListener(this);
        mInstrumentCombo.setEditable(!mReadOnly);
        MScanGuiTools.setSize(mInstrumentCombo, 210, 20);
        subpanel.add(mInstrumentCombo);

        /*** enzyme ******************************************************/

        enzymePanel = MScanGuiTools.createBoxLayoutYPanel("Proteolytic cleavage:");
        add(enzymePanel);

        subpanel = MScanGuiTools.createBoxLayoutXPanel(620, 25);
        enzymePanel.add(subpanel);

        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        label = new JLabel("Enzyme:");
        MScanGuiTools.setSize(label, 90, 20);
        subpanel.add(label);

        mEnzymeCombo = new JComboBox(EnzymeMap.getNames(false));
        MScanGuiTools.setSize(mEnzymeCombo, 210, 20);
        // Registered so that picking an enzyme refreshes its tooltip in actionPerformed.
        mEnzymeCombo.addActionListener(this);
        mEnzymeCombo.setEditable(!mReadOnly);
        subpanel.add(mEnzymeCombo);

        subpanel.add(Box.createRigidArea(new Dimension(10, 20)));

        label = new JLabel("Max. missed cleavages:");
        MScanGuiTools.setSize(label, 155, 20);
        subpanel.add(label);

        mMissedCleavagesCombo = new JComboBox(MascotSearchParams.MISSED_CLEAVAGES_VALUES);
        MScanGuiTools.setSize(mMissedCleavagesCombo, 60, 20);
        mMissedCleavagesCombo.setEditable(!mReadOnly);
        subpanel.add(mMissedCleavagesCombo);

        /*** fixed & variable PTMs ******************************************************/

        ptmsPanel = MScanGuiTools.createBoxLayoutYPanel("Modifications:");
        add(ptmsPanel);

        // Both PTM pickers take the same size arguments and an empty default text; read-only mode
        // is passed to each picker through setReadOnly rather than set on individual widgets.
        mFixedModsSelectPanel = new PTMSelectPanel(mParentFrame, false, 620, 498, 90, "Fixed PTMs:");
        mFixedModsSelectPanel.setReadOnly(mReadOnly);
        mFixedModsSelectPanel.setDefaultText("");
        ptmsPanel.add(mFixedModsSelectPanel);

        mVariableModsSelectPanel = new PTMSelectPanel(mParentFrame, false, 620, 498, 90, "Variable PTMs:");
        mVariableModsSelectPanel.setReadOnly(mReadOnly);
        mVariableModsSelectPanel.setDefaultText("");
        ptmsPanel.add(mVariableModsSelectPanel);
    }
}
