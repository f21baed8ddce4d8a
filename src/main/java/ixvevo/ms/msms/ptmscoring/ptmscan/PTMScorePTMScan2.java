package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessing;
import ixvevo.ms.spectrum.MsPeak;

/**
 * Class PTMScorePTMScan2
 * 
 * Variant of PTMScorePTMScan that scores isoforms with the MScanDb scoring function.
 */
public final class PTMScorePTMScan2
extends PTMScore
{

	/**
	 * Constructor.
	 * 
	 * @param sequence
	 * @param ptmCounts
	 * @param query
	 * @param config
	 */
	public PTMScorePTMScan2(AminoAcidSequence sequence, HashMap<PTM,Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config)
	{
		super(sequence, ptmCounts, query, config);
		// algorithm name
		mName = "PTMScan";
	}
	
	/**
	 * Constructor.
	 * 
	 * @param sequence
	 * @param query
	 * @param config
	 */
	public PTMScorePTMScan2(AminoAcidSequence sequence, MsMsQuery query, PTMScoreConfig config)
	{
		this(sequence, null, query, config);
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param score
	 */
	public PTMScorePTMScan2(PTMScorePTMScan2 score)
	{
		super(score);
	}
	
	/**
	 * Compute scores for the parent sequence and its isoforms.
	 */
	@Override
	public void computeScores()
	{
		// A null PTM count map leaves mResults empty, because the fallback sits inside the same
		// null check. mSpectrum itself is reordered by m/z before peak picking.
		Vector<AminoAcidSequence> isoforms = null;
		
		// initialize results list
		mResults = new Vector<PTMScoreResult>();
		
		// check if sequence, PTMs and spectrum are != null
		if(mSequence != null && mSpectrum != null && mPtmCounts != null)
		{
			// create modified variants, without silac mods
			isoforms = PTMTools.createModifiedVariants(new AminoAcidSequence(mSequence, true), mPtmCounts);
			
			// if there is more than one variant
			if(isoforms != null && isoforms.size() > 1)
			{
				// sort peaks m/z
				MsMsSpectrumProcessing.sortSpectrumMz(mSpectrum);
				
				// full spectrum
				if(mConfig.getProcessingConfig().getPeakPicking() == 0)
				{
					computeFullSpectrumScore(isoforms);
					
				}
				// peaks picked/window 
				else if(mConfig.getProcessingConfig().getPeakPicking() == 1)
				{
					computeWindowsScore(isoforms);
				}					
			}			
			// sequence does not have compatible PTM counts, just add it with a default score 
			if(mResults.size() == 0)
			{
				// Reached when there are fewer than two isoforms or the picking mode is neither 0
				// nor 1.
				mResults.add(new PTMScoreResult(100.0, 1.0E-10, 1, mSequence));
			}
		}
	}
	
	
	/**
	 * Compute the PTMScan score for all isoforms using a depth of peaks per whole spectrum.
	 */
	public void computeFullSpectrumScore(Vector<AminoAcidSequence> sequencesList)
	{			
		int peakDepth = 0;
				
		// optimize peak depth, if necessary
		if(mConfig.getPeakDepthOptimization() != 0)
		{
			// maximum peak depths to consider
			peakDepth = optimizePeakDepth(mSpectrum, sequencesList, 0.0D, 50);
		}
		// max. no. peaks
		else
		{
			peakDepth = mConfig.getProcessingConfig().getPeakDepth();
		}
		
		// get highest peaks, keep the m/z range of the whole spectrum and compute results
		MsMsSpectrum highestSpectrum = MsMsSpectrumProcessing.getHighestSpectrum(mSpectrum, peakDepth, 0.0D);
		highestSpectrum.setMzRange(mSpectrum.getMzRange());
		mResults = computeResultsList(mConfig, sequencesList, highestSpectrum);
	}
	
	
	/**
	 * Compute PTMScan score for all isoforms using a depth of peaks per window.
	 * 
	 * @param sequencesList
	 */
	private void computeWindowsScore(Vector<AminoAcidSequence> sequencesList)
	{		
		// Only optimization modes 0, 1 and 2 build highestSpectrum.
		MsMsSpectrum highestSpectrum = null;
		List<MsPeak> highestPeaks = null;
		List<MsMsSpectrum> windowSpectra = null;
		int peakDepth = 0;
		double window = 0;
						
		// window length
		window = mConfig.getProcessingConfig().getWindow();

		// fixed peak depth per window
		if(mConfig.getPeakDepthOptimization() == 0)			
		{
			peakDepth = mConfig.getProcessingConfig().getPeakDepth();
			
			// get highest peaks per window			
			highestSpectrum = MsMsSpectrumProcessing.getHighestSpectrum(mSpectrum, peakDepth, window);
		}
		// run 1x optimization for windows
		else if(mConfig.getPeakDepthOptimization() == 1)
		{					
			// optimize peak depth, if necessary
			peakDepth = optimizePeakDepth(mSpectrum, sequencesList, window, 20);			
			
			// get highest peaks per window			
			highestSpectrum = MsMsSpectrumProcessing.getHighestSpectrum(mSpectrum, peakDepth, window);
		}
		// new windows peak depth
		else if(mConfig.getPeakDepthOptimization() == 2)
		{
			// windows spectra with a specific range
			windowSpectra = MsMsSpectrumProcessing.getWindowSpectra(mSpectrum, window);
									
			// for each window						
			for(MsMsSpectrum windowSpectrum: windowSpectra)
			{	
				// set the window's m/z range to the full window width
				windowSpectrum.setMzRange(new double[] { windowSpectrum.getMzMin(), 
														 windowSpectrum.getMzMin() + window });
				
				// optimize peak depth, if necessary
				peakDepth = optimizePeakDepth(windowSpectrum, sequencesList, 0.0D, 20);
						
				// if the first window
				if (highestPeaks == null)
				{
					// get spectrum peaks
					highestPeaks = MsMsSpectrumProcessing.getHighestPeaksList(windowSpectrum, peakDepth, 0.0D);
				}
				else
				{
					// add spectrum peaks at the end of peak depths
					highestPeaks.addAll(MsMsSpectrumProcessing.getHighestPeaksList(windowSpectrum, peakDepth, 0.0D));
				}
			}
			// Each window's range was widened to the full window width, so the depth search scores
			// against the whole window even when its peaks stop short of the edge.
			highestSpectrum = new MsMsSpectrum(highestPeaks);
		}											
		// The concatenated peaks are re-sorted by m/z and given the full spectrum range, matching
		// what optimizePeakDepth passes to computeResultsList.
		MsMsSpectrumProcessing.sortSpectrumMz(highestSpectrum);	
		highestSpectrum.setMzRange(mSpectrum.getMzRange());
				
		// sort isoform list descending upon score 
		mResults = computeResultsList(mConfig, sequencesList, highestSpectrum);
	}
	
	/**
	 * Optimize the number of peaks to look at within a whole spectrum or a window.
	 * 
	 * @param sequencesList
	 * @return 
	 */
	private int optimizePeakDepth(MsMsSpectrum spectrum, 
								  Vector<AminoAcidSequence> sequencesList, double window, int maxPeakDepth)
	{
		// Same depth search as PTMScorePTMScan, but gaps are in MScanDb score units.
		int peakDepth = 0, n = 0;
		double[][] differences = null;
		
		Vector<PTMScoreResult> results = null;
		
		maxPeakDepth = Math.min(spectrum.getPeaksCount(), maxPeakDepth);
					
		// if number of spectrum peaks larger than 0
		if(maxPeakDepth > 0)
		{
			// rows = no of isoforms-1, columns = no of peaks tested
			differences = new double[sequencesList.size() - 1][maxPeakDepth];
			// Captured once. Each picked spectrum is given the source range rather than the span
			// of its own peaks.
			double[] mzRange = spectrum.getMzRange();
			
			//for column, peak pick the most intense KPS peaks (1 -> max peaks)			
			for(n=1; n <= maxPeakDepth; n++)
			{				
				// highest peaks in spectrum no
				MsMsSpectrum highestSpectrum = MsMsSpectrumProcessing.getHighestSpectrum(spectrum, n, window);
				// sort on m/z
				MsMsSpectrumProcessing.sortSpectrumMz(highestSpectrum);
				// keep the m/z range of the source spectrum
				highestSpectrum.setMzRange(mzRange);
				
				//for each row
				// compute -> scores for seq-site combinations, sort descending isoforms upon the -Log10 values																
				results = computeResultsList(mConfig, sequencesList, highestSpectrum);										
																			
				// compute different between best score and all others and add in appropriate column
				for(int i=1; i<results.size(); i++)
				{
					// difference between score of the highest scoring isoform and the i-th highest scoring
					differences[i-1][n-1] = results.get(0).getScore() - results.get(i).getScore();	
				}					
			}									
			//choice peak depth based on the largest difference
			peakDepth = findIndexOfMax(differences, 0) + 1;			
		}		
		return peakDepth;
	}
	
	/**
	 * Every isoform is scored against the same spectrum at the query charge. The second and third
	 * result values are always 0.
	 */
	private Vector<PTMScoreResult> computeResultsList(PTMScoreConfig config,
													  Vector<AminoAcidSequence> sequencesList, MsMsSpectrum spectrum)
	{
		Vector<PTMScoreResult> resultsList = new Vector<PTMScoreResult>(sequencesList.size());
		double mmd = config.getProcessingConfig().getFragmentMMD();
		int mmdUnit = config.getProcessingConfig().getFragmentMMDUnit();
		MsMsFragmentationConfig fragConfig = config.getFragmentationConfig();
		
		System.out.println("Highest spectrum: " + spectrum.getMzMin() + " " + spectrum.getMzMax() + " " + 
			(spectrum.getMzMax() - spectrum.getMzMin()) + " " + spectrum.getPeaksCount());
		
		// for each sequence in list
		Iterator<AminoAcidSequence> it = sequencesList.iterator();
		while (it.hasNext())
		{			
			AminoAcidSequence sequence = it.next();			
			
			// compute score
			double score = MScanDbScoring.computeScore(spectrum, sequence, mQuery.getCharge(), mmd, mmdUnit, fragConfig);				
			
			resultsList.add(new PTMScoreResult(score, 0.0, 0, sequence));
		}	
					
		// sort isoform list descending upon score 
		Collections.sort(resultsList);
		
				
		return resultsList;
	}

	/**
	 * Same selection rule as in PTMScorePTMScan: first largest positive gap, falling back to later
	 * rows, else 0.
	 */
	public int findIndexOfMax(double[][] arr, int w)
	{
		int index = 0;
		double max = 0;
		for (int i = 0; i < arr[w].length; i++)
		{
			if (arr[w][i] > max)
			{
				max = arr[w][i];
				index = i;
			}
		}
		
		// no positive difference in this row, try the next one
		if(max == 0.0D && arr.length > w+1)
		{
			index = findIndexOfMax(arr, w+1);
		}
		return index;
	}

}
