/*
 * Exercises the numeric core of isobaric quantitation on the iTRAQ 4plex purity table. It covers
 * impurity correction (old and new), per-query ratios, protein aggregation by ratio method,
 * reporter peak lookup, config creation from a sample header, and the tag-group config. Tests
 * change mConfig step by step, so the order of setter calls inside a test decides the expected
 * numbers. mPurity holds the same table as a matrix; it turns true values into observed ones and
 * checks corrections.
 */
package ixvevo.ms.quantitation.isobaric;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.junit.Test;

import ixvevo.math.stats.Tests;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

/**
 * IsobaricTools and IsobaricConfig.
 */
public class IsobaricToolsTest {

	/**
	 * JUnit makes a new test instance per test method, so changes to this config do not carry over
	 * between tests.
	 */
	private final IsobaricConfig mConfig = new IsobaricConfig(IsobaricMethod.ITRAQ4PLEX);
	private final RealMatrix mPurity = MatrixUtils.createRealMatrix(IsobaricMethod.ITRAQ4PLEX.getPurityTable());

	@Test
	public void correctValuesInvertsPurityTable() {
		double[] truth = {1000, 2000, 500, 800};
		// Multiplying the true values by the purity table gives the observed values, and
		// correction must invert that exactly.
		assertArrayEquals(truth, IsobaricTools.correctValues(mPurity.operate(truth), mConfig), 1e-6);
		// a zero channel is left out: the other three solve the 3x3 block and the zero stays 0
		double[] observed = {1000, 0, 500, 800}, c = IsobaricTools.correctValues(observed, mConfig);
		assertEquals(0, c[1], 0);
		for (int i : new int[] {0, 2, 3})
			assertEquals(observed[i], mPurity.getEntry(i, 0) * c[0] + mPurity.getEntry(i, 2) * c[2] + mPurity.getEntry(i, 3) * c[3], 1e-6);
		// the old way inverts the full table, then zeroes the channel and the negatives
		double[] old = new LUDecomposition(mPurity).getSolver().solve(MatrixUtils.createRealVector(observed)).toArray();
		old[1] = 0;
		for (int i = 0; i < 4; i++) old[i] = Math.max(old[i], 0);
		assertArrayEquals(old, IsobaricTools.correctValuesOld(observed, mConfig), 1e-6);
		// The two methods differ on channel 0 because the old one zeroes channel 1 after the full
		// solve instead of solving the other three alone.
		assertNotEquals(old[0], c[0], 1e-3);
		// negative results become 0
		c = IsobaricTools.correctValues(new double[] {1000, 10, 0, 0}, mConfig);
		assertTrue(c[0] > 1000 && c[1] == 0);
		// With correction off, both methods return the very same array they were given.
		mConfig.setCorrectImputiry(false);
		assertSame(observed, IsobaricTools.correctValues(observed, mConfig));
		assertSame(observed, IsobaricTools.correctValuesOld(observed, mConfig));
	}

	@Test
	public void computeRatiosZeroAndInfinityRules() {
		// Without logs, the reference slot is 0 and 4/2 gives 2, while a zero or negative channel
		// gives negative infinity.
		assertArrayEquals(new double[] {0, 2, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY},
				IsobaricTools.computeRatios(new double[] {2, 4, 0, -1}, mConfig, false), 0);
		// With logs, 4/2 gives log 2 and 1/2 gives log 0.5; the zero channel stays at negative
		// infinity.
		assertArrayEquals(new double[] {0, Math.log(2), Double.NEGATIVE_INFINITY, Math.log(0.5)},
				IsobaricTools.computeRatios(new double[] {2, 4, 0, 1}, mConfig, true), 1e-12);
		// A zero reference gives 3/0 = +infinity and 0/0 = NaN, while the reference slot stays 0.
		assertArrayEquals(new double[] {0, Double.POSITIVE_INFINITY, Double.NaN, Double.NaN},
				IsobaricTools.computeRatios(new double[] {0, 3, 0, 0}, mConfig, true), 0);
	}

	/**
	 * Each row pairs a query's log ratios with its raw values; that is the layout selectTag and
	 * computeProteinResult read.
	 */
	private ArrayList<double[][]> rows(double[]... values) {
		ArrayList<double[][]> rows = new ArrayList<>();
		for (double[] v : values) rows.add(new double[][] {IsobaricTools.computeRatios(v, mConfig, true), v});
		return rows;
	}

