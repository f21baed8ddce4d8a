/*
 * Loads a whole XML file into a DOM Document with external entities and DTDs switched off.
 * Subclasses and callers then read that document. getDocument stays null until parse succeeds. A
 * failed parse leaves any earlier document in place because the field is only assigned on success.
 */
package ixvevo.io;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ixvevo.common.MScanException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/***************************************** 
 * Class for reading XML files 
 * 
 ***************************************** 
 */ 
public class MScanXMLFileReaderDOM extends MScanFile {
	
	protected Document mDocument = null;
	
	
	/***************
	 * Constructor *
	 ***************
	 */
	public MScanXMLFileReaderDOM(String filename) throws MScanException {
		super(filename);
	}
	
	/**********
	 * Parser *
	 **********
	 */
	public void parse() throws MScanException {
		// The path is read as a plain filesystem file, not from the jar.
		File xmlFile = new File(mFilename);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

		try {
			// Do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			mDocument = dBuilder.parse(xmlFile);
			// Normalizing merges adjacent text nodes and drops empty ones, so a lookup of an
			// element's first child sees its whole text in one node.
			mDocument.getDocumentElement().normalize();
		} catch (ParserConfigurationException e) {
			// All three checked failures become MScanException carrying only the cause's message,
			// without the file name.
			throw new MScanException(e.getMessage());
		} catch (SAXException e) {
			throw new MScanException(e.getMessage());
		} catch (IOException e) {
			throw new MScanException(e.getMessage());
		}
	}
	
	/******************************
	 * Get Methods *
	 ******************************
	 */
	public Document getDocument() {
		return mDocument;
	}
	
}
