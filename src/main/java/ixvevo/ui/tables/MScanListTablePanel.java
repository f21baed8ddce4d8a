/*
 * Wraps a list table in a panel titled "List:", with Load and Save buttons and an optional extra
 * component beside them. Button clicks come back to actionPerformed as the commands load_list and
 * save_list. Loading lets the user pick a file, starting in the configured text directory, reads
 * it through loadData and puts the distinct lines into the table. Saving hands the chosen path to
 * the table's saveList. After a successful load or an approved save, the file's parent directory
 * is written back to the configuration so the next dialog opens there; any other command goes to
 * the superclass.
 */
package ixvevo.ui.tables;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;
import ixvevo.ui.panels.MScanPanel;

//----------------------------------------------------------------
public class MScanListTablePanel extends MScanPanel {
	//----------------------------------------------------------------
	// constants
	public static final int	FORMAT_TEXT	= 0;
	public static final int FORMAT_XML	= 1;

	/**
	 * Lower bound on the panel width, so a requested width of 100 becomes 150.
	 */
	private static final int	MIN_WIDTH	= 150;
	
	//----------------------------------------------------------------
	// members
	protected MScanListTable	mListTable	= null;
	protected JComponent		mComponent	= null;
	/**
	 * Set through setXmlFormat; when true, the load dialog also offers an XML filter.
	 */
	protected boolean			mXmlFormat	= false;

	//----------------------------------------------------------------
	public MScanListTablePanel(MScanAppFrame parent, int panelWidth, MScanListTable listTable, JComponent component) {
		super(Math.max(panelWidth, MIN_WIDTH));

		// set properties
		mParentFrame	= parent;
		// A null table is replaced by a default MScanListTable with the ID header, so doGui always
		// receives a table.
		mListTable		= (listTable == null) ? new MScanListTable() : listTable;
		mComponent		= component;

		// do gui
		doGui();
		}

	//----------------------------------------------------------------
	public MScanListTablePanel(MScanAppFrame parent, int panelWidth, MScanListTable listTable) {
		this(parent, panelWidth, listTable, null);
		}

	//----------------------------------------------------------------
	public MScanListTablePanel(MScanAppFrame parent, int panelWidth, String name, JComponent component) {
		this(parent, panelWidth, new MScanListTable(name), component);
		}

	//----------------------------------------------------------------
	public MScanListTablePanel(MScanAppFrame parent, int panelWidth, String name) {
		this(parent, panelWidth, new MScanListTable(name), null);
		}

	//----------------------------------------------------------------
	public MScanListTablePanel(MScanAppFrame parent, String name, int panelWidth) {
		this(parent, panelWidth, new MScanListTable(name), null);
		}

