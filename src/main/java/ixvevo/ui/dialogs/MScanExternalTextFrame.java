/*
 * Shows plain text, or a page loaded from a URL, in a scrolling JTextPane with a Close button and
 * a File menu holding Save and Close. Either constructor builds the window and shows it at once,
 * so callers fill it afterwards through setText or setPage. The "Save" command writes the pane's
 * text to a chosen .txt file and stores that file's folder in the parent's config. Every other
 * command goes to the base class, which disposes the window on "Close".
 */
package ixvevo.ui.dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ixvevo.ui.MScanAppConfig;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;

//***********************************************************************************************
// This class creates an external frame containing a text element
//***********************************************************************************************

public final class MScanExternalTextFrame extends MScanExternalFrame {

  // *******************
  // public constants
  // *******************

  public static final int SIZE_X = 500;
  public static final int SIZE_Y = 600;

  // ****************
  // private fields
  // ****************
  private JTextPane mTextPanel = null;
  private JScrollPane mScrollPane = null;

  // **************
  // constructor
  // **************

  public MScanExternalTextFrame(MScanAppFrame parent, String title)
  {
    super(parent, title);
    doGui(new Dimension(SIZE_X,SIZE_Y));
    // Uses the parent's icon when it has one, or else the "text" image; the parent must not be
    // null.
    setIconImage(mParent.getIcon() == null ?  MScanGuiTools.getImageIcon("text").getImage()
                                           : mParent.getIcon().getImage());
    mHelpString = "text";
  }

  // **************************
  // alternative constructor
  // **************************

  public MScanExternalTextFrame(MScanAppFrame parent, String title, Dimension dimension)
  {
    super(parent, title);
    // A null dimension falls back to 500 by 600. This constructor sets no icon and leaves
    // mHelpString as "index".
    if(dimension != null) {
      doGui(dimension);
    }
    else {
      doGui(new Dimension(SIZE_X,SIZE_Y));
    }
  }

  // ******************************************
  // implementation of the ActionListener
  // ******************************************

  public void actionPerformed(ActionEvent evt)
  {
    // Only "Save" is handled here, so Close from the button or the menu reaches the base class.
    if(evt.getActionCommand().equals("Save")) {
      saveText();
    }
    else {
      super.actionPerformed(evt);
    }
  }

  // **************
  // setPage
  // **************

  public void setPage(URL url)
  {
    try {
      mTextPanel.setPage(url);
    }
    catch(IOException ioe) {
      // A page that cannot be loaded is reported in an error dialog over the parent, and the pane
      // keeps its previous content.
      MScanGuiTools.showMessageDialog(mParent, ioe, "URL error", JOptionPane.ERROR_MESSAGE);
    }
  }

  // *************
  // setText
  // *************

  public void setText(String txt)
  {
    mTextPanel.setText(txt);
    // Moving the caret to the start scrolls the view back to the top of the new text.
    mTextPanel.setCaretPosition(0);
  }

  // *************************
  // setMonospacedFont
  // *************************

  public void setMonospacedFont()
  {
    Font font = mTextPanel.getFont();
    // Keeps the current font size and switches to the plain monospaced family.
    mTextPanel.setFont(new Font("Monospaced", Font.PLAIN, font.getSize()));
  }

