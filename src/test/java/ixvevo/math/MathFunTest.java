/*
 * Checks the MathFun helpers on small arrays. It covers index ranges, reversal and reordering by
 * an index without changing the inputs, and value counts. Comparison within a tolerance must treat
 * NaN and each infinity as equal only to themselves. Statistics must use finite values only, and
 * rounding, linear interpolation and the binomial upper tail are checked last.
 */
package ixvevo.math;

import static org.junit.Assert.*;

import org.junit.Test;

public class MathFunTest {

	private static final double NAN = Double.NaN, INF = Double.POSITIVE_INFINITY;

	@Test
	public void rangeReverseReorder() {
		int[] values = {10, 20, 30}, index = {2, 0, 1};
		double[] d = {1, 2};
		// The end is excluded: 2 to 5 gives 2, 3, 4.
		assertArrayEquals(new int[] {2, 3, 4}, MathFun.setRange(2, 5));
		assertArrayEquals(new int[] {30, 20, 10}, MathFun.reverse(values));
		assertArrayEquals(new double[] {2, 1}, MathFun.reverse(d), 0);
		// Without the flag, result[i] = values[index[i]] gives 30, 10, 20; with it,
		// result[index[i]] = values[i] gives 20, 30, 10.
		assertArrayEquals(new int[] {30, 10, 20}, MathFun.reorder(values, index, false));
		assertArrayEquals(new int[] {20, 30, 10}, MathFun.reorder(values, index, true));
		// The inputs are unchanged, so reverse and reorder return new arrays.
		assertArrayEquals(new int[] {10, 20, 30}, values);
		assertArrayEquals(new double[] {1, 2}, d, 0);
	}

	@Test
	public void countsAndEqualsWithNaN() {
		double[] a = {NAN, 0, NAN, INF, 0, 1};
		// NaN is matched against NaN here, unlike with ==.
		assertEquals(2, MathFun.valueCount(a, NAN));
		assertEquals(1, MathFun.valueCount(a, INF));
		assertEquals(2, MathFun.zeroCount(a));
		// NaN and infinity count as non-zero, giving 4 of 6 at indices 0, 2, 3 and 5.
		assertEquals(4, MathFun.notZeroCount(a));
		assertArrayEquals(new int[] {0, 2, 3, 5}, MathFun.notZeroIndex(a));
		// A tolerance of 1e-7 accepts a difference of 1e-8 but not 1e-6, arrays of different
		// length differ, and null equals only null.
		assertTrue(MathFun.equals(new double[] {NAN, INF, 1}, new double[] {NAN, INF, 1 + 1e-8}, 1e-7));
		assertFalse(MathFun.equals(new double[] {1}, new double[] {1 + 1e-6}, 1e-7));
		assertFalse(MathFun.equals(new double[] {INF}, new double[] {-INF}, 1e-7));
		assertFalse(MathFun.equals(new double[] {NAN}, new double[] {0}, 1e-7));
		assertFalse(MathFun.equals(new double[] {1}, new double[] {1, 1}, 1e-7));
		assertTrue(MathFun.equals(null, null, 0));
		assertFalse(MathFun.equals(null, new double[0], 0));
	}

	@Test
	public void finiteStatistics() {
		double[] a = {1, 2, NAN, INF, 6, -INF};
		// Only 1, 2 and 6 are finite: sum 9, mean 3, median 2, and sample variance (4 + 1 + 9) / 2
		// = 7, so SD is sqrt(7).
		assertEquals(3, MathFun.finiteCount(a));
		assertEquals(9, MathFun.finiteSum(a), 1e-12);
		assertEquals(3, MathFun.finiteMean(a), 1e-12);
		assertEquals(2, MathFun.finiteMedian(a), 1e-12);
		// The finite values sorted are 1, 2, 3, 4, and the even count averages the middle two to
		// 2.5.
		assertEquals(2.5, MathFun.finiteMedian(new double[] {4, NAN, 1, 3, 2}), 1e-12);
		assertEquals(Math.sqrt(7), MathFun.finiteSD(a), 1e-12);
	}

	@Test
	public void roundingInterpolationAndBinomialTail() {
		// 1.005, stored slightly below itself as a double, must still round up to 1.01, and a
		// negative half rounds away from zero.
		assertEquals(1.01, MathFun.toPrecision(1.005, 2), 0);
		assertEquals(-0.1235, MathFun.toPrecision(-0.12345, 4), 0);
		assertTrue(Double.isNaN(MathFun.toPrecision(NAN, 3)));
		// Midpoint inputs give 15, halfway between 10 and 20.
		assertEquals(15, MathFun.linearInterpolation(1, 3, 10, 20, 2), 1e-12);
		// Upper tail P(X >= k): k 0 gives 1; 2 or more of 3 fair trials gives 4/8; all 3 gives
		// 1/8; all 50 at p 0.01 gives 0.01^50 = 1e-100.
		assertEquals(1, MathFun.cumulativeBinomialProb(0, 5, 0.3), 0);
		assertEquals(0.5, MathFun.cumulativeBinomialProb(2, 3, 0.5), 1e-12);
		assertEquals(0.125, MathFun.cumulativeBinomialProb(3, 3, 0.5), 1e-12);
		assertEquals(1e-100, MathFun.cumulativeBinomialProb(50, 50, 0.01), 1e-110);
	}
}
