package ixvevo.ms.quantitation.itraq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

import ixvevo.math.MathFun;
import ixvevo.math.stats.Tests;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.quantitation.isobaric.IsobaricTools2;

/*************************************************************************************************//**
* Tools of the (older) iTRAQ quantitation: threshold filter, impurity correction, class values,
* normalization, query ratios and protein results.
*
****************************************************************************************************/

public class iTraqTools
{
	/**
	 * Shouldn't be instantiated
	 */
	private iTraqTools() {}

	/**
	 * Returns a copy of the values with those below the threshold set to 0.
	 */
	public static double[] filterITraq(double[] values, double threshold)
	{
		double[] result = values.clone();
		for (int i = 0; i < result.length; i++)
			if (result[i] < threshold) result[i] = 0;
		return result;
	}

	/**
	 * Corrects impurities (values = correction x true values); zero channels are left out and stay 0,
	 * negative results are set to 0.
	 */
	public static double[] correctITraq(double[] values, double[][] correction)
	{
		double[] result = new double[values.length];
		int[] index = MathFun.notZeroIndex(values);
		if (index.length > 0)
		{
			RealMatrix c = MatrixUtils.createRealMatrix(correction).getSubMatrix(index, index);
			RealMatrix a = MatrixUtils.createColumnRealMatrix(values).getSubMatrix(index, new int[1]);
			double[] tmp = MatrixUtils.inverse(c).multiply(a).getColumnVector(0).toArray();
			for (int i = 0; i < index.length; i++)
				result[index[i]] = Math.max(tmp[i], 0);
		}
		return result;
	}

	/**
	 * Filtered and corrected tag values summed per class (positive values only), normalized when asked.
	 */
	private static double[] getClassValues(double[] itraq, iTraqConfig config, boolean normalize)
	{
		double[] values = correctITraq(filterITraq(itraq, config.mPeakThreshold),
				itraq.length == 4 ? iTraqConfig.ITRAQ4PLEX_CORRECTION : iTraqConfig.ITRAQ8PLEX_CORRECTION);
		double[] result = new double[config.mClassesCount];
		for (int i = 0; i < config.mClassesCount; i++)
		{
			for (int tag : config.mClasses.get(i))
				if (values[tag] > 0) result[i] += values[tag];
			if (normalize && config.mNormMethod != 0 && config.mNormCoeffs != null) result[i] *= config.mNormCoeffs[0][i];
		}
		return result;
	}

	/**
	 * Class values of each query (null row for a query without iTRAQ values); null without queries.
	 */
	public static double[][] getITraqValues(MsMsQuery[] queries, iTraqConfig config)
	{
		if (queries == null) return null;
		double[][] values = new double[queries.length][];
		for (int i = 0; i < queries.length; i++)
			if (queries[i] != null && queries[i].getITraq() != null) values[i] = getClassValues(queries[i].getITraq(), config, false);
		return values;
	}

	/**
	 * Median normalization of the class values (as IsobaricTools2.getNormCoeffs), stored as set
	 * number index in config.mNormCoeffs.
	 */
	public static void getITraqNormCoeffs(double[][] values, iTraqConfig config, int index)
	{
		if (config.mNormCoeffs == null) config.mNormCoeffs = new double[index+1][];
		else if (config.mNormCoeffs.length <= index) config.mNormCoeffs = Arrays.copyOf(config.mNormCoeffs, index+1);
		config.mNormCoeffs[index] = IsobaricTools2.getNormCoeffs(Arrays.asList(values), config.mClassesCount);
	}

	/**
	 * Ratio of two class values: x/0 is +infinity, 0/x -infinity, 0/0 NaN.
	 */
	private static double getRatio(double value, double refValue)
	{
		if (value != 0 && refValue != 0) return value/refValue;
		if (value == 0 && refValue == 0) return Double.NaN;
		return (value != 0) ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
	}

	private static boolean isQuantified(MsMsQuery query, iTraqConfig config)
	{
		return query != null && query.getITraq() != null && query.isSignificant(config.mScoreMethod, config.mScoreThreshold);
	}

	/**
	 * Ratios of the classes to the reference class (reference left out), null for a query that is
	 * not significant or has no iTRAQ values.
	 */
	public static double[] getQueryITraqRatios(MsMsQuery query, iTraqConfig config)
	{
		if (!isQuantified(query, config)) return null;
		double[] values = getClassValues(query.getITraq(), config, true), ratios = new double[config.mClassesCount-1];
		for (int i = 0, counter = 0; i < config.mClassesCount; i++)
			if (i != config.mReferenceClass) ratios[counter++] = getRatio(values[i], values[config.mReferenceClass]);
		return ratios;
	}

	/**
	 * Computes the protein's result from the queries of its peptides (each query once; queries with
	 * all class values 0 left out) and sets it (null when no class has a finite ratio or the protein
	 * has fewer peptides than mMinPeptidesCount).
	 */
	public static void setITraq(MsMsProteinHit protein, iTraqConfig config)
	{
		iTraqResult result = null;
		ArrayList<double[]> values = new ArrayList<double[]>();
		HashSet<Integer> queries = new HashSet<Integer>();
		if (protein.getPeptides().size() >= config.mMinPeptidesCount)
		{
			for (MsMsPeptideHit peptide : protein.getPeptides().values())
				for (MsMsQuery query : peptide.getQueriesList())
					if (isQuantified(query, config) && queries.add(query.getNr()))
					{
						double[] v = getClassValues(query.getITraq(), config, true);
						if (MathFun.notZeroCount(v) != 0) values.add(v);
					}
		}
		int ref = config.mReferenceClass, k = 0;
		for (int c = 0; c < config.mClassesCount; c++)
		{
			if (c == ref) continue;
			double[] logs = new double[values.size()];
			double sum = 0, refSum = 0;
			for (int i = 0; i < logs.length; i++)
			{
				double r = getRatio(values.get(i)[c], values.get(i)[ref]);
				logs[i] = Double.isFinite(r) ? Math.log(r) : r;
				sum += values.get(i)[c];
				refSum += values.get(i)[ref];
			}
			int n = MathFun.finiteCount(logs);
			if (n > 0)
			{
				result = (result != null) ? result : new iTraqResult(config.mClassesCount);
				result.mNs[k] = n;
				if (n >= config.mQueriesMinCount)
				{
					double logM = MathFun.finiteMean(logs);
					if (config.mRatio == 0) result.mRatios[k] = Math.exp(logM);
					else if (config.mRatio == 1) result.mRatios[k] = Math.exp(MathFun.finiteMedian(logs));
					else if (config.mRatio == 2) result.mRatios[k] = sum/refSum;
					if (n >= 2)
					{
						double logSd = MathFun.finiteSD(logs);
						result.mSDs[k] = Math.exp(logSd);
						result.mPValues[k] = Tests.oneSampleTTest(logM, logSd, n);
					}
				}
			}
			k++;
		}
		protein.setITraq(result);
	}
}
