package ixvevo.math.stats;

import org.apache.commons.math3.distribution.TDistribution;

/*****************************************
 * Statistical tests
 *
 * Depends on:	commons-math3
 *****************************************/
public class Tests {

	/**
	 * Shouldn't be instantiated
	 */
	private Tests() {}

	// Two-sided p-value of t = mean/(sd/sqrt(n)) with n-1 degrees of freedom
	public static double oneSampleTTest(double mean, double sd, int n) {
		double t = mean / (sd / Math.sqrt(n));
		return 2.0 * new TDistribution(null, n - 1).cumulativeProbability(-Math.abs(t));
	}
}
