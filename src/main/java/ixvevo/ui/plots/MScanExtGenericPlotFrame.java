/*
 * Shows an MScanGenericPlot in a stand-alone window built on MScanExternalFrame. The plot's
 * right-click menu, installed by setPopupMenu, sends its Grid and Box toggles to actionPerformed
 * here, which switches the option and repaints; any other command, Close included, goes to the
 * superclass handler. setFrame uses the superclass placement when the frame has a parent, and
 * otherwise closes by disposing and centres itself on the screen. Either way the frame ends up
 * visible.
 */
package ixvevo.ui.plots;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.dialogs.MScanExternalFrame;

//----------------------------------------------------------------
// External frame showing an MScanGenericPlot.
public class MScanExtGenericPlotFrame extends MScanExternalFrame {
	//----------------------------------------------------------------
	// members
	protected MScanGenericPlot	mPlot	= null;

	//----------------------------------------------------------------
	public MScanExtGenericPlotFrame(MScanAppFrame parent, String title) {
		super(parent, title);
		// The plot fills the content pane; fill it through getPlot and call its updatePlot before
		// showing.
		mPlot = new MScanGenericPlot();
		getContentPane().add(mPlot);
		}

	//----------------------------------------------------------------
	public MScanGenericPlot getPlot() {
		return mPlot;
		}

	//----------------------------------------------------------------
	public void actionPerformed(ActionEvent evt) {
		if(evt.getActionCommand().equals("Grid")) {
			// The event source is always the check-box item added in setPopupMenu, so the cast
			// holds and its new selection becomes the option.
			mPlot.setGrid(((JCheckBoxMenuItem)evt.getSource()).isSelected());
			mPlot.repaint();
			}
		else if(evt.getActionCommand().equals("Box")) {
			mPlot.setBox(((JCheckBoxMenuItem)evt.getSource()).isSelected());
			mPlot.repaint();
			}
		else {
			// Anything other than Grid or Box, such as Close, is left to the superclass.
			super.actionPerformed(evt);
			}
		}

	//----------------------------------------------------------------
	// packs and shows the frame, centred on the parent or, without one, on the screen
	public void setFrame() {
		if(mParent != null) {
			super.setFrame();
			}
		else {
			// With no parent frame, closing disposes this window.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
			// A null argument centres the window on the screen.
			setLocationRelativeTo(null);
			toFront();
			requestFocus();
			}
		// Runs in both branches, so the frame is visible after any call.
		setVisible(true);
		}

	//----------------------------------------------------------------
	// right-click menu: grid and box toggles, close
	public void setPopupMenu() {
		JPopupMenu	popup	= new JPopupMenu();
		JMenuItem	item	= null;

		// The check boxes start from the plot's current flags, so the menu matches the picture
		// when the popup is built.
		popup.add(item = new JCheckBoxMenuItem("Grid", mPlot.mGrid));
		item.addActionListener(this);
		popup.add(item = new JCheckBoxMenuItem("Box", mPlot.mBox));
		item.addActionListener(this);
		popup.addSeparator();
		popup.add(item = new JMenuItem("Close"));
		item.addActionListener(this);
		// Installed on the plot rather than the frame, so the menu opens only over the drawing.
		mPlot.setComponentPopupMenu(popup);
		}

	//----------------------------------------------------------------
	public void updateLookAndFeel() {
		// Updates the frame and everything in it, including the plot, to the current look and
		// feel.
		SwingUtilities.updateComponentTreeUI(this);
		}

	//----------------------------------------------------------------
	}
