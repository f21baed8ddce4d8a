/*
 * Starts the example application with a temporary folder as the user home, waits until its main
 * window is showing, and then checks on the event thread how the desktop, tree, log frame, status
 * bar, glass pane and menu bar fit together. The After method calls restoreHome from the shared
 * GUI test support after each test.
 */
package ixvevo.example;

import static ixvevo.ui.MScanGuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.JMenuBar;
import javax.swing.JSplitPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.ui.MScanDesktopPane;

public class MScanExampleTest {

	@Rule public TemporaryFolder mHome = new TemporaryFolder();

	@After public void restore() {
		restoreHome();
	}

	@Test
	public void mainOpensDesktopTreeLogStatusBarAndMenus() throws Throwable {
		// The property is set before main runs, so the application sees the temporary folder as
		// its home directory.
		System.setProperty("user.home", mHome.getRoot().getPath());
		MScanExample.main(new String[0]);
		// A one-element array lets the polling lambda store the frame it finds.
		final MScanExample[] app = new MScanExample[1];
		// Frames are polled until a showing MScanExample appears, since main may show its window
		// after it returns.
		waitFor("window shown", () -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MScanExample && f.isShowing()) app[0] = (MScanExample)f;
			return app[0] != null;
		});
		onEdt(() -> {
			MScanDesktopPane desktop = app[0].getDesktop();
			// The desktop must be the right-hand side of a split pane.
			assertSame(desktop, ((JSplitPane)desktop.getParent()).getRightComponent());
			assertEquals("Experiment", tree(desktop).getModel().getRoot().toString());
			assertTrue(desktop.getLogFrame().isShowing());
			assertTrue(desktop.getLogFrameMenu().isSelected());
			assertTrue(desktop.getLogArea().getText().contains("MScanExample 1.0"));
			assertTrue(app[0].mStatusBar.isShowing());
			assertSame(app[0].mGlassPanel, app[0].getGlassPane());
			JMenuBar bar = app[0].getJMenuBar();
			assertEquals("Window", bar.getMenu(0).getText());
			assertEquals("Jython", bar.getMenu(1).getText());
			assertEquals("Hello", bar.getMenu(1).getItem(0).getText());
			// Disposed on the event thread, so the window does not outlive the test.
			app[0].dispose();
		});
	}
}
