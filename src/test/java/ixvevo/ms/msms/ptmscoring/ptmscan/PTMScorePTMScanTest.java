/*
 * Checks that PTMScorePTMScan and PTMScorePTMScan2 rank the placement of one phospho group on
 * GASPEPTIDEK. query() builds a synthetic spectrum from the charge-2 b/y ions of the T7 placement,
 * and each scorer is run with computeScores before getResults is read. Both peak-picking modes and
 * all three optimization settings are covered. Further tests check the exact PTMScan2 score for a
 * single picked peak and the fallback when no PTM counts are given.
 */
package ixvevo.ms.msms.ptmscoring.ptmscan;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

public class PTMScorePTMScanTest
{
	/** GASPEPTIDEK, phospho on S3 or T7; the spectrum holds the b/y ions of the T7 placement. */
	private static final PTM PHOSPHO = PTMTools.getPTM("Phospho (ST)", false);
	
	private static MsMsQuery query()
	{
		AminoAcidSequence t7 = new AminoAcidSequence("GASPEPTIDEK");
		// Index 6 is the T of GASPEPTIDEK.
		t7.setPTM(6, PHOSPHO);
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(t7, 2, new MsMsFragmentationConfig());
		MsMsSpectrum spectrum = new MsMsSpectrum(ions.size());
		for(int i=0; i < ions.size(); i++)
		{
			// Peaks sit 0.01 above the theoretical m/z, inside both tolerances used below, and
			// their intensities 100 + i are all distinct.
			spectrum.setPeak(i, ions.get(i).getMz() + 0.01, 100 + i);
		}
		MsMsQuery query = new MsMsQuery(1, 2);
		query.setSpectrum(spectrum);
		return query;
	}
	
	private static void checkBestIsT7(boolean mscanDb)
	{
		HashMap<PTM, Integer> counts = new HashMap<PTM, Integer>();
		counts.put(PHOSPHO, 1);
		// Picking 0 uses depth 10 with a 0.05 Da tolerance, while picking 1 uses depth 4 with 200
		// ppm, which is 0.1 at m/z 500.
		for(int picking=0; picking <= 1; picking++)
		{
			for(int optimization=0; optimization <= 2; optimization++)
			{
				MsMsSpectrumProcessingConfig processing = new MsMsSpectrumProcessingConfig();
				processing.setPeakPicking(picking);
				processing.setPeakDepth(picking == 0 ? 10 : 4);
				processing.setFragmentMMD(picking == 0 ? 0.05 : 200);
				processing.setFragmentMMDUnit(picking == 0 ? 1 : 0);
				PTMScoreConfig config = new PTMScoreConfig(processing, new MsMsFragmentationConfig(), optimization);
				PTMScore score = (mscanDb ? new PTMScorePTMScan2(new AminoAcidSequence("GASPEPTIDEK"), counts, query(), config) 
										  : new PTMScorePTMScan(new AminoAcidSequence("GASPEPTIDEK"), counts, query(), config));
				score.computeScores();
				Vector<PTMScoreResult> results = score.getResults();
				String c = "picking " + picking + " optimization " + optimization;
				// Only S3 and T7 can carry the phospho group, so there are two results.
				assertEquals(c, 2, results.size());
				// The best result must put the PTM on index 6, the placement the spectrum was
				// built from.
				assertNotNull(c, results.get(0).getSequence().getPTMs()[6]);
				assertTrue(c, results.get(0).getScore() > results.get(1).getScore());
			}
		}
	}
	
	/** PTMScan ranks the placement whose ions the spectrum holds first, in every picking and depth mode. */
	@Test
	public void ptmScanFindsSite()
	{
		checkBestIsT7(false);
	}
	
	/** PTMScan2: the same with the MScanDb score. */
	@Test
	public void ptmScan2FindsSite()
	{
		checkBestIsT7(true);
	}
	
	/** PTMScan2, full spectrum at peak depth 1: the one picked peak is scored over the whole spectrum's m/z range, -10*log10 P(X >= 1). */
	@Test
	public void ptmScan2FullSpectrumDepthOne()
	{
		HashMap<PTM, Integer> counts = new HashMap<PTM, Integer>();
		counts.put(PHOSPHO, 1);
		MsMsSpectrumProcessingConfig processing = new MsMsSpectrumProcessingConfig();
		processing.setPeakPicking(0);
		processing.setPeakDepth(1);
		processing.setFragmentMMD(0.05);
		processing.setFragmentMMDUnit(1);
		MsMsQuery query = query();
		PTMScorePTMScan2 score = new PTMScorePTMScan2(new AminoAcidSequence("GASPEPTIDEK"), counts, query, 
													  new PTMScoreConfig(processing, new MsMsFragmentationConfig(), 0));
		score.computeScores();
		Vector<PTMScoreResult> results = score.getResults();
		assertEquals(2, results.size());
		double[] range = query.getSpectrum().getMzRange();
		// n is the number of theoretical ions of the best placement at charge 2.
		int n = MsMsFragmentationTools.getIonsList(results.get(0).getSequence(), 2, new MsMsFragmentationConfig()).size();
		// p is the chance that one ion falls inside a ±0.05 Da window spread over the spectrum's
		// m/z range.
		double p = 2.0*0.05/(range[1] - range[0]);
		// With one peak matched, the score is −10·log10 of the chance that at least one of n ions
		// matches at random.
		assertEquals(-10.0*Math.log10(1.0 - Math.pow(1.0 - p, n)), results.get(0).getScore(), 1e-9);
	}
	
	/** Without PTM counts PTMScan gives the single fallback result for the sequence. */
	@Test
	public void fallbackWithoutPtmCounts()
	{
		AminoAcidSequence seq = new AminoAcidSequence("GASPEPTIDEK");
		// This constructor takes no PTM count map.
		PTMScorePTMScan score = new PTMScorePTMScan(seq, query(), new PTMScoreConfig(new MsMsSpectrumProcessingConfig(), new MsMsFragmentationConfig(), 0));
		score.computeScores();
		assertEquals(1, score.getResults().size());
		// The fallback result keeps the caller's sequence instance rather than a copy.
		assertSame(seq, score.getResults().get(0).getSequence());
		assertEquals(100.0, score.getResults().get(0).getScore(), 0.0);
	}
}
