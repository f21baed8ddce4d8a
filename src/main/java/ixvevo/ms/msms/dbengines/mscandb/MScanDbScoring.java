package ixvevo.ms.msms.dbengines.mscandb;

import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/*************************************************************************************************//**
* The MScanDb peptide score
*
****************************************************************************************************/

public class MScanDbScoring
{
	/** Not instantiable. */
	private MScanDbScoring() {}
	
	/**
	 * Computes the MScanDb score -10*log10 P(X >= k) of matching k of the N theoretical ions by chance, with
	 * p = 2*(absolute tolerance at the middle of the m/z range)*(number of peaks)/(m/z range width).
	 * @param spectrum The spectrum (its m/z range is used).
	 * @param sequence The sequence.
	 * @param charge The precursor charge.
	 * @param mmd The fragment tolerance.
	 * @param unit The tolerance unit (index in MassTools.MMD_UNITS).
	 * @param fragConfig The fragmentation configuration.
	 * @return The score.
	 */
	public static double computeScore(MsMsSpectrum spectrum, AminoAcidSequence sequence, int charge, double mmd, int unit, MsMsFragmentationConfig fragConfig)
	{
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(sequence, charge, fragConfig);
		int k = 0;
		for(MsMsIonPeak ion : spectrum.matchPeaks(ions, mmd, unit))
		{
			if(ion != null)
			{
				k++;
			}
		}
		double[] mzRange = spectrum.getMzRange();
		double range = mzRange[1] - mzRange[0];
		double p = 2.0*MassTools.getAbsoluteMMD(mmd, unit, mzRange[0] + range/2.0)*spectrum.getPeaksCount()/range;
		return -10.0*Math.log10(MathFun.cumulativeBinomialProb(k, ions.size(), p));
	}
}
