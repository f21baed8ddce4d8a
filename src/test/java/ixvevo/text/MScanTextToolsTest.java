/*
 * Checks that whitespace is removed entirely or each character replaced ("a \tb" gives "a__b"),
 * that HTML tags are stripped with &nbsp; turned into a space, and that formatHTML wraps text in
 * bold or italic and a foreground or background color, compared in lower case.
 */
package ixvevo.text;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class MScanTextToolsTest {

	@Test
	public void whiteSpacesHtmlAndFormat() {
		assertEquals("abc", MScanTextTools.removeWhiteSpaces(" a\tb\nc "));
		assertEquals("a__b", MScanTextTools.removeWhiteSpaces("a \tb", "_"));
		assertEquals("a b c", MScanTextTools.removeHTML("<p>a&nbsp;<b>b</b> c</p>"));
		assertEquals("<html><font color=\"#ff0000\"><b>x</b></font></html>", MScanTextTools.formatHTML("x", true, false, Color.RED).toLowerCase());
		assertEquals("<html><font bgcolor=\"#00ff00\"><i>x</i></font></html>", MScanTextTools.formatHTML("x", false, true, null, Color.GREEN).toLowerCase());
	}
}
