package ixvevo.ms.quantitation.isobaric;

import ixvevo.ms.quantitation.itraq.iTraqResult;

/*************************************************************************************************//**
* Isobaric quantitation result of a protein: one slot per non-reference tag group.
*
****************************************************************************************************/

public class IsobaricResult extends iTraqResult
{
	/**
	 * @param n Number of tag groups including the reference one
	 */
	public IsobaricResult(int n)
	{
		super(n);
	}

	public void setRatio(double ratio, int index) { mRatios[index] = ratio; }
	public void setSd(double sd, int index) { mSDs[index] = sd; }
	public void setPValue(double pValue, int index) { mPValues[index] = pValue; }
	public void setN(int n, int index) { mNs[index] = n; }
}
