/*
 * Shows the calculated fragment ions of a spectrum match in a table, one ion series at a time or
 * all together, and counts how many of them matched an observed peak. setPeaks merges the matched
 * list into the calculated list by label, groups the ions by series in first-seen order, refills
 * the series combo and shows "All series". Choosing a series redraws the table. That event and
 * every other one, including the Match peaks button, is passed on through notifyAction. Two child
 * panels hold the processing and fragmentation configs, which the get and set methods pass
 * straight through.
 */
package ixvevo.ms.msms.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixvevo.math.MathFun;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.text.MScanTextTools;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.panels.MScanPanel;
import ixvevo.ui.tables.MScanSimpleTable;

public class MsMsSpectrumMatchPanel extends MScanPanel {
    /**
     * Lower bound on the panel width; a request of 100 yields 150.
     */
    private static final int MIN_WIDTH = 150;
    /**
     * Each COLUMN_ index picks the same column in COLUMN_STR, COLUMN_WIDTH and COLUMN_ALIGNMENT,
     * and COLUMN_COUNT must equal their common length of five.
     */
    private static final int COLUMN_COUNT = 5;
    private static final String[] COLUMN_STR = new String[]{"Ion", "Fragment", "m/z", "\u0394 m/z", "Intensity"};
    private static final int[] COLUMN_WIDTH = new int[]{80, 240, 80, 80, 80};
    private static final int[] COLUMN_ALIGNMENT = new int[]{JLabel.LEFT, JLabel.LEFT, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER};
    protected static final int COLUMN_ION = 0;
    protected static final int COLUMN_FRAGMENT = 1;
    protected static final int COLUMN_MZ = 2;
    protected static final int COLUMN_MZ_DELTA = 3;
    protected static final int COLUMN_INTENSITY = 4;
    /**
     * Maps a series label to its ions in the order each series was first met; "All series" is
     * never a key and is built on demand by getIons.
     */
    private LinkedHashMap<String, Vector<MsMsIonPeak>> mIonsHash = null;
    private JComboBox mIonTypesCombo = null;
    private MScanNumberEdit mPaeksMatchedEdit = null;
    private MScanSimpleTable mPeaksTable = null;
    private MsMsSpectrumProcessingPanel mProcessingPanel = null;
    private MsMsFragmentationPanel mFragmentationPanel = null;

    public MsMsSpectrumMatchPanel(int panelWidth) {
        super(Math.max(panelWidth, MIN_WIDTH));
        doGui();
    }

    public void actionPerformed(ActionEvent evt) {
        // Only the combo redraws the table here; every event, this one included, is then forwarded
        // to listeners.
        if (evt.getSource() == mIonTypesCombo) {
            setPeaks((String) mIonTypesCombo.getSelectedItem());
        }
        notifyAction(evt);
    }

    public void setPeaks(List<MsMsIonPeak> ions, List<MsMsIonPeak> matchedIons) {
        Set<String> ionTypes = null;

        // Reset first so that a null ions list leaves an empty map: the combo is then emptied, the
        // table cleared and the count set to 0.
        mIonsHash = new LinkedHashMap<>();
        if (ions != null) {
            // matchedIons is iterated for each ion, so it must be non-null whenever ions is
            // non-null.
            mIonsHash = createIonsHash(ions, matchedIons);
            ionTypes = mIonsHash.keySet();
        }

        setIonTypes(ionTypes);
        // This literal must match the first combo item added by setIonTypes and the test in
        // getIons.
        setPeaks("All series");
    }

    public void setProcessingConfig(MsMsSpectrumProcessingConfig config) {
        mProcessingPanel.setConfig(config);
    }

    public void setFragmentationConfig(MsMsFragmentationConfig config) {
        mFragmentationPanel.setConfig(config);
    }

    public MsMsSpectrumProcessingConfig getProcessingConfig() {
        return mProcessingPanel.getConfig();
    }

    public MsMsFragmentationConfig getFragmentationConfig() {
        return mFragmentationPanel.getConfig();
    }

