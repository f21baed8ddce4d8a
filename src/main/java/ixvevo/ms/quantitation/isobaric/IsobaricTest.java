/*
 * Command-line check of the isobaric workflow: readSample loads a Mascot result file with spectra
 * and iTraq values, the constructor builds a config from its header, pairs adjacent tags into
 * groups and starts an IsobaricWorker2 on that one sample, and workerFinished writes each
 * quantified protein's id and result to the input path plus "_out.txt". The worker runs
 * asynchronously, so output appears only once it reports completion.
 */
package ixvevo.ms.quantitation.isobaric;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ui.interfaces.MScanWorkerListener;
import ixvevo.ui.threads.MScanWorker;

public class IsobaricTest implements MScanWorkerListener {

	Sample mSample = null;
	
	private String mFilename = null;
	
	public IsobaricTest(String filename) {
		mFilename = filename;
		
		if ((mSample = readSample(filename)) != null) {
			IsobaricConfig config = IsobaricTools.createConfig(mSample);
			// Neither 4plex nor 8plex: there is no config to quantify with.
			if (config == null) {
				System.out.println("Unknown method");
				return;
			}
			// mMultiThreading is reassigned to true below, so that is the value the worker sees.
			config.mMultiThreading = false;
			config.mScoreMethod = 3;
			config.setComputeInf(false);
			config.setNormMethod(IsobaricConfig.NORM_NONE);
			config.mMultiThreading = true;
			
			// Group tag numbers are positions in each query's tag value array, so 8-plex "119+121"
			// sums positions 6 and 7; any other method leaves the list empty.
			ArrayList<IsobaricTagsGroup> groups = new ArrayList<IsobaricTagsGroup>();
				
			if (config.getMethod() == IsobaricMethod.ITRAQ4PLEX) {
				groups.add(new IsobaricTagsGroup("114+115", 0, 1));
				groups.add(new IsobaricTagsGroup("116+117", 2, 3));
			} else if (config.getMethod() == IsobaricMethod.ITRAQ8PLEX) {
				groups.add(new IsobaricTagsGroup("113+114", 0, 1));
				groups.add(new IsobaricTagsGroup("115+116", 2, 3));
				groups.add(new IsobaricTagsGroup("117+118", 4, 5));
				groups.add(new IsobaricTagsGroup("119+121", 6, 7));
			}
			config.setTagGroups(groups, 0);
			System.out.println("\n" + config + "\n");
			
			IsobaricWorker2 worker = new IsobaricWorker2(null, new Sample[] {mSample});
			worker.setConfig(config);
			worker.addWorkerListener(this);
			// start returns at once; results are handled in workerFinished.
			worker.start();
		}
	}

	@Override
	public void workerFinished(MScanWorker worker) {
		PrintStream consoleStream = System.out, fileStream = null;
		try {
			// Redirecting System.out sends the result objects' printed text to the file; if the
			// file can't be opened, the stack trace is printed and output stays on the console.
			fileStream = new PrintStream(new File(mFilename + "_out.txt"));
			System.setOut(fileStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (MsMsProteinHit protein : mSample.getProteins().values()) {
			if (protein.getITraq() != null) {
				System.out.println(protein.getId());
				System.out.println(protein.getITraq());
			}
		}
		// The console stream is restored before the file is closed, so the final message shows on
		// screen.
		System.setOut(consoleStream);
		if (fileStream != null) {
			fileStream.close();
		}
		System.out.println("Done");
	}

	/**
	 * Worker errors are ignored and print nothing.
	 */
	@Override
	public void workerError(MScanWorker worker, MScanException mse) {
	}

	/**
	 * Returns null when the reader throws MScanException, after printing it; the constructor then
	 * does nothing.
	 */
	public static Sample readSample(String filename) {
		Sample sample = null;
		MsMsScanConfig scanConfig = null;
		scanConfig = new MsMsScanConfig();
		scanConfig.mReadSpectra = true;
		scanConfig.mGetITraq = true;
		try {
			System.out.print("Reading file: " + filename + "... ");
			MascotDatFileReader fileReader = new MascotDatFileReader(filename, scanConfig);
			fileReader.readFile();
			sample = new Sample("Test sample");
			sample.setQueries(fileReader.getQueries(), true);
			sample.setHeader(fileReader.getHeader());
			System.out.println(sample.getQueries().length + " queries.");
		} catch (MScanException mse) {
			System.out.println(mse.toString());
		}
		return sample;
	}
	
	public static void main(String[] args) {
		if (args != null && args.length > 0) {
			new IsobaricTest(args[0]);
		} else {
			// Without an argument, a fixed default input path is used.
			new IsobaricTest("e:\\itraq4test\\F017933_itraq_std.dat");
		}
	}
	
}
