package ixvevo.ms.msms.spectrum;

import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import ixvevo.ms.spectrum.MsPeak;

/*************************************************************************************************//**
* Spectrum processing: sorting, windows and peak picking
*
****************************************************************************************************/

public class MsMsSpectrumProcessing
{
	/** Not instantiable. */
	private MsMsSpectrumProcessing() {}
	
	/**
	 * Sorts the peaks of the spectrum by ascending m/z, in place.
	 */
	public static void sortSpectrumMz(MsMsSpectrum spectrum)
	{
		Vector<MsPeak> peaks = new Vector<MsPeak>(spectrum.getPeaksCount());
		for(int i=0; i < spectrum.getPeaksCount(); i++)
		{
			peaks.add(new MsPeak(spectrum.getPeakMz(i), spectrum.getPeakIntensity(i)));
		}
		peaks.sort(Comparator.comparingDouble(MsPeak::getMz));
		for(int i=0; i < peaks.size(); i++)
		{
			spectrum.setPeak(i, peaks.get(i).getMz(), peaks.get(i).getIntensity());
		}
	}
	
	/**
	 * Splits the spectrum into windows of the given m/z width starting at its m/z minimum; window i holds
	 * the peaks with floor((mz - min)/window) = i. Windows without peaks are left out.
	 * @return The spectra of the windows, in m/z order, without m/z ranges.
	 */
	public static List<MsMsSpectrum> getWindowSpectra(MsMsSpectrum spectrum, double window)
	{
		Vector<MsMsSpectrum> spectra = new Vector<MsMsSpectrum>();
		double min = spectrum.getMzMin();
		int windows = (int) Math.floor((spectrum.getMzMax() - min)/window) + 1;
		for(int w=0; w < windows; w++)
		{
			Vector<MsPeak> peaks = new Vector<MsPeak>();
			for(int i=0; i < spectrum.getPeaksCount(); i++)
			{
				if((int) Math.floor((spectrum.getPeakMz(i) - min)/window) == w)
				{
					peaks.add(new MsPeak(spectrum.getPeakMz(i), spectrum.getPeakIntensity(i)));
				}
			}
			if(peaks.size() > 0)
			{
				spectra.add(new MsMsSpectrum(peaks));
			}
		}
		return spectra;
	}
	
	/**
	 * Returns the depth most intense peaks of the whole spectrum (window 0) or of each window.
	 * @param spectrum The spectrum.
	 * @param depth The number of peaks (per window).
	 * @param window The window width (0: whole spectrum).
	 * @return A new list of peaks, window after window.
	 */
	public static List<MsPeak> getHighestPeaksList(MsMsSpectrum spectrum, int depth, double window)
	{
		if(window <= 0.0)
		{
			return spectrum.getHighestPeaksList(depth);
		}
		Vector<MsPeak> peaks = new Vector<MsPeak>();
		for(MsMsSpectrum windowSpectrum : getWindowSpectra(spectrum, window))
		{
			peaks.addAll(windowSpectrum.getHighestPeaksList(depth));
		}
		return peaks;
	}
	
	/**
	 * Returns a spectrum of the peaks from getHighestPeaksList(spectrum, depth, window).
	 */
	public static MsMsSpectrum getHighestSpectrum(MsMsSpectrum spectrum, int depth, double window)
	{
		return new MsMsSpectrum(getHighestPeaksList(spectrum, depth, window));
	}
}
