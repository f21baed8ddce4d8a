/*
 * Places a given simple table, sized to the panel width, inside a panel titled "List:" whose width
 * is at least 150. The table and the optional component are stored and exposed through getters,
 * and actionPerformed passes every command to the superclass.
 */
package ixvevo.ui.tables;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.panels.MScanPanel;

//----------------------------------------------------------------
public class MScanSimpleTablePanel extends MScanPanel {
	//----------------------------------------------------------------
	// constants
	private static final int	MIN_WIDTH	= 150;

	//----------------------------------------------------------------
	// members
	protected MScanSimpleTable	mListTable	= null;
	protected JComponent		mComponent	= null;
	protected boolean			mXmlFormat	= false;

	//----------------------------------------------------------------
	public MScanSimpleTablePanel(MScanAppFrame parent, int panelWidth, MScanSimpleTable listTable, JComponent component) {
		// A requested width below 150 is raised to 150, so 90 gives 150.
		super(Math.max(panelWidth, MIN_WIDTH));

		// set properties
		mListTable		= listTable;
		mComponent		= component;

		// do gui
		doGui();
		}

	//----------------------------------------------------------------
	public void actionPerformed(ActionEvent evt) {
		// others
		super.actionPerformed(evt);
		}

	//----------------------------------------------------------------
	public MScanSimpleTable getTable() {
		return mListTable;
		}

	//----------------------------------------------------------------
	public JComponent getComponent() {
		return mComponent;
		}

	//----------------------------------------------------------------
	private void doGui() {
		// declarations
		JPanel				listPanel	= null;

			// set list panel
			listPanel = MScanGuiTools.createBoxLayoutYPanel("List:");
			this.add(listPanel);

				MScanGuiTools.setSize(mListTable, mPanelWidth, mListTable.getTableSize().height);
				listPanel.add(mListTable);
		}

	//----------------------------------------------------------------
	}
