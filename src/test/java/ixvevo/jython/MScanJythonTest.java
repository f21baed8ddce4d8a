/*
 * Drives the Jython menu of the shared example application sApp from MScanGuiTestSupport. A menu
 * script must open its own console and print there, and the interactive console must run a typed
 * line. Rebuilding the menu must keep its size, a missing menu file leaves only the fixed items,
 * and command strings insert parameter values unquoted. Swing calls go through onEdt, and output
 * that appears asynchronously is awaited with waitFor.
 */
package ixvevo.jython;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedHashMap;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.Test;

import console.JConsole;
import ixvevo.jython.ui.MScanJythonConsole;
import ixvevo.jython.ui.MScanJythonMenuItem;
import ixvevo.ui.MScanGuiTestSupport;

public class MScanJythonTest extends MScanGuiTestSupport {

	private static JMenu menu() {
		// The Jython menu is the second menu of the bar.
		return sApp.getJMenuBar().getMenu(1);
	}

	/** The console frame with this exact title, or null. */
	private static MScanJythonConsole console(String title) {
		// Console frames are found by exact title among the desktop's internal frames, and the
		// cast assumes any frame with that title is a console.
		for (JInternalFrame f : sApp.getDesktop().getAllFrames())
			if (f.getTitle().equals(title)) return (MScanJythonConsole)f;
		return null;
	}

	/**
	 * Clicks the first item with this text; getItem returns null for separators, so those are
	 * skipped, and an unknown text does nothing.
	 */
	private static void click(String text) {
		for (int i = 0; i < menu().getItemCount(); i++)
			if (menu().getItem(i) != null && menu().getItem(i).getText().equals(text)) {
				menu().getItem(i).doClick();
				return;
			}
	}

	@Test
	public void menuScriptRunsInItsConsole() throws Throwable {
		onEdt(() -> {
			// The first item comes from the menu file: script hello, method run, and a greeting
			// parameter that keeps its quotes.
			MScanJythonMenuItem item = (MScanJythonMenuItem)menu().getItem(0);
			assertEquals("hello", item.getFilename());
			assertEquals("run", item.getMethod());
			assertEquals("'Hello'", item.getParameterValue("greeting"));
			item.doClick();
		});
		// The script runs asynchronously, so the test waits for a console titled after hello.py to
		// show the greeting.
		waitFor("script output", () -> console("Jython console: hello.py") != null
				&& console("Jython console: hello.py").getConsole().getText().contains("Hello from MScanExample"));
	}

	@Test
	public void interactiveConsoleRunsTypedLine() throws Throwable {
		onEdt(() -> click("Jython console"));
		waitFor("console open", () -> console("Jython console") != null);
		// The console must hold only the banner line and the prompt before anything is typed.
		waitFor("banner above the prompt", () -> console("Jython console").getConsole().getText().matches("Jython \\S+ ready\n>>> "));
		onEdt(() -> {
			JConsole console = console("Jython console").getConsole();
			// The line is entered by appending text and passing Enter straight to the console's
			// key listeners rather than posting a real key event.
			console.append("print(session.getParent().getAppName() + str(6 * 7))");
			KeyEvent enter = new KeyEvent(console, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : console.getKeyListeners()) l.keyPressed(enter);
		});
		// 6 * 7 gives 42, appended to the application name that the script reaches through
		// session.
		waitFor("line run", () -> console("Jython console").getConsole().getText().contains("MScanExample42"));
	}

	@Test
	public void updateMenuRebuildsWithoutPilingUp() throws Throwable {
		onEdt(() -> {
			int count = menu().getMenuComponentCount();
			click("Update menu");
			// Update menu must replace the script items rather than add them again, so the
			// component count stays the same.
			assertEquals(count, menu().getMenuComponentCount());
			assertEquals("Hello", menu().getItem(0).getText());
		});
	}

	@Test
	public void missingMenuFileKeepsFixedItems() throws Throwable {
		onEdt(() -> {
			// With null arguments no script items are loaded, leaving three components with the
			// console item at index 2.
			JMenu menu = MScanJythonTools.createJythonMenu(Test.class, null, null);
			assertEquals(3, menu.getMenuComponentCount());
			assertEquals("Jython console", menu.getItem(2).getText());
		});
	}

	@Test
	public void commandStringPassesValuesRaw() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// No parameters give empty parentheses, and values are inserted as given, so strings must
		// carry their own quotes.
		assertEquals("t.run()", MScanJythonTools.getCommandStr("t", "run", params));
		params.put("a", "1");
		params.put("b", "'x'");
		assertEquals("t.run(a=1,b='x')", MScanJythonTools.getCommandStr("t", "run", params));
	}
}