	@Test
	public void computeProteinResultByRatioMethod() {
		// group 1 ratios 2, 8, 1; group 2 ratios 1, 0.5 and one -inf; group 3 only -inf
		ArrayList<double[][]> rows = rows(new double[] {100, 200, 100, 0}, new double[] {100, 800, 50, 0}, new double[] {100, 100, 0, 0});
		// Picks column 1 of the raw values from each row: 200, 800 and 100.
		assertArrayEquals(new double[] {200, 800, 100}, IsobaricTools.selectTag(rows, 1, IsobaricTools.VALUES_INDEX), 0);
		double[] logs = {Math.log(2), Math.log(8), 0};
		// The mean divides by 3 because the third log ratio is log 1 = 0. The deviation is the
		// sample one, with n - 1 = 2, and the third term is (0 - mean) squared.
		double mean = (logs[0] + logs[1]) / 3, sd = Math.sqrt(((logs[0] - mean) * (logs[0] - mean) + (logs[1] - mean) * (logs[1] - mean) + mean * mean) / 2);
		mConfig.setComputeInf(false);
		IsobaricResult r = IsobaricTools.computeProteinResult(rows, mConfig);
		// The default method takes the geometric mean. Group 1 gives cbrt(2·8·1) = cbrt 16. Group
		// 2 gives sqrt(1·0.5) with N 2, since the infinite ratio is dropped. Group 3 has nothing
		// left, so its ratio is NaN and its N is 0.
		assertArrayEquals(new double[] {Math.cbrt(16), Math.sqrt(0.5), Double.NaN}, r.getRatios(), 1e-12);
		assertArrayEquals(new int[] {3, 2, 0}, r.getNs());
		// The SD is reported as exp of the deviation of the logs.
		assertEquals(Math.exp(sd), r.getSDs()[0], 1e-12);
		assertEquals(Tests.oneSampleTTest(mean, sd, 3), r.getPValues()[0], 1e-12);
		mConfig.setRatioMethod(IsobaricConfig.RATIO_MEDIAN);
		// The median of 2, 8 and 1 is 2.
		assertEquals(2, IsobaricTools.computeProteinResult(rows, mConfig).getRatios()[0], 1e-12);
		mConfig.setRatioMethod(IsobaricConfig.RATIO_WEIGHTED);
		// Weighted sums the channel values and divides by the summed reference:
		// (200+800+100)/(100+100+100) = 1100/300.
		assertEquals(1100 / 300., IsobaricTools.computeProteinResult(rows, mConfig).getRatios()[0], 1e-12);
		// below the minimum query count N is kept, the ratio is not set
		mConfig.setMinQueriesCount(3);
		r = IsobaricTools.computeProteinResult(rows, mConfig);
		assertArrayEquals(new int[] {3, 2, 0}, r.getNs());
		assertTrue(Double.isNaN(r.getRatios()[1]) && Double.isNaN(r.getSDs()[1]));
		// all-infinite group only with isComputeInf
		mConfig.setComputeInf(true);
		r = IsobaricTools.computeProteinResult(rows, mConfig);
		// With infinities counted, group 3 reports negative infinity over all 3 queries.
		assertEquals(Double.NEGATIVE_INFINITY, r.getRatios()[2], 0);
		assertEquals(3, r.getNs()[2]);
		mConfig.setComputeInf(false);
		// A single row whose ratios are all infinite gives null, and so does an empty list.
		assertNull(IsobaricTools.computeProteinResult(rows(new double[] {100, 0, 0, 0}), mConfig));
		assertNull(IsobaricTools.computeProteinResult(new ArrayList<>(), mConfig));
	}

	@Test
	public void reporterIonPeaksFromSpectrum() {
		// Three peaks lie near reporter masses, the 116 reporter has none, and 300.2 is far from
		// all of them.
		Vector<MsPeak> peaks = new Vector<>(Arrays.asList(new MsPeak(114.1112, 10), new MsPeak(115.1083, 20),
				new MsPeak(117.1150, 40), new MsPeak(300.2, 5)));
		List<MsMsIonPeak> ions = IsobaricTools.getReporterIonPeaks(new MsMsSpectrum(peaks), IsobaricMethod.ITRAQ4PLEX, 0.05, 1);
		// There is one slot per reporter, and the reporter with no peak gets a null slot.
		assertEquals(4, ions.size());
		assertNull(ions.get(2));
		assertEquals(10, ions.get(0).getIntensity(), 0);
		assertEquals(40, ions.get(3).getIntensity(), 0);
		// An empty or null spectrum gives null instead of a list.
		assertNull(IsobaricTools.getReporterIonPeaks(new MsMsSpectrum(new Vector<MsPeak>()), IsobaricMethod.ITRAQ4PLEX, 0.05, 1));
		assertNull(IsobaricTools.getReporterIonPeaks(null, IsobaricMethod.ITRAQ4PLEX, 0.05, 1));
	}

