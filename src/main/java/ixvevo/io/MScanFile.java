/*
 * Base for the readers and writers: it keeps the file path and derives name, base name and
 * extension from it through MScanSystemTools. It also keeps an optional worker with a min/max
 * progress band. This class only stores the band and never reads it. The path is fixed at
 * construction, and the worker and band can be set together or separately in any order.
 */
package ixvevo.io;

import ixvevo.system.MScanSystemTools;
import ixvevo.ui.threads.MScanWorker;

/*****************************************
 * Base class for IxveVo files
 * 
 * Depends on:	MScanSystemTools, MScanWorker
 *****************************************/ 
public class MScanFile {

	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mFilename = null;
	protected long mFilesize = 0;

	protected MScanWorker mWorker = null;
	protected double mMinWorkerProgress = 0.0;
	protected double mMaxWorkerProgress = 0.0;

	/***************
	 * Constructor *
	 ***************/
	public MScanFile(String filename){
		mFilename = filename;
	}

	/*********************
	 * Get/Set Data Members *
	 *********************/
	public String getPath(){
		return mFilename;
	}
	
	public String getName(){
		// getName and getNoExtName differ only in the flag passed to MScanSystemTools.getFileName.
		return MScanSystemTools.getFileName(mFilename,true);
	}
	
	public String getNoExtName(){
		return MScanSystemTools.getFileName(mFilename,false);
	}
	
	public String getExtension(){
		return MScanSystemTools.getExtension(mFilename);
	}
	
	public MScanWorker getWorker(){
		return mWorker;
	}
	
	public void setWorker(MScanWorker worker){
		mWorker = worker;
	}

	/**
	 * Sets the worker and the band in one call; the one-argument overload leaves the band at its
	 * current values, 0.0 to 0.0 by default.
	 */
	public void setWorker(MScanWorker worker, double minWorkerProgress, double maxWorkerProgress){
		mWorker = worker;
		mMinWorkerProgress = minWorkerProgress;
		mMaxWorkerProgress = maxWorkerProgress;
	}

	/**
	 * Changes the band but keeps the worker already set.
	 */
	public void setWorkerProgress(double minWorkerProgress, double maxWorkerProgress){
		mMinWorkerProgress = minWorkerProgress;
		mMaxWorkerProgress = maxWorkerProgress;
	}

	public void setMinWorkerProgress(double minWorkerProgress){
		mMinWorkerProgress = minWorkerProgress;
	}

	public void setMaxWorkerProgress(double maxWorkerProgress){
		mMaxWorkerProgress = maxWorkerProgress;
	}
	
}
