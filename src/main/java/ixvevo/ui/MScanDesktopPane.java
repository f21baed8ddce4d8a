package ixvevo.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import ixvevo.ui.dialogs.MScanInternalFrame;
import ixvevo.ui.dialogs.MScanLogFrame;
import ixvevo.ui.plots.MScanIntPlotFrame;
import ixvevo.ui.tables.MScanTableFrame;
import ixvevo.ui.tree.MScanTreePanel;

/**
 * Desktop that tracks its MScanInternalFrame windows for keyboard cycling and lists them in a
 * Window menu whose item positions other methods depend on.
 */
public class MScanDesktopPane extends JDesktopPane
	implements ActionListener, HierarchyBoundsListener, InternalFrameListener, FocusListener {

	private MScanAppFrame mParentFrame = null; // the application frame window this desktop belongs to
	private String mName = null;
	/**
	 * Cycling order for Next/Previous is insertion order; add() keeps each frame here at most
	 * once.
	 */
	private Vector<JInternalFrame> mTrackedFrames = null;
	/**
	 * Fixed layout: 0 Next, 1 Previous, 3 Close, 5 Experiment, 6 Log window, 8 Lists, 9 Windows,
	 * 10 Plots; positions 2, 4 and 7 are separators.
	 */
	private JMenu mWindowMenu = null;
	private MScanLogFrame mLogFrame = null; // internal log frame for communication with the user
	
	
	public MScanDesktopPane(MScanAppFrame parentFrame, String name)
	{	super();
		mParentFrame = parentFrame;
		mName = name;
		// Builds the default menu; it touches neither the tracked list nor the log frame, so it
		// can run before they exist.
		setWindowMenu(null); // create new window menu and populate it
		// Starts with room for five frames and grows by one.
		mTrackedFrames = new Vector<JInternalFrame>(5, 1);
		setBackground(Color.lightGray);
		setKeyBindings();
		setFocusable(true);
		addFocusListener(this); 	
	} // end constructor	
	
	
	// ********************** start focus event methods *************************
	public void focusGained(FocusEvent e) { // focus transferred to MScanDesktopPane
		int frameIndex = -1;
		// Re-selects the selected frame only if it is tracked; otherwise focus stays on the pane.
		if (mTrackedFrames.size() != 0 && (frameIndex = mTrackedFrames.indexOf(getSelectedFrame())) != -1) 
			activateFrame(frameIndex); // re-activate the selected tracked frame
	}


	public void focusLost(FocusEvent e) {
	}	
	// ********************* end focus event methods ****************************
	
	
	//***************** start ActionListener interface method ******************
	public void actionPerformed(ActionEvent evt)
	{
		// Commands are the menu item texts set in setWindowMenu, so renaming an item there stops
		// its branch from matching.
		if (evt.getActionCommand().equals("Next")) 
			nextFrame();
		else // [Ctrl + Shift + Tab] or [Command + Shift + Tab] (Mac)
		if (evt.getActionCommand().equals("Previous")) 
			previousFrame();
		else // [Ctrl + F4] or [Command + F4] (Mac)
		if (evt.getActionCommand().equals("Close")) 
		{	JInternalFrame frame = null;
			frame = getSelectedFrame();
			if (frame != null) removeFrame(frame);		
		} // end if
		else // [Ctrl + W] of [Command + W] (Mac)
		if (evt.getActionCommand().equals("Experiment")) 
		{	JSplitPane splitPanel = null;
			int currentDividerLocation = -1;
			// Requires this pane to sit directly inside a JSplitPane; any other parent throws
			// ClassCastException.
			splitPanel = (JSplitPane) getParent();
			currentDividerLocation = splitPanel.getDividerLocation(); // current experiment tree panel divider location
			// Location 1 counts as collapsed. Divider at 250: it goes to 1 and 250 is saved; the
			// next press restores 250 and saves 1.
			if (currentDividerLocation > 1) 
			{	splitPanel.setDividerLocation(1); // minimize tree panel
				splitPanel.setLastDividerLocation(currentDividerLocation); // save current selected size			
			} // end if
			else // restore last saved size of tree panel
			{	splitPanel.setDividerLocation(splitPanel.getLastDividerLocation());
				splitPanel.setLastDividerLocation(1);
			} // end else
		} // end if
		else // [Ctrl + L] or [Command + L] (Mac)
		if (evt.getActionCommand().equals("Log window")) 
		{ 	if (mLogFrame != null) 
				mLogFrame.setVisible(((JCheckBoxMenuItem) evt.getSource()).isSelected());		
		}	// end if
		else 
		if (evt.getSource() instanceof MScanMenuItem) // window list menu item
			activateFrame(((MScanMenuItem) evt.getSource()).getFrame()); 
	} // end actionPerformed method
	// ****************** end ActionListener interface method *******************
	
	
	// ****************** start HierarchybounsListener interface methods ********
	public void ancestorMoved(HierarchyEvent evt) {
	}
	
	
	public void ancestorResized(HierarchyEvent evt)
	{
	} /// end ancestorResized method
	// ******************** end HierarchybounsListener interface methods ********
	
	
	//****************************** start InternalFrameListener interface methods ****************************
	public void internalFrameClosed(InternalFrameEvent evt) { // event fired after receiving setClosed(true) method call
		// Closing has already happened, so this only cleans up tracking and then selects the
		// topmost remaining frame.
		removeFrame(evt.getInternalFrame()); // remove from tracked frames and window menu
		activateFrame();
	} // end internalFrameClosed event


	public void internalFrameClosing(InternalFrameEvent evt) { }


	public void internalFrameOpened(InternalFrameEvent evt) { }


	public void internalFrameIconified(InternalFrameEvent evt) { } // event fired after receiving setIcon(true) method call


	public void internalFrameDeiconified(InternalFrameEvent evt) { } // event fired after receiving setIcon(false) method call


	public void internalFrameActivated(InternalFrameEvent evt) { }


	public void internalFrameDeactivated(InternalFrameEvent evt) { }
	//****************************** end InternalFrameListener interface methods ***************************
	
	
	public MScanAppFrame getParentFrame() { return mParentFrame; }
	public String getName() { return mName; }
	public JMenu getWindowMenu() { return mWindowMenu; }
	
	
	public void setName(String name) { mName = name; }
	
	
	/**
	 * Only MScanInternalFrame instances are tracked and listed; other components are added
	 * untouched.
	 */
	public Component add(Component component) 
	{	JInternalFrame frame = null;
		JMenuItem menuItem = null;
		if (component instanceof MScanInternalFrame) // add listener and window menu list item
		{	frame = (JInternalFrame) component;
			// The duplicate check keeps both listeners and the menu item from being registered
			// twice for the same frame.
			if (mTrackedFrames.indexOf(frame) == -1) 
			{	mTrackedFrames.add(frame); // keep frames in vector for keyboard interaction
				frame.addInternalFrameListener(this); // need to handle InternalFrameEvents for resource management	
				frame.addHierarchyBoundsListener(this); // need to handle hierarchy bounds events
				// Submenu positions 8, 9 and 10 must match setWindowMenu; a hidden table is
				// tracked but gets no menu entry.
				if (mWindowMenu != null ) // window menu may not be active
				{	menuItem = new MScanMenuItem(frame.getTitle(), (MScanInternalFrame) frame);
					if (frame instanceof MScanTableFrame) // hidden tables are not added to menu
					{	if (!((MScanTableFrame) frame).mIsHidden) 
							((JMenu) mWindowMenu.getMenuComponent(8)).add(menuItem);
					}
					else  // MScanIntPlotFrame window
					if (frame instanceof MScanIntPlotFrame) 
							((JMenu) mWindowMenu.getMenuComponent(10)).add(menuItem);
					else  // other windows
							((JMenu) mWindowMenu.getMenuComponent(9)).add(menuItem);
					// The click reaches the last branch of actionPerformed, which activates the
					// item's frame.
					menuItem.addActionListener(this);	
		
				} // end if
			} // end if
		} // end if
		return super.add(component);
	} // end add method
	

	public void removeFrame(JInternalFrame frame)
	{
		JInternalFrame selectedFrame = null;
		JSplitPane splitPanel = null;
		// Calls for the log frame are ignored, so it stays tracked and listed.
		if (frame != mLogFrame ) // the log frame is never removed
		{	if (mTrackedFrames.contains(frame))
				mTrackedFrames.remove(frame); // remove reference
			if (mWindowMenu != null ) // window menu may not be active
				removeMenuItem(frame);
			// Runs even if the frame was not tracked, so untracked frames are closed too.
			super.getDesktopManager().closeFrame(frame);	
			// With no frame left selected, focus moves out of the desktop through the enclosing
			// split pane.
			if ((selectedFrame = getSelectedFrame()) != null )  
				selectedFrame.restoreSubcomponentFocus();
			else // transfer focus to mParentFrame component
			{	splitPanel = (JSplitPane) getParent();
				splitPanel.transferFocus();
			} // end else
		} // end if log frame
	}


	/**
	 * Every item in the chosen submenu must be an MScanMenuItem. A hidden table has no entry, so
	 * the loop ends without removing anything.
	 */
	private void removeMenuItem(JInternalFrame frame)
	{	JMenu submenu = null;
		if (frame instanceof MScanTableFrame) 
			submenu = (JMenu) mWindowMenu.getMenuComponent(8); // hidden frames are not shown
		else // MScanIntPlotFrame menu
		if (frame instanceof MScanIntPlotFrame) 
			submenu = (JMenu) mWindowMenu.getMenuComponent(10);
		else // other windows menu
			submenu = (JMenu) mWindowMenu.getMenuComponent(9);		
		for (int i = 0; i < submenu.getItemCount(); i++ ) 
		{	if (((MScanMenuItem) submenu.getItem(i)).getFrame() == (MScanInternalFrame) frame) 
			{ 	submenu.remove(i);
				break;
			}
		}		
	} // end removeMenuItem method
	
		
	public void removeAllFrames()
	{	
		JInternalFrame[] frames = getAllFrames(); // get frame list from JDesktopPane container
		// Each setClosed(true) fires internalFrameClosed, which removes the frame from tracking
		// and the menu.
		try {
				for (int i = 0; i < frames.length; i++) // all frames through iterator
					if (frames[i] != mLogFrame) // except log frame
						frames[i].setClosed(true); // delegates closeFrame() method of its desktop manger 
			}
		catch (PropertyVetoException e) { }	//comes from setClosed(true) method															
	} // end removeAllFrames method
	
	
	/**
	 * Matches by substring, so an empty title matches every frame. Returns null, not an empty
	 * array, when nothing matches.
	 */
	public JInternalFrame[] getFrames(String title)
	{	JInternalFrame[] matchingFrames = null;
		int matchingFramesCount = 0;

		JInternalFrame[] allFrames = getAllFrames(); // even iconified frames are included
		for (int i = 0; i < allFrames.length; i++) // try to match frame title
			if (allFrames[i].getTitle().indexOf(title) != -1) // if title is found
				matchingFramesCount++;

		// if there were matching frames, add to the returning array
		if (matchingFramesCount != 0) 
		{	int counter = 0;
			// Sized by the first pass, so both passes must apply the same test.
			matchingFrames = new JInternalFrame[matchingFramesCount];
			for (int i = 0; i < allFrames.length; i++) // add again all frames with same title
				if (allFrames[i].getTitle().indexOf(title) != -1 ) // if title is found
					matchingFrames[counter++] = allFrames[i]; //add
		}	// end if		
		return matchingFrames; // even if null	
	} // end getFrames method
	
	
	/**
	 * Brings an internal frame to the top first and then selects it.
	 * @param frame to activate
	 */
	public void activateFrame(JInternalFrame frame)
	{			
		// De-iconify first; a frame still shown as an icon cannot be brought to the front and
		// selected. A veto leaves the steps already taken in place.
		try {
				if (frame.isIcon()) // in case it is a desktop icon
					frame.setIcon(false); // restore it from the icon
				frame.toFront(); // bring it to the front of the desktop Z-order
				frame.setSelected(true); // select it
			}
		catch (PropertyVetoException e) { }
	} // end activateFrame method
	
	
	/**
	 * -1 selects the topmost visible frame other than the log frame; other values index the
	 * tracked list, and out-of-range values do nothing.
	 */
	public void activateFrame(int index)
	{	JInternalFrame[] frames = null;
		JInternalFrame topmostFrame = null;
		int z = -1;
		// A lower Z-order index is nearer the front, so the smallest index wins.
		int zMin = Integer.MAX_VALUE; // assign a large value at the beginning
		if (index == -1) // find topmost component and activate it
		{	frames = getAllFrames();		
			for (int i = 0; i < frames.length; i++ )
				if ((frames[i] != mLogFrame) && !frames[i].isIcon()// and is not minimized
						&& ((z = getComponentZOrder(frames[i])) < zMin) ) // find the topmost frame
				{ 	zMin = z;
					topmostFrame = frames[i];
				} // end if
			if (topmostFrame != null) // do not deal with minimized frames
				activateFrame(topmostFrame);
		} // end if index is -1
		else 
		if (index >= 0 && index < mTrackedFrames.size()) // get components directly from tracked frames
			activateFrame(mTrackedFrames.get(index));
	} // end activateFrame method


	/**
	 * Same as activateFrame(-1).
	 */
	public void activateFrame() { activateFrame(-1); } // find topmost component in desktop pane


	/**
	 * Wraps around: with 3 tracked frames and index 2 selected, index 0 is next. With no tracked
	 * frame selected, index 0 is chosen.
	 */
	public void nextFrame()
	{	int frameIndex = -1;
		if (mTrackedFrames.size() != 0) // there are other frames
		{	
			if ((frameIndex = mTrackedFrames.indexOf(getSelectedFrame())) != -1) // valid frame
			frameIndex = (frameIndex == (mTrackedFrames.size() - 1)) ? 0 : frameIndex + 1;
			else // determine manually which will be the next frame
			frameIndex = 0; // zero position, no selected frame
			activateFrame(frameIndex);
		} // end if
	} // end nextFrame method


	/**
	 * With 3 frames and index 0 selected, index 2 is chosen. With no tracked frame selected this
	 * also picks index 0.
	 */
	public void previousFrame()
	{	int frameIndex = -1;
		if (mTrackedFrames.size() != 0) // there are other frames
		{	
			if ((frameIndex = mTrackedFrames.indexOf(getSelectedFrame())) != -1) // valid frame
			frameIndex = (frameIndex == 0) ? (mTrackedFrames.size() - 1) : frameIndex - 1;
			else // determine manually which will be the next frame
			frameIndex = 0; // zero position, no selected frame
			activateFrame(frameIndex);
		} // end if
	} // end previousFrame method

	
	/**
	 * The selection is saved first and restored afterwards, because updating a table can re-sort
	 * it and change the selected frame.
	 */
	public void updateTables()
	{	JInternalFrame[] frames = null;
		JInternalFrame selectedFrame = null; // save currently selected frame
		selectedFrame = getSelectedFrame();
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
			if (frames[i] instanceof MScanTableFrame) 
				((MScanTableFrame) frames[i]).updateTable();
		// restore selected frame focus (necessary because name change might lead to resort)
		if (selectedFrame != null)
			activateFrame(selectedFrame);
	} // end updateTables() method


	public void updateNames()
	{	JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
			if (frames[i] instanceof MScanTableFrame) 
				((MScanTableFrame) frames[i]).updateNames();
	} // end updateNames method


	public void refreshTables()
	{	JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ ) // no need to refresh the Log frame
			if (frames[i] instanceof MScanTableFrame) 
				frames[i].repaint(); // refresh even hidden tables
	} // end refreshTables method


	/**
	 * Only Lists (8) and Windows (9) are retitled; Plots (10) items keep their original text.
	 */
	public void refershWindowMenu()
	{	JMenu submenu = null;
		for (int i = 8; i <= 9; i++) // update item texts with current frame titles
		{	submenu = (JMenu) mWindowMenu.getMenuComponent(i);
			for (int j = 0; j < submenu.getItemCount(); j++ )
				((MScanMenuItem) submenu.getItem(j)).setText(((MScanMenuItem) submenu.getItem(j)).getFrame().getTitle());
		}	// end for i		
		submenu = (JMenu) mWindowMenu.getMenuComponent(9);
	} // end refreshWindowMenu method


	public void updateTables(JInternalFrame exclude)
	{	JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
			if (frames[i] instanceof MScanTableFrame && (frames[i] != exclude )) 
				((MScanTableFrame) frames[i]).updateTable();
	}


	public boolean areTablesOpened()
	{	boolean result = false;
		JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
				if (frames[i] instanceof MScanTableFrame)
				{	result = true;
					break;
				}
		return result;
	}


	public void closeTables()
	{	JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
		{	if (frames[i] instanceof MScanTableFrame)
				try {
						frames[i].setClosed(true);
					}
				catch (PropertyVetoException e) { }
		}	// end for i		
	} // end closeTable() method


	public void updateIndex()
	{	JInternalFrame[] frames = null;
		frames = getAllFrames();
		for (int i = 0; i < frames.length; i++ )
			if (frames[i] instanceof MScanInternalFrame) ((MScanInternalFrame) frames[i]).updateIndex();
	} // end updateIndex method
	
	
	public void setBusy(boolean busy)
	{	if (busy) setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		else setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	public MScanTreePanel getExperimentTree()
	{
		// Assumes the experiment tree is the left component of the parent split pane.
		return (MScanTreePanel) ((JSplitPane) getParent()).getLeftComponent();
	} // end getExperiemntTree method
	
	
	/**
	 * Idempotent; only the first call creates the log frame.
	 */
	public void setLogFrame()
	{	if (mLogFrame == null) // only first execution of this method will create it
			mLogFrame = new MScanLogFrame(this);
	} // end setLogFrame method
	
	
	public MScanLogFrame getLogFrame() { return mLogFrame; }
	
	public JTextArea getLogArea()
	{	if (mLogFrame != null) 
			return mLogFrame.getLogArea();
		else 
			return null;
	} // end getLogArea method
	
	
	/**
	 * Position 6 must hold the Log window check box.
	 */
	public JCheckBoxMenuItem getLogFrameMenu() { return (JCheckBoxMenuItem) mWindowMenu.getMenuComponent(6); } 
	
	
	public void setLogFrameVisible(boolean visible)
	{	if (mLogFrame != null)
			mLogFrame.setVisible(visible);
	} // end setLogFrameVisible method
	
	
	/**
	 * setLogFrame must have run first; otherwise mLogFrame is null.
	 */
	public void prepareLogFrame(String msg) { mLogFrame.prepareLogArea(msg); }
	
	
	public void updateLookAndFeel()
	{	JInternalFrame[] frames = null;
		MScanTreePanel treePanel = null;
		frames = getAllFrames();
		// Every frame on the desktop is cast to MScanInternalFrame, so any other kind throws
		// ClassCastException.
		for (int i = 0; i < frames.length; i++ )
			((MScanInternalFrame) frames[i]).updateLookAndFeel();
		SwingUtilities.updateComponentTreeUI(mWindowMenu);
		if ((treePanel = getExperimentTree()) != null)
			treePanel.updateLookAndFeel();			
	} // end updateLookAndFeel method


	/**
	 * An external menu must follow the same item layout, because later code reads items by
	 * position.
	 */
	public void setWindowMenu(JMenu windowMenu)
	{	
		JMenuItem menuItem = null;
		JCheckBoxMenuItem checkMenuItem = null;
		// Ctrl on PC and Command on Mac.
		int keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(); // PC (Ctrl) and Mac (Command)
		if (windowMenu == null) // menu not passed externally
		{	// populate menu items
			mWindowMenu = new JMenu("Window");
			mWindowMenu.setMnemonic(KeyEvent.VK_W);
			
			menuItem = new JMenuItem("Next");
			menuItem.setMnemonic(KeyEvent.VK_N);
			menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, keyMask));
			menuItem.addActionListener(this); // this implements ActionListener intetace		
			mWindowMenu.add(menuItem);
			
			menuItem = new JMenuItem("Previous");
			menuItem.setMnemonic(KeyEvent.VK_P);
			menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, keyMask | InputEvent.SHIFT_MASK));
			menuItem.addActionListener(this); // this implements ActionListener intetace
			mWindowMenu.add(menuItem);
			
			mWindowMenu.addSeparator();
			
			menuItem = new JMenuItem("Close");
			menuItem.setMnemonic(KeyEvent.VK_C);
			menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, keyMask));
			menuItem.addActionListener(this); // this implements ActionListener intetace
			mWindowMenu.add(menuItem);		
			
			mWindowMenu.addSeparator();
			
			menuItem = new JMenuItem("Experiment");
			menuItem.setMnemonic(KeyEvent.VK_E);
			menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, keyMask)); 
			menuItem.addActionListener(this); // this implements ActionListener intetace
			mWindowMenu.add(menuItem);
			
			checkMenuItem = new JCheckBoxMenuItem("Log window");
			checkMenuItem.setMnemonic(KeyEvent.VK_L);
			checkMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, keyMask)); 
			checkMenuItem.addActionListener(this); // this implements ActionListener interface
			mWindowMenu.add(checkMenuItem);
			
			mWindowMenu.addSeparator();
			
			// These three submenus must stay at positions 8, 9 and 10.
			mWindowMenu.add(new JMenu("Lists"));
			mWindowMenu.add(new JMenu("Windows"));
			mWindowMenu.add(new JMenu("Plots"));
		} // end if
		else
			mWindowMenu = windowMenu; // use the externally supplied menu
	} // end setWiondowMenu


	private void setKeyBindings() 
	{	InputMap iMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap aMap = getActionMap();	
		// PC (Ctrl) and Mac (Command)
		int keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(); 

		// Alt+Left moves focus out of the desktop to the next component after the split pane.
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), "Transfer focus");
		aMap.put("Transfer focus", new AbstractAction() 
		{ 		
			public void actionPerformed(ActionEvent e) 
			{	JSplitPane splitPanel = (JSplitPane) getParent();
				splitPanel.transferFocus();
			}
		} );	
		
		// These duplicate the Next/Previous menu accelerators, so cycling works even when the
		// Window menu is not installed.
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, keyMask), "next frame");
		aMap.put("next frame", new AbstractAction() 
		{ 		
			public void actionPerformed(ActionEvent e)  { nextFrame(); }
		} );			
			
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, keyMask | InputEvent.SHIFT_MASK), "previous frame");
		aMap.put("previous frame", new AbstractAction() 
		{ 		
			public void actionPerformed(ActionEvent e)  { previousFrame(); }
		} );

	} // end setKeyBindings method	

}
