/*
 * Checks MsMsSpectrum peak matching and the highest-peak and window helpers of
 * MsMsSpectrumProcessing. Spectra are built from interleaved m/z–intensity pairs, and selected
 * peaks are rendered as their m/z values, truncated to integers.
 */
package ixvevo.ms.msms.spectrum;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.mass.NeutralLoss;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.spectrum.MsPeak;

public class MsMsSpectrumTest
{
	/**
	 * Arguments alternate m/z and intensity, so the peak count is half the argument count.
	 */
	private static MsMsSpectrum spectrum(double... mzIntensity)
	{
		MsMsSpectrum s = new MsMsSpectrum(mzIntensity.length/2);
		for(int i=0; i < s.getPeaksCount(); i++)
		{
			s.setPeak(i, mzIntensity[2*i], mzIntensity[2*i+1]);
		}
		return s;
	}
	
	private static String mz(List<MsPeak> peaks)
	{
		StringBuilder str = new StringBuilder();
		for(MsPeak p : peaks)
		{
			str.append((int) p.getMz()).append(' ');
		}
		return str.toString().trim();
	}
	
	/** The closest peak within the tolerance matches; none outside it; ppm is taken at the ion's m/z. */
	@Test
	public void matchPeaksWithinTolerance()
	{
		MsMsSpectrum s = spectrum(500.3, 10, 499.9, 20, 1000.02, 30);
		Vector<MsMsIonPeak> ions = new Vector<MsMsIonPeak>();
		ions.add(new MsMsIonPeak(500.0, 1, MsMsFragmentationTools.B_ION, 4, 1, (NeutralLoss) null));
		ions.add(new MsMsIonPeak(700.0, 1, MsMsFragmentationTools.Y_ION, 6, 1, (NeutralLoss) null));
		ions.add(new MsMsIonPeak(1000.0, 1, MsMsFragmentationTools.Y_ION, 9, 1, (NeutralLoss) null));
		
		// Tolerance 0.5 in unit 1 (Da): for the ion at 500, both 500.3 and 499.9 qualify, and the
		// nearer 499.9 wins.
		Vector<MsMsIonPeak> matched = s.matchPeaks(ions, 0.5, 1);
		assertEquals(3, matched.size());
		assertEquals(20, matched.get(0).getIntensity(), 0);
		assertEquals(-0.1, matched.get(0).getDeltaMz(), 1e-9);
		// Matching returns new peaks and leaves the intensity of the input ion unchanged.
		assertEquals(1, ions.get(0).getIntensity(), 0);
		// An ion with no peak gets a null slot, so the result stays aligned with the input.
		assertNull(matched.get(1));
		
		matched = s.matchPeaks(ions, 30, 0);
		// At 30 ppm the window is 0.015 at m/z 500 but 0.03 at m/z 1000, so only the ion at 1000
		// (Δ 0.02) matches.
		assertNull(matched.get(0));
		assertEquals(30, matched.get(2).getIntensity(), 0);
		
		List<MsMsIonPeak> reporters = s.matchPeaks(new double[] {1000.0, 114.1}, 0.05, 1);
		assertEquals(30, reporters.get(0).getIntensity(), 0);
		assertNull(reporters.get(1));
	}
	
	/** Highest peaks of the whole spectrum or per window of the given width from the lowest m/z. */
	@Test
	public void highestPeaksPerWindow()
	{
		MsMsSpectrum s = spectrum(250, 5, 120, 9, 100, 1, 199, 3, 330, 2, 310, 8, 150, 4);
		// The three largest intensities are 9, 8 and 5, listed in intensity order.
		assertEquals("120 310 250", mz(s.getHighestPeaksList(3)));
		assertEquals(7, s.getHighestPeaksList(20).size());
		// Windows of 100 from m/z 100 keep two peaks each: 120/150, then 250 alone, then 310/330,
		// returned in m/z order.
		assertEquals("120 150 250 310 330", mz(MsMsSpectrumProcessing.getHighestPeaksList(s, 2, 100)));
		
		List<MsMsSpectrum> windows = MsMsSpectrumProcessing.getWindowSpectra(s, 100);
		assertEquals(3, windows.size());
		assertEquals(4, windows.get(0).getPeaksCount());
		// The third window starts at its lowest peak, 310, not at 300.
		assertEquals(310, windows.get(2).getMzMin(), 0);
		
		MsMsSpectrumProcessing.sortSpectrumMz(s);
		assertEquals(100, s.getPeakMz(0), 0);
		// Sorting moves each intensity along with its m/z.
		assertEquals(1, s.getPeakIntensity(0), 0);
		assertEquals(330, s.getPeakMz(6), 0);
		assertEquals(330, s.getMzMax(), 0);
		s.setMzRange(new double[] {50, 400});
		assertEquals(50, s.getMzMin(), 0);
		assertEquals(400, s.getMzMax(), 0);
	}
}
