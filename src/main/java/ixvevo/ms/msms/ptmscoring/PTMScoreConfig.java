package ixvevo.ms.msms.ptmscoring;

import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/*************************************************************************************************//**
* Configuration of the PTM site scoring: spectrum processing, fragmentation and peak depth optimisation
*
****************************************************************************************************/

public class PTMScoreConfig
{
	/** Spectrum processing configuration. */
	private MsMsSpectrumProcessingConfig mProcessingConfig = null;
	
	/** Fragmentation configuration. */
	private MsMsFragmentationConfig mFragmentationConfig = null;
	
	/** Peak depth optimisation: 0 off, 1 once, 2 per window. */
	private int mPeakDepthOptimization = 0;
	
	/**
	 * Constructor.
	 * @param processingConfig The spectrum processing configuration.
	 * @param fragmentationConfig The fragmentation configuration.
	 * @param peakDepthOptimization Peak depth optimisation: 0 off, 1 once, 2 per window.
	 */
	public PTMScoreConfig(MsMsSpectrumProcessingConfig processingConfig, MsMsFragmentationConfig fragmentationConfig, int peakDepthOptimization)
	{
		mProcessingConfig = processingConfig;
		mFragmentationConfig = fragmentationConfig;
		mPeakDepthOptimization = peakDepthOptimization;
	}
	
	public MsMsSpectrumProcessingConfig getProcessingConfig()
	{
		return mProcessingConfig;
	}
	
	public MsMsFragmentationConfig getFragmentationConfig()
	{
		return mFragmentationConfig;
	}
	
	public int getPeakDepthOptimization()
	{
		return mPeakDepthOptimization;
	}
}
