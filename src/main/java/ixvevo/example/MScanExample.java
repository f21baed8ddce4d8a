/*
 * Builds and runs the example application's main window. The constructor loads the ini
 * configuration, then builds the GUI: a tree panel beside the desktop, a status bar, a glass pane,
 * and the Window and Jython menus. The log frame is prepared only after the window has been shown.
 * Jython menu events start console workers; when a script item's worker finishes, this frame runs
 * the item's command in that console, and worker errors go to the log window. Closing the window
 * writes the configuration back to the same ini file.
 */
package ixvevo.example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ixvevo.common.MScanException;
import ixvevo.jython.MScanJythonSession;
import ixvevo.jython.MScanJythonTools;
import ixvevo.jython.ui.MScanJythonConsoleWorker;
import ixvevo.jython.ui.MScanJythonMenuItem;
import ixvevo.ui.MScanAppConfig;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanDesktopPane;
import ixvevo.ui.MScanGlassPanel;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.interfaces.MScanWorkerListener;
import ixvevo.ui.panels.MScanStatusPanel;
import ixvevo.ui.threads.MScanWorker;
import ixvevo.ui.tree.MScanTreePanel;

/*******************************************************************************************
 * Example application: desktop beside the Experiment tree, log window, status bar, and the
 * Window and Jython menus.
 */
public class MScanExample extends MScanAppFrame implements MScanWorkerListener {

	private static final String APP_NAME = "MScanExample";
	private static final String APP_VERSION = "1.0";

	private MScanJythonSession mSession = null;
	private JMenu mJythonMenu = null;

	public MScanExample() {

		super(APP_NAME);
		mConfig = new MScanExampleConfig();
		try {
			// Read failures are only printed, so the application still starts with the
			// configuration's defaults.
			mConfig.readConfig(mConfig.getInitFile(APP_NAME));
		} catch (MScanException e) {
			System.out.println(e.getMessage());
		}
		setLookAndFeel();
		setToolTipManager();
		doGui();
		setKeyBindings();
	}

	private void doGui() {

		JSplitPane splitPanel = null;
		JMenuBar menuBar = new JMenuBar();

		mDesktop = new MScanDesktopPane(this, "Desktop");
		// The list holds just the one desktop, so mDesktop and mDesktops.get(0) are the same
		// object.
		mDesktops = new Vector<MScanDesktopPane>();
		mDesktops.add(mDesktop);
		splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new MScanTreePanel(), mDesktop);
		// The tree side of the split starts 200 pixels wide.
		splitPanel.setDividerLocation(200);
		mStatusBar = new MScanStatusPanel();
		getContentPane().add(splitPanel, BorderLayout.CENTER);
		getContentPane().add(mStatusBar, BorderLayout.SOUTH);
		mGlassPanel = new MScanGlassPanel();
		setGlassPane(mGlassPanel);

		mSession = new MScanJythonSession(this);
		// Passing null here builds a new menu; the Update menu action passes the existing
		// mJythonMenu instead.
		mJythonMenu = MScanJythonTools.createJythonMenu(getClass(), null, this);
		menuBar.add(mDesktop.getWindowMenu());
		menuBar.add(mJythonMenu);
		setJMenuBar(menuBar);

		setIconImage(getIcon().getImage());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(this);
		setSize(1000, 700);
		setLocation(0, 0);
		setVisible(true);

		mDesktop.setLogFrame();
		mDesktop.prepareLogFrame(APP_NAME + " " + APP_VERSION);
		mStatusBar.setMessage("Ready");
	}

	/*******************************************************************************************
	 * Jython menu: a script runs in its own console once the console is up.
	 */
	public void actionPerformed(ActionEvent evt) {

		MScanJythonConsoleWorker worker = null;

		if (evt.getSource() instanceof MScanJythonMenuItem) {
			// Only this branch registers the frame as a worker listener, so workerFinished
			// receives only workers built from a menu item.
			worker = new MScanJythonConsoleWorker(this, mSession, (MScanJythonMenuItem)evt.getSource());
			worker.addWorkerListener(this);
			worker.start();
		} else if (evt.getActionCommand().equals("Jython console"))
			new MScanJythonConsoleWorker(this, mSession).start();
		else if (evt.getActionCommand().equals("Update menu"))
			MScanJythonTools.createJythonMenu(getClass(), mJythonMenu, this);
	}

	public void workerFinished(MScanWorker worker) {

		// The cast holds because actionPerformed registers the listener only on
		// MScanJythonConsoleWorker instances.
		MScanJythonConsoleWorker jythonWorker = (MScanJythonConsoleWorker)worker;

		// Runs the script's command in the worker's interpreter and console once the worker is
		// done.
		MScanJythonTools.runCommand(jythonWorker.getInterpreter(), jythonWorker.getCommand(), jythonWorker.getConsole());
	}

	public void workerError(MScanWorker worker, MScanException mse) {

		// Each error message becomes one line in the desktop's log area.
		mDesktop.getLogArea().append(mse.getMessage() + "\n");
	}

	public void windowClosing(WindowEvent evt) {

		try {
			// Uses the same init file name as the constructor's read, so settings survive a
			// restart; a failed save is only printed.
			mConfig.saveConfig(mConfig.getInitFile(APP_NAME));
		} catch (MScanException e) {
			System.out.println(e.getMessage());
		}
	}

	/*******************************************************************************************
	 * Help topics are noted in the log window.
	 */
	public void getHelp(String topic) {

		mDesktop.getLogArea().append("Help: " + topic + "\n");
	}

	public MScanAppConfig getConfig() {

		return(mConfig);
	}

	public String getAppName() {

		return(APP_NAME);
	}

	public String getAppVersion() {

		return(APP_VERSION);
	}

	public ImageIcon getIcon() {

		return(MScanGuiTools.getImageIcon("mscan"));
	}

	public static void main(String[] args) {

		// The frame is built on the Swing event dispatch thread rather than on the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MScanExample();
			}
		});
	}
}
