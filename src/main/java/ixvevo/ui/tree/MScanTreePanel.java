/*
 * Builds a JTree whose model holds only a root node labelled Experiment and places it, inside a
 * scroll pane, in the center of the panel. updateLookAndFeel refreshes the UI delegates of the
 * panel and everything in it.
 */
package ixvevo.ui.tree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*******************************************************************************************
 * "Experiment" tree shown beside the desktop.
 */
public class MScanTreePanel extends JPanel {

	private DefaultMutableTreeNode mRoot = null;
	private JTree mTree = null;

	public MScanTreePanel() {

		super(new BorderLayout());
		// The tree shows this string as the root's label, and the example application test reads
		// it back from the model root.
		mRoot = new DefaultMutableTreeNode("Experiment");
		mTree = new JTree(new DefaultTreeModel(mRoot));
		add(new JScrollPane(mTree), BorderLayout.CENTER);
	}

	public void updateLookAndFeel() {

		SwingUtilities.updateComponentTreeUI(this);
	}
}