    private void setPeaks(String ionType) {
        Vector<MsMsIonPeak> ions = null;
        MsMsIonPeak ion = null;
        Vector<Object[]> tableData = null;
        String[] tableDataRow = null;
        boolean matched = false;
        int matchedCount = 0;

        if (ionType != null && (ions = getIons(ionType)) != null) {
            tableData = new Vector<>(ions.size());

            for (int i = 0; i < ions.size(); i++) {
                ion = ions.get(i);
                // Intensity above zero is the match test; createIonsHash sets -1.0 on unmatched
                // ions, and a matched peak copied with zero intensity would also count as
                // unmatched.
                if (matched = ion.getIntensity() > 0.0) {
                    matchedCount++;
                }

                tableDataRow = new String[COLUMN_COUNT];
                // Matched rows get the highlighted HTML form, and the ion label also carries the
                // colour of its series.
                tableDataRow[COLUMN_ION] = MScanTextTools.formatHTML(ion.getLabel(), matched, false, MsMsFragmentationTools.getIonColor(ion));
                tableDataRow[COLUMN_FRAGMENT] = MScanTextTools.formatHTML(ion.getFragment(), matched, false, null);
                tableDataRow[COLUMN_MZ] = MScanTextTools.formatHTML(String.valueOf(MathFun.toPrecision(ion.getMz(), 5)), matched, false, null);
                // Delta and intensity only have meaning for a matched ion, so unmatched rows show
                // a dash.
                tableDataRow[COLUMN_MZ_DELTA] = (matched ? MScanTextTools.formatHTML(String.valueOf(MathFun.toPrecision(ion.getDeltaMz(), 5)), true, false, null) : "-");
                tableDataRow[COLUMN_INTENSITY] = (matched ? MScanTextTools.formatHTML(String.valueOf(MathFun.toPrecision(ion.getIntensity(), 1)), true, false, null) : "-");

                tableData.add(tableDataRow);
            }
        }

        // tableData stays null when there are no ions or the series label is unknown, and the
        // count shown is then 0.
        mPeaksTable.setData(tableData);
        mPaeksMatchedEdit.setValue(matchedCount);
    }

    private LinkedHashMap<String, Vector<MsMsIonPeak>> createIonsHash(List<MsMsIonPeak> ions, List<MsMsIonPeak> matchedIons) {
        LinkedHashMap<String, Vector<MsMsIonPeak>> ionSeriesHash = null;
        String ionType = null;
        Vector<MsMsIonPeak> ionTypePeaks = null;
        MsMsIonPeak ion = null;
        MsMsIonPeak matchedIon = null;

        if (ions != null) {
            ionSeriesHash = new LinkedHashMap<>();

            for (int i = 0; i < ions.size(); i++) {
                if ((ion = ions.get(i)) != null) {
                    matchedIon = null;
                    // Linear search by label where the first hit wins, so later duplicates in
                    // matchedIons are ignored and the cost grows with the product of both list
                    // sizes.
                    for (MsMsIonPeak m : matchedIons) {
                        if (m != null && m.getLabel().equals(ion.getLabel())) {
                            matchedIon = m;
                            break;
                        }
                    }

                    if (matchedIon != null) {
                        // Writes the match values into the caller's own ion objects, so the list
                        // passed to setPeaks is changed in place.
                        ion.setIntensity(matchedIon.getIntensity());
                        ion.setDeltaMz(matchedIon.getDeltaMz());
                    } else {
                        // -1.0 marks an ion with no matching peak, which the row builder tests
                        // with intensity > 0.
                        ion.setIntensity(-1.0);
                    }

                    // precursor ions are grouped in a separate series
                    if (ion.getIonType() == MsMsFragmentationTools.PRECURSOR_ION) {
                        ionType = "Precursors";
                    } else {
                        ionType = MsMsFragmentationTools.getIonLabel(ion);
                    }

                    // Putting an existing key again keeps its position in a LinkedHashMap, so ions
                    // of series A, B, A give keys A then B, with two ions under A.
                    if ((ionTypePeaks = ionSeriesHash.get(ionType)) == null) {
                        ionTypePeaks = new Vector<>();
                    }

                    ionTypePeaks.add(ion);
                    ionSeriesHash.put(ionType, ionTypePeaks);
                }
            }
        }

        return ionSeriesHash;
    }

