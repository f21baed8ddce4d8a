/*
 * Puts one table panel inside a desktop internal frame and passes the frame's update calls on to
 * that panel. The constructor points the panel back at this frame before adding it to the content
 * pane, so the panel can reach its frame. updateTable and updateNames call straight into the
 * panel. updateIndex does nothing. updateLookAndFeel reapplies the UI delegates and then resizes
 * the frame.
 */
package ixvevo.ui.tables;

import javax.swing.SwingUtilities;

import ixvevo.ui.MScanDesktopPane;
import ixvevo.ui.dialogs.MScanInternalFrame;

//----------------------------------------------------------------
// Internal frame showing a table panel (listed under Window > Lists unless hidden).
public class MScanTableFrame extends MScanInternalFrame {
	//----------------------------------------------------------------
	// members
	public boolean				mIsHidden		= false;	// hidden tables are not listed in the Window menu
	/**
	 * The panel is given in the constructor and never replaced, so each delegating method assumes
	 * it is not null.
	 */
	protected MScanTablePanel	mTablePanel		= null;

	//----------------------------------------------------------------
	public MScanTableFrame(MScanDesktopPane desktop, String title, MScanTablePanel tablePanel) {
		super(desktop, title, true, true, true, true);
		mTablePanel = tablePanel;
		// Replaces the frame the panel got through its own constructor with this frame.
		mTablePanel.mTableFrame = this;
		getContentPane().add(mTablePanel);
		}

	//----------------------------------------------------------------
	public void updateTable() {
		mTablePanel.updateTable();
		}

	//----------------------------------------------------------------
	public void updateNames() {
		mTablePanel.updateHeader();
		}

	//----------------------------------------------------------------
	public void updateIndex() {
		// nothing indexed
		}

	//----------------------------------------------------------------
	public void updateLookAndFeel() {
		SwingUtilities.updateComponentTreeUI(this);
		// Packing after the UI update sizes the frame to the preferred sizes under the new look
		// and feel.
		pack();
		}

	//----------------------------------------------------------------
	}
