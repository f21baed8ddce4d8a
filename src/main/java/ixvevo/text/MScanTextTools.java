package ixvevo.text;

import java.awt.Color;

import ixvevo.ui.MScanGuiTools;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class MScanTextTools {

	// ***************************************************
	// PRIVATE CONSTRUCTOR
	// ***************************************************
	private MScanTextTools () { }

	// ///////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	// ///////////////////////////////////////////////////

	/**
	 * Remove white spaces from a string.
	 */
	public static String removeWhiteSpaces(String s) {

		StringBuffer sb = null;
		char chr = '\0';

		sb = new StringBuffer("");

		// s must not be null; an empty string gives "". Character.isWhitespace counts tabs and
		// line breaks but not non-breaking spaces, so those are kept.
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isWhitespace(chr = s.charAt(i)))
				sb.append(chr);
		}

		return(sb.toString());
	}

	/**
	 * Remove white spaces from a string
	 * by replacing white spaces with a replacement string.
	 */
	public static String removeWhiteSpaces(String s, String replace) {

		StringBuffer sb = null;
		char chr = '\0';

		sb = new StringBuffer("");
		for (int i = 0; i < s.length(); i++) {
			if (Character.isWhitespace(chr = s.charAt(i))) {
				// Each whitespace character is replaced on its own, so "a  b" with "_" gives
				// "a__b". A null replacement drops whitespace, like the one-argument form.
				if (replace != null)
					sb.append(replace);
			} else
				sb.append(chr);
		}

		return(sb.toString());
	}

	/**
	 * Remove all HTML code from a string.
	 *
	 * @param St
	 *			The String to clean.
	 *
	 * @return A clean String without HTML.
	 */
	public static String removeHTML(String St) {

		// defaut is false
		return(removeHTML(St, false));
	}

	/**
	 * Remove all HTML code from a string.
	 *
	 * @param St
	 *			The String to clean.
	 *
	 * @return A clean String without HTML.
	 */
	public static String removeHTML(String St, boolean LowerCaseMods) {
		
		StringBuffer St2 = new StringBuffer("");
		boolean inBracket = false;
		char C = '0';

		// clean up
		St = St.replace("&nbsp;", " ");

		// Everything from '<' up to the next '>' is dropped without parsing tags, so "a<b>c</b>"
		// gives "ac". An unclosed '<' drops the rest of the string. Only "&nbsp;" is turned into a
		// space; other entities stay.
		for (int i = 0; i < St.length(); i++) {
			C = St.charAt(i);

			if (C == '<') {
				inBracket = true;
			} else if (C == '>') {
				inBracket = false;
			} else if (!inBracket) {
				St2.append(C);
			}
		}

		return(St2.toString());
	}

	/**
	 * Format HTML text message with specific font style.
	 *
	 * @param St
	 *			The String to format.
	 *
	 * @param bold
	 *			To set text in bold.
	 *
	 * @param italic
	 *			To set string in italic.
	 *
	 * @param fClr
	 *			Set font color or null for default.
	 *
	 * @param bClr
	 *			Set background color or null for default.
	 *
	 * @return A formatted HTML string.
	 */
	public static String formatHTML(String St, boolean bold, boolean italic, Color fClr, Color bClr) {

		StringBuffer t = new StringBuffer("<html>");

		if (fClr != null) {
			t.append("<font color=\"");
			t.append(MScanGuiTools.colorToHex(fClr));
		}

		if (bClr != null) {
			// With only a background color, the font tag is opened here so that the bgcolor
			// attribute has a tag to follow.
			if (fClr == null)
				t.append("<font");

			t.append(" bgcolor=\"");
			t.append(MScanGuiTools.colorToHex(bClr));
		}

		// One shared quote and '>' closes whichever color attribute came last. For example, a font
		// color alone gives <html><font color="X"> followed by the text.
		if ((fClr != null) || (bClr != null))
			t.append("\">");

		if (bold)
			t.append("<b>");

		if (italic)
			t.append("<i>");

		// St is inserted unescaped, so any markup in it is rendered.
		t.append(St);

		if (italic)
			t.append("</i>");

		if (bold)
			t.append("</b>");

		if ((fClr != null) || (bClr != null))
			t.append("</font>");

		t.append("</html>");

		return(t.toString());
	}

	/**
	 * Format HTML text message with specific font style.
	 *
	 * @param St
	 *			The String to format.
	 *
	 * @param bold
	 *			To set text in bold.
	 *
	 * @param italic
	 *			To set string in italic.
	 *
	 * @param fontColor
	 *			Set font color or null for default.
	 *
	 * @return A formatted HTML string.
	 */
	public static String formatHTML(String St, boolean bold, boolean italic, Color fontColor) {

		return(formatHTML(St, bold, italic, fontColor, null));
	}

	/**
	 * Format HTML text message with specific font style.
	 *
	 * @param St
	 *			The String to format.
	 *
	 * @param bold
	 *			To set text in bold.
	 *
	 * @param italic
	 *			To set string in italic.
	 *
	 * @return A formatted HTML string.
	 */
	public static String formatHTML(String St, boolean bold, boolean italic) {

		return(formatHTML(St, bold, italic, null));
	}
}