  // ******************************************
  // saveText
  // ******************************************
  private void saveText()
  {
    MScanAppConfig config = null;
    MScanJFileChooser fileChooser = null;
    BufferedWriter buffer = null;

    config = mParent.getConfig();
    // The chooser opens in the folder last saved to, which is held in the shared config.
    fileChooser = new MScanJFileChooser(config.mTxtDir);
    fileChooser.setFileFilter(new MScanJFileFilter(".txt", "Text file" + " (*.txt)", true));

    if(fileChooser.showSaveDialog(this) == MScanJFileChooser.APPROVE_OPTION)
    {
      try {
        buffer = new BufferedWriter(new FileWriter(fileChooser.getSelectedFileWithExt()));
        try {
          buffer.write(mTextPanel.getText());
          // The folder is remembered only after the write succeeds.
          config.mTxtDir = fileChooser.getSelectedFileWithExt().getParent();
        }
        catch(IOException ioe) {
          // The error is rethrown so the outer handler reports it, while the finally block still
          // closes the writer; a failure in close is reported the same way.
          throw ioe;
        }
        finally {
          buffer.close();
        }
      }
      catch(IOException ioe)
      {
        MScanGuiTools.showMessageDialog(mParent, ioe, "File error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  // ************
  // doGui
  // ************

  private void doGui(Dimension dimension)
  {
    BoxLayout box = null;
    JPanel textPanel = new JPanel();
    box = new BoxLayout(textPanel, BoxLayout.Y_AXIS);
    textPanel.setLayout(box);
    textPanel.setBorder(BorderFactory.createTitledBorder(""));
    mTextPanel = new JTextPane();
    // The scroll pane's size, preferred size and minimum size are all set to the same dimension,
    // so pack fits the window to it, the layout cannot shrink it and longer text scrolls.
    mScrollPane = new JScrollPane(mTextPanel);
    mScrollPane.setSize(dimension);
    mScrollPane.setPreferredSize(dimension);
    mScrollPane.setMinimumSize(dimension);
    textPanel.add(mScrollPane);

    JPanel commandPanel = new JPanel();
    box = new BoxLayout(commandPanel, BoxLayout.X_AXIS);
    commandPanel.setLayout(box);
    commandPanel.add(Box.createHorizontalGlue());
    JButton button = new JButton("Close");
    button.addActionListener(this);
    commandPanel.add(button);
    commandPanel.add(Box.createRigidArea(new Dimension(5,20)));

    JPanel mainPanel = new JPanel();
    box = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
    mainPanel.setLayout(box);
    mainPanel.add(textPanel);
    mainPanel.add(Box.createVerticalStrut(5));
    mainPanel.add(commandPanel);
    mainPanel.add(Box.createVerticalStrut(5));

    getContentPane().add(mainPanel);

    // Set here because this constructor path never calls the base class's setFrame.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    setMenu();

    pack();
    // A null argument centres the window on the screen, not on the parent.
    setLocationRelativeTo(null);
    // The window becomes visible inside the constructor, before any text is set.
    setVisible(true);
  }

  // ************************************
  // setMenu
  // ************************************
  private void setMenu()
  {
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = null;
    JMenuItem menuItem = null;
    // The menu shortcut mask is the platform's usual modifier, so Save is bound to Ctrl+S on most
    // systems and Command+S on macOS.
    int keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    menu = new JMenu("File");
    menu.setMnemonic(KeyEvent.VK_F);

    menuItem = new JMenuItem("Save");
    menuItem.setMnemonic(KeyEvent.VK_S);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, keyMask));
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menu.addSeparator();

    menuItem = new JMenuItem("Close");
    menuItem.setMnemonic(KeyEvent.VK_C);
    menuItem.addActionListener(this);
    menu.add(menuItem);

    menuBar.add(menu);
    menuBar.setVisible(true);

    setJMenuBar(menuBar);
  }

  // ************************************
  // updateLookAndFeel
  // ************************************

  public void updateLookAndFeel()
  {
    // Repaints this frame's components with whatever look and feel is currently installed.
    SwingUtilities.updateComponentTreeUI(this);
  }

  public void updateLookAndFeel(String lookAndFeel)
  {
    // Acts only for a frame with no parent, and skips the switch when the requested class name is
    // already the active look and feel.
    if(mParent == null) {
      if(!UIManager.getLookAndFeel().getClass().getName().equals(lookAndFeel))
      {
        try {
          // Setting the look and feel is global to the application; if it fails, the error is
          // printed and the frame keeps its current look.
          UIManager.setLookAndFeel(lookAndFeel);

          // update this frame
          SwingUtilities.updateComponentTreeUI(this);

        } catch(Exception e) {
          System.out.println(e);
        }
      }
    }
  }

  // ************************************
  // setTextSize
  // ************************************

  public void setTextSize(Dimension dimension)
  {
    // Gives the scroll pane the same size, preferred size and minimum size as in doGui, then packs
    // so the window grows or shrinks to fit.
    mScrollPane.setSize(dimension);
    mScrollPane.setPreferredSize(dimension);
    mScrollPane.setMinimumSize(dimension);
    pack();
  }
}
