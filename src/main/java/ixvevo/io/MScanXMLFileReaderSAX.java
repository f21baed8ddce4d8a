/*
 * Base SAX handler: readFile builds a parser with external entities and DTDs switched off. It
 * streams the file, taken from the jar or the filesystem depending on the constructor flag, into
 * this handler. startElement and characters keep mCurrentValue holding the text seen since the
 * latest element start, for subclass callbacks to read. Every parser or I/O failure, and any
 * NumberFormatException raised in a callback, comes back from readFile as MScanException naming
 * the failure kind. The warnings list starts empty, and this class never adds to it.
 */
package ixvevo.io;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ixvevo.common.MScanException;
import ixvevo.system.MScanSystemTools;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/******************************************************* 
 * Class for reading XML files (SAX version)
 *******************************************************/ 
public class MScanXMLFileReaderSAX extends DefaultHandler {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mFilename = null;
	/**
	 * The constructor always overwrites this default.
	 */
	protected boolean mFromJar = true;

	/**
	 * Mixed content adds up across a closing tag: for a x, then b holding y, then z, at a's end
	 * this holds "yz", since only b's start resets it.
	 */
	protected String mCurrentValue = null;

	protected List<String> mWarnings = null;
	/***************
	 * Constructor *
	 ***************/
	public MScanXMLFileReaderSAX(String filename, boolean fromJar) {
		mWarnings = new ArrayList<String>();
		mFilename = filename;
		mFromJar = fromJar;
	}
	
	/**************
	 * Get Methods
	 **************/
	public List<String> getWarnings() {		return mWarnings;	}
	
	public void readFile(String msg) throws MScanException {
		SAXParserFactory spf = null;
		SAXParser sp = null;

		spf = SAXParserFactory.newInstance();
		try {
			// Do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			sp = spf.newSAXParser();
			// The stream source is chosen by MScanSystemTools.getInputStream from the filename and
			// the jar flag.
			sp.parse(new InputSource(MScanSystemTools.getInputStream(mFilename, mFromJar)), this);
		} catch (SAXException se) {
			// msg goes straight before "file", so callers pass a trailing space: readFile("config
			// ") gives "Error while reading config file (SAX): ...", and readFile() gives "Error
			// while reading file (SAX): ...".
			throw new MScanException(new StringBuilder("Error while reading ").append(msg).append("file (SAX): ").append(se.getMessage()).toString());
		} catch (ParserConfigurationException pce) {
			throw new MScanException(new StringBuilder("Error while reading ").append(msg).append("file (Parser Configuration): ").append(pce.getMessage()).toString());
		} catch (IOException ioe) {
			throw new MScanException(new StringBuilder("Error while reading ").append(msg).append("file (I/O): ").append(ioe.getMessage()).toString());
		} catch (NumberFormatException nfe) {
			// NumberFormatException is unchecked and passes through parse unchanged, so it is
			// caught here to keep readFile's single checked exception type.
			throw new MScanException(new StringBuilder("Error while reading ").append(msg).append("file (number format): ").append(nfe.getMessage()).toString());
		}
	}

	public void readFile() throws MScanException {
		readFile("");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Each element starts a new text run; subclasses that override this call super first.
		mCurrentValue = null;
	}

	@Override
	public void characters(char []ch, int start, int length) throws SAXException {
		// SAX may split one text run across several calls; the chunks are joined.
		mCurrentValue = (mCurrentValue == null ? "" : mCurrentValue) + new String(ch, start, length);
	}
}
