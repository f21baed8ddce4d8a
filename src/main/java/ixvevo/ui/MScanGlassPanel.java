package ixvevo.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// GlassPane used for modality purposes in MScanAppFrame
// It also needs a MouseListener to stop propagating events to MScanAppFrame
public final class MScanGlassPanel extends JComponent implements KeyListener {
	private MScanAppFrame mFrame = null;
	private boolean mIsActive = false;
	private boolean mIsWaitCursor = false;
	/**
	 * Alpha 0.2 gives a faint tint; it shows through only because the panel is non-opaque.
	 */
	private Color mWaitColor = new Color(0.8f, 0.8f, 1.0f, 0.2f); // light blue
	private boolean mShowWaitIcon = false;
	private Icon mWaitIcon = null;
	
	public MScanGlassPanel() {
		setOpaque(false); 
		setLayout(null); // no layout used
		// provide two empty mouse listener anonymous classes in order to have events consumed
		addMouseListener(new MouseAdapter() { });
		// A component with no mouse listeners lets events reach whatever lies below; empty
		// adapters are enough to block them.
		addMouseMotionListener(new MouseMotionAdapter() { });
		// consume key events
		addKeyListener(this);
        // consume focus traversal keys
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        // Empty traversal sets stop Tab from moving focus away, so Tab reaches keyPressed and is
        // consumed.
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
	} // end constructor
	
	
	public void keyPressed(KeyEvent evt) { evt.consume(); }
	
	
	/**
	 * Typed events are left unconsumed.
	 */
	public void keyTyped(KeyEvent evt) { }
	
	
	public void keyReleased(KeyEvent evt) { evt.consume(); }
	
	
	// set the frame at least to be referenced in focusing actions	
	public void setFrame(MScanAppFrame frame) { mFrame = frame; }
	
	
	public void setColor(Color color) { mWaitColor = color; }
	
	
	public void setWaitIcon(Icon icon) { mWaitIcon = icon; }
	
	
	public void setWaitCursor(boolean waitCursor) {
		mIsWaitCursor = waitCursor;
		setCursor(mIsWaitCursor ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) :
			Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // end setWaitCursor method
	
	
	public void changeCursor() {
		// Shows the opposite of the stored flag without changing it. With the flag true, this
		// always shows the default cursor, so repeated calls do not toggle.
		setCursor(mIsWaitCursor ? Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) :
			Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	} // end changeCursor method
	
	
	public void showWaitIcon(boolean show) { mShowWaitIcon = show; }
	
	
	public boolean isActive() { return mIsActive; }
	
	
	public boolean isWaitCursor() { return mIsWaitCursor; }
	
	
	public void activate(boolean waitCursor, boolean waitIcon) {
		mIsActive = true;
		setVisible(true);
		requestFocusInWindow(); // may fail although the component is activated 
		// A false argument leaves any current cursor in place.
		if (waitCursor) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			mIsWaitCursor = true;
		} // end if 
		mShowWaitIcon = waitIcon;
	} // end activateGlassPane method
	
	
	public void activate(boolean waitCursor) { activate(waitCursor, false); }
	
	
	public void activate() {
		activate(false, false);
	} // end activateGlassPane method


	public void activateFromThread(final boolean waitCursor) {
		// Unlike activate, this leaves mIsWaitCursor and mShowWaitIcon unchanged.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mIsActive = true;
				setVisible(true);
				requestFocusInWindow(); // may fail althous the component is activated 
				if (waitCursor)
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			} // end run
		}); // end invokeLater
	} // end activateFromThread method
	


	public void deactivate(boolean normalCursor) {
		mIsActive = false;
		setVisible(false);
		// Reselects the topmost desktop frame so keyboard input resumes there.
		if (mFrame != null && mFrame.hasDesktop()) {
			mFrame.getDesktop().activateFrame();
		} // end if
		if (normalCursor) { 
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			mIsWaitCursor = false;
		} // end if waitCursor
		mShowWaitIcon = false;
	} // end deactivateGlassPane method
	
	
	public void deactivate() { deactivate(false); }
	

	public void deactivateFromTread(final boolean normalCursor) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mIsActive = false;
				setVisible(false);
				if (mFrame != null && mFrame.hasDesktop()) 
					mFrame.getDesktop().activateFrame();
				if (normalCursor) { 
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					mIsWaitCursor = false;
				} // end if waitCursor
				mShowWaitIcon = false;
			} // end run
		}); // end invokeLater
	} // end deactivateFromThread method
	

	public void paintComponent (Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		// A null colour skips the tint.
		if (mWaitColor != null) {
			g2d.setColor(mWaitColor);
			g2d.fillRect(0, 0, getWidth(), getHeight());
		} // end if
		// Centred: a 400-wide panel with a 32-wide icon draws at x = 184.
		if (mWaitIcon != null && mShowWaitIcon)
			mWaitIcon.paintIcon(this, g2d, (getWidth() / 2) - (mWaitIcon.getIconWidth() / 2), 
					(getHeight() / 2) - (mWaitIcon.getIconHeight() / 2));
	} // end paintCompnent method

}
