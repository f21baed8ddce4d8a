/*
 * Shows a single-column table of strings inside a scroll pane and converts between that table and
 * Java collections. The constructors store the header text and the minimum row count. createTable
 * then builds a DefaultTableModel pre-sized with that many empty rows, wraps it in an MScanTable
 * and sets up the column through adjustTable. setData writes a Vector into column 0 and pads with
 * blank rows so the grid never drops below the minimum. getData, getDataHash and getDataSet read
 * back the trimmed, non-empty cells from either the selected rows or every row.
 */
package ixvevo.ui.tables;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import ixvevo.math.MathFun;

//----------------------------------------------------------------
public class MScanListTable extends MScanTablePanel {
	//----------------------------------------------------------------
	// constants
	private static final int	DEFAULT_ROWS	= 8;	// default number of visible rows
	/**
	 * Header text used by the no-argument constructor.
	 */
	private static final String	DEFAULT_NAME	= "ID";

	//----------------------------------------------------------------
	// members
	private int		mMaxVisibleRows	= -1;	// maximum displayed rows
	/**
	 * Set to 1 by the constructor; clearRow uses it as the number of cells to null in a row.
	 */
	private int		mColumnCount	= -1;	// number of columns
	/**
	 * Current header text; getColumnNames reads it when the model is built, and setColumnNames
	 * replaces it.
	 */
	private String	mColumnName		= null;	// column name

	//----------------------------------------------------------------
	public MScanListTable(String columnName, int maxVisibleRows) {
		super(null);
		// Both fields must be set before createTable runs, because the model takes its header from
		// getColumnNames and its initial row count from mMaxVisibleRows.
		mMaxVisibleRows = maxVisibleRows;
		mColumnName = columnName;
		mColumnCount = 1;

		createTable();
		}

	//----------------------------------------------------------------
	public MScanListTable(String columnName) {
		this(columnName, DEFAULT_ROWS);
		}

	//----------------------------------------------------------------
	public MScanListTable() {
		this(DEFAULT_NAME, DEFAULT_ROWS);
		}

	//----------------------------------------------------------------
	// implement abstracts
	//----------------------------------------------------------------
	protected int getInfoColumnsCount() {
		return 1;
		}

	//----------------------------------------------------------------
	protected String[] getInfoColumnNames() {
		return new String[]{mColumnName};
		}

	//----------------------------------------------------------------
	protected boolean sortRows(int sortMode) {
		return false;
		}

	//----------------------------------------------------------------
	protected String[] getColumnNames() {
		return new String[]{mColumnName};
		}

	//----------------------------------------------------------------
	protected boolean updateTable() {
		return false;
		}

	//----------------------------------------------------------------
	protected void setColumnColors() {
		// no colors at this point
		}

	//----------------------------------------------------------------
	protected void preparePopup() {
		// no popup menu
		}

	//----------------------------------------------------------------
	public void setColumnNames(String columnName) {
		// set actual column name
		mColumnName	= columnName;
		// Changing the field alone does not reach the column model that already exists, so the
		// header of column 0 is updated directly and both the table and its header are repainted
		// to show it.
		mTable.getColumnModel().getColumn(0).setHeaderValue(mColumnName);
		mTable.repaint();
		mTable.getTableHeader().repaint();
		}

	//----------------------------------------------------------------
	private void createTable() {
		// create table and add to this panel
		mTableModel = new DefaultTableModel(getColumnNames(), mMaxVisibleRows);
		// The model starts with mMaxVisibleRows empty rows, so a table with the default of 8 shows
		// eight blank lines before any data is set.
		mTable		= new MScanTable(mTableModel);
		adjustTable();
		mTableScrollPanel	= new JScrollPane(mTable);
		this.setLayout(new GridLayout(1, 0));
		this.add(mTableScrollPanel);

		setPasteAllowed(true);
		setKeyBindings();
		}

	//----------------------------------------------------------------
	//----------------------------------------------------------------
	// set column sizes and renderers
	protected void adjustTable() {
		TableColumn				column			= null;
		DefaultTableColumnModel	columnModel		= null;
		DefaultTableCellRenderer	renderer	= null;

		
		columnModel = (DefaultTableColumnModel)mTable.getColumnModel();
		for(int i = 0; i < mTable.getColumnCount(); i++) {
			
			// set properties
			column = columnModel.getColumn(i);
			column.setCellRenderer(renderer);
			// Only column 0 exists in this table, so only case 0 does work: it sets a preferred
			// width of 400 and a new left-aligned renderer.
			switch(i) {
				case 0:	// entry
					column.setPreferredWidth(400);
					renderer = new DefaultTableCellRenderer();
					renderer.setHorizontalAlignment(JLabel.LEFT);
					column.setCellRenderer(renderer);
					break;
				default:
					break;
				}
		}

		mTable.repaint();
		}

