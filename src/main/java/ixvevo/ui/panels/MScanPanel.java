package ixvevo.ui.panels;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ixvevo.common.MScanException;
import ixvevo.ui.interfaces.MScanPanelListener;

/*******************************************************************************************
 * Base panel: passes its actions and errors on to its panel listeners; with a width it lays
 * its parts out top to bottom.
 */
public class MScanPanel extends JPanel implements ActionListener {

	protected int mPanelWidth = 0;
	protected Window mParentFrame = null;
	private Vector<MScanPanelListener> mListeners = new Vector<MScanPanelListener>();

	public MScanPanel() {}

	public MScanPanel(int width) {

		mPanelWidth = width;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/*******************************************************************************************
	 * Commands the subclasses do not handle reach the listeners.
	 */
	public void actionPerformed(ActionEvent evt) {

		notifyAction(evt);
	}

	public void addPanelListener(MScanPanelListener listener) {

		mListeners.add(listener);
	}

	protected void setParentFrame(Window parent) {

		mParentFrame = parent;
	}

	protected void notifyAction(ActionEvent evt) {

		for (MScanPanelListener listener : mListeners)
			listener.panelAction(this, evt);
	}

	protected void notifyError(MScanException mse) {

		for (MScanPanelListener listener : mListeners)
			listener.panelError(this, mse);
	}
}
