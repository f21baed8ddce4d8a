/*
 * Tests the desktop pane's Window menu and frame bookkeeping on the shared app. table() makes a
 * table frame whose updateTable only bumps sUpdates, so tests can count how many frames the
 * desktop refreshes. item reads the first entry of a Window submenu by position, and click presses
 * a Window menu item by position, so both depend on the menu's fixed layout.
 */
package ixvevo.ui;

import static org.junit.Assert.*;

import javax.swing.JMenu;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTreeUI;

import org.junit.Test;

import ixvevo.ui.plots.MScanIntPlotFrame;
import ixvevo.ui.tables.MScanSimpleTable;
import ixvevo.ui.tables.MScanTableFrame;

public class MScanDesktopPaneTest extends MScanGuiTestSupport {

	/**
	 * Static so the anonymous frames can bump it; it is reset right before counting.
	 */
	private static int sUpdates = 0;

	private static MScanTableFrame table(String title) {
		return new MScanTableFrame(sApp.getDesktop(), title, new MScanSimpleTable(new String[] {"A"})) {
			public void updateTable() { sUpdates++; }
		};
	}

	private static String item(int submenu) {
		JMenu menu = (JMenu)sApp.getDesktop().getWindowMenu().getMenuComponent(submenu);
		// Gives null for an empty submenu, so closing its only frame can be checked.
		return menu.getItemCount() == 0 ? null : menu.getItem(0).getText();
	}

	private static void click(int item) {
		sApp.getDesktop().getWindowMenu().getItem(item).doClick();
	}

	@Test
	public void windowMenuListsFramesByKindAndActsOnThem() throws Throwable {
		onEdt(() -> {
			MScanDesktopPane desktop = sApp.getDesktop();
			MScanTableFrame list = table("Proteins");
			list.setFrame(false, 10, 10, true);
			MScanIntPlotFrame plot = new MScanIntPlotFrame(desktop, "N vs q");
			plot.setFrame(true, 0, 0, true);
			// Submenus 8, 9 and 10 list table frames, the log and plot frames.
			assertEquals("Proteins", item(8));
			assertEquals("Log", item(9));
			assertEquals("N vs q", item(10));
			click(0); // Next wraps from the last frame to the first (the log)
			assertSame(desktop.getLogFrame(), desktop.getSelectedFrame());
			click(1); // Previous
			assertSame(plot, desktop.getSelectedFrame());
			click(1);
			assertSame(list, desktop.getSelectedFrame());
			click(3); // Close
			assertNull(item(8));
			// getFrames gives null when no frame has the title; with an empty title, the log and
			// the plot remain.
			assertNull(desktop.getFrames("Proteins"));
			assertEquals(2, desktop.getFrames("").length);
			plot.doDefaultCloseAction();
			assertNull(item(10));
		});
	}

	@Test
	public void experimentAndLogWindowItemsToggle() throws Throwable {
		onEdt(() -> {
			MScanDesktopPane desktop = sApp.getDesktop();
			JSplitPane split = (JSplitPane)desktop.getParent();
			int location = split.getDividerLocation();
			// Item 5 collapses the split divider to 1, and pressing it again restores the earlier
			// position.
			click(5);
			assertEquals(1, split.getDividerLocation());
			click(5);
			assertEquals(location, split.getDividerLocation());
			// Item 6 hides and shows the log frame.
			click(6);
			assertFalse(desktop.getLogFrame().isVisible());
			click(6);
			assertTrue(desktop.getLogFrame().isVisible());
			desktop.getLogFrame().doDefaultCloseAction(); // closing the log only hides it
			assertFalse(desktop.getLogFrameMenu().isSelected());
			assertNotNull(desktop.getFrames("Log"));
			// Shows the log again so later tests find it visible.
			desktop.setLogFrameVisible(true);
		});
	}

	@Test
	public void tablesUpdateAndLookAndFeelReachesEveryFrame() throws Throwable {
		onEdt(() -> {
			MScanDesktopPane desktop = sApp.getDesktop();
			MScanTableFrame first = table("T1"), second = table("T2");
			first.setFrame(false, 0, 0, false);
			second.setFrame(false, 20, 20, true);
			sUpdates = 0;
			// Each open table frame is updated once, and selection stays on the frame opened last
			// as selected.
			desktop.updateTables();
			assertEquals(2, sUpdates);
			assertSame(second, desktop.getSelectedFrame());
			// Passing a frame adds exactly one more update.
			desktop.updateTables(first);
			assertEquals(3, sUpdates);
			MScanIntPlotFrame plot = new MScanIntPlotFrame(desktop, "P");
			plot.setFrame(false, 0, 0, false);
			// After switching to Metal, updateLookAndFeel must give the tree the Metal UI.
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			desktop.updateLookAndFeel();
			assertTrue(tree(desktop).getUI() instanceof MetalTreeUI);
			assertTrue(desktop.areTablesOpened());
			// closeTables closes table frames only, so the plot is closed separately.
			desktop.closeTables();
			assertFalse(desktop.areTablesOpened());
			plot.doDefaultCloseAction();
		});
	}
}
