/*
 * Tests `MScanSimpleTable` inside its panel through the underlying JTable. It covers ragged data
 * rows, column alignments and renderers, and column selection by mouse clicks on the
 * `MScanTableHeader`.
 */
package ixvevo.ui.tables;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class MScanSimpleTablePanelTest {

	private static void click(JTableHeader header, int column, int modifiers) {
		Rectangle r = header.getHeaderRect(column);
		// The click lands in the horizontal middle of the column's header cell, 5 pixels down from
		// the top.
		int x = r.x + r.width / 2;
		// The press carries the button-1 down mask plus the modifiers, and the release only the
		// modifiers, as real events do. `dispatchEvent` delivers both on the calling thread.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK | modifiers, x, 5, 1, false, MouseEvent.BUTTON1));
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0L, modifiers, x, 5, 1, false, MouseEvent.BUTTON1));
	}

	// Data, alignments and renderers of a simple table panel; header clicks select columns; cell colours
	@Test public void dataRenderersHeaderAndColours() {
		MScanSimpleTable table = new MScanSimpleTable(new String[]{"ID", "A", "B", "C"}, null, 3);
		MScanSimpleTablePanel panel = new MScanSimpleTablePanel(null, 300, table, null);
		JTable t = panel.getTable().mTable;

		// Expected results: the short first row is padded with null, the null row shows nulls, and
		// the five-value row is cut to the four columns, so 7 is lost.
		table.setData(new Vector<Object[]>(Arrays.asList(new Object[]{"r1", 1, 2}, null, new Object[]{"r3", 4, 5, 6, 7})));
		assertEquals(3, t.getRowCount());
		assertNull(t.getValueAt(0, 3));
		assertNull(t.getValueAt(1, 0));
		assertEquals(6, t.getValueAt(2, 3));

		table.setColumnAlignments(new int[]{JLabel.LEFT, JLabel.RIGHT, JLabel.CENTER, JLabel.RIGHT});
		assertEquals(JLabel.CENTER, ((JLabel)t.getCellRenderer(0, 2)).getHorizontalAlignment());
		table.setColumnRenderers(new MScanTableCellRenderer[]{null, null, new MScanTableCellRenderer(table, Color.yellow, JLabel.LEFT), null});
		// `prepareRenderer` is used because the background is decided at render time.
		assertEquals(Color.yellow, t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2).getBackground());
		MScanTableCellRenderer plain = new MScanTableCellRenderer(table, null, JLabel.LEFT);
		// Rendering once as selected must not carry over. The next, unselected call is expected to
		// use the table background.
		plain.getTableCellRendererComponent(t, "x", true, false, 0, 1);
		assertEquals(t.getBackground(), plain.getTableCellRendererComponent(t, "x", false, false, 1, 1).getBackground());

		JTableHeader header = t.getTableHeader();
		assertTrue(header instanceof MScanTableHeader);
		// A plain click on a column header is expected to select that column and every row.
		click(header, 2, 0);
		assertArrayEquals(new int[]{2}, t.getSelectedColumns());
		assertArrayEquals(new int[]{0, 1, 2}, t.getSelectedRows());
		// Shift extends the column selection from column 2 to column 3. Ctrl then adds column 1.
		click(header, 3, InputEvent.SHIFT_DOWN_MASK);
		assertArrayEquals(new int[]{2, 3}, t.getSelectedColumns());
		click(header, 1, InputEvent.CTRL_DOWN_MASK);
		assertArrayEquals(new int[]{1, 2, 3}, t.getSelectedColumns());
		// Row -1 renders the header. The header of a selected column is expected in the table's
		// selection background.
		assertEquals(t.getSelectionBackground(), header.getDefaultRenderer().getTableCellRendererComponent(t, "A", false, false, -1, 1).getBackground());
		assertEquals(t.getSelectionBackground(), t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2).getBackground());
		// A click on the first header column is expected to select all four columns.
		click(header, 0, 0);
		assertArrayEquals(new int[]{0, 1, 2, 3}, t.getSelectedColumns());
	}
}
