package ixvevo.ms.msms.spectrum;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.NeutralLoss;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.spectrum.MsPeak;

/*************************************************************************************************//**
* An MS/MS spectrum: peaks (m/z, intensity) and an optional m/z range
*
****************************************************************************************************/

public class MsMsSpectrum
{
	/** Peaks m/z values. */
	private double[] mMz = null;
	
	/** Peaks intensities. */
	private double[] mIntensity = null;
	
	/** m/z range {min, max}; null: the peaks' min/max. */
	private double[] mMzRange = null;
	
	/**
	 * Constructor of a spectrum with n empty peaks (filled by setPeak).
	 * @param n The number of peaks.
	 */
	public MsMsSpectrum(int n)
	{
		mMz = new double[n];
		mIntensity = new double[n];
	}
	
	/**
	 * Constructor.
	 * @param peaks The peaks.
	 */
	public MsMsSpectrum(List<MsPeak> peaks)
	{
		this(peaks.size());
		for(int i=0; i < mMz.length; i++)
		{
			setPeak(i, peaks.get(i).getMz(), peaks.get(i).getIntensity());
		}
	}
	
	public int getPeaksCount()
	{
		return mMz.length;
	}
	
	public double getPeakMz(int i)
	{
		return mMz[i];
	}
	
	public double getPeakIntensity(int i)
	{
		return mIntensity[i];
	}
	
	public void setPeak(int i, double mz, double intensity)
	{
		mMz[i] = mz;
		mIntensity[i] = intensity;
	}
	
	/**
	 * Returns the m/z range: the one set, else the peaks' {min, max} ({0, 0} without peaks).
	 */
	public double[] getMzRange()
	{
		if(mMzRange != null)
		{
			return mMzRange;
		}
		double min = (mMz.length > 0 ? Double.MAX_VALUE : 0.0), max = 0.0;
		for(double mz : mMz)
		{
			min = Math.min(min, mz);
			max = Math.max(max, mz);
		}
		return new double[] {min, max};
	}
	
	public void setMzRange(double[] mzRange)
	{
		mMzRange = mzRange;
	}
	
	public double getMzMin()
	{
		return getMzRange()[0];
	}
	
	public double getMzMax()
	{
		return getMzRange()[1];
	}
	
	/**
	 * Returns the n most intense peaks, most intense first (all peaks when n exceeds their number).
	 * @param n The number of peaks.
	 * @return A new Vector of peaks.
	 */
	public Vector<MsPeak> getHighestPeaksList(int n)
	{
		Vector<MsPeak> peaks = new Vector<MsPeak>();
		Integer[] index = new Integer[mMz.length];
		for(int i=0; i < index.length; i++)
		{
			index[i] = i;
		}
		Arrays.sort(index, (i, j) -> Double.compare(mIntensity[j], mIntensity[i]));
		for(int k=0; k < Math.min(n, index.length); k++)
		{
			peaks.add(new MsPeak(mMz[index[k]], mIntensity[index[k]]));
		}
		return peaks;
	}
	
	/**
	 * Matches theoretical ions against the peaks: the closest peak within the tolerance wins.
	 * @param ions The theoretical ions.
	 * @param mmd The m/z tolerance.
	 * @param unit The tolerance unit (index in MassTools.MMD_UNITS).
	 * @return A Vector as long as ions: null where no peak lies within the tolerance, else a copy of the ion
	 * carrying the peak's intensity and delta m/z (peak - ion).
	 */
	public Vector<MsMsIonPeak> matchPeaks(Vector<MsMsIonPeak> ions, double mmd, int unit)
	{
		Vector<MsMsIonPeak> matched = new Vector<MsMsIonPeak>(ions.size());
		for(MsMsIonPeak ion : ions)
		{
			int best = -1;
			double tol = 0.0;
			if(ion != null)
			{
				tol = MassTools.getAbsoluteMMD(mmd, unit, ion.getMz());
				for(int i=0; i < mMz.length; i++)
				{
					if(Math.abs(mMz[i] - ion.getMz()) <= tol && (best < 0 || Math.abs(mMz[i] - ion.getMz()) < Math.abs(mMz[best] - ion.getMz())))
					{
						best = i;
					}
				}
			}
			MsMsIonPeak peak = null;
			if(best >= 0)
			{
				peak = new MsMsIonPeak(ion);
				peak.setIntensity(mIntensity[best]);
				peak.setDeltaMz(mMz[best] - ion.getMz());
			}
			matched.add(peak);
		}
		return matched;
	}
	
	/**
	 * Matches m/z values (e.g. reporter ions) against the peaks, as matchPeaks(Vector, double, int) with
	 * reporter ions numbered from 1.
	 * @return A list as long as mz: null where no peak lies within the tolerance.
	 */
	public List<MsMsIonPeak> matchPeaks(double[] mz, double mmd, int unit)
	{
		Vector<MsMsIonPeak> ions = new Vector<MsMsIonPeak>(mz.length);
		for(int i=0; i < mz.length; i++)
		{
			ions.add(new MsMsIonPeak(mz[i], 0.0, MsMsFragmentationTools.REPORTER_ION, i+1, 1, null, (NeutralLoss) null, true));
		}
		return matchPeaks(ions, mmd, unit);
	}
}
