/*
 * Keeps application settings in public fields with defaults, and fills in CPU count, display count
 * and IP address when constructed. Subclasses supply readConfig and saveConfig. The base class
 * handles only a most-recent-first list of file paths, capped at mMaxRecentFiles, which it loads
 * from and saves to a plain text init file. writeInitFile writes the list oldest first, and
 * readInitFile passes each line to addRecentFile, which puts it at the front, so a save followed
 * by a load keeps the order.
 */
package ixvevo.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.system.MScanNetTools;
import ixvevo.system.MScanSystemTools;

/***********************************************************************
 * This class is used to handle application configuration.
 */
public abstract class MScanAppConfig {

	// default values
	public static final char COMMENT	= '#'; 
	public static final String LOOK_AND_FEEL = "javax.swing.plaf.metal.MetalLookAndFeel";
	public static final String BROWSER = "";
	public static final String EDITOR = "";
	public static final String TEXT_DIR	= ".";
	public static final String IMAGE_DIR = ".";

	public String mBrowser = BROWSER;
	public String mEditor = EDITOR;
	public int mCpuCount = 1;
	public boolean mUseMultiThreading = false;
	public int mDisplayCount = 1;
	public int mMultiDisplayMode = 0;
	public String mIpAddress = null;

	public String mLookAndFeel = LOOK_AND_FEEL;

	public boolean mShowToolbar = true;
	public boolean mAskOnExit = true;

	public String mTxtDir = TEXT_DIR;
	public int mTableFileFormat = 0;

	public String mImageDir = IMAGE_DIR;

	public boolean mEnableUndo = true;

	public int mMaxRecentFiles = 20;
	public Vector<String> mRecentFiles = new Vector<String>();
	public Locale mLocale = Locale.US;

	// ***************************************************
	// ***************************************************
	public MScanAppConfig() {

		mCpuCount = MScanSystemTools.getCpuCount();
		mDisplayCount = MScanSystemTools.getDisplayCount();
		mIpAddress = MScanNetTools.getIpAddress();
	}

	public abstract void readConfig(String filename) throws MScanException;
	public abstract void saveConfig(String filename) throws MScanException;

	/**
	 * An index outside the list gives null rather than an exception.
	 */
	public String getRecentFile(int index) {

		String filename	= null;

		if ((index >= 0) && (index < mRecentFiles.size()))
			filename = mRecentFiles.get(index);

		return(filename);
	}

	public void addRecentFile(String filename) {

		// Removing the path first keeps duplicates out: re-adding a path held at index 3 moves it
		// to index 0 and leaves the size unchanged.
		mRecentFiles.remove(filename);
		mRecentFiles.add(0, filename);

		// Only one entry is trimmed per call, so if mMaxRecentFiles is lowered below the current
		// size, the list shrinks by at most one on each add.
		if (mRecentFiles.size() > mMaxRecentFiles)
			mRecentFiles.remove(mRecentFiles.size()-1);
	}

	public void clearRecentFiles() {

		mRecentFiles.clear();
	}

	public String getInitFile(String appname) {
	
		// For an app name "scan" this gives the user home, a separator, then "scan.ini".
		return(MScanSystemTools.getUserHome()+File.separatorChar+appname+".ini");
	}

	public void readInitFile(String filename) throws MScanException {

		File file = null;
		BufferedReader buffer = null;
		String s = null;
		boolean recent = false;

		try {
		
			buffer	= new BufferedReader(new FileReader(filename));

			while ((s = buffer.readLine()) != null) {

				// Blank lines are skipped, and lines before the "[RECENT FILES]" header are
				// ignored because recent is still false; after the header, every non-blank line is
				// taken as a path.
				if ((s = s.trim()).length() > 0) {

					// Read recent files
					if (s.equals("[RECENT FILES]")) {

						recent	= true;
						continue;
					}

					if (recent) {

						file	= new File(s);

						// Paths that no longer exist, can't be read or name a directory are
						// dropped on load.
						if (file.exists() && file.canRead() && !file.isDirectory())
							addRecentFile(s);
					}
				}
			}

			buffer.close();
		}
		catch (IOException e) {

			// The reader is closed, and the IOException is replaced by an MScanException that
			// carries only the file name.
			try {
				if (buffer != null)	buffer.close();
			}
			catch (IOException ce) {}
			throw(new MScanException("Error while opening ini file: "+filename));
		}
	}

	public void writeInitFile(String filename) throws MScanException {
		
		BufferedWriter buffer = null;

		try {

			buffer = new BufferedWriter(new FileWriter(filename));

			// Write recent file list
			buffer.write("[RECENT FILES]");
			buffer.newLine();

			// Walks from the end so the oldest entry is written first and the newest last,
			// matching how readInitFile rebuilds the list.
			for (int i = mRecentFiles.size() - 1; i >= 0; i--) {

				buffer.write(mRecentFiles.get(i));
				buffer.newLine();
			}

			buffer.close();
		}
		catch (IOException e) {

			try {
				if (buffer != null)	buffer.close();
			}
			catch (IOException ce) {}
			throw(new MScanException("Error while writing ini file: "+filename));
		}
	}
}
