package ixvevo.ui.interfaces;

import ixvevo.ui.MScanAppFrame;

/*******************************************************************************************
 * Window that belongs to an application frame.
 */
public interface MScanFrame {

	public MScanAppFrame getParentFrame();
	public boolean isApp();
}
