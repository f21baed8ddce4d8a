/*
 * Shows an MScanGenericPlot in an internal frame of the desktop. The caller fills the plot through
 * mPlot and places the frame with the inherited setFrame, which packs it to the plot's preferred
 * size. A change of look and feel repacks the frame so it fits the new sizes.
 */
package ixvevo.ui.plots;

import javax.swing.SwingUtilities;

import ixvevo.ui.MScanDesktopPane;
import ixvevo.ui.dialogs.MScanInternalFrame;

//----------------------------------------------------------------
// Internal frame showing an MScanGenericPlot (listed under Window > Plots).
public class MScanIntPlotFrame extends MScanInternalFrame {
	//----------------------------------------------------------------
	// members
	protected MScanGenericPlot	mPlot	= null;

	//----------------------------------------------------------------
	public MScanIntPlotFrame(MScanDesktopPane desktop, String title) {
		super(desktop, title, true, true, true, true);
		mPlot = new MScanGenericPlot();
		// The plot's 500 by 400 preferred size sets the frame size when it is packed.
		getContentPane().add(mPlot);
		}

	//----------------------------------------------------------------
	public void updateIndex() {
		// nothing indexed
		}

	//----------------------------------------------------------------
	public void updateLookAndFeel() {
		SwingUtilities.updateComponentTreeUI(this);
		// Packing again fits the frame to the plot and borders as sized by the new look and feel.
		pack();
		}

	//----------------------------------------------------------------
	}
