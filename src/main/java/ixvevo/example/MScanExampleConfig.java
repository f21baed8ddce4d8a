package ixvevo.example;

import java.io.File;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanAppConfig;

/*******************************************************************************************
 * Configuration of the example application: the recent-files ini file.
 */
public class MScanExampleConfig extends MScanAppConfig {

	/*******************************************************************************************
	 * A missing ini file leaves the defaults.
	 */
	public void readConfig(String filename) throws MScanException {

		if (new File(filename).exists())
			readInitFile(filename);
	}

	public void saveConfig(String filename) throws MScanException {

		writeInitFile(filename);
	}
}
