/*
 * Draws one or more x-y polylines on a white panel with five labelled ticks per axis, an optional
 * grid and box, axis labels and a legend. addLinePlot only stores a line and its name; the axis
 * ranges change only when updatePlot recomputes them from every stored line and repaints, so
 * updatePlot must follow any additions. paintComponent maps data to pixels inside fixed margins,
 * breaks a line wherever a point is not finite, clips the lines to the plot area and stacks legend
 * entries at the top right. Line colours cycle through eight fixed colours by line index.
 */
package ixvevo.ui.plots;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

import javax.swing.JPanel;

//----------------------------------------------------------------
// Line plot: labelled axes, optional grid and box, one polyline per addLinePlot with a legend.
public class MScanGenericPlot extends JPanel {
	//----------------------------------------------------------------
	// constants
	private static final Color[]	COLORS	= {Color.blue, Color.red, new Color(0x0c, 0x72, 0x04), Color.magenta, Color.orange, Color.cyan, Color.black, Color.gray};
	/**
	 * For example, a range of 0 to 10 gives a step of 2 and six labels: 0, 2, 4, 6, 8, 10.
	 */
	private static final int		TICKS	= 5;	// tick intervals per axis
	/**
	 * Left margin is the widest, as it holds the y tick labels and the rotated y label; the bottom
	 * holds the x labels and the x axis title.
	 */
	private static final int		LEFT	= 70;	// plot area margins (pixels)
	private static final int		RIGHT	= 20;
	private static final int		TOP		= 20;
	private static final int		BOTTOM	= 50;

	//----------------------------------------------------------------
	// members
	protected String			mLabelX			= "";
	protected String			mLabelY			= "";
	/**
	 * For example, data from 2 to 10 with 0.05 gives an axis from 1.6 to 10.4.
	 */
	protected double			mRangeMarginX	= 0.05;	// fraction of the data span added on each side
	protected double			mRangeMarginY	= 0.05;
	protected boolean			mGrid			= false;
	protected boolean			mBox			= false;
	/**
	 * Holds the caller's arrays, not copies, so changing them later changes the drawing.
	 */
	protected Vector<double[][]>	mLines		= new Vector<double[][]>();	// {x, y} per line
	protected Vector<String>	mNames			= new Vector<String>();		// legend names (null: none)
	/**
	 * Used for painting until updatePlot runs; an empty plot keeps 0 to 1.
	 */
	protected double[]			mRangeX			= {0.0, 1.0};
	protected double[]			mRangeY			= {0.0, 1.0};

	//----------------------------------------------------------------
	public MScanGenericPlot() {
		setPreferredSize(new Dimension(500, 400));
		setBackground(Color.white);
		}

	//----------------------------------------------------------------
	public void setLabelX(String label) { mLabelX = label; }
	public void setLabelY(String label) { mLabelY = label; }
	public void setRangeMarginX(double margin) { mRangeMarginX = margin; }
	public void setRangeMarginY(double margin) { mRangeMarginY = margin; }
	public void setGrid(boolean grid) { mGrid = grid; }
	public void setBox(boolean box) { mBox = box; }

	//----------------------------------------------------------------
	public void addLinePlot(double[] x, double[] y, String name) {
		// The range is not updated here; call updatePlot afterwards.
		mLines.add(new double[][]{x, y});
		// Kept at the same index as the line, so mNames.get(k) names mLines.get(k).
		mNames.add(name);
		}

	//----------------------------------------------------------------
	// recompute the axis ranges from the lines and repaint
	public void updatePlot() {
		mRangeX = getRange(0, mRangeMarginX);
		mRangeY = getRange(1, mRangeMarginY);
		repaint();
		}

	//----------------------------------------------------------------
	private double[] getRange(int axis, double margin) {
		// Starting at the infinities lets the first counted point set both ends.
		double	min	= Double.POSITIVE_INFINITY;
		double	max	= Double.NEGATIVE_INFINITY;

		for(double[][] line : mLines) {
			// Runs to the shorter of the two arrays; a point counts only when both its x and y are
			// finite, the same rule paintComponent uses.
			for(int i = 0; i < Math.min(line[0].length, line[1].length); i++) {
				if(Double.isFinite(line[0][i]) && Double.isFinite(line[1][i])) {
					min = Math.min(min, line[axis][i]);
					max = Math.max(max, line[axis][i]);
					}
				}
			}
		// Ends still crossed means no point counted, so the default 0 to 1 is used.
		if(min > max) return new double[]{0.0, 1.0};
		// A single value would give a zero-width axis and a division by zero in the mapping; it is
		// widened by 0.5 each way, so 3 becomes 2.5 to 3.5 and, with margin 0.05, 2.45 to 3.55.
		if(min == max) {
			min -= 0.5;
			max += 0.5;
			}
		return new double[]{min - margin * (max - min), max + margin * (max - min)};
		}

