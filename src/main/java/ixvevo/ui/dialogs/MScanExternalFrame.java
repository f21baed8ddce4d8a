/*
 * An abstract base for top-level windows tied to the application frame. It disposes itself on the
 * "Close" or "Cancel" action command, on Escape, and on the window close button once setFrame has
 * run. F1 asks the parent for help on mHelpString, which subclasses may replace. The
 * MScanPanelListener callbacks do nothing, so subclasses override the ones they need, and each
 * subclass must supply updateLookAndFeel.
 */
package ixvevo.ui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.interfaces.MScanFrame;
import ixvevo.ui.interfaces.MScanPanelListener;

public abstract class MScanExternalFrame extends JFrame implements ActionListener,
                                                       MScanPanelListener,
                                                       MScanFrame {

  // *******************
  // protected fields
  // *******************

  protected MScanAppFrame mParent = null;
  protected boolean mIsHidden = false;
  protected String mHelpString = "index";

  // *************
  // constructor
  // *************

  public MScanExternalFrame(MScanAppFrame parent, String title)
  {
    super(title);
    mParent = parent;
    setKeyBindings();
  }

  // *************************************
  // implementation of ActionListener
  // *************************************

  public void actionPerformed(ActionEvent evt)
  {
    // Other commands are ignored here; subclasses handle their own commands first and pass the
    // rest to this method.
    if(evt.getActionCommand().equals("Close") ||
       evt.getActionCommand().equals("Cancel"))
    {
      dispose(); // remove the window
    }
  }

  // *************************************
  // implementation of MScanPanelListener
  // *************************************

  public void panelAction(JPanel panel, ActionEvent evt)
  {

  }

  public void panelDisabled(JPanel panel)
  {

  }

  public void panelResized(JPanel panel)
  {

  }

  public void panelError(JPanel panel, MScanException mse)
  {

  }

  // ************************
  // getParentFrame() method
  // ************************

  public MScanAppFrame getParentFrame()
  {
    return mParent;
  }

  // ***************
  // isApp() method
  // ***************
  public boolean isApp()
  {
    return false;
  }

  // ***************
  // getHelpString
  // ***************

  public String getHelpString()
  {
    return mHelpString;
  }

  // ***********
  // isHidden
  // ***********

  public boolean isHidden()
  {
    return mIsHidden;
  }

  // **************************************
  // setFrame
  // **************************************

  public void setFrame()
  {
    // Must run after the content is added, since pack sizes the window to that content; mParent
    // must not be null.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    // Centres the window on the parent: a parent at y 50 and 600 high, with a window 300 high,
    // gives y = 50 + 300 - 150 = 200.
    setLocation(mParent.getLocation().x + mParent.getWidth()/2 - getWidth()/2,
                mParent.getLocation().y + mParent.getHeight()/2 - getHeight()/2);
    toFront();
    requestFocus();
  }

  // ********************************
  // abstract methods to be updated
  // ********************************

  public abstract void updateLookAndFeel();

   // setKeyBindings()
  private void setKeyBindings(){
    InputMap iMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap aMap = getRootPane().getActionMap();
    
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    aMap.put("escape", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Escape disposes the window whichever component inside it has focus.
        dispose();
      }     
    });
    
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
    aMap.put("help", new AbstractAction(){
      @Override
      public void actionPerformed(ActionEvent e) {
        // F1 uses the current mHelpString, so a subclass that changes that field after
        // construction changes the help topic.
        mParent.getHelp(mHelpString);
      }
    });
  }
}
