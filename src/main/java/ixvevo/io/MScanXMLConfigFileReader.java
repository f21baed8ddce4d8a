/*
 * Turns an XML config file into flat key/value parameters whose keys are dotted "name" paths.
 * parse first lets the DOM base load the document and records this file's normalized path. It then
 * parses each include element with a child reader that inherits the visited paths, and merges the
 * child's parameters. Only after that are the outermost section elements walked, so a key set in
 * this file replaces the same key from an include. getParameters is empty until parse has run.
 */
package ixvevo.io;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;

import ixvevo.common.MScanException;
import ixvevo.system.MScanSystemTools;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***************************************** 
 * Class for reading XML config files. 
 *
 * Depends on:	MScanParameters 
 ***************************************** 
 */ 
public class MScanXMLConfigFileReader extends MScanXMLFileReaderDOM {

	private MScanParameters mParametersMap = null;
	// This file and the files that include it: an include that leads back to one of them is skipped.
	private HashSet<Path> mFiles = new HashSet<Path>();
	
	/***************
	 * Constructor *
	 ***************
	 */
	public MScanXMLConfigFileReader(String filename) throws MScanException {
		super(filename);
		mParametersMap = new MScanParameters();
	}
	
	@Override
	public void parse() throws MScanException {
		super.parse();
		NodeList sections = null, includes = null;

		// A missing or empty document leaves the parameters empty and records no path.
		if (mDocument == null || !mDocument.hasChildNodes())		return;
		// Normalizing makes "dir/../cfg.xml" and "cfg.xml" equal, so the include-cycle check
		// compares real locations.
		mFiles.add(Paths.get(getPath()).toAbsolutePath().normalize());
		// getElementsByTagName matches include elements at any depth, not only under the root.
		if ((includes = mDocument.getElementsByTagName("include")) != null && includes.getLength() > 0) {
			for (int i = 0; i < includes.getLength(); i++)		parseInclude(includes.item(i));
		}
		if ((sections = mDocument.getElementsByTagName("section")) != null && sections.getLength() > 0) {
			// A section inside another section is read with the outer one only.
			for (int i = 0; i < sections.getLength(); i++) {
				Node parent = sections.item(i).getParentNode();
				while (parent != null && !"section".equals(parent.getNodeName()))		parent = parent.getParentNode();
				// Only a section with no section ancestor starts a walk, with an empty prefix;
				// nested ones are reached through recursion.
				if (parent == null)		parseNode(sections.item(i), "");
			}
		}
	}

	public MScanParameters getParameters() {
		return mParametersMap;
	}
	
	// Keys are built from the "name" attributes of nested elements, joined with "."
	private void parseNode(Node node, String parentName) {
		NodeList nodesList = null;
		
		// Text and comment nodes, such as whitespace between elements, are skipped. An element
		// that holds only text counts as a container, so it yields no key.
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (node.hasChildNodes()) {
				nodesList = node.getChildNodes();
				for (int i = 0; i < nodesList.getLength(); i++)	{
					String pName = (parentName.length() == 0) ? "" : new StringBuilder(parentName.trim()).append(".").toString();		
					parseNode(nodesList.item(i), new StringBuilder(pName).append(node.getAttributes().getNamedItem("name").getNodeValue().trim()).toString());
				}
				return;
			} else {
				if (!parentName.endsWith("."))	parentName = new StringBuilder(parentName).append(".").toString();
				String key = new StringBuilder(parentName).append(node.getAttributes().getNamedItem("name").getNodeValue().trim()).toString();
				String value = "";
				// A leaf without a value attribute is stored with an empty string.
				if (node.getAttributes().getNamedItem("value") != null)		value = node.getAttributes().getNamedItem("value").getNodeValue().trim();
				mParametersMap.setValue(key, value);
			}
		}
	}
	
	private void parseInclude(Node node) {
		String filename = null;
		
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			filename = node.getAttributes().getNamedItem("file").getNodeValue();
			// If the path does not pass checkFile as given, it is resolved against this config
			// file's own directory.
			filename = !MScanSystemTools.checkFile(filename) ? MScanSystemTools.getFilePath(MScanSystemTools.getFileParent(getPath()), filename) : filename;

			// A file already in the chain of including files is skipped, so A including B
			// including A stops at the second A.
			if (MScanSystemTools.checkFile(filename) && !mFiles.contains(Paths.get(filename).toAbsolutePath().normalize()))	{
				MScanXMLConfigFileReader reader = null;
				try {
					reader = new MScanXMLConfigFileReader(filename);
					// The child gets a copy of this chain, and its parse then adds its own path.
					// Its additions do not flow back, so two sibling includes of the same file are
					// both read.
					reader.mFiles.addAll(mFiles);
					reader.parse();
					// Merged in order, so a later include replaces keys set by an earlier one. An
					// include that throws MScanException contributes nothing, and parsing goes on.
					mParametersMap.setValues(reader.getParameters());
				} catch (MScanException e) {
				}
			}
		}
		
	}
}
