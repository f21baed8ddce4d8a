/*
 * Tests plot frames and the plot component. `FDRTools.plotNumber` must open the right number of
 * frames with the right lines and axis ranges. `MScanGenericPlot` must widen ranges, skip
 * non-finite points and draw. The popup menu must change the plot. Frames are found among all
 * showing Frames, and the `@After` method disposes them so each frame count starts from zero.
 */
package ixvevo.ui.plots;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

import org.junit.After;
import org.junit.Test;

import ixvevo.ms.fdr.FDRConfig;
import ixvevo.ms.fdr.FDRTools;
import ixvevo.ui.MScanGuiTestSupport;

public class MScanExtGenericPlotFrameTest {

	private static Vector<MScanExtGenericPlotFrame> shownFrames() {
		Vector<MScanExtGenericPlotFrame> frames = new Vector<MScanExtGenericPlotFrame>();
		for(Frame f : Frame.getFrames())
			if((f instanceof MScanExtGenericPlotFrame) && f.isShowing()) frames.add((MScanExtGenericPlotFrame)f);
		return frames;
	}

	@After public void dispose() {
		for(Frame f : shownFrames()) f.dispose();
	}

	// rows: sample, query, assignment, q-value, decoy, score
	private static double[][] qValues(double[] q, double[] decoy) {
		// All six rows start as zeros of the q-value length. Only the q-value and decoy rows are
		// replaced.
		double[][] v = new double[6][q.length];
		v[FDRTools.ROW_QVALUE] = q;
		v[FDRTools.ROW_DECOY] = decoy;
		return v;
	}

	// FDRTools.plotNumber opens one frame (null parent) for all samples, or one per sample, with N against q
	@Test public void plotNumber() throws Throwable {
		FDRConfig config = new FDRConfig();
		// The first sample has four q-values with a decoy at q 0.02; the second has two targets.
		Vector<double[][]> list = new Vector<double[][]>(Arrays.asList(
			qValues(new double[]{0.0, 0.01, 0.02, 0.03}, new double[]{0, 0, 1, 0}),
			qValues(new double[]{0.0, 0.06}, new double[]{0, 0})));

		// The call runs on the event thread because it opens Swing frames.
		MScanGuiTestSupport.onEdt(() -> FDRTools.plotNumber(list, config)); // as the program's Swing code calls it
		assertEquals(1, shownFrames().size());
		MScanExtGenericPlotFrame frame = shownFrames().get(0);
		assertTrue(frame.getTitle().endsWith("(all samples)"));
		MScanGenericPlot plot = frame.getPlot();
		assertEquals(2, plot.mLines.size());
		// For the first sample the line is expected at x {0, 0, 0.01, 0.03, 0.05} and y {0, 0, 1,
		// 2, 2}. The ranges below match this line's extremes.
		assertArrayEquals(new double[]{0.0, 0.0, 0.01, 0.03, 0.05}, plot.mLines.get(0)[0], 0.0);
		assertArrayEquals(new double[]{0, 0, 1, 2, 2}, plot.mLines.get(0)[1], 0.0);
		assertArrayEquals(new double[]{0.0, 0.05}, plot.mRangeX, 1e-12);
		assertArrayEquals(new double[]{0.0, 2.0}, plot.mRangeY, 1e-12);
		dispose();

		// With separate plots, each sample gets its own frame holding one line.
		config.mSeparatePlots = true;
		MScanGuiTestSupport.onEdt(() -> FDRTools.plotNumber(list, config));
		assertEquals(2, shownFrames().size());
		for(MScanExtGenericPlotFrame f : shownFrames()) assertEquals(1, f.getPlot().mLines.size());
	}

	// axis ranges: margins widen the span, a constant axis gets +-0.5, non-finite points are skipped; lines are drawn
	@Test public void rangesAndDrawing() {
		MScanGenericPlot plot = new MScanGenericPlot();
		// The point with x NaN is expected to be skipped, so its y of 99 does not stretch the y
		// range.
		plot.addLinePlot(new double[]{1.0, 2.0, Double.NaN, 3.0}, new double[]{5.0, 5.0, 99.0, 5.0}, null);
		plot.updatePlot();
		// The expected values fit a 5% margin on each side. x spans 1 to 3, so 0.1 is added either
		// way, giving 0.9 to 3.1. The constant y of 5 first becomes 4.5 to 5.5, and 0.05 of that
		// span of 1 widens it to 4.45 to 5.55.
		assertArrayEquals(new double[]{0.9, 3.1}, plot.mRangeX, 1e-12);
		assertArrayEquals(new double[]{4.45, 5.55}, plot.mRangeY, 1e-12);

		BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
		// The plot has no frame to lay it out, so it is given the image's size to draw into.
		plot.setSize(500, 400);
		plot.paint(image.getGraphics());
		int blue = 0;
		// More than 100 pixels of exactly `Color.blue` count as the lines having been drawn.
		for(int x = 0; x < 500; x++) for(int y = 0; y < 400; y++) if(image.getRGB(x, y) == Color.blue.getRGB()) blue++;
		assertTrue(blue > 100);
	}

	// the right-click menu acts on the plot
	@Test public void popupMenuTogglesGrid() {
		MScanExtGenericPlotFrame frame = new MScanExtGenericPlotFrame(null, "plot");
		frame.setPopupMenu();
		// The grid checkbox is taken to be the popup's first component.
		JCheckBoxMenuItem grid = (JCheckBoxMenuItem)frame.getPlot().getComponentPopupMenu().getComponent(0);
		grid.doClick();
		assertTrue(frame.getPlot().mGrid);
		frame.dispose();
	}
}
