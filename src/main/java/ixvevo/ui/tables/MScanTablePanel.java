/*
 * Shared base for panels that show one DefaultTableModel in a table inside a scroll pane.
 * Subclasses fill the model in updateTable, supply column names, colors, popup and sorting, and
 * must create mTable and mTableModel before setKeyBindings or setTableMouseListeners run, since
 * both use mTable directly. saveList writes the model to a tab-separated text file. The paste
 * binding fills the model from the system clipboard, but only once pasting has been allowed.
 * setTableMouseListeners swaps in a header that selects columns when clicked.
 */
package ixvevo.ui.tables;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileWriter;
import ixvevo.math.MathFun;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanGuiTools;

//----------------------------------------------------------------
// Base of the table panels: a table in a scroll panel with paste, column selection by header
// clicks and saving as a text list.
public abstract class MScanTablePanel extends JPanel {
	//----------------------------------------------------------------
	// members
	protected MScanTable			mTable				= null;
	protected DefaultTableModel		mTableModel			= null;
	protected JScrollPane			mTableScrollPanel	= null;
	protected MScanTableFrame		mTableFrame			= null;
	protected Color[]				mColumnColors		= null;	// background colors by model column
	/**
	 * False by default, so the paste key does nothing until setPasteAllowed(true) is called.
	 */
	protected boolean				mPasteAllowed		= false;

	//----------------------------------------------------------------
	public MScanTablePanel(MScanTableFrame tableFrame) {
		mTableFrame = tableFrame;
		}

	//----------------------------------------------------------------
	// abstracts
	//----------------------------------------------------------------
	protected abstract int getInfoColumnsCount();
	protected abstract String[] getInfoColumnNames();
	protected abstract boolean sortRows(int sortMode);
	protected abstract String[] getColumnNames();
	protected abstract boolean updateTable();
	protected abstract void setColumnColors();
	protected abstract void preparePopup();
	protected abstract void adjustTable();
	protected abstract void updateHeader();

	//----------------------------------------------------------------
	public Color[] getColumnColors() {
		return mColumnColors;
		}

	//----------------------------------------------------------------
	public void setPasteAllowed(boolean pasteAllowed) {
		mPasteAllowed = pasteAllowed;
		}

	//----------------------------------------------------------------
	// size showing the header and all rows
	public Dimension getTableSize() {
		// Example: 10 rows of height 16 under a 20-pixel header give 180 before the scroll pane
		// insets are added.
		int	height	= mTable.getRowCount() * mTable.getRowHeight() + mTable.getTableHeader().getPreferredSize().height;

		// scroll panel border
		if(mTableScrollPanel != null) height += mTableScrollPanel.getInsets().top + mTableScrollPanel.getInsets().bottom;
		// The width is the table's own preferred width; the scroll pane insets are added to the
		// height only.
		return new Dimension(mTable.getPreferredSize().width, height);
		}

