package ixvevo.ui.interfaces;

import ixvevo.common.MScanException;
import ixvevo.ui.threads.MScanWorker;

/*******************************************************************************************
 * Receives the end and the errors of an MScanWorker.
 */
public interface MScanWorkerListener {

	public void workerFinished(MScanWorker worker);
	public void workerError(MScanWorker worker, MScanException mse);
}
