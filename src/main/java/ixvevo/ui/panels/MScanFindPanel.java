/*
 * Status-bar text field labelled "Find:" that starts hidden. toggleView shows or hides it and,
 * when showing, moves keyboard focus into the field.
 */
package ixvevo.ui.panels;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*******************************************************************************************
 * Find field of the status bar; hidden until toggled on.
 */
public class MScanFindPanel extends JPanel {

	private JTextField mFindField = null;

	public MScanFindPanel() {

		super(new BorderLayout(4, 0));
		mFindField = new JTextField(15);
		add(new JLabel("Find:"), BorderLayout.WEST);
		add(mFindField, BorderLayout.CENTER);
		// Hidden from the start; only toggleView makes it visible.
		setVisible(false);
	}

	public void toggleView(boolean show) {

		setVisible(show);
		// Focus is requested only when showing, so hiding leaves focus where it is.
		if (show)
			mFindField.requestFocusInWindow();
	}
}