	//----------------------------------------------------------------
	// the tick's value, to a thousandth of the tick step, without trailing zeros
	private static String format(double value, double step) {
		// The scale is the number of decimals the step needs plus three: step 0.2 gives
		// ceil(0.699) = 1, so scale 4, and 0.6000000001 prints as 0.6; step 250 gives a negative
		// log clamped to 0, so scale 3, and 1250.0 prints as 1250 because toPlainString avoids the
		// exponent form that stripTrailingZeros would produce.
		return BigDecimal.valueOf(value).setScale((int)Math.max(0, Math.ceil(-Math.log10(step))) + 3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		}

	//----------------------------------------------------------------
	protected void paintComponent(Graphics g) {
		Graphics2D	g2		= (Graphics2D)g;
		FontMetrics	fm		= g.getFontMetrics();
		// Plot area size in pixels; a 500-pixel-wide panel gives w = 500 - 70 - 20 = 410.
		int			w		= getWidth() - LEFT - RIGHT;
		int			h		= getHeight() - TOP - BOTTOM;
		double		stepX	= (mRangeX[1] - mRangeX[0]) / TICKS;
		double		stepY	= (mRangeY[1] - mRangeY[0]) / TICKS;
		String		text	= null;
		int			px		= 0;
		int			py		= 0;
		int			legendY	= TOP + 5;
		AffineTransform	transform	= null;

		// Clears the background before anything is drawn.
		super.paintComponent(g);
		// A panel smaller than its margins has nowhere to draw, so only the background is painted.
		if((w <= 0) || (h <= 0)) return;
		// g2 and g are the same object, so the hint also applies to calls made through g.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// ticks, tick labels and grid
		for(int i = 0; i <= TICKS; i++) {
			// Integer division spaces the ticks evenly: with w = 410 they fall at 70, 152, 234,
			// 316, 398 and 480.
			px = LEFT + i * w / TICKS;
			// y runs upward from the bottom of the plot area, as screen y grows downward.
			py = TOP + h - i * h / TICKS;
			// Grid lines are drawn first and in light grey, so the ticks, axes and data draw over
			// them.
			g.setColor(Color.lightGray);
			if(mGrid) {
				g.drawLine(px, TOP, px, TOP + h);
				g.drawLine(LEFT, py, LEFT + w, py);
				}
			g.setColor(Color.black);
			g.drawLine(px, TOP + h, px, TOP + h + 4);
			g.drawLine(LEFT - 4, py, LEFT, py);
			text = format(mRangeX[0] + i * stepX, stepX);
			g.drawString(text, px - fm.stringWidth(text) / 2, TOP + h + 6 + fm.getAscent());
			text = format(mRangeY[0] + i * stepY, stepY);
			// Right-aligned six pixels left of the axis and roughly centred on the tick by half
			// the ascent.
			g.drawString(text, LEFT - 6 - fm.stringWidth(text), py + fm.getAscent() / 2);
			}

		// axes, box and labels
		g.drawLine(LEFT, TOP, LEFT, TOP + h);
		g.drawLine(LEFT, TOP + h, LEFT + w, TOP + h);
		if(mBox) g.drawRect(LEFT, TOP, w, h);
		// Placed below the tick labels, two text lines under the plot area.
		if(mLabelX != null) g.drawString(mLabelX, LEFT + (w - fm.stringWidth(mLabelX)) / 2, TOP + h + 8 + 2 * fm.getHeight());
		if(mLabelY != null) {
			transform = g2.getTransform();
			// After the quarter turn the drawing x runs up the screen and y runs right, so the
			// negative x centres the label along the plot height and LEFT - 50 sets its distance
			// from the panel's left edge.
			g2.rotate(-Math.PI / 2);
			g.drawString(mLabelY, -(TOP + (h + fm.stringWidth(mLabelY)) / 2), LEFT - 50);
			// Restoring the transform keeps the lines and legend unrotated.
			g2.setTransform(transform);
			}

		// lines, clipped to the plot area, and legend
		g2.setStroke(new BasicStroke(1.5f));
		for(int k = 0; k < mLines.size(); k++) {
			double[][]	line	= mLines.get(k);
			// Integer.MIN_VALUE marks that there is no previous point, so no segment is drawn to
			// the next one.
			int			prevX	= Integer.MIN_VALUE;
			int			prevY	= 0;

			g.setColor(COLORS[k % COLORS.length]);
			// The extra pixel keeps points exactly on the right or bottom edge visible; data
			// outside the ranges is cut off.
			g.setClip(LEFT, TOP, w + 1, h + 1);
			for(int i = 0; i < Math.min(line[0].length, line[1].length); i++) {
				if(!Double.isFinite(line[0][i]) || !Double.isFinite(line[1][i])) {
					// A non-finite point breaks the line into separate runs instead of joining
					// across the gap.
					prevX = Integer.MIN_VALUE;
					continue;
					}
				// Linear mapping: with the range 1.6 to 10.4 and w = 410, x = 6 lands at 70 +
				// round(4.4 / 8.8 * 410) = 275.
				px = LEFT + (int)Math.round((line[0][i] - mRangeX[0]) / (mRangeX[1] - mRangeX[0]) * w);
				py = TOP + h - (int)Math.round((line[1][i] - mRangeY[0]) / (mRangeY[1] - mRangeY[0]) * h);
				if(prevX != Integer.MIN_VALUE) g.drawLine(prevX, prevY, px, py);
				prevX = px;
				prevY = py;
				}
			// Clip removed so the legend can be drawn outside the plot area.
			g.setClip(null);
			// Lines with a null or empty name are drawn but get no legend entry and take no legend
			// row.
			if((mNames.get(k) != null) && (mNames.get(k).length() > 0)) {
				legendY += fm.getHeight();
				// Right-aligns the name ten pixels inside the plot area's right edge; the swatch
				// sits to its left.
				px = LEFT + w - 10 - fm.stringWidth(mNames.get(k));
				// The swatch is still in the line's colour; the colour switches to black only for
				// the name.
				g.drawLine(px - 25, legendY - fm.getAscent() / 2, px - 5, legendY - fm.getAscent() / 2);
				g.setColor(Color.black);
				g.drawString(mNames.get(k), px, legendY);
				}
			}
		}

	//----------------------------------------------------------------
	}
