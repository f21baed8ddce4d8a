package ixvevo.ui.threads;

import java.util.Vector;

import javax.swing.SwingUtilities;

import ixvevo.common.MScanException;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.interfaces.MScanWorkerListener;

/*************************************************************************************************//**
* Background work: start() runs construct() on a new thread, then finished(). Progress shows on the
* parent's status bar and log area, or on standard output when there is no parent.
*
****************************************************************************************************/

public abstract class MScanWorker
{
	protected MScanAppFrame mParent = null;
	private double mProgress = 0.;
	private Vector<MScanWorkerListener> mListeners = new Vector<MScanWorkerListener>();

	public MScanWorker(MScanAppFrame parent)
	{
		mParent = parent;
	}

	/**
	 * The work itself, run on the worker thread.
	 */
	public abstract Object construct();

	/**
	 * Runs after construct(): on the event thread when there is a parent window, else on the worker thread.
	 */
	public void finished()
	{
	}

	public void start()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				construct();
				if (mParent == null) finished();
				else SwingUtilities.invokeLater(new Runnable() { public void run() { finished(); } });
			}
		}).start();
	}

	public void addWorkerListener(MScanWorkerListener listener)
	{
		mListeners.add(listener);
	}

	protected void notifyFinished()
	{
		for (MScanWorkerListener listener : new Vector<MScanWorkerListener>(mListeners))
			listener.workerFinished(this);
	}

	protected void notifyError(MScanException mse)
	{
		for (MScanWorkerListener listener : new Vector<MScanWorkerListener>(mListeners))
			listener.workerError(this, mse);
	}

	/**
	 * Adds to the progress (0 - 100) and shows it.
	 */
	public void incrementProgress(double increment)
	{
		mProgress = Math.min(100., mProgress + increment);
		if (mParent == null || mParent.mStatusBar == null)
			System.out.println("Progress: " + Math.round(mProgress) + "%");
		else
		{
			final int progress = (int)Math.round(mProgress);
			SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.mStatusBar.getProgressBar().setValue(progress); } });
		}
	}

	/**
	 * Shows a message in the parent's log area.
	 */
	public void updateProgressArea(StringBuffer msg)
	{
		if (mParent == null || mParent.getDesktop() == null || mParent.getDesktop().getLogArea() == null)
			System.out.println(msg);
		else
		{
			final String text = msg.toString();
			SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.getDesktop().getLogArea().append(text + "\n"); } });
		}
	}
}
