/*
 * Keeps a read-only text log in an internal frame placed along the bottom edge of the desktop.
 * Callers append text to the area from getLogArea, and prepareLogArea writes a section header.
 * Every show or hide, including the one from the close button, updates the check state of the
 * desktop's log menu item.
 */
package ixvevo.ui.dialogs;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ixvevo.ui.MScanDesktopPane;

/*******************************************************************************************
 * "Log" window at the bottom of a desktop. Closing hides it; the Window menu's Log window
 * item follows.
 */
public class MScanLogFrame extends MScanInternalFrame {

	private JTextArea mLogArea = null;

	public MScanLogFrame(MScanDesktopPane desktop) {

		super(desktop, "Log", true, true, true, true);
		// Hiding instead of disposing keeps the logged text and lets the frame be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		mLogArea = new JTextArea(8, 60);
		mLogArea.setEditable(false);
		getContentPane().add(new JScrollPane(mLogArea));
		// Packs and adds the frame at 0,0 without selecting it; the next line then moves it to the
		// bottom edge.
		setFrame(false, 0, 0, false);
		// Lines up the frame's bottom with the desktop's; when the desktop is shorter than the
		// frame, for example still at height 0 before layout, y stays 0 so the title bar remains
		// visible.
		setLocation(0, Math.max(0, mDesktop.getHeight() - getHeight()));
	}

	public JTextArea getLogArea() {

		return(mLogArea);
	}

	/*******************************************************************************************
	 * Starts a new section: "---------- msg ----------".
	 */
	public void prepareLogArea(String msg) {

		mLogArea.append("---------- " + msg + " ----------\n");
		// Putting the caret at the end scrolls the area so the new header is in view.
		mLogArea.setCaretPosition(mLogArea.getDocument().getLength());
	}

	public void setVisible(boolean visible) {

		super.setVisible(visible);
		// Checks for a desktop because this runs on every show or hide.
		if ((mDesktop != null) && (mDesktop.getWindowMenu() != null))
			mDesktop.getLogFrameMenu().setSelected(visible);
	}

	public void updateIndex() {}

	public void updateLookAndFeel() {

		SwingUtilities.updateComponentTreeUI(this);
	}
}
