/*
 * Checks the recent-files list and its INI round trip using a config subclass whose readConfig and
 * saveConfig do nothing, so only the base class's INI handling runs.
 */
package ixvevo.ui;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MScanAppConfigTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	static class Config extends MScanAppConfig {
		@Override
		public void readConfig(String filename) {}
		@Override
		public void saveConfig(String filename) {}
	}

	@Test
	public void recentFilesIniRoundTrip() throws Exception {
		Config config = new Config();
		config.mMaxRecentFiles = 3;
		String a = mTmp.newFile("a").getPath(), b = mTmp.newFile("b").getPath(), d = mTmp.newFile("d").getPath(), e = mTmp.newFile("e").getPath();
		// With a limit of 3, adding a, b, a, d, e puts the newest first and moves a to the front
		// when it is added again. The list is cut at 3, so b drops off: e, d, a.
		for (String name : new String[] {a, b, a, d, e})		config.addRecentFile(name);
		assertEquals(List.of(e, d, a), config.mRecentFiles);
		assertNull(config.getRecentFile(3));
		String ini = new File(mTmp.getRoot(), "app.ini").getPath();
		config.writeInitFile(ini);
		// d is deleted before reading, and readInitFile leaves it out, giving e, a.
		new File(d).delete();
		Config read = new Config();
		read.readInitFile(ini);
		assertEquals(List.of(e, a), read.mRecentFiles);
		// The init file for app name "app" is app.ini in the user's home folder.
		assertEquals(System.getProperty("user.home") + File.separator + "app.ini", read.getInitFile("app"));
	}
}
