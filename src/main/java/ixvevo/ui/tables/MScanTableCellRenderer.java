/*
 * Renders table cells with a background chosen per cell. Selected cells use the selection colors.
 * Otherwise the background is the fixed color given at construction, or, failing that, the column
 * colors from the owning MScanTablePanel, or else the table's own background. Text uses the
 * table's selection foreground or its normal foreground.
 */
package ixvevo.ui.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

//----------------------------------------------------------------
public class MScanTableCellRenderer extends DefaultTableCellRenderer {
	//----------------------------------------------------------------
	// constants
	public static final Color		GREEN	= new Color(0x0c, 0x72, 0x04);
	public static final Color		RED		= Color.red;

	//----------------------------------------------------------------
	// members
	protected MScanTablePanel	mTablePanel	= null;
	protected Font				mBoldFont	= null;
	protected Font				mItalicFont	= null;
	/**
	 * When not null, overrides the panel's column colors for every unselected cell.
	 */
	protected Color				mColor		= null;

	//----------------------------------------------------------------
	// set up parent table
	public MScanTableCellRenderer(MScanTablePanel tablePanel, Color color, int alignment) {
		mTablePanel = tablePanel;
		mColor = color;
		// The bold and italic variants take the family and size of the renderer's current font.
		mBoldFont = getFont();
		mBoldFont = new Font(mBoldFont.getFamily(), Font.BOLD, mBoldFont.getSize());
		mItalicFont = new Font(mBoldFont.getFamily(), Font.ITALIC, mBoldFont.getSize());

		setHorizontalAlignment(alignment);
		}

	//----------------------------------------------------------------
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// declarations
		Color[]			columnColors	= null;

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// convert to tablemodel's indices
		column = table.convertColumnIndexToModel(column);

		// The base call has already set the text and alignment, so only the colors are changed
		// below.
		if(isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
			}
		else {
			if(mColor != null) {
				setBackground(mColor);
				}
			else if((columnColors = mTablePanel.getColumnColors()) != null) {
				// The column was converted to its model index, so colors stay with a column when
				// the user drags it to another position. The color array needs an entry for each
				// model column.
				setBackground(columnColors[column]);
				}
			else {
				setBackground(table.getBackground());
				}
			setForeground(table.getForeground());
			}

			return this;
		}

	//----------------------------------------------------------------
	}
