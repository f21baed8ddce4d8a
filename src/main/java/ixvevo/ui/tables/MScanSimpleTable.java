/*
 * Shows a read-only table of arbitrary objects, with several columns, inside a scroll pane. The
 * constructor stores the column names, widths and minimum row count. createTable then builds a
 * DefaultTableModel pre-sized with blank rows, and adjustTable gives every column its width, a
 * cell editor that refuses editing and a renderer. setData fills rows from Object arrays and keeps
 * at least the minimum number of rows. setColumnAlignments and setColumnRenderers store per-column
 * settings and rerun adjustTable so they take effect on the existing columns.
 */
package ixvevo.ui.tables;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//----------------------------------------------------------------
public class MScanSimpleTable extends MScanTablePanel {
	//----------------------------------------------------------------
	// constants
	private static final int	DEFAULT_ROWS					= 8;	// default number of visible rows
	private static final int	DEFAULT_COLUMN_WIDTH			= 80;	// default column size
	/**
	 * Alignment used for every column when no alignment array has been set.
	 */
	private static final int	DEFAULT_COULUMN_ALIGNMENT		= JLabel.LEFT;

	//----------------------------------------------------------------
	// members
	private int		mMaxVisibleRows	= -1;	// maximum displayed rows
	private String[]	mColumnNames	= null;	// column names
	/**
	 * Preferred widths indexed by column; adjustTable needs an entry for each column.
	 */
	private int[]		mColumnSizes	= null;	// column sizes
	private int[]		mColumnAlignments	= null;	// column alignments
	/**
	 * When set, any entry that is not null takes precedence over the alignment for that column.
	 */
	private MScanTableCellRenderer[]	mColumnRenderers	= null;	// column renderers

	//----------------------------------------------------------------
	public MScanSimpleTable(String[] columnNames, int[] columnSizes, int maxVisibleRows) {
		super(null);
		mMaxVisibleRows	= maxVisibleRows;
		mColumnNames	= columnNames;
		// Without sizes, every column gets 80 pixels, so three names give {80, 80, 80};
		// columnNames must not be null here.
		if(columnSizes == null) {
			columnSizes	= new int[mColumnNames.length];
			for(int i = 0; i < columnSizes.length; i++) columnSizes[i] = DEFAULT_COLUMN_WIDTH;
			}
		mColumnSizes	= columnSizes;

		// Runs last because the model takes its headers from mColumnNames and adjustTable reads
		// mColumnSizes.
		createTable();
		}

	//----------------------------------------------------------------
	public MScanSimpleTable(String[] columnNames) {
		this(columnNames, null, DEFAULT_ROWS);
		}

	//----------------------------------------------------------------
	// implement abstracts
	//----------------------------------------------------------------
	protected int getInfoColumnsCount() {
		return getColumnNames().length;
		}

	//----------------------------------------------------------------
	protected String[] getInfoColumnNames() {
		return getColumnNames();
		}

	//----------------------------------------------------------------
	protected boolean sortRows(int sortMode) {
		return false;
		}

	//----------------------------------------------------------------
	protected String[] getColumnNames() {
		return mColumnNames;
		}

	//----------------------------------------------------------------
	protected boolean updateTable() {
		return true;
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
	public void setData(Vector<Object[]> data) {
		if((data == null) || (data.size() == 0)) {
			clearTable();
			}
		else {
			// set data
			mTableModel.setRowCount(Math.max(data.size(), mMaxVisibleRows));
			for(int i = 0; i < mTableModel.getRowCount(); i++) {
				// A null row, or an index past the end of the data, is blanked instead of filled.
				if((i < data.size()) && data.get(i) != null) {
					for(int j = 0; j < mTableModel.getColumnCount(); j++) {
						// Arrays shorter than the column count are padded with null and longer
						// ones are cut. With 3 columns, {"x"} fills x, null, null, and
						// {"x","y","z","w"} drops w.
						mTableModel.setValueAt(j < data.get(i).length ? data.get(i)[j] : null, i, j);
						}
					}
				else {
					clearRow(i);
					}
				}
			}
		}

	//----------------------------------------------------------------
	public void setColumnNames(String[] columnNames) {
		// not implemented
		}

	//----------------------------------------------------------------
	public void setColumnAlignments(int[] alignments) {
		// set column alignments and update renderers
		if((alignments != null) && (alignments.length == mTable.getColumnCount())) {
			// An array that is null or whose length differs from the table's column count is
			// ignored. On a match, adjustTable rebuilds each column's renderer with the new
			// alignment.
			mColumnAlignments = alignments;
			adjustTable();
			}
		}

	//----------------------------------------------------------------
	public void setColumnRenderers(MScanTableCellRenderer[] renderers) {
		// set renderers
		if((renderers != null) && (renderers.length == mTable.getColumnCount())) {
			// The same length rule as setColumnAlignments applies. Entries left null fall back to
			// a default renderer with the stored alignment or the default one.
			mColumnRenderers = renderers;
			adjustTable();
			}
		}

	//----------------------------------------------------------------
	private void createTable() {
		// create table and add to this panel
		mTableModel = new DefaultTableModel(getColumnNames(), mMaxVisibleRows);
		mTable		= new MScanTable(mTableModel);
		adjustTable();
		mTableScrollPanel	= new JScrollPane(mTable);
		this.setLayout(new GridLayout(1, 0));
		this.add(mTableScrollPanel);

		setPasteAllowed(true);
		setKeyBindings();
		setTableMouseListeners();
		}

	//----------------------------------------------------------------
	//----------------------------------------------------------------
	// set column sizes, editors and renderers
	protected void adjustTable() {
		TableColumn				column			= null;
		DefaultTableColumnModel	columnModel		= null;
		DefaultTableCellRenderer	renderer	= null;

		
		columnModel = (DefaultTableColumnModel)mTable.getColumnModel();
		for(int i = 0; i < mTable.getColumnCount(); i++) {
			
			// set properties
			column = columnModel.getColumn(i);
			// mColumnSizes needs an entry for each column, so a sizes array shorter than the
			// column names throws ArrayIndexOutOfBoundsException here.
			column.setPreferredWidth(mColumnSizes[i]);

			// set cell editor (no editing allowed)
			column.setCellEditor(new MScanTableCellEditor());

			// set predefined renderer or make it up
			if((mColumnRenderers != null) && (mColumnRenderers[i] != null)) {
				renderer = mColumnRenderers[i];
				}
			else {
				renderer = new DefaultTableCellRenderer();
				// Each call creates a fresh renderer, so rerunning adjustTable after
				// setColumnAlignments replaces the old renderers instead of changing them.
				renderer.setHorizontalAlignment((mColumnAlignments == null) ? DEFAULT_COULUMN_ALIGNMENT : mColumnAlignments[i]);
				}

			// set renderer to column
			column.setCellRenderer(renderer);
		}

		mTable.repaint();
		}

	//----------------------------------------------------------------
	protected void updateHeader() {
		// not implemented
		}

	//----------------------------------------------------------------
	private void clearRow(int index) {
		// An index at or past the row count is ignored; otherwise every model column of that row
		// is set to null.
		if(index < mTableModel.getRowCount()) {
			for(int j = 0; j < mTableModel.getColumnCount(); j++) {
				mTableModel.setValueAt(null, index, j);
				}
			}
		}

	//----------------------------------------------------------------
	private void clearTable() {
		// Drops the rows beyond the minimum, then blanks the minimum rows that remain.
		mTableModel.setRowCount(mMaxVisibleRows);
		for(int i = 0; i < mMaxVisibleRows; i++) {
			clearRow(i);
			}
		}

	//----------------------------------------------------------------
	}
