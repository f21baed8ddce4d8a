package ixvevo.ui.tables;

/**
 * Subclassed table header that implements mouse listener that allows user to select columns by clicking header and
 * select ranges of columns using the SHIFT modifier key. There is also the option to provide full tool tips for the
 * table header if the default tip is not sufficient.
 */

final class MScanTableHeader extends javax.swing.table.JTableHeader implements java.awt.event.ActionListener,
java.awt.event.MouseListener, java.awt.event.MouseMotionListener {

    // Store reference to table panel
    private MScanTablePanel mTablePanel = null;

    // Store reference to table frame
    private MScanTableFrame mTableFrame = null;

    // Lowest table column index (in table model) that gets a generated tooltip
    private int mMinColumnIndex = -1;

    // Any string information to prefix the tooltip
    private String mPrefixString = "";

    // Array of tool tips for columns
    private String[] mToolTips = null;

    // Flag as to whether to show tooltips
    private boolean mShowTooltips = false;

    // The last clicked-on column
    private int mLastSelectedColumn = -1;

    /**
     * Hands the table's column model to the header so header columns follow the table's columns.
     * The prefix is shown in bold ahead of each generated tooltip.
     */
    public MScanTableHeader(MScanTablePanel tablePanel, boolean tooltips, int minColumnIndex, String prefixString) {
        super(tablePanel.mTable.getColumnModel());
        mTablePanel = tablePanel;
        mTableFrame = mTablePanel.mTableFrame;
        mPrefixString = prefixString;
        mMinColumnIndex = minColumnIndex;
        mShowTooltips = tooltips;
    }

    /** @override ActionListener.actionPerformed * */
    public void actionPerformed(java.awt.event.ActionEvent e) {
    }

    /** @override MouseListener.mouseClicked * */
    public void mouseClicked(java.awt.event.MouseEvent e) {
    }

    /** @override MouseListener.mouseEntered * */
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    /** @override MouseListener.mouseExited * */
    public void mouseExited(java.awt.event.MouseEvent e) {
    }

    /** @override MouseListener.mousePressed * */
    public void mousePressed(java.awt.event.MouseEvent evt) {
        // Placeholders to store temp columns
        java.awt.Point point = null;
        int selectedColumn = -1;
        int[] currentSelectedCoulumns = null;
        boolean isSelected = false;

        // Get Location of cursor
        point = new java.awt.Point(evt.getX(), evt.getY());
        // Get Column Index for point X, Y pair
        selectedColumn = columnAtPoint(point);

        // Only a left press changes the selection; other buttons leave it as it is.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1) {

            // This is a view index from columnAtPoint, where -1 means the press hit no column.
            // Column 0 is the identification column handled below, so only data columns reach the
            // modifier logic.
            if (selectedColumn > 0) {
                // With no anchor recorded from an earlier release, every modifier combination acts
                // as a plain click.
                if (mLastSelectedColumn != -1) {
                    // During a left press getModifiersEx includes BUTTON1_DOWN_MASK, so
                    // subtracting it leaves only the keyboard modifiers. Any other combination,
                    // such as ALT, falls to the default plain select.
                    switch (evt.getModifiersEx() - java.awt.event.InputEvent.BUTTON1_DOWN_MASK) {

                    // Shift key
                    case java.awt.event.InputEvent.SHIFT_DOWN_MASK:
                        // DeSelect everything
                        getTable().clearSelection();
                        // The interval may run in either direction, e.g. anchor 5 and click 2
                        // selects columns 2 through 5.
                        getTable().setColumnSelectionInterval(mLastSelectedColumn, selectedColumn);
                        break;

                    // CTRL key
                    case java.awt.event.InputEvent.CTRL_DOWN_MASK:
                        // Create array of our current selected columns
                        currentSelectedCoulumns = getTable().getSelectedColumns();

                        // Loop through currently selected columns
                        for (int i = 0; i < currentSelectedCoulumns.length; i++) {
                            // Search for if the current column is already selected and bail
                            if (currentSelectedCoulumns[i] == selectedColumn) { // Already selected
                                isSelected = true;
                                break;
                            }
                        }

                        // Column IS already selected
                        if (isSelected) { // Remove it from seletion
                            // This is a toggle: a selected column is removed and any other is
                            // added, and the rest of the selection is kept.
                            getTable().removeColumnSelectionInterval(selectedColumn, selectedColumn);
                        }
                        else { // Add to selection
                            getTable().addColumnSelectionInterval(selectedColumn, selectedColumn);
                        }
                        break;

                    // CTRL-SHIFT key
                    case java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.SHIFT_DOWN_MASK:
                        // Create array of our current selected columns
                        currentSelectedCoulumns = getTable().getSelectedColumns();

                        // Loop through currently selected columns
                        for (int i = 0; i < currentSelectedCoulumns.length; i++) {
                            // Search for if the current column is already selected and bail
                            if (currentSelectedCoulumns[i] == selectedColumn) { // Already selected
                                isSelected = true;
                                break;
                            }
                        }

                        // Column IS already selected
                        if (isSelected) { // Remove it from seletion
                            // CTRL-SHIFT toggles the one column exactly as CTRL does; it does not
                            // extend a range.
                            getTable().removeColumnSelectionInterval(selectedColumn, selectedColumn);
                        }
                        else { // Add to selection
                            getTable().addColumnSelectionInterval(selectedColumn, selectedColumn);
                        }

                        break;

                    // No Modifier (SELECT)
                    default:
                        // DeSelect everything
                        getTable().clearSelection();
                        getTable().setColumnSelectionInterval(selectedColumn, selectedColumn);
                        break;
                    }
                }
                else { // No "previous" selection...just set current one
                    // DeSelect everything
                    getTable().clearSelection();
                    getTable().setColumnSelectionInterval(selectedColumn, selectedColumn);
                }
            }
            // CLICKED on Identification column...select all columns
            else if (selectedColumn == 0) {
                getTable().selectAll();
                // DeSelect everything
                getTable().clearSelection();
                // Selects every view column, from 0 through count - 1.
                getTable().setColumnSelectionInterval(0, getTable().getColumnModel().getColumnCount() - 1);
            }

            // Select Full column of rows (none when the table is empty)
            if (getTable().getRowCount() > 0) {
                getTable().setRowSelectionInterval(0, getTable().getRowCount() - 1);
            }
        }
    }

    /** @override MouseListener.mouseReleased * */
    public void mouseReleased(java.awt.event.MouseEvent evt) {
        // Column Index for the point
        int selectedColumn = -1;

        // Get Column Index for X of this point
        selectedColumn = getTable().getColumnModel().getColumnIndexAtX(evt.getX());

        // The anchor is taken where the mouse is released, after any drag, and on the release of
        // any button.
        if (selectedColumn > 0) {
            // Make note of the previous selection
            mLastSelectedColumn = selectedColumn;
        }
        else { // its zero, dont set, empty it
            // Releasing over column 0 or outside the columns clears the anchor, so the next SHIFT
            // or CTRL click acts as a plain select.
            mLastSelectedColumn = -1;
        }
    }

    /** @override MouseMotionListener.mouseDragged * */
    public void mouseDragged(java.awt.event.MouseEvent evt) {
    }

    /** @override MouseMotionListener.mouseMoved * */
    public void mouseMoved(java.awt.event.MouseEvent e) {
    }

    /** Returns full tool tip text for column header * */
    public String getToolTipText(java.awt.event.MouseEvent evt) {
        StringBuffer tooltip = null;
        int columnIndex = -1;

        // Returning null tells Swing to show no tooltip.
        if (mShowTooltips) {
            tooltip = new StringBuffer("");

            // With no array set, the tooltip is built from the prefix and the column's header
            // value.
            if (mToolTips == null) {
                // Translate mouse x,y to column
                columnIndex = columnAtPoint(evt.getPoint());

                // make sure column is not below the minimum column index
                if (getTable().convertColumnIndexToModel(columnIndex) < mMinColumnIndex) {
                    // The minimum is compared against the model index, so it still applies after
                    // the user reorders columns.
                    return null;
                }

                // The html wrapper makes Swing render the bold tags, e.g. prefix "Scan " and
                // header "Mass" give "<html><b>Scan </b>Mass</html>".
                tooltip.append("<html>");

                if (mPrefixString != null) {
                    tooltip.append("<b>");
                    tooltip.append(mPrefixString);
                    tooltip.append("</b>");
                }
                // The header value is cast, so each header value must be a String.
                tooltip.append((String) getTable().getColumnModel().getColumn(columnIndex).getHeaderValue());
                tooltip.append("</html>");
            }
            else {
                // Translate mouse x,y to column considering table might have moved columns around
                columnIndex = getTable().convertColumnIndexToModel(columnAtPoint(evt.getPoint()));
                // The array is indexed by model column; a column outside the array gets an empty
                // string, not null.
                if (columnIndex >= 0 && columnIndex < mToolTips.length) {
                    tooltip = new StringBuffer(mToolTips[columnIndex]);
                }
            }

            return tooltip.toString();
        }
        else {
            return null;
        }
    }

    /** Sets full tool tips text for column headers * */
    public void setToolTipStrings(String[] toolTips) {
        // Keeps the caller's array rather than a copy, so later edits to it change the tooltips.
        // Passing null switches back to generated tooltips.
        mToolTips = toolTips;
    }
}
