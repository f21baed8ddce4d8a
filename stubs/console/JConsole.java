/*
 * STAND-IN for the outside class console.JConsole, which no package registry serves.
 * A small working Swing console written from what MScanJythonConsole uses: the constructor
 * (interactive, banner) and the public fields engine, out, err and in. When interactive, each
 * typed line is pushed to a Jython InteractiveConsole and its output shows below it. Output that
 * arrives while the console waits for input goes above the prompt.
 */
package console;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.python.core.Py;
import org.python.core.PySystemState;
import org.python.util.InteractiveConsole;
import org.python.util.PythonInterpreter;

public class JConsole extends JTextArea {

	/** Interpreter of the typed lines (interactive console only). */
	public PythonInterpreter engine = null;
	/** Output and error streams: they append to the text area. */
	public Writer out = new AreaWriter();
	public Writer err = new AreaWriter();
	/** Lines typed while the engine is busy (input of the running code). */
	public Reader in = new LineReader();

	private final LinkedBlockingQueue<String> mLines = new LinkedBlockingQueue<>();
	private final ExecutorService mRunner = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "JConsole");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean mBusy = false;
	private int mInputStart = 0;
	/** Start of the shown prompt while the console waits for input (event thread only). */
	private int mPromptStart = 0;
	private boolean mWaiting = false;

	public JConsole(boolean interactive, String banner) {
		super(20, 80);
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		if (banner != null) {
			append(banner + "\n");
		}
		if (interactive) {
			// own system state, so that the streams of several consoles stay apart
			PySystemState previous = Py.getSystemState();
			Py.setSystemState(new PySystemState());
			InteractiveConsole console = new InteractiveConsole();
			Py.setSystemState(previous);
			console.setOut(out);
			console.setErr(err);
			console.setIn(in);
			engine = console;
			prompt(">>> ");
			addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						e.consume();
						enter();
					} else if (getCaretPosition() < mInputStart) {
						setCaretPosition(getDocument().getLength());
					}
				}
			});
		} else {
			setEditable(false);
		}
	}

	/** Takes the typed line: input of running code, or a line for the engine. */
	private void enter() {
		String line = getText().substring(Math.min(mInputStart, getDocument().getLength()));
		append("\n");
		mWaiting = false;
		mInputStart = getDocument().getLength();
		if (mBusy) {
			mLines.add(line + "\n");
			return;
		}
		mBusy = true;
		mRunner.execute(() -> {
			boolean more = false;
			try {
				more = ((InteractiveConsole) engine).push(line);
			} catch (Throwable t) {
				write(err, t.toString() + "\n");
			}
			mBusy = false;
			String next = more ? "... " : ">>> ";
			SwingUtilities.invokeLater(() -> prompt(next));
		});
	}

	private void prompt(String text) {
		mPromptStart = getDocument().getLength();
		mWaiting = true;
		append(text);
		mInputStart = getDocument().getLength();
		setCaretPosition(mInputStart);
	}

	private static void write(Writer w, String s) {
		try {
			w.write(s);
			w.flush();
		} catch (java.io.IOException e) {
			// nothing to report to
		}
	}

	/** Writer appending to the text area on the event thread. */
	private class AreaWriter extends Writer {
		@Override
		public void write(char[] buf, int off, int len) {
			String s = new String(buf, off, len);
			SwingUtilities.invokeLater(() -> {
				if (mWaiting) {
					insert(s, mPromptStart);
					mPromptStart += s.length();
					mInputStart += s.length();
					return;
				}
				JConsole.this.append(s);
				mInputStart = getDocument().getLength();
				setCaretPosition(mInputStart);
			});
		}

		@Override
		public void flush() {}

		@Override
		public void close() {}
	}

	/** Reader of the lines typed while code runs. */
	private class LineReader extends Reader {
		private String mLine = "";

		@Override
		public int read(char[] buf, int off, int len) throws java.io.IOException {
			try {
				if (mLine.isEmpty()) {
					mLine = mLines.take();
				}
			} catch (InterruptedException e) {
				return -1;
			}
			int n = Math.min(len, mLine.length());
			mLine.getChars(0, n, buf, off);
			mLine = mLine.substring(n);
			return n;
		}

		@Override
		public void close() {}
	}
}