	@Test
	public void configFromSampleHeader() {
		Sample sample = new Sample("s");
		sample.setHeader(new MsMsFileHeader());
		// The header's quantitation text picks the method; "None" below gives no config and no
		// method.
		sample.getHeader().setQuantitation("iTRAQ 8plex");
		IsobaricConfig config = IsobaricTools.createConfig(sample);
		assertEquals(IsobaricMethod.ITRAQ8PLEX, config.getMethod());
		assertEquals(8, config.getTagGroupsCount());
		assertEquals(IsobaricMethod.ITRAQ8PLEX, IsobaricTools2.getIsobaricMethod(sample));
		sample.getHeader().setQuantitation("None");
		assertNull(IsobaricTools.createConfig(sample));
		assertNull(IsobaricTools2.getIsobaricMethod(sample));
	}

	@Test
	public void checkNegativeAndNaN() {
		// checkNegative ignores negative infinity but catches -0.1; checkNaN ignores positive
		// infinity.
		assertFalse(IsobaricTools.checkNegative(new double[] {1, Double.NEGATIVE_INFINITY}));
		assertTrue(IsobaricTools.checkNegative(new double[] {1, -0.1}));
		assertTrue(IsobaricTools.checkNaN(new double[] {1, Double.NaN}));
		assertFalse(IsobaricTools.checkNaN(new double[] {1, Double.POSITIVE_INFINITY}));
	}

	@Test
	public void configGroupsReferenceCopyAndText() {
		assertEquals(4, mConfig.getTagGroupsCount());
		// Each default group holds one tag and is named by its reporter; index 4 is past the end
		// and gives null.
		assertEquals("116", mConfig.getTagGroup(2).getName());
		assertEquals(Arrays.asList(2), mConfig.getTagGroup(2).getTags());
		assertNull(mConfig.getTagGroup(4));
		ArrayList<IsobaricTagsGroup> groups = new ArrayList<>(Arrays.asList(new IsobaricTagsGroup("a", 0, 1), new IsobaricTagsGroup("b", 2, 3)));
		// Group a holds tags 0 and 1, group b holds tags 2 and 3, and b is the reference.
		mConfig.setTagGroups(groups, 1);
		assertEquals("b", mConfig.getRefTagGroup().getName());
		// An index past the groups falls back to group 0.
		mConfig.setTagReference(5);
		assertEquals(0, mConfig.getRefTagGroupIndex());
		mConfig.setTagReference(1);
		// With b as reference, group a's ratio sums the tags on each side: (100+200)/(300+400) =
		// 300/700.
		assertEquals(300 / 700., IsobaricTools.computeRatios(new double[] {100, 200, 300, 400}, mConfig, false)[0], 1e-12);
		mConfig.setRatioMethod(IsobaricConfig.RATIO_MEDIAN);
		// Clearing the caller's list and removing a group from the copy both leave mConfig with 2
		// groups, so neither setTagGroups nor the copy constructor shares the list.
		IsobaricConfig copy = new IsobaricConfig(mConfig);
		groups.clear();
		copy.getTagGroups().remove(0);
		assertEquals(2, mConfig.getTagGroupsCount());
		assertEquals(IsobaricConfig.RATIO_MEDIAN, copy.getRatioMethod());
		assertEquals("Isobaric quantitation\nMethod: iTRAQ 4plex\nGroups: a [0, 1]; b [2, 3]; \nRef. group: b", mConfig.toString());
		// Setting the method again restores one group per tag and reference 0.
		mConfig.setMethod(IsobaricMethod.ITRAQ4PLEX);
		assertEquals(4, mConfig.getTagGroupsCount());
		assertEquals(0, mConfig.getRefTagGroupIndex());
	}
}
