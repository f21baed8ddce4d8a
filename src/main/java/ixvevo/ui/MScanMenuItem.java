package ixvevo.ui;

import javax.swing.JMenuItem;

import ixvevo.ui.dialogs.MScanInternalFrame;

// Window menu item that keeps a reference to its internal frame;
// when clicked the desktop brings that frame to the top
final class MScanMenuItem extends JMenuItem {
	/**
	 * removeMenuItem finds the item to drop by comparing this reference.
	 */
	private MScanInternalFrame mFrame = null;
	
	/**
	 * The text is only the starting title; refershWindowMenu resets it from the frame title.
	 */
	public MScanMenuItem(String menuItemText, MScanInternalFrame frame) {
		super(menuItemText);
		mFrame = frame; // this keeps the reference
	} // end constructor

	
	public MScanInternalFrame getFrame() { return mFrame; }
}