	//----------------------------------------------------------------
	public void actionPerformed(ActionEvent evt) {
		// declarations
		MScanJFileChooser	fileChooser	= null;
		int					fileFormat	= FORMAT_TEXT;

		if(evt.getActionCommand().equals("load_list")) {
			fileChooser = new MScanJFileChooser(((MScanAppFrame)mParentFrame).getConfig().mTxtDir);
			if(mXmlFormat) fileChooser.setFileFilter(new MScanJFileFilter(".xml", "XML file (*.xml)", true));
			fileChooser.setFileFilter(new MScanJFileFilter(".txt", "Text file (*.txt)", true));
			if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				try {
					// FORMAT_XML is chosen only when XML is enabled and the description of the
					// filter that is active when the dialog closes contains "xml", ignoring case;
					// every other choice loads as plain text.
					if(mXmlFormat && (fileChooser.getFileFilter().getDescription().toLowerCase().indexOf("xml") != -1)) {
						fileFormat = FORMAT_XML;
						}
					// The configured directory is updated only when loadData returns normally; an
					// MScanException goes to notifyError and leaves the directory unchanged.
					loadData(fileChooser.getSelectedFile().getPath(), fileFormat);
					((MScanAppFrame)mParentFrame).getConfig().mTxtDir = fileChooser.getSelectedFile().getParent();
					}
				catch(MScanException mse) {
					notifyError(mse);
					}
				}
			}
		else if(evt.getActionCommand().equals("save_list")) {
			fileChooser = new MScanJFileChooser(((MScanAppFrame)mParentFrame).getConfig().mTxtDir);
			fileChooser.setFileFilter(new MScanJFileFilter(".txt", "Text file (*.txt)", true));
			// On approval, the directory is stored first, and the table's saveList then writes the
			// file using FORMAT_TEXT.
			if(fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				((MScanAppFrame)mParentFrame).getConfig().mTxtDir = fileChooser.getSelectedFileWithExt().getParent();
				mListTable.saveList((MScanAppFrame)mParentFrame, (fileChooser.getSelectedFileWithExt()).getPath(), FORMAT_TEXT, false, false, true);
				}
			}
		else{
			// others
			super.actionPerformed(evt);
			}
		}

	//----------------------------------------------------------------
	public MScanListTable getListTable() {
		return mListTable;
		}

	//----------------------------------------------------------------
	public JComponent getComponent() {
		return mComponent;
		}

	//----------------------------------------------------------------
	public void setXmlFormat(boolean xml) {
		mXmlFormat = xml;
		}

	//----------------------------------------------------------------
	public Vector<String> loadData(String fileName, int fileFormat) throws MScanException {
		// declarations
		Vector<String>		data		= null;
		BufferedReader		buffer		= null;
		String				line		= null;
		int					currentLine	= 0;		// current line in file

		// read file
		if(fileFormat == FORMAT_TEXT) {
			// Only FORMAT_TEXT is read; for any other format the method returns null and leaves
			// the table unchanged.
			try {
				buffer = new BufferedReader(new FileReader(new File(fileName)));
				data = new Vector<String>();

				// The inner try reports read failures with the number of lines read so far and
				// always closes the reader. The outer try turns a failure to open the file, or to
				// close it, into an MScanException.
				try {
					// add elements
					while((line = buffer.readLine()) != null) {
						currentLine++;
						// Each line is counted and trimmed before prepareLine sees it, even if the
						// line is skipped afterwards.
						line = prepareLine(line.trim());
						// Lines that prepareLine turns into null or empty text are dropped, as are
						// lines already in the list; indexOf makes each check linear in the list
						// size. For example, lines " a", "b", "a" and "" give [a, b].
						if((line != null) && (line.length() > 0) && (data.indexOf(line) == -1)) {
							data.add(line);
							}
						}

					// add elements to list
					mListTable.setData(data);
					}
				catch(IOException ioe) {
					throw new MScanException("Error while reading file: " + fileName + "(line: " + currentLine + ")");
					}
				finally {
					buffer.close();
					}
				}
			catch(IOException ioe) {
				throw new MScanException("Error while opening file" + fileName);
				}
			}

		// This is the same vector that was handed to the table. An empty file therefore resets the
		// table to blank rows and returns an empty vector.
		return data;
		}

	//----------------------------------------------------------------
	protected String prepareLine(String line) {
		// Hook for subclasses: it receives an already trimmed line and may return a changed line,
		// or null or empty text to skip it. This base version keeps the line as it is.
		return line;
		}

	//----------------------------------------------------------------
	private void doGui() {
		// declarations
		JPanel	subpanel		= null;
		JButton	button			= null;
		JPanel	listPanel		= null;

			// set list panel
			listPanel = MScanGuiTools.createBoxLayoutYPanel("List:");
			this.add(listPanel);

				// The table gets the panel width and the height reported by getTableSize.
				MScanGuiTools.setSize(mListTable, mPanelWidth, mListTable.getTableSize().height);
				listPanel.add(mListTable);
				listPanel.add(Box.createVerticalStrut(5));

				listPanel.add(Box.createVerticalGlue());
				// A row 25 pixels high below the table holds the optional component on the left,
				// then horizontal glue that pushes the buttons to the right edge.
				listPanel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel(mPanelWidth, 25));
				subpanel.add(Box.createRigidArea(new Dimension(5, 20)));
				{
					if(mComponent != null) subpanel.add(mComponent);

					subpanel.add(Box.createHorizontalGlue());

					// add buttons for loading and saving the list
					button = MScanGuiTools.createButton("open", "load_list", null, "Load", null, false, false, this);
					subpanel.add(button);
					subpanel.add(Box.createRigidArea(new Dimension(5, 20)));
					button = MScanGuiTools.createButton("save", "save_list", null, "Save", null, false, false, this);
					subpanel.add(button);
					subpanel.add(Box.createRigidArea(new Dimension(2, 20)));
					}
		}

	//----------------------------------------------------------------
	}
