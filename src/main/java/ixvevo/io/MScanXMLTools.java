/*
 * Static DOM helpers: they read an element's text or the text of its first descendant with a given
 * tag, parse that text as an int, and build a Document from an XML string with external entities
 * and DTDs switched off. None of them keeps state, and lookups that find nothing return null
 * rather than throwing.
 */
package ixvevo.io;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/***************************************** 
 * Class for managing XML files
 ***************************************** 
 */ 
public class MScanXMLTools {

	/*********************************
	 * DOM methods
	 *********************************/

	public static String getTextValue(Element element) {
		// Reads only the first child, so "12" inside the element returns "12". If the first child
		// is an element, getNodeValue gives null, and an element with no children makes
		// getFirstChild return null.
		return element.getFirstChild().getNodeValue();
	}

	public static String getTextValue(Element element, String tagName) {
		String textVal = null;
		NodeList nodesList = null;

		nodesList = element.getElementsByTagName(tagName);
		// Takes the first match in document order at any depth below element; no match returns
		// null.
		if (nodesList != null && nodesList.getLength() > 0)	textVal = getTextValue((Element) nodesList.item(0));
		return textVal;
	}
	
	public static int getIntValue(Element element) throws NumberFormatException {
		return Integer.parseInt(getTextValue(element));
	}

	public static int getIntValue(Element element, String tagName) throws NumberFormatException {
		// A missing tag gives null, which Integer.parseInt rejects with NumberFormatException, as
		// does text with spaces such as " 12".
		return Integer.parseInt(getTextValue(element, tagName));
	}

	/*********************************
	 * Methods for converting strings
	 *********************************/
	public static Document documentFromString(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(xml));

		// Malformed XML surfaces as SAXException and reaches the caller through the broad throws
		// clause.
		return builder.parse(is);
	}



}
