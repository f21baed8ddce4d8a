/*
 * Tests the glass panel that covers the app frame. While active, it must be visible, show the wait
 * cursor, paint the wait icon at its centre, and stop real mouse clicks from opening the Window
 * menu. After deactivation, the cursor is the default again and the menu opens. Robot sends real
 * OS events, so these tests need a display.
 */
package ixvevo.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

import org.junit.Test;

import ixvevo.ui.plots.MScanIntPlotFrame;

public class MScanGlassPanelTest extends MScanGuiTestSupport {

	/** Presses the mouse on the Window menu; true when its popup opened. */
	private static boolean clickWindowMenu(Robot robot) throws Throwable {
		JMenu menu = sApp.getJMenuBar().getMenu(0);
		// Single-slot arrays carry values out of lambdas that run on the event thread, since
		// captured locals must be effectively final.
		Point[] p = new Point[1];
		onEdt(() -> { p[0] = menu.getLocationOnScreen(); p[0].translate(menu.getWidth() / 2, menu.getHeight() / 2); });
		robot.mouseMove(p[0].x, p[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// Gives the popup time to appear after the event queue is idle.
		Thread.sleep(300);
		boolean[] open = new boolean[1];
		// Closes and deselects the menu, so the next click starts from a closed menu.
		onEdt(() -> { open[0] = menu.isPopupMenuVisible(); menu.setPopupMenuVisible(false); menu.setSelected(false); });
		return open[0];
	}

	@Test
	public void blocksInputWhileActiveWithWaitCursorAndIcon() throws Throwable {
		Robot robot = new Robot();
		MScanGlassPanel glass = sApp.mGlassPanel;
		// A solid red icon lets the pixel checks tell icon from background.
		BufferedImage icon = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = icon.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 20, 20);
		onEdt(() -> {
			glass.setWaitIcon(new ImageIcon(icon));
			glass.activate(true, true);
			assertTrue(glass.isVisible());
			assertEquals(Cursor.WAIT_CURSOR, glass.getCursor().getType());
			BufferedImage shot = new BufferedImage(glass.getWidth(), glass.getHeight(), BufferedImage.TYPE_INT_RGB);
			glass.paint(shot.getGraphics());
			// The centre is red but the corner is not, so the icon is drawn in the middle rather
			// than over the whole panel.
			assertEquals(Color.red.getRGB(), shot.getRGB(glass.getWidth() / 2, glass.getHeight() / 2));
			assertNotEquals(Color.red.getRGB(), shot.getRGB(2, 2));
		});
		robot.waitForIdle();
		// A real click while the panel is active must not open the menu.
		assertFalse(clickWindowMenu(robot));
		onEdt(() -> {
			glass.deactivate(true);
			assertEquals(Cursor.DEFAULT_CURSOR, glass.getCursor().getType());
		});
		assertTrue(clickWindowMenu(robot));
	}

	@Test
	public void deactivateSelectsTheTopmostFrame() throws Throwable {
		onEdt(() -> {
			MScanIntPlotFrame plot = new MScanIntPlotFrame(sApp.getDesktop(), "Plot");
			plot.setFrame(false, 0, 0, false);
			sApp.mGlassPanel.activate();
			// Deactivating with no arguments must select the topmost frame, the plot just opened.
			sApp.mGlassPanel.deactivate();
			assertSame(plot, sApp.getDesktop().getSelectedFrame());
			plot.doDefaultCloseAction();
		});
	}
}
