/*
 * Builds configured Swing pieces in one call, so callers pass plain values (names, flags, key
 * codes) instead of repeating setup code. Buttons and menu items resolve their icon names through
 * getImageIcon, so an icon missing from the class path still gives a blank icon of the same size.
 * Fixed-size horizontal panels go through setSize, which locks all three size hints together. The
 * other helpers work on their own: colour to hex text, recursive enabling, message dialogs that
 * accept exceptions, and switching to the platform look and feel. The class has only static
 * members and a private constructor.
 */
package ixvevo.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/*******************************************************************************************
 * Static helpers for building Swing components.
 */
public class MScanGuiTools {

	/**
	 * The leading slash makes Class.getResource search from the class-path root instead of this
	 * class's package.
	 */
	private static final String ICONS_DIR = "/icons/";
	/**
	 * Side length in pixels of the blank placeholder icon.
	 */
	private static final int ICON_SIZE = 16;

	private MScanGuiTools() {}

	/*******************************************************************************************
	 * Vertical box panel; a non-null title gives it a titled border.
	 */
	public static JPanel createBoxLayoutYPanel(String title) {

		JPanel panel = new JPanel();

		// BoxLayout needs the panel it lays out, so the layout is set after the panel exists.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		if (title != null)
			panel.setBorder(BorderFactory.createTitledBorder(title));

		return(panel);
	}

	/*******************************************************************************************
	 * Horizontal box panel of a fixed size.
	 */
	public static JPanel createBoxLayoutXPanel(int width, int height) {

		JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		// With preferred, minimum and maximum all equal, a BoxLayout parent can neither stretch
		// nor shrink the panel.
		setSize(panel, width, height);

		return(panel);
	}

	/*******************************************************************************************
	 * Preferred, minimum and maximum size are all set to width x height.
	 */
	public static void setSize(JComponent component, int width, int height) {

		Dimension size = new Dimension(width, height);

		component.setPreferredSize(size);
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}

	/*******************************************************************************************
	 * Icons are given by name (see getImageIcon); null arguments are left unset.
	 */
	public static JButton createButton(String icon, String command, String toolTip, String text,
			String pressedIcon, boolean borderless, boolean focusable, ActionListener listener) {

		JButton button = new JButton(text);

		if (icon != null)
			button.setIcon(getImageIcon(icon));
		if (pressedIcon != null)
			button.setPressedIcon(getImageIcon(pressedIcon));
		if (command != null)
			button.setActionCommand(command);
		if (toolTip != null)
			button.setToolTipText(toolTip);
		// Without a painted border or filled content area, only the icon and text show.
		if (borderless) {
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
		}
		// Set every time, so passing false keeps the button from taking focus when clicked.
		button.setFocusable(focusable);
		if (listener != null)
			button.addActionListener(listener);

		return(button);
	}

	/*******************************************************************************************
	 * The accelerator is a key code used with the menu shortcut key; -1 sets none.
	 */
	public static JMenuItem createMenuItem(String text, int mnemonic, int accelerator, ActionListener listener, String icon) {

		JMenuItem menuItem = new JMenuItem(text);

		// Always set; a value of 0 leaves no underlined letter.
		menuItem.setMnemonic(mnemonic);
		// The modifier comes from the toolkit's menu shortcut key, which is Ctrl on Windows and
		// Linux and Command on macOS; for example, KeyEvent.VK_O gives Ctrl+O or Cmd+O.
		if (accelerator != -1)
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accelerator, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		if (icon != null)
			menuItem.setIcon(getImageIcon(icon));
		if (listener != null)
			menuItem.addActionListener(listener);

		return(menuItem);
	}

	/*******************************************************************************************
	 * Class-path icon icons/<name>.png; a blank 16x16 placeholder when there is none.
	 */
	public static ImageIcon getImageIcon(String name) {

		URL url = MScanGuiTools.class.getResource(ICONS_DIR + name + ".png");

		if (url != null)
			return(new ImageIcon(url));

		// The new ARGB image starts fully transparent, so the placeholder takes up the icon's
		// space but shows nothing.
		return(new ImageIcon(new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB)));
	}

	/*******************************************************************************************
	 * For example, Color.red gives "#ff0000".
	 */
	public static String colorToHex(Color color) {

		// Each channel prints as two lowercase hex digits; alpha is dropped.
		return(String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
	}

	/*******************************************************************************************
	 * Enables or disables every component below the container.
	 */
	public static void lockChildComponents(Container container, boolean enabled) {

		// Only descendants change; the container passed in keeps its own enabled state.
		for (Component component : container.getComponents()) {

			component.setEnabled(enabled);
			// Swing components are all Containers, so the walk goes down through every nested
			// level.
			if (component instanceof Container)
				lockChildComponents((Container)component, enabled);
		}
	}

	/*******************************************************************************************
	 * An exception is shown by its message.
	 */
	public static void showMessageDialog(Component parent, Object message, String title, int type) {

		// Only the exception's message is shown, without its class or stack trace; a message-less
		// exception gives a dialog with no text.
		if (message instanceof Throwable)
			message = ((Throwable)message).getMessage();

		JOptionPane.showMessageDialog(parent, message, title, type);
	}

	public static void setNativeLookAndFeel() {

		try {
			// Affects components created afterwards; components that already exist need
			// SwingUtilities.updateComponentTreeUI to pick up the change.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// The failure is only printed, and the current look and feel stays in use.
			System.out.println("Look and feel error: " + e.getMessage());
		}
	}
}
