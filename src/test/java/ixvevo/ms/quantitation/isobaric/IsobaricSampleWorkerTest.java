/*
 * Runs isobaric quantitation on a sample read from the Mascot test file and checks the results
 * stored on its proteins. compute swaps System.out for a buffer while the sample worker runs on
 * the calling thread through construct. This lets the worker's printed old-versus-new comparison
 * be checked as text. config builds a fresh config from the sample on each call, so a test can
 * change filters between runs on the same sample. The last test runs the multi-sample worker on
 * its own thread and waits on a latch for the finish notification.
 */
package ixvevo.ms.quantitation.isobaric;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ixvevo.common.MScanException;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReaderTest;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ui.interfaces.MScanWorkerListener;
import ixvevo.ui.threads.MScanWorker;

/**
 * Rules isobaric quantitation rests on: the legacy iTRAQ code agrees with the new code, the query / peptide /
 * protein checks, the worker's error and finish notifications.
 */
public class IsobaricSampleWorkerTest {

	/**
	 * Reads the file again on each call, so each test starts from a sample no earlier run has
	 * changed.
	 */
	private static Sample readSample() throws Exception {
		return IsobaricTest.readSample(MascotDatFileReaderTest.datPath());
	}

	private static IsobaricConfig config(Sample sample) {
		IsobaricConfig config = IsobaricTools.createConfig(sample);
		config.mScoreMethod = 3;
		config.setComputeInf(false);
		return config;
	}

	/** Runs the sample worker, returns what it printed. */
	private static String compute(Sample sample, IsobaricConfig config) {
		// The caller's stream is kept so the finally block can restore it even if construct
		// throws; otherwise later output would go into this buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before toString reads it.
		System.setOut(new PrintStream(out, true));
		try {
			// construct does the work on this thread, so all output is in the buffer when it
			// returns.
			IsobaricSampleWorker worker = new IsobaricSampleWorker(null, sample);
			worker.setConfig(config);
			worker.construct();
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void legacyCodeAgreesWithNormalizationMedianAndWeighted() throws Exception {
		Sample sample = readSample();
		for (int method : new int[] {IsobaricConfig.RATIO_MEDIAN, IsobaricConfig.RATIO_WEIGHTED}) {
			IsobaricConfig config = config(sample);
			config.setNormMethod(IsobaricConfig.NORM_MEDIAN);
			config.setRatioMethod(method);
			String out = compute(sample, config);
			// Both normalization lines must be printed and no "Different" line may appear, for
			// each ratio method.
			assertTrue(out, out.contains("Old norm: ") && out.contains("Tag groups norm: "));
			assertFalse(out, out.contains("Different"));
			assertNotNull(sample.getProteins().get("Q10001").getITraq());
		}
	}

	@Test
	public void proteinAndQueryChecks() throws Exception {
		Sample sample = readSample();
		IsobaricConfig config = config(sample);
		config.mExcludeModifiedPeptides = true;
		config.mExcludeSharedPeptides = true;
		compute(sample, config);
		// q4 is shared by Q10001 and Q10002, q7 of Q10003 is modified, q12 is not significant
		assertArrayEquals(new int[] {3, 3, 3}, sample.getProteins().get("Q10001").getITraq().getNs());
		assertArrayEquals(new int[] {2, 2, 2}, sample.getProteins().get("Q10002").getITraq().getNs());
		assertArrayEquals(new int[] {1, 1, 1}, sample.getProteins().get("Q10003").getITraq().getNs());
		// The decoy entry gets no result.
		assertNull(sample.getProteins().get("RS_Q10099").getITraq());
		config = config(sample);
		config.mMinPeptidesCount = 3;
		compute(sample, config);
		// Without the exclusions, Q10001 keeps its shared q4 and reaches 4. Q10003, with fewer
		// than 3 peptides, gets no result.
		assertArrayEquals(new int[] {4, 4, 4}, sample.getProteins().get("Q10001").getITraq().getNs());
		assertNull(sample.getProteins().get("Q10003").getITraq());
	}

	@Test
	public void workerReportsUnknownMethodGoesOnThenFinishes() throws Exception {
		Sample sample = readSample(), good = readSample();
		IsobaricConfig config = config(sample);
		// An empty header leaves the first sample with no quantitation method. The worker reports
		// this as an error and still processes the second sample.
		sample.setHeader(new MsMsFileHeader());
		final Vector<String> events = new Vector<>();
		final CountDownLatch done = new CountDownLatch(1);
		IsobaricWorker2 worker = new IsobaricWorker2(null, new Sample[] {sample, good});
		worker.setConfig(config);
		worker.addWorkerListener(new MScanWorkerListener() {
			public void workerFinished(MScanWorker w) { events.add("finished"); done.countDown(); }
			public void workerError(MScanWorker w, MScanException mse) { events.add(mse.getMessage()); }
		});
		worker.start();
		// The latch bounds the wait; the finish notification must arrive within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// The error is reported once and comes before the finish event.
		assertEquals("[Unknown method, finished]", events.toString());
		assertNotNull(good.getProteins().get("Q10001").getITraq());
	}
}