	//----------------------------------------------------------------
	protected void updateHeader() {
		// do nothing (1 column only)
		}

	//----------------------------------------------------------------
	private void clearRow(int index) {
		// An index at or past the current row count is ignored instead of raising an exception.
		if(index < mTableModel.getRowCount()) {
			for(int j = 0; j < mColumnCount; j++) {
				mTableModel.setValueAt(null, index, j);
				}
			}
		}

	//----------------------------------------------------------------
	private void clearTable() {
		// Resizing first drops any rows beyond the minimum, so 20 loaded rows shrink to 8; each
		// remaining row is then nulled so no old values stay visible.
		mTableModel.setRowCount(mMaxVisibleRows);
		for(int i = 0; i < mMaxVisibleRows; i++) {
			clearRow(i);
			}
		}

	//----------------------------------------------------------------
	public void setData(Vector<String> data) {
		// A null or empty vector resets the grid to its blank minimum instead of leaving the old
		// rows in place.
		if((data == null) || (data.size() == 0)) {
			clearTable();
			}
		else {
			// set data
			mTableModel.setRowCount(Math.max(data.size(), mMaxVisibleRows));
			for(int i = 0; i < mTableModel.getRowCount(); i++) {
				if(i < data.size()) {
					mTableModel.setValueAt(data.get(i), i, 0);
					}
				else {
					clearRow(i);
					}
				}
			}
		}

	//----------------------------------------------------------------
	// fetch data, only selected if applicable
	public Vector<String> getData(boolean selection){
		Vector<String>	data	= new Vector<String>();
		String			line	= null;
		int[]			index	= null;	// selected element's indices

		// With selection true and at least one row selected, only the selected rows are read;
		// otherwise, including when nothing is selected, the indices come from MathFun.setRange
		// over the model's row count.
		index = (selection && (mTable.getSelectedRowCount() > 0)) ? mTable.getSelectedRows() : MathFun.setRange(0, mTableModel.getRowCount());
		for(int i = 0; i < index.length; i++) {
			// The cast assumes that every cell in column 0 holds a String or null.
			line = (String)mTableModel.getValueAt(index[i], 0);
			// Null cells and cells that are blank after trimming, such as the padding rows added
			// by setData, are skipped, so the result can be shorter than the row count.
			if(line != null) {
				line = line.trim();
				if(line.length() != 0) {
					// Duplicates are kept, in table order.
					data.add(line);
					}
				}
			}

		return data;
		}

	//----------------------------------------------------------------
	public LinkedHashMap<String, String> getDataHash(boolean selection){
		LinkedHashMap<String, String>	dataHashMap	= new LinkedHashMap<String, String>();
		String							line = null;
		int[]							index = null;	// selected element's indices

		index = (selection && (mTable.getSelectedRowCount() > 0)) ? mTable.getSelectedRows() : MathFun.setRange(0, mTableModel.getRowCount());
		for(int i = 0; i < index.length; i++) {
			line = (String)mTableModel.getValueAt(index[i], 0);
			if(line != null) {
				line = line.trim();
				if(line.length() != 0) {
					// Each line maps to itself. A repeated line leaves a single entry at the
					// position where it first appeared, since putting an existing key again does
					// not change LinkedHashMap order.
					dataHashMap.put(line, line);
					}
				}
			}

		return dataHashMap;
		}

	//----------------------------------------------------------------
	public LinkedHashSet<String> getDataSet(boolean selection){
		LinkedHashSet<String> 	dataHashSet = new LinkedHashSet<String>();
		String					line = null;
		int[]					index = null;	// selected element's indices

		index = (selection && (mTable.getSelectedRowCount() > 0)) ? mTable.getSelectedRows() : MathFun.setRange(0, mTableModel.getRowCount());
		for(int i = 0; i < index.length; i++) {
			line = (String)mTableModel.getValueAt(index[i], 0);
			if(line != null) {
				line = line.trim();
				if(line.length() != 0) {
					// The set drops repeats but keeps the order of first appearance, so rows a, b,
					// a give [a, b].
					dataHashSet.add(line);
					}
				}
			}

		return dataHashSet;
		}


	//----------------------------------------------------------------
	}
