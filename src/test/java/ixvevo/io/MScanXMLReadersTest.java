/*
 * Writes small XML files to a temporary folder and reads them with three readers. The config
 * reader flattens sections, groups and parameters into dotted names and merges included files. The
 * DOM reader is checked together with the MScanXMLTools lookups. A SAX subclass records each
 * element's text as the element closes.
 */
package ixvevo.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import ixvevo.common.MScanException;

public class MScanXMLReadersTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private String write(File dir, String name, String text) throws Exception {
		// Files.writeString returns the path it wrote, and its string form is handed to the
		// readers as the file name.
		return Files.writeString(new File(dir, name).toPath(), text).toString();
	}

	@Test
	public void configSectionsNestedNamesAndInclude() throws Exception {
		File dir = mTmp.newFolder("conf");
		write(dir, "inc.xml", "<c><section name=\"db\"><p name=\"host\" value=\"inc\"/><p name=\"port\" value=\"5432\"/></section></c>");
		// main.xml includes inc.xml before its own db section, so its host overrides the included
		// one while port comes only from the include.
		String main = write(dir, "main.xml", "<c><include file=\"inc.xml\"/><section name=\"db\"><p name=\"host\" value=\" main \"/>"
				+ "<g name=\"pool\"><p name=\"size\" value=\"4\"/></g></section><section name=\"empty\"/></c>");
		MScanXMLConfigFileReader reader = new MScanXMLConfigFileReader(main);
		reader.parse();
		MScanParameters p = reader.getParameters();
		// The value " main " comes back trimmed, and names join section, group and parameter with
		// dots.
		assertEquals("main", p.getValue("db.host"));
		assertEquals(5432, p.getIntValue("db.port", 0));
		assertEquals("4", p.getValue("db.pool.size"));
		// A section with no parameters produces a key made of a dot and its name, mapped to the
		// empty string.
		assertEquals("", p.getValue(".empty"));
	}

	@Test
	public void domReaderAndTools() throws Exception {
		MScanXMLFileReaderDOM reader = new MScanXMLFileReaderDOM(write(mTmp.getRoot(), "d.xml", "<r><a>x</a><n><b>7</b></n></r>"));
		reader.parse();
		Element root = reader.getDocument().getDocumentElement();
		assertEquals("x", MScanXMLTools.getTextValue(root, "a"));
		assertEquals(7, MScanXMLTools.getIntValue(root, "b"));
		// A missing element gives null rather than an exception.
		assertNull(MScanXMLTools.getTextValue(root, "c"));
		// documentFromString parses text in memory, and the one-argument getTextValue reads the
		// element's own text.
		assertEquals("y", MScanXMLTools.getTextValue(MScanXMLTools.documentFromString("<a>y</a>").getDocumentElement()));
	}

	/**
	 * Records qName=mCurrentValue at each closing tag, so the root r is recorded after its
	 * children; that is why the checks look at the first two entries only.
	 */
	static class Reader extends MScanXMLFileReaderSAX {
		List<String> mValues = new ArrayList<String>();
		Reader(String filename, boolean fromJar) {		super(filename, fromJar);	}
		@Override
		public void endElement(String uri, String localName, String qName) {		mValues.add(qName + "=" + mCurrentValue);	}
	}

	@Test
	public void saxFromFileAndClassPath() throws Exception {
		// The same content is read once from the class path (fromJar true) and once from a file,
		// and both readers must record the same sequence.
		Reader jar = new Reader("ixvevo/io/sax.xml", true), file = new Reader(write(mTmp.getRoot(), "s.xml", "<r><a>1</a><b>2</b></r>"), false);
		jar.readFile();
		file.readFile();
		assertEquals(List.of("a=1", "b=2"), jar.mValues.subList(0, 2));
		assertEquals(jar.mValues, file.mValues);
		// SAX may deliver the text around an entity in several character callbacks, yet the
		// recorded value must be the whole x&y.
		Reader split = new Reader(write(mTmp.getRoot(), "e.xml", "<r><a>x&amp;y</a><b>2</b></r>"), false);
		split.readFile();
		assertEquals(List.of("a=x&y", "b=2"), split.mValues.subList(0, 2));
		try {
			// The unclosed a element makes parsing fail, and the argument "config " is placed into
			// the message, giving "Error while reading config file (SAX): ".
			new Reader(write(mTmp.getRoot(), "bad.xml", "<r><a></r>"), false).readFile("config ");
			fail();
		} catch (MScanException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Error while reading config file (SAX): "));
		}
	}
}
