package ixvevo.ms.quantitation.isobaric;

import java.util.ArrayList;
import java.util.List;

import ixvevo.math.MathFun;
import ixvevo.math.stats.Tests;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

public class IsobaricTools {

	public static final int RATIOS_INDEX = 0;
	public static final int VALUES_INDEX = 1;
	
	/**
	 * Shouldn't be instantiated
	 */
	private IsobaricTools() {}

	/**
	 * Only positive tag values are summed, so negatives and NaN are ignored. Example: values {2,
	 * -1, 3} with tags {0, 1} gives 2.
	 */
	public static double getTagGroupValue(double[] values, IsobaricTagsGroup group) {
		double value = 0;
		for (Integer tag : group.getTags()) {
			if (values[tag] > 0) {
				value += values[tag];
			}
		}
		return value;
	}

	/**
	 * A null input gives null. Otherwise there is one entry per group, in config order.
	 */
	public static double[] getTagGroupsValues(double[] values, IsobaricConfig config) {
		double[] result = null;
		if (values != null) {
			result = new double[config.getTagGroupsCount()];
			for (int i = 0; i < config.getTagGroupsCount(); i++) {
				result[i] = IsobaricTools.getTagGroupValue(values, config.getTagGroup(i));
			}
		}
		return result;
	}
	
	/**
	 * Zero channels are left out of the correction: only the purity submatrix of the non-zero
	 * channels is inverted. Example: {10, 0, 5, 8} inverts the 3x3 block for indices {0, 2, 3},
	 * and index 1 stays 0. A singular matrix makes inverse throw. Without correction, the input
	 * array itself is returned.
	 */
	public static double[] correctValues(double[] values, IsobaricConfig config) {
		double [] cValues = null;
		// Just multiplies values with purity correction table ^-1.
		if (config.getCorrectImputiry()) {
			RealMatrix c = MatrixUtils.createRealMatrix(config.getPurityTable());
			RealMatrix a = MatrixUtils.createColumnRealMatrix(values);
			// If we have any zero values we will use just values that are not zero and
			// create sub matrix of purity correction table.
			if (MathFun.zeroCount(values) != 0) {
				// Get index (i,j) of values that are not zero - we also need
				// to create new value array and pick just the non-zero values
				int [] index = MathFun.notZeroIndex(values);
				// Create sub matrix of purity correction matrix depending on
				// zero values of values array
				c = c.getSubMatrix(index, index);
				// Create values vector with just non-zero values
				a = a.getSubMatrix(index, new int[1]); // Columns have just a zeroth index
				// get corrected values
				final double [] tmp = MatrixUtils.inverse(c).multiply(a).getColumnVector(0).toArray();
				cValues = new double[values.length];
				for (int i = 0; i < index.length; i++) {
					cValues[index[i]] = tmp[i];
				}
			} else /*Just compute corrected values without zero value filtering.*/ {
				cValues = MatrixUtils.inverse(c).multiply(a).getColumnVector(0).toArray();
			}
			// All corrected values lesser than zero set to 0
			for (int i = 0; i < cValues.length; i++) {
				if (cValues[i] < 0) cValues[i] = 0;
			}
		} else {
			cValues = values;
		}
		return cValues;
	}
	
	/**
	 * Inverts the full table, then resets to zero every channel that was zero on input.
	 */
	public static double[] correctValuesOld(double[] values, IsobaricConfig config) {
		double [] cValues = null;
		// Just multiplies values with purity correction table ^-1.
		if (config.getCorrectImputiry()) {
			RealMatrix c = MatrixUtils.createRealMatrix(config.getPurityTable());
			RealMatrix a = MatrixUtils.createColumnRealMatrix(values);
			cValues = MatrixUtils.inverse(c).multiply(a).getColumnVector(0).toArray();
			for (int i = 0; i < values.length; i++) {
				if (values[i] == 0) cValues[i] = 0;
			}
			// All corrected values lesser than zero set to 0
			for (int i = 0; i < cValues.length; i++) {
				if (cValues[i] < 0) cValues[i] = 0;
			}
		} else {
			cValues = values;
		}
		return cValues;
	}
	
	/**
	 * Computes ratios of tag groups to the reference tag group.
	 * 
	 * @param values
	 * @param config
	 * @return
	 */
	public static double[] computeRatios(double[] values, IsobaricConfig config, boolean logRatio) {
		// The rules (reference slot 0, NaN, +-infinity, only finite ratios logged) are those of the group values' ratios.
		return IsobaricTools2.computeRatios(getTagGroupsValues(values, config), config.getRefTagGroupIndex(), logRatio);
	}
	

