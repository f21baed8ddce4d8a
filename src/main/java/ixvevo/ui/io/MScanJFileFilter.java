/*
 * Accepts files whose names end in one of a set of extensions, ignoring case, and can also accept
 * or refuse directories. The extensions are stored without a dot, and MScanJFileChooser adds the
 * first one to a file name this filter does not accept.
 */
package ixvevo.ui.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*******************************************************************************************
 * File filter by extension; extensions may be given with or without the leading dot.
 */
public class MScanJFileFilter extends FileFilter {

	private String[] mExtensions = null;
	private String mDescription = null;
	private boolean mAcceptDirs = true;

	public MScanJFileFilter(String extension, String description, boolean acceptDirs) {

		this(new String[] {extension}, description, acceptDirs);
	}

	public MScanJFileFilter(String[] extensions, String description, boolean acceptDirs) {

		mExtensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++)
			mExtensions[i] = extensions[i].startsWith(".") ? extensions[i].substring(1) : extensions[i];
		mDescription = description;
		mAcceptDirs = acceptDirs;
	}

	/*******************************************************************************************
	 * Extensions without the dot.
	 */
	public String[] getExtensions() {

		// Returns the array itself, not a copy.
		return(mExtensions);
	}

	public boolean accept(File file) {

		String name = null;

		// Directories are decided by the flag alone, before any extension is checked.
		if (file.isDirectory())
			return(mAcceptDirs);

		name = file.getName().toLowerCase();
		// The dot is part of the match, so with "txt" a file named "A.Txt" is accepted but one
		// named just "txt" is not.
		for (String ext : mExtensions)
			if (name.endsWith("." + ext.toLowerCase()))
				return(true);

		return(false);
	}

	public String getDescription() {

		return(mDescription);
	}
}
