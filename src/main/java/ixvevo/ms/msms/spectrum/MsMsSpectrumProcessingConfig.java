package ixvevo.ms.msms.spectrum;

/*************************************************************************************************//**
* Configuration of the spectrum processing: peak picking, peak depth, window width and fragment tolerance
*
****************************************************************************************************/

public class MsMsSpectrumProcessingConfig
{
	/** Peak picking: 0 full spectrum, 1 per window. */
	private int mPeakPicking = 1;
	
	/** Number of most intense peaks kept (per window). */
	private int mPeakDepth = 6;
	
	/** Window width (m/z). */
	private double mWindow = 100.0;
	
	/** Fragment mass tolerance. */
	private double mFragmentMMD = 0.5;
	
	/** Fragment mass tolerance unit (index in MassTools.MMD_UNITS), default Da. */
	private int mFragmentMMDUnit = 1;
	
	public int getPeakPicking()
	{
		return mPeakPicking;
	}
	
	public void setPeakPicking(int peakPicking)
	{
		mPeakPicking = peakPicking;
	}
	
	public int getPeakDepth()
	{
		return mPeakDepth;
	}
	
	public void setPeakDepth(int peakDepth)
	{
		mPeakDepth = peakDepth;
	}
	
	public double getWindow()
	{
		return mWindow;
	}
	
	public void setWindow(double window)
	{
		mWindow = window;
	}
	
	public double getFragmentMMD()
	{
		return mFragmentMMD;
	}
	
	public void setFragmentMMD(double mmd)
	{
		mFragmentMMD = mmd;
	}
	
	public int getFragmentMMDUnit()
	{
		return mFragmentMMDUnit;
	}
	
	public void setFragmentMMDUnit(int unit)
	{
		mFragmentMMDUnit = unit;
	}
}
