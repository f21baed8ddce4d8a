/*
 * A dialog owned by the application frame that records whether it ended with OK or with Cancel or
 * Close. Components that use it as their ActionListener send these commands, actionPerformed
 * stores OK_VALUE or CANCEL_VALUE, and getValue returns it after the dialog closes. closeDialog
 * hides the dialog, and disposes it as well unless hide-on-close was requested. setFrame routes
 * the window close button through closeDialog, packs the dialog and centres it on the parent.
 * Escape disposes the dialog and F1 asks the parent for help on mHelpString.
 */
package ixvevo.ui.dialogs;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanGlassPanel;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.interfaces.MScanDialog;
import ixvevo.ui.interfaces.MScanFrame;

public class MScanExternalDialogFrame extends JDialog implements ActionListener,
                                     WindowListener, MScanDialog, MScanFrame {

  // **********************
  // public static fields
  // **********************

  public static final int OK_VALUE = 1;
  public static final int CANCEL_VALUE = 0;

  // *******************
  // protected fields
  // *******************

  protected MScanAppFrame mParent = null;
  protected MScanGlassPanel mGlassPanel = null;
  /**
   * Starts as CANCEL_VALUE; only the "OK" command sets OK_VALUE.
   */
  protected int mValue = CANCEL_VALUE;
  /**
   * When true, closing only hides the dialog so it can be shown again with its contents; when
   * false, closeDialog also disposes it.
   */
  protected boolean mHideOnClose = true;
  protected JButton mDefaultButton = null;
  protected String mHelpString = "index";

  // *************
  // constructor
  // *************

  public MScanExternalDialogFrame(MScanAppFrame parent, String title,
                                  boolean isModal, boolean hideOnClose)
  {
    super(parent, title, isModal);
    mParent = parent;
    // The parent must not be null, since its glass panel is read here.
    mGlassPanel = mParent.mGlassPanel;
    mHideOnClose = hideOnClose;
    // This replaces the modality chosen from isModal, so the dialog blocks other windows in the
    // parent's document hierarchy while it is shown.
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    setKeyBindings();
  }

  // **************************
  // IMPLEMENTATION OF ACTIONLISTENER
  // **************************

  public void actionPerformed(ActionEvent evt)
  {
    // Any other action command is ignored, and the dialog stays open.
    if(evt.getActionCommand().equals("Cancel") || evt.getActionCommand().equals("Close"))
    {
      mValue = CANCEL_VALUE;
      closeDialog();
    }

    else if(evt.getActionCommand().equals("OK"))
    {
      mValue = OK_VALUE;
      closeDialog();
    }
  }

  // ***********************************
  // IMPLEMENTATION OF WINDOWLISTENER
  // ***********************************

  public void windowActivated(WindowEvent evt) {

  }

  public void windowClosed(WindowEvent evt) {

  }

  /**
   * Reached only after setFrame has registered this listener, and mValue is left unchanged.
   */
  public void windowClosing(WindowEvent evt)
  {
    closeDialog();
  }

  public void windowDeactivated(WindowEvent evt) {

  }

  public void windowDeiconified(WindowEvent evt) {

  }

  public void windowIconified(WindowEvent evt) {

  }

  public void windowOpened(WindowEvent evt) {

  }

  // **************************
  // close
  // **************************

  public void close() {
    closeDialog();
  }

  // **************************
  // setFrame
  // **************************

  public void setFrame()
  {
    // The default close is turned off so that the close button runs windowClosing and closeDialog,
    // which respect mHideOnClose.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    setResizable(false);
    pack();
    // Centres the dialog on the parent: a parent at x 100 and 800 wide, with a dialog 200 wide,
    // gives x = 100 + 400 - 100 = 400.
    setLocation(mParent.getLocation().x + mParent.getWidth()/2 - getWidth()/2,
                mParent.getLocation().y + mParent.getHeight()/2 - getHeight()/2);
  }

  // *********************
  // setVisible override
  // *********************

  public void setVisible(boolean value)
  {
    // The default button is applied every time before the dialog is shown (a modal show blocks),
    // so Enter triggers it.
    if(value && mDefaultButton != null) {
      getRootPane().setDefaultButton(mDefaultButton);
    }
    super.setVisible(value);
  }

  // *****************
  // lockGui method
  // *****************

  public void lockGui()
  {
    MScanGuiTools.lockChildComponents(this.getContentPane(), false);
  }

  // *******************
  // unlockGui method
  // *******************

  public void unlockGui()
  {
    MScanGuiTools.lockChildComponents(this.getContentPane(), true);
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

  // ***********
  // getValue
  // ***********

  public int getValue()
  {
    return mValue;
  }

  // ***************
  // close dialog
  // ***************

  public void closeDialog()
  {
    // Hiding ends a modal show, so the caller's setVisible(true) returns and can then read
    // getValue.
    setVisible(false);
    if(!mHideOnClose) {
      dispose();
    }
  }

  // setKeyBindings
  private void setKeyBindings(){
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys work while any child component has
    // focus.
    InputMap iMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap aMap = getRootPane().getActionMap();
    
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    aMap.put("escape", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Escape calls dispose directly rather than closeDialog, so mValue is not changed and
        // mHideOnClose is not consulted.
        dispose();
      }     
    });
    
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
    aMap.put("help", new AbstractAction(){
      @Override
      public void actionPerformed(ActionEvent e) {
        // F1 passes the current mHelpString to the parent frame's help.
        mParent.getHelp(mHelpString);
      }
    });
  }
}