    private Vector<MsMsIonPeak> getIons(String ionType) {
        Vector<MsMsIonPeak> ions = null;
        Iterator<Vector<MsMsIonPeak>> it = null;

        if (mIonsHash.size() > 0) {
            // Concatenates the series in map order, so the precursor group sits wherever its first
            // ion was met.
            if (ionType.equals("All series")) {
                ions = new Vector<>();

                it = mIonsHash.values().iterator();
                while (it.hasNext()) {
                    ions.addAll(it.next());
                }
            } else {
                // Returns null for a label that is not in the map.
                ions = mIonsHash.get(ionType);
            }
        }

        return ions;
    }

    private void setIonTypes(Set<String> ionTypes) {
        Iterator<String> it = null;

        // addItem and removeAllItems change the selection and fire action events, so the listener
        // is detached during the rebuild; this keeps setPeaks and notifyAction from running part
        // way, and setPeaks(List, List) fills the table itself afterwards.
        mIonTypesCombo.removeActionListener(this);
        mIonTypesCombo.removeAllItems();

        // With a null set the combo stays empty and no "All series" entry is added.
        if (ionTypes != null) {
            mIonTypesCombo.addItem("All series");
            it = ionTypes.iterator();

            while (it.hasNext()) {
                mIonTypesCombo.addItem(it.next());
            }
        }

        mIonTypesCombo.addActionListener(this);
    }

    private void doGui() {
        JPanel subpanel = null;
        JPanel listPanel = null;
        JLabel label = null;
        JButton button = null;

        /*** ions list ******************************************************/

        listPanel = MScanGuiTools.createBoxLayoutYPanel("Matched peaks:");
        add(listPanel);

        mPeaksTable = new MScanSimpleTable(COLUMN_STR, COLUMN_WIDTH, 13);
        mPeaksTable.setColumnAlignments(COLUMN_ALIGNMENT);
        mPeaksTable.setPasteAllowed(false);
        MScanGuiTools.setSize(mPeaksTable, mPanelWidth - 10, mPeaksTable.getTableSize().height);
        listPanel.add(mPeaksTable);

        listPanel.add(Box.createRigidArea(new Dimension(mPanelWidth, 5)));
        listPanel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth, 25));
        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        label = new JLabel("Ions:");
        MScanGuiTools.setSize(label, 60, 20);
        subpanel.add(label);

        mIonTypesCombo = new JComboBox();
        MScanGuiTools.setSize(mIonTypesCombo, 110, 20);
        mIonTypesCombo.addActionListener(this);
        subpanel.add(mIonTypesCombo);

        subpanel.add(Box.createRigidArea(new Dimension(15, 20)));

        label = new JLabel("Matched:");
        MScanGuiTools.setSize(label, 80, 20);
        subpanel.add(label);

        // Matched count, limited to 0 through Integer.MAX_VALUE and starting at 0.
        mPaeksMatchedEdit = new MScanNumberEdit(MScanNumberEdit.INT_FORMAT, 0, 0, Integer.MAX_VALUE);
        MScanGuiTools.setSize(mPaeksMatchedEdit, 50, 20);
        subpanel.add(mPaeksMatchedEdit);

        subpanel.add(Box.createHorizontalGlue());

        button = new JButton("Match peaks");
        MScanGuiTools.setSize(button, 115, 20);
        // The button's event reaches actionPerformed, where this panel only forwards it through
        // notifyAction.
        button.addActionListener(this);
        subpanel.add(button);
        subpanel.add(Box.createRigidArea(new Dimension(5, 20)));

        /*** preprocessing ******************************************************/

        add(mProcessingPanel = new MsMsSpectrumProcessingPanel(mPanelWidth));

        /*** fragmentation ******************************************************/

        add(mFragmentationPanel = new MsMsFragmentationPanel(mPanelWidth));
    }
}
