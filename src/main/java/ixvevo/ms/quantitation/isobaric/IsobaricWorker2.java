/*
 * Runs isobaric quantitation over an array of samples, giving each sample its own
 * IsobaricSampleWorker with the shared config, and waits for all of them before construct returns.
 */
package ixvevo.ms.quantitation.isobaric;

import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Sample;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.threads.MScanWorker;

/*************************************************************************************************//**
* Isobaric quantitation of samples: one IsobaricSampleWorker per sample, in parallel when the config
* asks for multi-threading; listeners are notified once all are done.
*
****************************************************************************************************/

public class IsobaricWorker2 extends MScanWorker
{
	private Sample[] mSamples = null;
	private IsobaricConfig mConfig = null;

	public IsobaricWorker2(MScanAppFrame parent, Sample[] samples)
	{
		super(parent);
		mSamples = samples;
	}

	public void setConfig(IsobaricConfig config)
	{
		mConfig = config;
	}

	@Override
	public Object construct()
	{
		Vector<Thread> threads = new Vector<Thread>();
		for (Sample sample : mSamples)
		{
			try
			{
				final IsobaricSampleWorker worker = new IsobaricSampleWorker(mParent, sample);
				worker.setConfig(mConfig);
				// mConfig must be set through setConfig before construct, as it is read here for
				// every sample.
				if (mConfig.mMultiThreading)
				{
					// The worker is final so the anonymous Runnable can capture it; an exception
					// thrown inside a started thread is not caught by the surrounding try.
					threads.add(new Thread(new Runnable() { public void run() { worker.construct(); } }));
					threads.lastElement().start();
				}
				else worker.construct();
			}
			catch (IllegalArgumentException e)
			{
				notifyError(new MScanException(e.getMessage()));
			}
		}
		// Joining every started thread keeps construct from returning until the parallel workers
		// end.
		for (Thread thread : threads)
		{
			try { thread.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		}
		return null;
	}

	@Override
	public void finished()
	{
		notifyFinished();
	}
}
