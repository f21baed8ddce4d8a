package ixvevo.ui.tables;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.common.MScanException;

public class MScanListTablePanelTest {

	@Rule public TemporaryFolder mTmp = new TemporaryFolder();

	// A list file loads into the panel's table, its data reads back in all forms and saves as the Save button does
	@Test public void loadGetAndSaveList() throws Exception {
		File in = mTmp.newFile("in.txt");
		Files.write(in.toPath(), Arrays.asList(" P1 ", "", "P2", "P1", "P3"));
		MScanListTablePanel panel = new MScanListTablePanel(null, 100, "Protein");
		MScanListTable table = panel.getListTable();
		List<String> all = Arrays.asList("P1", "P2", "P3");

		assertEquals(all, panel.loadData(in.getPath(), MScanListTablePanel.FORMAT_TEXT));
		assertEquals(all, table.getData(false));
		table.mTable.setRowSelectionInterval(1, 2);
		assertEquals(Arrays.asList("P2", "P3"), table.getData(true));
		assertEquals(Arrays.asList("P2", "P3"), new Vector<String>(table.getDataHash(true).keySet()));
		table.setData(new Vector<String>(Arrays.asList("A", "B", "A")));
		assertEquals(Arrays.asList("A", "B"), new Vector<String>(table.getDataSet(false)));

		File out = new File(mTmp.getRoot(), "out.txt");
		table.saveList(null, out.getPath(), MScanListTablePanel.FORMAT_TEXT, false, false, true);
		assertEquals(Arrays.asList("A", "B", "A"), Files.readAllLines(out.toPath()));
	}

	// saving: selected rows only, with a header line; a write error without error display is silent
	@Test public void saveSelectionWithHeaderAndError() throws Exception {
		MScanListTable table = new MScanListTable("Protein");
		File out = new File(mTmp.getRoot(), "sel.txt");

		table.setData(new Vector<String>(Arrays.asList("A", "B", "C")));
		table.mTable.setRowSelectionInterval(1, 1);
		table.saveList(null, out.getPath(), MScanListTablePanel.FORMAT_TEXT, true, true, true);
		assertEquals(Arrays.asList("Protein", "B"), Files.readAllLines(out.toPath()));
		table.saveList(null, mTmp.getRoot().getPath(), MScanListTablePanel.FORMAT_TEXT, false, false, false);
	}

	// a missing list file is reported as an MScanException naming it
	@Test public void loadMissingFile() {
		try {
			new MScanListTablePanel(null, 100, "ID").loadData("/no/such/list.txt", MScanListTablePanel.FORMAT_TEXT);
			fail();
		}
		catch(MScanException mse) {
			assertTrue(mse.getMessage().contains("/no/such/list.txt"));
		}
	}

	// paste: clipboard lines fill rows from the selected row on (growing the table); nothing when paste is off
	@Test public void pasteClipboardLines() {
		MScanListTable table = new MScanListTable("ID", 4);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("X\tignored\nY\nZ\n"), null);

		table.mTable.setRowSelectionInterval(2, 2);
		table.mTable.getActionMap().get("paste").actionPerformed(new ActionEvent(table.mTable, 0, "paste"));
		assertEquals(Arrays.asList("X", "Y", "Z"), table.getData(false));
		assertEquals(5, table.mTableModel.getRowCount());

		table.setData(null);
		table.setPasteAllowed(false);
		table.mTable.getActionMap().get("paste").actionPerformed(new ActionEvent(table.mTable, 0, "paste"));
		assertTrue(table.getData(false).isEmpty());
	}
}
