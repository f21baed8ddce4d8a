package ixvevo.ms.spectrum;

/*************************************************************************************************//**
* A peak of a mass spectrum: m/z and intensity
*
****************************************************************************************************/

public class MsPeak
{
	/** m/z value. */
	private double mMz = 0.0;
	
	/** Intensity. */
	private double mIntensity = 0.0;
	
	/**
	 * Constructor.
	 * @param mz The m/z value.
	 * @param intensity The intensity.
	 */
	public MsPeak(double mz, double intensity)
	{
		mMz = mz;
		mIntensity = intensity;
	}
	
	public double getMz()
	{
		return mMz;
	}
	
	public double getIntensity()
	{
		return mIntensity;
	}
	
	public void setIntensity(double intensity)
	{
		mIntensity = intensity;
	}
}
