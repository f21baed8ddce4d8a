package ixvevo.ms.quantitation.isobaric;

import java.util.ArrayList;
import java.util.List;

import ixvevo.math.MathFun;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.io.MsMsFileHeader;

/*************************************************************************************************//**
* Isobaric quantitation tools working on lists of rows (one row of tag or tag group values per query).
*
****************************************************************************************************/

public class IsobaricTools2
{
	/**
	 * Shouldn't be instantiated
	 */
	private IsobaricTools2() {}

	/**
	 * Method of the sample's search (iTRAQ 4plex or 8plex), null for any other.
	 */
	public static IsobaricMethod getIsobaricMethod(Sample sample)
	{
		return getIsobaricMethod(sample.getHeader());
	}

	/**
	 * Method of the search of this header (iTRAQ 4plex or 8plex), null for any other.
	 */
	public static IsobaricMethod getIsobaricMethod(MsMsFileHeader header)
	{
		if (header.isITraq4Plex()) return IsobaricMethod.ITRAQ4PLEX;
		if (header.isITraq8Plex()) return IsobaricMethod.ITRAQ8PLEX;
		return null;
	}

	/**
	 * Values below the peak threshold set to 0, then impurity correction (skipped when all are 0).
	 * A null input gives null; the input is not changed.
	 */
	public static double[] processValues(double[] values, IsobaricConfig config)
	{
		if (values == null) return null;
		double[] result = values.clone();
		for (int i = 0; i < result.length; i++)
			if (result[i] < config.getPeakThreshold()) result[i] = 0;
		return (MathFun.notZeroCount(result) == 0) ? result : IsobaricTools.correctValues(result, config);
	}

	/**
	 * Tag group values of each row (null stays null).
	 */
	public static List<double[]> getTagGroupsValues(List<double[]> values, IsobaricConfig config)
	{
		List<double[]> result = new ArrayList<double[]>();
		for (double[] row : values) result.add(IsobaricTools.getTagGroupsValues(row, config));
		return result;
	}

	/**
	 * Median normalization: coefficient j = median of column 0 / median of column j over the non-null
	 * rows without zero values (1 without such rows).
	 */
	public static double[] getNormCoeffs(List<double[]> values, int n)
	{
		ArrayList<double[]> rows = new ArrayList<double[]>();
		for (double[] row : values)
			if (row != null && MathFun.zeroCount(row) == 0) rows.add(row);
		double[] coeffs = new double[n], column = new double[rows.size()];
		double median0 = 0;
		for (int j = 0; j < n; j++)
		{
			for (int i = 0; i < column.length; i++) column[i] = rows.get(i)[j];
			double median = MathFun.finiteMedian(column);
			if (j == 0) median0 = median;
			coeffs[j] = rows.isEmpty() ? 1. : median0/median;
		}
		return coeffs;
	}

	/**
	 * Multiplies column j of each non-null row by coeffs[j] (in place).
	 */
	public static void normalizeValues(List<double[]> values, double[] coeffs)
	{
		for (double[] row : values)
			if (row != null)
				for (int j = 0; j < row.length; j++) row[j] *= coeffs[j];
	}

	/**
	 * Ratios of one row's group values to the reference group: the reference slot stays 0, 0/0 gives NaN,
	 * x/0 gives +infinity and 0/x gives -infinity. Only finite ratios are logged (4/2 = 2 becomes about
	 * 0.693), so -infinity marks an empty numerator, not a log value.
	 */
	public static double[] computeRatios(double[] values, int ref, boolean logRatio)
	{
		double[] ratios = new double[values.length];
		for (int i = 0; i < values.length; i++)
		{
			if (i == ref) continue;
			if (values[i] != 0 && values[ref] != 0) ratios[i] = values[i]/values[ref];
			else if (values[i] == 0 && values[ref] == 0) ratios[i] = Double.NaN;
			else ratios[i] = (values[i] != 0) ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
			if (logRatio && Double.isFinite(ratios[i])) ratios[i] = Math.log(ratios[i]);
		}
		return ratios;
	}

	/**
	 * Ratios of each row's group values to the reference group (reference slot 0; null stays null).
	 */
	public static List<double[]> computeRatios(List<double[]> values, int ref, boolean logRatio)
	{
		List<double[]> result = new ArrayList<double[]>();
		for (double[] row : values) result.add(row == null ? null : computeRatios(row, ref, logRatio));
		return result;
	}

	/**
	 * Protein result from the group values of its queries.
	 */
	public static IsobaricResult computeProteinResult(List<double[]> values, IsobaricConfig config)
	{
		ArrayList<double[][]> ratios = new ArrayList<double[][]>();
		for (double[] row : values)
			ratios.add(new double[][] {computeRatios(row, config.getRefTagGroupIndex(), true), row});
		return IsobaricTools.computeProteinResult(ratios, config);
	}
}
