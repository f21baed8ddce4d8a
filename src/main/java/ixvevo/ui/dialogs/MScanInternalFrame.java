package ixvevo.ui.dialogs;

import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

import ixvevo.ui.MScanDesktopPane;

/*******************************************************************************************
 * Base class for the internal frames of an MScanDesktopPane.
 */
public abstract class MScanInternalFrame extends JInternalFrame {

	protected MScanDesktopPane mDesktop = null;

	public abstract void updateIndex();
	public abstract void updateLookAndFeel();

	public MScanInternalFrame(MScanDesktopPane desktop, String title, boolean resizable,
			boolean closable, boolean maximizable, boolean iconifiable) {

		super(title, resizable, closable, maximizable, iconifiable);
		mDesktop = desktop;
	}

	/*******************************************************************************************
	 * Packs, places (centred on the desktop or at x, y), adds to the desktop and shows the frame.
	 */
	public void setFrame(boolean center, int x, int y, boolean select) {

		pack();
		if (center)
			setLocation((mDesktop.getWidth() - getWidth()) / 2, (mDesktop.getHeight() - getHeight()) / 2);
		else
			setLocation(x, y);
		mDesktop.add(this);
		setVisible(true);
		if (select)
			setSelected(true);
	}

	/*******************************************************************************************
	 * A veto is ignored.
	 */
	public void setSelected(boolean selected) {

		try {
			super.setSelected(selected);
		} catch (PropertyVetoException e) { }
	}
}
