package ixvevo.system;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

/*****************************************
 * Files, class path and machine helpers
 *****************************************/
public class MScanSystemTools {

	/**
	 * Shouldn't be instantiated
	 */
	private MScanSystemTools() {}

	/*********************
	 * Files *
	 *********************/
	public static String getFileName(String path, boolean withExt) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return (withExt || dot <= 0) ? name : name.substring(0, dot);
	}

	// Extension without the dot, "" when there is none
	public static String getExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return (dot <= 0) ? "" : name.substring(dot + 1);
	}

	// Exists, is a regular file and is readable
	public static boolean checkFile(String path) {
		File file = new File(path);
		return file.isFile() && file.canRead();
	}

	public static String getFilePath(String dir, String name) {
		return new File(dir, name).getPath();
	}

	public static String getFileParent(String path) {
		return new File(path).getAbsoluteFile().getParent();
	}

	// Class-path resource when fromJar, else the file; when not found, a stream whose reads throw
	// the FileNotFoundException naming it
	public static InputStream getInputStream(String name, boolean fromJar) {
		InputStream stream = null;
		try {
			if (!fromJar)		return new FileInputStream(name);
			if ((stream = MScanSystemTools.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name)) != null)		return stream;
			throw new FileNotFoundException(name);
		} catch (FileNotFoundException e) {
			return new InputStream() {
				@Override
				public int read() throws IOException {		throw e;	}
			};
		}
	}

	// Folder that holds the class's code: the jar's folder or the classes folder
	public static String getAppDir(Class<?> c) {
		try {
			File file = new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
			return (file.isFile() ? file.getParentFile() : file).getAbsolutePath();
		} catch (URISyntaxException e) {
			return new File(".").getAbsolutePath();
		}
	}

	/*********************
	 * Machine *
	 *********************/
	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static int getDisplayCount() {
		if (GraphicsEnvironment.isHeadless())		return 1;
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
	}

	public static String getUserHome() {
		return System.getProperty("user.home");
	}

	public static boolean isMacOS() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}

	// Top-left of the default screen; (0,0) when headless
	public static Point getMultiDisplayLocation() {
		if (GraphicsEnvironment.isHeadless())		return new Point(0, 0);
		return getLocation(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
	}

	// Top-left of screen mode when it exists, else of the default screen
	public static Point getMultiDisplayLocation(int mode) {
		if (GraphicsEnvironment.isHeadless())		return new Point(0, 0);
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		return (mode >= 0 && mode < screens.length) ? getLocation(screens[mode]) : getMultiDisplayLocation();
	}

	private static Point getLocation(GraphicsDevice screen) {
		return screen.getDefaultConfiguration().getBounds().getLocation();
	}
}
