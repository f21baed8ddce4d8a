/*
 * Paints text highlights in one fixed color, set when the painter is built.
 */
package ixvevo.ui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

public class MScanHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

	public MScanHighlightPainter(Color color) {
		// A null color falls back to the text component's selection color.
		super(color);
	} // end default constructor
	
}