	/**
	 * Computes quantitation results of isobaric labelling for protein.
	 * 
	 * @param ratios list of quantified queries ratios and values of this protein 
	 * @param config
	 * @return
	 */
	public static IsobaricResult computeProteinResult(final ArrayList<double[][]> ratios, final IsobaricConfig config) {
		// Also returns null when no non-reference group has any usable ratio.
		if (ratios == null || ratios.isEmpty()) return null;
		IsobaricResult result = null;
		double logM = Double.NaN, logSd = Double.NaN;
		// counter indexes result slots over non-reference groups only. With 4 groups and reference
		// 1, groups 0, 2 and 3 fill slots 0, 1 and 2.
		int n = 0, counter = 0;
		for (int i = 0; i < config.getTagGroupsCount(); i++) {
			if (i != config.getRefTagGroupIndex()) {
				double [] rs = selectTag(ratios, i, RATIOS_INDEX);
				// Compute mean
				if ((n = MathFun.finiteCount(rs)) > 0) {
					result = (result != null) ? result : new IsobaricResult(config.getTagGroupsCount());
					result.setN(n, counter);
					// Below the minimum count, N is still recorded but the ratio is left unset.
					if (n >= config.getMinQueriesCount()) {
						logM = MathFun.finiteMean(rs);
						if (config.getRatioMethod() == IsobaricConfig.RATIO_GMEAN) {
							// exp needed because ratios are log transformed
							result.setRatio(Math.exp(logM), counter);
						} else if (config.getRatioMethod() == IsobaricConfig.RATIO_MEDIAN) {
							result.setRatio(Math.exp(MathFun.finiteMedian(rs)), counter);
						} else if (config.getRatioMethod() == IsobaricConfig.RATIO_WEIGHTED) {
							// Method 2 divides the summed raw group values by the summed reference
							// values. It does not use the log ratios. Any other method value sets
							// no ratio.
							result.setRatio(
									MathFun.finiteSum(IsobaricTools.selectTag(ratios, i, VALUES_INDEX)) / 
									MathFun.finiteSum(IsobaricTools.selectTag(ratios, config.getRefTagGroupIndex(), VALUES_INDEX)), 
									counter);
						}
						// Compute standard deviation and p-values
						if (n >= 2) {
							logSd = MathFun.finiteSD(rs);
							result.setSd(Math.exp(logSd), counter);
							// compute ttest
							result.setPValue(Tests.oneSampleTTest(logM, logSd, n), counter);
						}
					}
				} else if (config.isComputeInf() && (n = rs.length - MathFun.valueCount(rs, Double.NaN)) > 0) {
					result = (result != null) ? result : new IsobaricResult(config.getTagGroupsCount());
					result.setN(n, counter);
					if (n >= config.getMinQueriesCount()) {
						if (n == MathFun.valueCount(rs, Double.POSITIVE_INFINITY)) {
							result.setRatio(Double.POSITIVE_INFINITY, counter);
						} else if (n == MathFun.valueCount(rs, Double.NEGATIVE_INFINITY)) {
							result.setRatio(Double.NEGATIVE_INFINITY, counter);
						}
					}
				}
				counter++;
			}
		}
		return result;
	}

	/**
	 * Selects the values of the given tag group from each entry of the list.
	 */
	public static double [] selectTag(ArrayList<double[][]> ratios, int tagGroup, int index) {
		double [] tagRatios = new double[ratios.size()];
		int counter = 0;
		for (double [][] r : ratios) {
			tagRatios[counter++] = r[index][tagGroup];
		}
		return tagRatios;
	}
	
	public static List<MsMsIonPeak> getReporterIonPeaks(
			MsMsSpectrum spectrum, IsobaricMethod method, double mzTol, int mzTolUnit) {
		List<MsMsIonPeak> reporterPeaks = null;
		if (spectrum != null && spectrum.getPeaksCount() != 0) {
			reporterPeaks = spectrum.matchPeaks(method.getTagMasses(), mzTol, mzTolUnit);
		}
		return reporterPeaks;
	}
	
	/**
	 * Returns null when the header is neither 4plex nor 8plex.
	 */
	public static IsobaricConfig createConfig(Sample sample) {
		IsobaricConfig config = null;
		if (sample.getHeader().isITraq4Plex()) {
			config = new IsobaricConfig(IsobaricMethod.ITRAQ4PLEX);
			
		} else if (sample.getHeader().isITraq8Plex()) {
			config = new IsobaricConfig(IsobaricMethod.ITRAQ8PLEX);
		}
		return config;
	}
	
	/**
	 * Infinities do not count as negative.
	 */
	public static boolean checkNegative(double[] values) {
		boolean result = false;
		for (double v : values) {
			if (Double.isFinite(v) && v < 0) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public static boolean checkNaN(double[] values) {
		boolean result = false;
		for (double v : values) {
			if (result = Double.isNaN(v)) break;
		}
		return result;
	}
}
