/*
 * Gives GUI test classes one shared example application per class. Before the class runs,
 * `user.home` is pointed at a class-level temporary folder and the application is built on the
 * Swing event thread. After the class runs, it is disposed there and `user.home` is put back.
 * Tests run their Swing steps through `onEdt` and poll Swing state with `waitFor`.
 */
package ixvevo.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import ixvevo.example.MScanExample;

/** Base of the GUI tests: one example application per test class, its ini file in a temp home. */
public abstract class MScanGuiTestSupport {

	@ClassRule public static TemporaryFolder sHome = new TemporaryFolder();
	protected static MScanExample sApp;
	/**
	 * Read when the class loads, before `start` changes the property, so `restoreHome` can bring
	 * back the real home.
	 */
	private static final String HOME = System.getProperty("user.home");

	/**
	 * Unlike Runnable, this lets the lambdas given to `onEdt` throw checked exceptions.
	 */
	public interface Edt { void run() throws Exception; }

	@BeforeClass public static void startApp() throws Throwable {
		sApp = start(sHome.getRoot());
	}

	@AfterClass public static void stopApp() throws Throwable {
		onEdt(() -> sApp.dispose());
		restoreHome();
	}

	public static void restoreHome() {
		System.setProperty("user.home", HOME);
	}

	public static MScanExample start(File home) throws Throwable {
		System.setProperty("user.home", home.getPath());
		// A one-element array lets the event-thread lambda hand back the object, since a lambda
		// cannot assign a local variable.
		final MScanExample[] app = new MScanExample[1];
		onEdt(() -> app[0] = new MScanExample());
		return app[0];
	}

	public static void onEdt(Edt r) throws Throwable {
		try {
			// Exceptions come back wrapped in a RuntimeException, but Errors such as a failed
			// JUnit assertion pass through unwrapped. Rethrowing the cause of the
			// InvocationTargetException therefore makes an assertion failure on the event thread
			// fail the test as itself.
			SwingUtilities.invokeAndWait(() -> { try { r.run(); } catch (Exception e) { throw new RuntimeException(e); } });
		} catch (InvocationTargetException e) { throw e.getCause(); }
	}

	/** First component of the type below the container. */
	@SuppressWarnings("unchecked")
	public static <T> T find(Container c, Class<T> type) {
		for(Component child : c.getComponents()) {
			if(type.isInstance(child)) return (T)child;
			// The search is depth-first: a child is tested before its own descendants, and a match
			// ends the search at once.
			if(child instanceof Container) { T t = find((Container)child, type); if(t != null) return t; }
		}
		return null;
	}

	/** The Experiment tree beside the desktop. */
	public static JTree tree(MScanDesktopPane desktop) {
		// This relies on the first component of the experiment-tree holder being a JScrollPane
		// whose viewport view is the JTree. Any other layout throws ClassCastException.
		return (JTree)((JScrollPane)desktop.getExperimentTree().getComponent(0)).getViewport().getView();
	}

	/** Checks on the event thread until true, for up to 30 s. */
	public static void waitFor(String what, Callable<Boolean> check) throws Throwable {
		final boolean[] ok = new boolean[1];
		// 300 tries with 100 ms sleeps give about 30 s. The check runs on the event thread, but
		// the sleep stays on the test thread so the event thread can make progress in between.
		for (int i = 0; i < 300 && !ok[0]; i++) {
			onEdt(() -> ok[0] = check.call());
			if (!ok[0]) Thread.sleep(100);
		}
		assertTrue(what, ok[0]);
	}
}
