package ixvevo.ui.tables;

/**
 * Subclassed table header cell renderer that paints the header cell with the table's selection colors when its row
 * (horizontal mode) or column (vertical mode) is selected.
 */

public class MScanTableHeaderCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

    // Default cell renderer used to create the component
    private javax.swing.table.TableCellRenderer mDefaultRenderer = null;

    // Flag as to whether this renderer is for rows or columns
    private boolean mHorizontal = true;

    /**
     * Horizontal renderers highlight a cell by row selection, vertical ones by column selection.
     */
    public MScanTableHeaderCellRenderer(javax.swing.table.TableCellRenderer defaultRenderer, boolean horizontal) {
        // Set renderer for table
        mDefaultRenderer = defaultRenderer;
        // Set orientation
        mHorizontal = horizontal;
    }

    /**
     * Defaults to horizontal, row-based highlighting.
     */
    public MScanTableHeaderCellRenderer(javax.swing.table.TableCellRenderer defaultRenderer) {
        this(defaultRenderer, true);
    }

    /**
     * Colors are set only for selected cells and never restored. The wrapped renderer must reset
     * colors on every call, or a reused component keeps the highlight.
     */
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Place holder for the component
        java.awt.Component defaultComponent = null;

        // Create component using default TableCellRenderer interface
        defaultComponent = mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);

        // Check if this is an oriented horizontal column renderer type and the current table row is selected
        if (mHorizontal && table.isRowSelected(row)) {
            // Set background and foreground of cell
            defaultComponent.setBackground(table.getSelectionBackground());
            defaultComponent.setForeground(table.getSelectionForeground());
        }
        // Check if this is an oriented vertical row renderer type and the current table column is selected
        else if (!mHorizontal && table.isColumnSelected(column)) {
            // Set background and foreground of cell
            defaultComponent.setBackground(table.getSelectionBackground());
            defaultComponent.setForeground(table.getSelectionForeground());
        }

        // Return default cell rendering component
        return defaultComponent;
    }
}
