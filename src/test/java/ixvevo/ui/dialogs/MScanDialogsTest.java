/*
 * Tests the external dialog frame and the external text frame against the shared application.
 * Anything that opens a modal window is started with `invokeLater`, because showing it blocks
 * until it closes. The test thread then polls with `waitFor` and acts through `onEdt`. Keys are
 * fed straight to key bindings, and help requests are checked in the desktop log area.
 */
package ixvevo.ui.dialogs;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ixvevo.ui.MScanGuiTestSupport;

public class MScanDialogsTest extends MScanGuiTestSupport {

	private static void press(Component source, int key) {
		// Runs the key bindings reachable from the source for a plain key press, with no modifiers
		// and no need for keyboard focus.
		SwingUtilities.processKeyBindings(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	private static boolean logged(String text) {
		return sApp.getDesktop().getLogArea().getText().contains(text);
	}

	/** The showing modal dialog, or null. */
	private static JDialog shownDialog() {
		// If several dialogs show, the order of `Window.getWindows` decides which one is returned.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) return (JDialog)w;
		return null;
	}

	@Test
	public void dialogGivesOkOrCancelAndAnswersEscapeAndHelp() throws Throwable {
		MScanExternalDialogFrame[] dialog = new MScanExternalDialogFrame[1];
		JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
		onEdt(() -> {
			dialog[0] = new MScanExternalDialogFrame(sApp, "Ask", true, true);
			ok.addActionListener(dialog[0]);
			cancel.addActionListener(dialog[0]);
			dialog[0].getContentPane().add(ok);
			dialog[0].setFrame();
		});
		// `onEdt` would block the test thread here until the modal dialog closed.
		SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
		waitFor("dialog shown", () -> dialog[0].isShowing());
		onEdt(() -> ok.doClick());
		waitFor("closed", () -> !dialog[0].isShowing());
		assertEquals(MScanExternalDialogFrame.OK_VALUE, dialog[0].getValue());
		onEdt(() -> {
			// The cancel button is never added to the dialog, but the dialog still gets its action
			// as a listener. The dialog is already hidden at this point, and the test expects it
			// to stay displayable.
			cancel.doClick();
			assertEquals(MScanExternalDialogFrame.CANCEL_VALUE, dialog[0].getValue());
			assertTrue(dialog[0].isDisplayable()); // hidden, not disposed
			press(ok, KeyEvent.VK_F1);
			assertTrue(logged("Help: index"));
			// Escape is expected to dispose the dialog, while the buttons only hide it.
			press(ok, KeyEvent.VK_ESCAPE);
			assertFalse(dialog[0].isDisplayable());
		});
	}

	@Test
	public void textFrameShowsTextAndUrlAndSaves() throws Throwable {
		File dir = sHome.newFolder();
		File page = new File(dir, "page.txt");
		Files.write(page.toPath(), "from a URL".getBytes());
		MScanExternalTextFrame[] frame = new MScanExternalTextFrame[1];
		onEdt(() -> {
			frame[0] = new MScanExternalTextFrame(sApp, "Notes");
			frame[0].setPage(page.toURI().toURL());
			assertTrue(find(frame[0], JTextPane.class).getText().contains("from a URL"));
			frame[0].setText("line\n".repeat(200));
			// With 200 lines, the pane's preferred height is expected to pass 1000.
			assertTrue(find(frame[0], JTextPane.class).getPreferredSize().height > 1000); // longer text scrolls
			frame[0].setText("notes text");
			press(frame[0].getJMenuBar(), KeyEvent.VK_F1);
			assertTrue(logged("Help: text"));
		});
		// Clicking the first menu item is expected to open a modal file chooser, which would block
		// `onEdt`.
		SwingUtilities.invokeLater(() -> frame[0].getJMenuBar().getMenu(0).getItem(0).doClick());
		waitFor("chooser shown", () -> shownDialog() != null);
		onEdt(() -> {
			JFileChooser chooser = find(shownDialog().getContentPane(), JFileChooser.class);
			// The name is given without an extension, yet the file is expected as notes.txt.
			chooser.setSelectedFile(new File(dir, "notes"));
			chooser.approveSelection();
		});
		File saved = new File(dir, "notes.txt");
		// The save may finish after `approveSelection` returns, so the file is polled for rather
		// than read at once.
		waitFor("saved", () -> saved.exists() && new String(Files.readAllBytes(saved.toPath())).equals("notes text"));
		java.net.URL missing = new File(dir, "none.txt").toURI().toURL();
		SwingUtilities.invokeLater(() -> frame[0].setPage(missing));
		waitFor("error shown", () -> shownDialog() != null && shownDialog().getTitle().equals("URL error"));
		onEdt(() -> {
			shownDialog().dispose();
			// A failed page load is expected to keep the text set before it.
			assertEquals("notes text", find(frame[0], JTextPane.class).getText());
			frame[0].dispose();
		});
	}
}
