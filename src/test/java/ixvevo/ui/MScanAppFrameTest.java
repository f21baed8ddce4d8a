/*
 * GUI tests on the shared application frame sApp. Swing state is touched inside onEdt so it runs
 * on the event thread. They cover frame location relative to the configured display, the shortcut
 * that closes the find panel, tooltip and look-and-feel setup done at startup, and worker progress
 * reaching the status bar and the log.
 */
package ixvevo.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.junit.Test;

import ixvevo.system.MScanSystemTools;
import ixvevo.ui.threads.MScanWorker;

public class MScanAppFrameTest extends MScanGuiTestSupport {

	@Test
	public void setLocationIsRelativeToTheConfiguredDisplay() throws Throwable {
		onEdt(() -> {
			sApp.getConfig().mMultiDisplayMode = 3; // no such display: the default one
			// The origin the fallback display resolves to, used to offset the expected point.
			Point origin = MScanSystemTools.getMultiDisplayLocation(3);
			// The plain setLocation adds the display origin, while the form that passes true
			// places the frame at the point as given.
			sApp.setLocation(100, 50);
			assertEquals(new Point(origin.x + 100, origin.y + 50), sApp.getLocation());
			sApp.setLocation(new Point(7, 8), true);
			assertEquals(new Point(7, 8), sApp.getLocation());
		});
	}

	@Test
	public void shortcutClosesFindPanel() throws Throwable {
		onEdt(() -> {
			sApp.mStatusBar.getFindPanel().toggleView(true);
			assertTrue(sApp.mStatusBar.getFindPanel().isVisible());
			int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.SHIFT_DOWN_MASK;
			// Sends menu-shortcut plus Shift+F through the status bar's key bindings, which must
			// hide the open find panel.
			SwingUtilities.processKeyBindings(new KeyEvent(sApp.mStatusBar, KeyEvent.KEY_PRESSED, 0, mask, KeyEvent.VK_F, 'F'));
			assertFalse(sApp.mStatusBar.getFindPanel().isVisible());
		});
	}

	@Test
	public void tooltipsAndLookAndFeelAreSet() {
		assertEquals(100000, ToolTipManager.sharedInstance().getDismissDelay());
		assertEquals(new Color(255, 255, 160), UIManager.getColor("ToolTip.background"));
		assertTrue(UIManager.getLookAndFeel().getClass().getName().startsWith("com.pagosoft"));
	}

	@Test
	public void workerProgressShowsOnStatusBarAndLog() throws Throwable {
		// construct runs off the event thread. waitFor then polls until the progress bar shows 40
		// and the log holds the text.
		new MScanWorker(sApp) {
			public Object construct() {
				incrementProgress(40);
				updateProgressArea(new StringBuffer("halfway"));
				return null;
			}
		}.start();
		waitFor("progress shown", () -> sApp.mStatusBar.getProgressBar().getValue() == 40
				&& sApp.getDesktop().getLogArea().getText().contains("halfway"));
	}
}
