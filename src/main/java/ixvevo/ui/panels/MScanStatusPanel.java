/*
 * Lays out the status bar in one row: the find panel on the left, a message label filling the
 * middle and a progress bar on the right. Callers set the text with setMessage and drive the
 * progress bar and find panel through their getters.
 */
package ixvevo.ui.panels;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/*******************************************************************************************
 * Status bar: message, progress bar and find panel.
 */
public class MScanStatusPanel extends JPanel {

	private JLabel mMessage = null;
	private JProgressBar mProgressBar = null;
	private MScanFindPanel mFindPanel = null;

	public MScanStatusPanel() {

		super(new BorderLayout(4, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		// A single space keeps the label's text height, so the bar does not shrink while no
		// message is set.
		mMessage = new JLabel(" ");
		// Range 0 to 100, so callers set progress as a percentage.
		mProgressBar = new JProgressBar(0, 100);
		mFindPanel = new MScanFindPanel();
		add(mFindPanel, BorderLayout.WEST);
		add(mMessage, BorderLayout.CENTER);
		add(mProgressBar, BorderLayout.EAST);
	}

	public void setMessage(String message) {

		mMessage.setText(message);
	}

	public JProgressBar getProgressBar() {

		return(mProgressBar);
	}

	public MScanFindPanel getFindPanel() {

		return(mFindPanel);
	}
}
