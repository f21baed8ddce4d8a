package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

/**
 * Scores each isoform by the chance of matching at least k of its N fragment ions by accident,
 * where each ion hits with probability p derived from the density of the picked peaks.
 */
public final class PTMScorePTMScan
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
	public PTMScorePTMScan(AminoAcidSequence sequence, HashMap<PTM,Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config)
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
	public PTMScorePTMScan(AminoAcidSequence sequence, MsMsQuery query, PTMScoreConfig config)
	{
		// With no PTM count map, computeScores builds no isoforms and returns only the single
		// fallback result for the parent sequence.
		this(sequence, null, query, config);
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param score
	 */
	public PTMScorePTMScan(PTMScorePTMScan score)
	{
		super(score);
	}
	
	/**
	 * Compute scores for the parent sequence and its isoforms.
	 */
	@Override
	public void computeScores()
	{
		Vector<AminoAcidSequence> isoforms = null;
		
		// initialize results list
		mResults = new Vector<PTMScoreResult>();
		
		// check if sequence and spectrum are != null
		if(mSequence != null && mSpectrum != null)
		{
			if(mPtmCounts != null)
			{
				// create modified variants, without silac mods
				isoforms = PTMTools.createModifiedVariants(new AminoAcidSequence(mSequence, true), mPtmCounts);
				
				// Needs at least two isoforms: optimizePeakDepth sizes its rows as isoforms - 1,
				// and findIndexOfMax reads row 0.
				if(isoforms != null && isoforms.size() > 1)
				{
					// full spectrum
					if(mConfig.getProcessingConfig().getPeakPicking() == 0)
					{
						computeFullSpectrumScore(isoforms);
					}
					// highest peaks 
					else if(mConfig.getProcessingConfig().getPeakPicking() == 1)
					{
						computeWindowsScore(isoforms);
					}					
				}
			}
			
			// sequence does not have compatible ptm counts, just add it with compatible score 
			if(mResults.size() == 0)
			{
				// Also reached when there is only one isoform or the peak picking mode is neither
				// 0 nor 1; the parent sequence then gets fixed values.
				mResults.add(new PTMScoreResult(100.0, 1.0E-10, 1,mSequence));
			}
		}
	}
	
	
	/**
	 * Compute the PTMScan score for all isoforms using a depth of peaks per whole spectrum.
	 */
	public void computeFullSpectrumScore(Vector<AminoAcidSequence> sequencesList)
	{	
		// mzRange always comes from the unpicked spectrum, so p uses the full m/z span even though
		// only the picked peaks are scored.
		double mzRange  = 0.0;
		int peakDepth = 0;
				
		MsMsSpectrum highestSpectrum = null;
		
		// spectrum range - used to compute the p value
		mzRange = mSpectrum.getMzMax()-mSpectrum.getMzMin();
		
		// optimize peak depth, if necessary
		if(mConfig.getPeakDepthOptimization() != 0)
		{
			// A window of 0 means the whole spectrum is ranked, trying depths 1 to 50, limited by
			// the peak count.
			peakDepth = optimizePeakDepth(mSpectrum, sequencesList, mzRange, 0.0D, 50);
		}
		else
		{
			peakDepth = mConfig.getProcessingConfig().getPeakDepth();
		}
		
		// highest peaks per whole spectrum
		highestSpectrum = getHighestSpectrum(mSpectrum, 0.0D, peakDepth);
		
		// compute results
		mResults = computeResultsList(mConfig, sequencesList, highestSpectrum, mzRange);
	}
	
	
	/**
	 * Compute PTMScan score for all isoforms using a depth of peaks per window.
	 * 
	 * @param sequencesList
	 */
	private void computeWindowsScore(Vector<AminoAcidSequence> sequencesList)
	{
		// Only optimization modes 0, 1 and 2 build highestSpectrum. Mode 2 picks a separate depth
		// per window, and inside each window p uses the window width as its range.
		MsMsSpectrum highestSpectrum= null;
		Vector<MsPeak> highestPeaks = null;
		Vector<MsMsSpectrum> windowsList = null;
		int peakDepth = 0;
		double mzRange = 0.0D;
						
		// spectrum range - used for computing of p-value
		mzRange = mSpectrum.getMzMax()-mSpectrum.getMzMin();

		// fixed peak depth per window
		if(mConfig.getPeakDepthOptimization() == 0)			
		{
			peakDepth = mConfig.getProcessingConfig().getPeakDepth();				
				
			// highest peaks per window
			highestSpectrum = getHighestSpectrum(mSpectrum, mConfig.getProcessingConfig().getWindow(), peakDepth);			
		}
		// run 1x optimization for windows
		else if(mConfig.getPeakDepthOptimization() == 1)
		{					
			// optimize peak depth, if necessary
			peakDepth = optimizePeakDepth(mSpectrum, sequencesList, mzRange, mConfig.getProcessingConfig().getWindow(), 20);			
			
			// highest peaks per window
			highestSpectrum = getHighestSpectrum(mSpectrum, mConfig.getProcessingConfig().getWindow(), peakDepth);			
		}
		// new windows peak depth
		// a.k.a. peaks per window
		else if(mConfig.getPeakDepthOptimization() == 2)
		{
			// windows with a specific range
			windowsList = getWindows(mSpectrum, mConfig.getProcessingConfig().getWindow());
									
			// for each window, optimize peak depth, if necessary									
			for(int i=0; i < windowsList.size(); i++)
			{																						
				// optimize peak depth, if necessary
				peakDepth = optimizePeakDepth(windowsList.get(i), sequencesList, mConfig.getProcessingConfig().getWindow(), 0.0D, 20);
																									
				// if the first window
				if(i == 0)
				{
					// get spectrum peaks
					highestPeaks = windowsList.get(i).getHighestPeaksList(peakDepth);						
				}									
				else
				{
					// add spectrum peaks at the end of peak depths
					highestPeaks.addAll(windowsList.get(i).getHighestPeaksList(peakDepth));
				}									
			}										
			// Peaks are concatenated in window order, so the result is ordered by window, not by
			// intensity.
			highestSpectrum =  new MsMsSpectrum(highestPeaks);			
		}
											
		// sort isoform list descending upon score 
		mResults = computeResultsList(mConfig, sequencesList, highestSpectrum, mzRange);
	}
	
	/**
	 * Optimize the number of peaks to look at within a whole spectrum or a window.
	 * 
	 * @param sequencesList
	 * @return 
	 */
	private int optimizePeakDepth(MsMsSpectrum spectrum,
								  Vector<AminoAcidSequence> sequencesList, double mzRange, double window, int maxPeakDepth)
	{
		// For each depth n, scores all isoforms on the top n peaks and records the gap from the
		// best isoform to each other one. The chosen depth maximises the gap to the runner-up.
		// Returns 0 for a spectrum with no peaks.
		int peakDepth = 0, i = 0, n = 0;		
		double[][] differences = null;
		
		MsMsSpectrum highestSpectrum = null;
		
		Vector<PTMScoreResult> results = null;
		
		// Depth cannot exceed the number of peaks; with 8 peaks and a limit of 20, depths 1 to 8
		// are tried.
		maxPeakDepth = Math.min(spectrum.getPeaksCount(), maxPeakDepth);
		
		// if number of spectrum peaks larger than 0
		if(maxPeakDepth > 0)
		{
			// rows = no of isoforms-1, columns = no of peaks tested
			differences = new double[sequencesList.size() - 1][maxPeakDepth];
			
			//for column, peak pick the most intense KPS peaks (1 -> max peaks)			
			for(n=1; n <= maxPeakDepth; n++)
			{
				// highest peaks in spectrum no
				highestSpectrum = getHighestSpectrum(spectrum, window, n);	
				
				//for each row
				// compute-> p values for seq-site combinations, -Log10, sort descending isoforms upon the -Log10 values																
				results = computeResultsList(mConfig, sequencesList, highestSpectrum, mzRange);										
																			
				// compute different between best score and all others and add in appropriate column
				for(i=1; i<results.size(); i++)
				{
					// difference between -Log10 value of the highest scoring isoform and 'i'th highest scoring
					differences[i-1][n-1] = results.get(0).getScore() - results.get(i).getScore();
				}					
			}									
			//choice peak depth based on the largest difference
			peakDepth = findIndexOfMax(differences, 0) + 1;			
		}		
		// Example: runner-up gaps [0.2, 0.9, 0.9] give column 1, so depth 2. Ties keep the smaller
		// depth.
		return peakDepth;
	}


	private Vector<PTMScoreResult> computeResultsList(PTMScoreConfig config, 
													  Vector<AminoAcidSequence> sequencesList,
													  MsMsSpectrum highestSpectrum,										  
													  double mzRange)
	{
		Vector<PTMScoreResult> resultsList = null;
		Iterator<AminoAcidSequence> it = null;		
						
		System.out.println("Highest spectrum: " + highestSpectrum.getMzMin() + " " + highestSpectrum.getMzMax() + " " + (highestSpectrum.getMzMax()-highestSpectrum.getMzMin()) + " " + highestSpectrum.getPeaksCount());
		
		// initialize results vector
		resultsList = new Vector<PTMScoreResult>(sequencesList.size());
			
		// for each sequence in list
		it = sequencesList.iterator();
		while (it.hasNext())
		{								
			// compute and store [score] result
			resultsList.add(computeResult(config, it.next(), highestSpectrum, mzRange));									
		}	
					
		// sort isoform list descending upon score 
		Collections.sort(resultsList);
		
				
		return resultsList;
	}
	

	/**
	 * Compute the PTMScan score for the isoform for which the highest peaks per window spectrum is given.
	 * Return the PTMScoreResult object
	 * @param sequence
	 * @return
	 */
	private PTMScoreResult computeResult(PTMScoreConfig config, 
										 AminoAcidSequence sequence,
			 							 MsMsSpectrum highestSpectrum,										 
										 double mzRange)
	{
		// N is the number of theoretical ions for this isoform; k counts those matched within the
		// tolerance.
		Vector<MsMsIonPeak> ions = null;
		Vector<MsMsIonPeak> matched = null;
		PTMScoreResult result = null;
		
		int  N = 0, k = 0;		
		double p = 0.0;
		double mmd = config.getProcessingConfig().getFragmentMMD();
		int mmdUnit = config.getProcessingConfig().getFragmentMMDUnit();
			
		// get ions for isoform sequence
		ions = MsMsFragmentationTools.getIonsList(sequence, mQuery.getCharge(), config.getFragmentationConfig());
		
		// count number of matched peaks
		matched = highestSpectrum.matchPeaks(ions, mmd, mmdUnit);
		
		// peaks count
		N = ions.size();
		// Labels the matched ions and prints them in sorted order; this does not change k.
		Vector<MsMsIonPeak> matched2 = new Vector<MsMsIonPeak>();
		for(int i=0; i < matched.size(); i++)
		{
			if(matched.get(i) != null)
			{
				matched.get(i).setLabel();
				matched2.add(matched.get(i));
			}
		}
		Collections.sort(matched2);
		for(int i=0; i < matched2.size(); i++)
		{
			System.out.print(matched2.get(i) + ", ");
		}
		System.out.println();
		// Null entries in matched are ions with no peak inside the tolerance, so only non-null
		// entries count toward k.
		for(int i=0; i < matched.size(); i++)
		{
			if(matched.get(i) != null)
			{
				k++;
			}
		}			
		System.out.println(N + " " + k);
		
		// compute probability for k or more peaks to be found in the range of the spectrum
		// probability = 2*mmd*(number of peaks in the given spectrum)/(spectrum m/z range)
		if(mmdUnit == 0 || mmdUnit == 2)
		{			
			// Units 0 and 2 are converted to an absolute tolerance at the spectrum midpoint. With
			// mzMin 200 and range 1000, that is m/z 700. Any unit other than 0, 2 or 3 is used as
			// given.
			mmd = MassTools.getAbsoluteMMD(mmd, mmdUnit, highestSpectrum.getMzMin()+(mzRange/2.0D));
		}
		else if(mmdUnit == 3)
		{					
			// scale by 1/1000
			mmd = mmd/1000.0D;
		}
						
		// p grows with the number of picked peaks, so the chosen depth directly raises or lowers
		// the chance of a random hit.
		p = pCompute(highestSpectrum.getPeaksCount(), mmd, mzRange);
		
		result = new PTMScoreResult(MathFun.cumulativeBinomialProb(k, N, p), k, sequence);		
		
		return result;		   
	}
	
	
	/**
	 * compute probability for k or more peaks to be found in the range of the spectrum
	 * probability = ( 2*mz*number of peaks found in the experimental spectrum) /(length of spectrum)
	 * 
	 * @param N
	 * @param mzTol
	 * @param mzRange
	 * @return
	 */
	private double pCompute(int N, double mzTol, double mzRange)
	{
		// Example: 40 peaks, tolerance 0.5 and range 1000 give 2*40*0.5/1000 = 0.04. mzRange must
		// be positive; with double arithmetic, 0 yields Infinity or NaN.
		return ((2.0D*N)*mzTol)/mzRange;
	}


	/**
	 * Returns the column of the first strictly largest positive value in row w. If a row has no
	 * positive value, the next row is tried. Returns 0 when no row has one. arr must have at least
	 * one row.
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

	/**
	 * Compute highest spectrum, either from the whole spectrum, or from separate windows (based on window parameter)
	 * 
	 * @param spectrum
	 * @param window m/z width of a window (0 for the whole spectrum)
	 * @param peakDepth
	 * @return
	 */
	private MsMsSpectrum getHighestSpectrum(MsMsSpectrum spectrum, double window, int peakDepth)
	{
		// With window > 0, each window contributes up to peakDepth peaks, so the result can hold
		// peakDepth times the window count.
		MsMsSpectrum highestSpectrum = null;
		Vector<MsMsSpectrum> windowsList = null;
		Vector<MsPeak> highestPeaks = null; 
		
		if(window > 0.0D)
		{
			// partition in windows
			windowsList = getWindows(spectrum, window);
			// get highest peaks
			highestPeaks = windowsList.get(0).getHighestPeaksList(peakDepth);
			for(int i=1; i < windowsList.size(); i++)
			{
				 highestPeaks.addAll(windowsList.get(i).getHighestPeaksList(peakDepth));
			}
		}
		else
		{
			highestPeaks = spectrum.getHighestPeaksList(peakDepth);
		}
		highestSpectrum = new MsMsSpectrum(highestPeaks);
		
		return highestSpectrum;
	}

	/**
	 * Retrieve spectra windows
	 * 
	 * @param spectrum
	 * @param window
	 * @return
	 */
	private Vector<MsMsSpectrum> getWindows(MsMsSpectrum spectrum, double window)
	{
		Vector<MsMsSpectrum> windowsList = null;
		MsMsSpectrum spectrumTemp = null;
				
		int[] windows = null;
		int[] peakCount = null;		
		int peakNo = 0;
		// Math.round(x + 0.5) equals floor(x) + 1. A range of 1000 with window 100 gives 11
		// windows; the last holds only peaks exactly at mzMax.
		int windowsNo = (int) Math.round((spectrum.getMzMax() - spectrum.getMzMin()) / window + 0.5D);

		// initialize windows list
		windowsList = new Vector<MsMsSpectrum>(windowsNo);		
		// peak count / window		
		peakCount = new int[windowsNo];
		// Window index per peak is floor((mz - mzMin) / window): mzMin+250 goes to window 2, mzMax
		// to window 10. Peaks must lie within [mzMin, mzMax] and window must be positive, or the
		// index leaves the array.
		windows = new int[spectrum.getPeaksCount()];
		
		// initialize peak count values / window
		for(int i=0; i < windowsNo; i++)
		{
			peakCount[i] = 0;
		}

		// for each peak in spectrum, put it in its corresponding window vector
		for(int i=0; i < spectrum.getPeaksCount(); i++)
		{
			// compute corresponding window for given peak 
			peakCount[(int) Math.round(((spectrum.getPeakMz(i) - spectrum.getMzMin()) / window) - 0.5D)]++;
			windows[i] = (int) Math.round(((spectrum.getPeakMz(i) - spectrum.getMzMin()) / window) - 0.5D);			
		}
				
		// create a spectrum from each window
		for(int i=0; i < windowsNo; i++)
		{	
			// Sized to this window's exact peak count, so setPeak fills indices 0 to count-1.
			// Peaks keep their original order.
			spectrumTemp = new MsMsSpectrum(peakCount[i]);
			
			peakNo = 0;
			for(int j=0; j < windows.length; j++)
			{
				// if current peaks belongs to that window
				if(windows[j] == i)
				{
					spectrumTemp.setPeak(peakNo, spectrum.getPeakMz(j), spectrum.getPeakIntensity(j));
					peakNo++;
				}
			}			
			windowsList.add(spectrumTemp);			
		}
		
		return windowsList;
	}
}
