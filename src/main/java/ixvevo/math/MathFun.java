package ixvevo.math;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import org.apache.commons.math3.distribution.BinomialDistribution;

/*****************************************
 * Static numeric helpers on arrays and numbers.
 * Arrays are not modified unless the name says so.
 *
 * Depends on:	commons-math3
 *****************************************/
public class MathFun {

	/**
	 * Shouldn't be instantiated
	 */
	private MathFun() {}

	/*********************
	 * Arrays *
	 *********************/
	// {from, ..., to-1}
	public static int[] setRange(int from, int to) {
		int[] range = new int[Math.max(0, to - from)];
		for (int i = 0; i < range.length; i++)		range[i] = from + i;
		return range;
	}

	public static void set(double[] values, double value) {
		Arrays.fill(values, value);
	}

	public static double[] reverse(double[] values) {
		double[] r = new double[values.length];
		for (int i = 0; i < values.length; i++)		r[i] = values[values.length - 1 - i];
		return r;
	}

	public static int[] reverse(int[] values) {
		int[] r = new int[values.length];
		for (int i = 0; i < values.length; i++)		r[i] = values[values.length - 1 - i];
		return r;
	}

	// r[i] = values[index[i]]; inverse places r[index[i]] = values[i]
	public static int[] reorder(int[] values, int[] index, boolean inverse) {
		int[] r = new int[index.length];
		for (int i = 0; i < index.length; i++) {
			if (inverse)	r[index[i]] = values[i];
			else			r[i] = values[index[i]];
		}
		return r;
	}

	/*********************
	 * Counting *
	 *********************/
	public static int zeroCount(double[] values) {
		int n = 0;
		for (double v : values)		if (v == 0)		n++;
		return n;
	}

	public static int notZeroCount(double[] values) {
		return values.length - zeroCount(values);
	}

	public static int[] notZeroIndex(double[] values) {
		int[] index = new int[notZeroCount(values)];
		for (int i = 0, j = 0; i < values.length; i++)		if (values[i] != 0)		index[j++] = i;
		return index;
	}

	// NaN counts as equal to NaN
	public static int valueCount(double[] values, double value) {
		int n = 0;
		for (double v : values)		if (v == value || (Double.isNaN(v) && Double.isNaN(value)))		n++;
		return n;
	}

	// Same length and each pair within tol; equal infinities and NaN/NaN are equal; null equals null only
	public static boolean equals(double[] a, double[] b, double tol) {
		if (a == null || b == null)		return a == b;
		if (a.length != b.length)		return false;
		for (int i = 0; i < a.length; i++) {
			if (a[i] == b[i] || (Double.isNaN(a[i]) && Double.isNaN(b[i])))		continue;
			if (!(Math.abs(a[i] - b[i]) <= tol))		return false;
		}
		return true;
	}

	/*********************
	 * Statistics over finite entries *
	 *********************/
	private static double[] finiteValues(double[] values) {
		return Arrays.stream(values).filter(Double::isFinite).toArray();
	}

	public static int finiteCount(double[] values) {
		return finiteValues(values).length;
	}

	public static double finiteSum(double[] values) {
		double sum = 0;
		for (double v : finiteValues(values))		sum += v;
		return sum;
	}

	public static double finiteMean(double[] values) {
		double[] f = finiteValues(values);
		return (f.length == 0) ? Double.NaN : finiteSum(f) / f.length;
	}

	public static double finiteMedian(double[] values) {
		double[] f = finiteValues(values);
		int n = f.length;
		if (n == 0)		return Double.NaN;
		Arrays.sort(f);
		return (n % 2 == 1) ? f[n / 2] : (f[n / 2 - 1] + f[n / 2]) / 2;
	}

	// Sample standard deviation (n-1)
	public static double finiteSD(double[] values) {
		double[] f = finiteValues(values);
		double mean = finiteMean(f), ss = 0;
		for (double v : f)		ss += (v - mean) * (v - mean);
		return Math.sqrt(ss / (f.length - 1));
	}

	/*********************
	 * Numbers *
	 *********************/
	// Rounds half-up to n decimals
	public static double toPrecision(double x, int n) {
		if (!Double.isFinite(x))		return x;
		return new BigDecimal(Double.toString(x)).setScale(n, RoundingMode.HALF_UP).doubleValue();
	}

	public static double linearInterpolation(double x1, double x2, double y1, double y2, double x) {
		if (x1 == x2)		return y1;
		return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
	}

	// P(X >= k), X ~ Bin(n, p); the tail is summed from its small end to keep tiny values
	public static double cumulativeBinomialProb(int k, int n, double p) {
		if (k <= 0)		return 1.0;
		BinomialDistribution dist = new BinomialDistribution(null, n, p);
		double prob = 0;
		for (int i = n; i >= k; i--)		prob += dist.probability(i);
		return Math.min(1.0, prob);
	}
}
