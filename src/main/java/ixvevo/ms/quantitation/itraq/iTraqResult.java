package ixvevo.ms.quantitation.itraq;

import java.util.Arrays;

/*************************************************************************************************//**
* iTRAQ quantitation result of a protein: ratios, their SDs, p-values and query counts of the
* n-1 non-reference classes (NaN / 0 while not set).
*
****************************************************************************************************/

public class iTraqResult
{
	protected double[] mRatios = null;
	protected double[] mSDs = null;
	protected double[] mPValues = null;
	protected int[] mNs = null;

	/**
	 * @param n Number of classes including the reference one
	 */
	public iTraqResult(int n)
	{
		mRatios = new double[n-1];
		mSDs = new double[n-1];
		mPValues = new double[n-1];
		mNs = new int[n-1];
		Arrays.fill(mRatios, Double.NaN);
		Arrays.fill(mSDs, Double.NaN);
		Arrays.fill(mPValues, Double.NaN);
	}

	public double[] getRatios() { return mRatios; }
	public double[] getSDs() { return mSDs; }
	public double[] getPValues() { return mPValues; }
	public int[] getNs() { return mNs; }

	public void setRatios(double[] ratios) { mRatios = ratios; }

	@Override
	public String toString()
	{
		return "Ratios: " + Arrays.toString(mRatios) + "\nSD: " + Arrays.toString(mSDs)
			+ "\np-values: " + Arrays.toString(mPValues) + "\nN: " + Arrays.toString(mNs);
	}
}
