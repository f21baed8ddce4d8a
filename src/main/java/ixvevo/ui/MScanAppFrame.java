/*
 * Base for main application windows. It holds the config, status bar, glass panel, desktops, tab
 * panel and toolbar as public fields, and subclasses supply the config, name, version, icon and
 * help. The action, window and Macify application listener methods are empty hooks for subclasses
 * to override. The two-argument setLocation overrides treat coordinates as relative to the origin
 * given by MScanSystemTools.getMultiDisplayLocation, and the absolute variants bypass that. The
 * protected set-up methods configure tooltips, a key binding that hides the find panel, and the
 * look and feel, which reads getConfig().
 */
package ixvevo.ui;

import com.pagosoft.plaf.PlafOptions;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import ixvevo.system.MScanSystemTools;
import ixvevo.ui.interfaces.MScanFrame;
import ixvevo.ui.interfaces.MScanSearchable;
import ixvevo.ui.panels.MScanStatusPanel;

import org.simplericity.macify.eawt.Application;
import org.simplericity.macify.eawt.ApplicationEvent;
import org.simplericity.macify.eawt.ApplicationListener;

/*******************************************************************************************
 * Base class for main application windows.
 *
 * The current desktop is stored in mDesktop, all desktops in the mDesktops vector.
 */

public abstract class MScanAppFrame extends JFrame
									implements ActionListener, WindowListener, ApplicationListener, MScanSearchable, MScanFrame {

	/**
	 * Set only by the two-argument constructor; stays null for the no-argument and title-only
	 * constructors.
	 */
	public MScanAppFrame mParentApp = null;
	public MScanAppConfig mConfig = null;
	public MScanStatusPanel mStatusBar = null;
	public MScanGlassPanel mGlassPanel = null;
	/**
	 * Assigned by setMacifyApplication; null until then.
	 */
	protected Application mMacifyApplication = null;

	/**
	 * While this is null, hasDesktop returns false and setGlassPane does not link the glass panel
	 * to this frame.
	 */
	public MScanDesktopPane mDesktop = null;
	public Vector<MScanDesktopPane> mDesktops = null;

	public JTabbedPane mTabPanel	= null;
	public JToolBar mToolbar	= null;

	// abstract methods
	public abstract void getHelp(String topic);
	public abstract MScanAppConfig getConfig();
	public abstract String getAppName();
	public abstract String getAppVersion();
	public abstract ImageIcon getIcon();

	// ***************************************************
	// CONTSTRUCTORS
	// ***************************************************

	/**
	 * Default Constructor
	 */
	public MScanAppFrame() {}

	/**
	 * Create an application frame (no parent)
	 *
	 * @param title
	 *			Window title
	 */
	public MScanAppFrame(String title) {

		this(null, title);
	}

	/**
	 * Create an application frame
	 *
	 * @param parent
	 *			Parent application
	 * @param title
	 *			Window title
	 */
	public MScanAppFrame(MScanAppFrame parent, String title) {

		super(title);
		mParentApp = parent;
	}

	public void actionPerformed(ActionEvent evt) {}

	// ***************************************************
	// MACIFY LISTENER METHODS
	// ***************************************************

	public void handleAbout(ApplicationEvent event) {}

	public void handleOpenApplication(ApplicationEvent event) {}

	public void handleOpenFile(ApplicationEvent event) {}

	public void handlePreferences(ApplicationEvent event) {}

	public void handlePrintFile(ApplicationEvent event) {}

	public void handleQuit(ApplicationEvent evt) {}

	public void handleReOpenApplication(ApplicationEvent event) {}

	/**
	 * Registers this frame as the listener, so the handle methods above receive Mac application
	 * events. It then adds the preferences menu item and enables it according to prefsEnabled.
	 * macify is dereferenced at once, so it must be non-null.
	 */
	public void setMacifyApplication(Application macify, boolean prefsEnabled) {

		mMacifyApplication = macify;
		mMacifyApplication.addApplicationListener(this);

		mMacifyApplication.addPreferencesMenuItem();
		mMacifyApplication.setEnabledPreferencesMenu(prefsEnabled);
	}

	// ***************************************************
	// ***************************************************
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

	// ///////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	// ///////////////////////////////////////////////////

	// ***************************************************
	// ***************************************************
	@Override
	public MScanAppFrame getParentFrame() {

		// An application frame is its own parent frame, and isApp below reports true to match.
		return(this);
	}

	// ***************************************************
	// ***************************************************
	@Override
	public boolean isApp() {

		return(true);
	}

	// ***************************************************
	// ***************************************************
	public void setGlassPane(MScanGlassPanel glassPanel) {

		// The glass panel is installed in every case, but it is given a reference to this frame
		// only when a desktop exists.
		super.setGlassPane(glassPanel);

		if (hasDesktop())
			glassPanel.setFrame(this);
	}

	// ***************************************************
	// ***************************************************
	public boolean hasDesktop() {

		if (mDesktop != null)
			return(true);

		return(false);
	}

	// ***************************************************
	// ***************************************************
	public MScanDesktopPane getDesktop() {

		return(mDesktop);
	}

	// ***************************************************
	// ***************************************************
	public void setLocation(int x, int y, boolean absolute) {

		// Absolute coordinates go straight to JFrame as screen positions; otherwise the call goes
		// through the overridden setLocation, which adds the display origin.
		if (absolute)
			super.setLocation(x, y);
		else
			setLocation(x, y);
	}

	// ***************************************************
	// ***************************************************
	public void setLocation(Point p, boolean absolute) {

		if (absolute)
			super.setLocation(p.x, p.y);
		else
			setLocation(p);
	}

	// ***************************************************
	// ***************************************************
	public void setLocation(int x, int y) {

		MScanAppConfig config = null;
		Point location = null;

		// With no config, the default multi-display location is used; otherwise the location comes
		// from the config's mMultiDisplayMode.
		if ((config = getConfig()) == null)
			location = MScanSystemTools.getMultiDisplayLocation();
		else
			location = MScanSystemTools.getMultiDisplayLocation(config.mMultiDisplayMode);

		// Offsets the requested position by the display origin: with an origin of (1920, 0), a
		// request for (100, 50) places the frame at (2020, 50). Because this overrides
		// JFrame.setLocation, callers of the plain form always get relative placement.
		super.setLocation((int)location.getX() + x, (int)location.getY() + y);
	}

	// ***************************************************
	// ***************************************************
	public void setLocation(Point p) {

		// Point coordinates are converted to int and routed through the relative form above.
		setLocation((int)p.getX(), (int)p.getY());
	}

	protected void setToolTipManager() {

		ToolTipManager tooltipManager = null;

		try {
			// Set through UIManager, so the pale yellow background applies to tooltips created
			// after this call across the application.
			UIManager.put("ToolTip.background", new ColorUIResource(255, 255, 160));

			tooltipManager	= ToolTipManager.sharedInstance();
			// Tooltips stay visible for 100000 ms, that is 100 seconds, before being dismissed.
			tooltipManager.setDismissDelay(100000);
		
			// Tooltips are shown in heavyweight popup windows rather than lightweight components.
			tooltipManager.setLightWeightPopupEnabled(false);
		} catch (Exception e) { }
	}

	protected void setKeyBindings() {

		// This input map fires while focus is anywhere inside the root pane, not only on the root
		// pane itself.
		InputMap iMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap aMap = getRootPane().getActionMap();
			
		// The platform menu shortcut modifier, such as Ctrl on most systems or Command on macOS,
		// is combined with SHIFT below.
		int keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	
		// add action key bindings to map
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, keyMask | KeyEvent.SHIFT_MASK), "Close find");

		// Close find/replace panels by pressing menu shortcut key + SHIFT + F
		aMap.put("Close find",
				     new AbstractAction() {
						 
			             public void actionPerformed(ActionEvent e) {

							 // Does nothing when there is no status bar or the status bar has no
							 // find panel.
							 if ((mStatusBar!= null) && (mStatusBar.getFindPanel() != null))
								 mStatusBar.getFindPanel().toggleView(false);

			             }
		             }
				 );
	}

	protected void setLookAndFeel() {

		try {
			// The default locale is set from the config before the look and feel is chosen. If
			// getConfig returns null, the resulting exception is caught below and only printed.
			Locale.setDefault(getConfig().mLocale);
			
			// On macOS, these properties move menus to the screen menu bar, hide the grow box and
			// set the application menu name from getAppName before the native look and feel is
			// installed; other systems get the PagoSoft look and feel.
			if (MScanSystemTools.isMacOS()) {

				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("apple.awt.showGrowBox", "false");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", getAppName());
			
				MScanGuiTools.setNativeLookAndFeel();
				// Records the system look and feel class in the config so that it reflects the
				// look and feel actually installed.
				getConfig().mLookAndFeel = UIManager.getSystemLookAndFeelClassName();

			} else
				PlafOptions.setAsLookAndFeel();

		} catch (Exception e) {
        
			// Any failure is printed to standard output, and the frame continues with whichever
			// look and feel is active.
			System.out.println("Look and feel error: " + e.getMessage());
		}
	}
}