	//----------------------------------------------------------------
	// write rows (only selected ones if asked and any), cells tab separated; empty rows skipped
	public void saveList(MScanAppFrame parent, String fileName, int format, boolean selectionOnly, boolean header, boolean showErrors) {
		MScanTextFileWriter	writer	= null;
		StringBuffer		line	= null;
		Object				value	= null;
		String				text	= null;
		int[]				rows	= null;
		boolean				empty	= true;

		// Only the text format is handled; any other format returns without creating a file.
		if(format != MScanListTablePanel.FORMAT_TEXT) return;
		// The outer catch handles MScanException raised while opening and the one rethrown from
		// the IOException below.
		try {
			writer = new MScanTextFileWriter(fileName);
			writer.openFile(false);
			try {
				if(header) writer.writeLine(String.join("\t", getColumnNames()));
				// With selectionOnly but no rows selected, every model row is written; setRange(0,
				// n) yields 0 to n-1.
				rows = (selectionOnly && (mTable.getSelectedRowCount() > 0)) ? mTable.getSelectedRows() : MathFun.setRange(0, mTableModel.getRowCount());
				for(int i = 0; i < rows.length; i++) {
					line	= new StringBuffer();
					empty	= true;
					for(int j = 0; j < mTableModel.getColumnCount(); j++) {
						value = mTableModel.getValueAt(rows[i], j);
						// Null cells become empty text and all values are trimmed, so a row of
						// only nulls and blanks counts as empty.
						text = (value == null) ? "" : value.toString().trim();
						// Tabs go only between cells, so n columns give n-1 tabs and empty cells
						// still keep their place.
						if(j > 0) line.append('\t');
						line.append(text);
						if(text.length() > 0) empty = false;
						}
					// Example: with three columns, the row null, "  ", null is skipped, while
					// null, "x", null is written as a tab, x and a tab.
					if(!empty) writer.writeLine(line.toString());
					}
				}
			catch(IOException ioe) {
				// The IOException is replaced by a message that names only the file, and that
				// message is what the dialog shows.
				throw new MScanException("Error while writing file: " + fileName);
				}
			finally {
				// closeFile runs after both successful and failed writes.
				writer.closeFile();
				}
			}
		catch(MScanException mse) {
			// With showErrors false, any failure is dropped without notice.
			if(showErrors) MScanGuiTools.showMessageDialog(parent, mse.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
			}
		}

	//----------------------------------------------------------------
	// paste (menu shortcut + V): clipboard lines fill rows from the selected cell on, tabs split columns
	protected void setKeyBindings() {
		// The shortcut mask picks the platform's menu modifier key, and the binding works only
		// while the table itself has focus.
		mTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "paste");
		mTable.getActionMap().put("paste", new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// The action stays bound and mPasteAllowed is checked at each key press, so
				// changing the flag later takes effect without rebinding.
				if(mPasteAllowed) pasteClipboard();
				}
			});
		}

	//----------------------------------------------------------------
	private void pasteClipboard() {
		String[]	lines	= null;
		String[]	cells	= null;
		// With no selection the index is -1, so pasting starts at the top-left cell.
		int			row		= Math.max(mTable.getSelectedRow(), 0);
		int			column	= Math.max(mTable.getSelectedColumn(), 0);

		// Any failure to read text from the clipboard, including content that is not text, only
		// beeps and leaves the table unchanged.
		try {
			// Lines split on LF or CRLF; split drops trailing empty strings, so a final newline
			// adds no blank row.
			lines = ((String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).split("\r?\n");
			}
		catch(Exception e) {
			Toolkit.getDefaultToolkit().beep();
			return;
			}
		// The model only grows, so that every pasted line has a row; example: a selection at row 3
		// with 5 lines needs 8 rows.
		if(mTableModel.getRowCount() < row + lines.length) mTableModel.setRowCount(row + lines.length);
		for(int i = 0; i < lines.length; i++) {
			cells = lines[i].split("\t");
			// Cells past the last column are dropped; the bound is checked on the view column
			// position.
			for(int j = 0; (j < cells.length) && (column + j < mTableModel.getColumnCount()); j++) {
				// The target column is converted from view to model index, so pasted cells follow
				// the columns as currently arranged on screen.
				mTableModel.setValueAt(cells[j].trim(), row + i, mTable.convertColumnIndexToModel(column + j));
				}
			}
		}

	//----------------------------------------------------------------
	// header clicks select columns (see MScanTableHeader), selected columns shown in the header
	protected void setTableMouseListeners() {
		MScanTableHeader	header	= new MScanTableHeader(this, true, 0, null);

		mTable.setColumnSelectionAllowed(true);
		// The new renderer wraps the table's current default header renderer rather than replacing
		// its look.
		header.setDefaultRenderer(new MScanTableHeaderCellRenderer(mTable.getTableHeader().getDefaultRenderer(), false));
		// The header serves as its own mouse listener.
		header.addMouseListener(header);
		mTable.setTableHeader(header);
		// The scroll pane shows its own column header view, so without this it would keep showing
		// the previous header component.
		if(mTableScrollPanel != null) mTableScrollPanel.setColumnHeaderView(header);
		}

	//----------------------------------------------------------------
	}
