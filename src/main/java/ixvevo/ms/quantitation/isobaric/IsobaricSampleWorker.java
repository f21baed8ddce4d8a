/*
 * Runs isobaric-tag quantitation for one sample: setConfig takes a private copy of the
 * configuration and sets its method from the sample, then computeValues derives per-query tag
 * values, group sums, normalization and log ratios into shared lists indexed by query number minus
 * one, and finally builds a result for each protein that passes the protein filter. setConfig must
 * be called before computeValues. With DEBUG on, an equivalent legacy iTraq configuration is
 * built, and per-query values, ratios and each protein result are recomputed through the iTraq
 * tools, with any difference beyond 1e-7 printed.
 */
package ixvevo.ms.quantitation.isobaric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.quantitation.QuantitationConfig;
import ixvevo.ms.quantitation.QuantitationSampleWorker;
import ixvevo.ms.quantitation.itraq.iTraqConfig;
import ixvevo.ms.quantitation.itraq.iTraqResult;
import ixvevo.ms.quantitation.itraq.iTraqTools;
import ixvevo.ui.MScanAppFrame;

/**
 * Worker for isobaric labeling quantitation of a single sample.
 */
class IsobaricSampleWorker extends QuantitationSampleWorker {
	
	/**
	 * Private copy of the caller's configuration, with its method set from the sample; null until
	 * setConfig runs, and every computation reads it.
	 */
	private IsobaricConfig mConfig = null;
	
	/** List of tag values of each query */
	private List<double[]> mValues = null;
	
	/** List of tag group values of each query */
	private List<double[]> mGroupsValues = null;
	
	/** List of tag group ratios of each query */
	private List<double[]> mRatios = null;
	
	/**
	 * Legacy iTraq configuration mirroring mConfig, built by checkConfig in debug runs only and
	 * used solely to recompute values for comparison; stays null otherwise.
	 */
	private iTraqConfig iConfig = null;
	
	private Set<Integer> iQueries = new HashSet<>();
	
	//
	// Debug
	//

	public static final boolean DEBUG = true;
	
	/**
	 * Creates new sample worker for isobaric quantitation
	 * 
	 * @param parent
	 * @param sample
	 */
	public IsobaricSampleWorker(MScanAppFrame parent, Sample sample) {
		super(parent, sample);
	}

	@Override
	public void setConfig(QuantitationConfig config) {
		// Copying means the setMethod call below changes only this worker's config object, not the
		// one the caller passed in.
		mConfig = new IsobaricConfig((IsobaricConfig)config);
		System.out.println(mConfig);
		// A null sample, or one whose isobaric method can't be determined, rejects the
		// configuration with IllegalArgumentException, leaving mConfig as the unmodified copy.
		if (mSample != null && IsobaricTools2.getIsobaricMethod(mSample) != null) {
			mConfig.setMethod(IsobaricTools2.getIsobaricMethod(mSample));
		} else throw new IllegalArgumentException("Unknown method");
	}
	
	/**
	 * Order matters: getValues fills mValues, mGroupsValues and mRatios, which both the debug
	 * checks and processProtein read, and checkConfig must build iConfig before checkValues uses
	 * it.
	 */
	@Override
	protected void computeValues() {
		// Get and compute values
		getValues();
		if (DEBUG) {
			checkConfig();
			checkValues();
		}
		// Compute results - ratios, sd, p-values, etc.
		for (MsMsProteinHit proteinHit : mSample.getProteins().values()) {
			// Proteins failing the filter get a null result, so any result stored on them earlier
			// is cleared.
			if (checkProtein(proteinHit, mConfig)) {
				// In debug runs processProtein lets checkResult store the legacy result on the
				// hit; this assignment runs afterwards, so the new result is the one kept.
				proteinHit.setITraq(processProtein(proteinHit));
			} else proteinHit.setITraq(null);
		}
	}
	
	/**
	 * Computes isobaric labelling quantitation result for protein.
	 * @param proteinHit
	 * @return
	 */
	protected IsobaricResult processProtein(MsMsProteinHit proteinHit) {
		List<double[]> proteinValues = new ArrayList<>();
		// Query numbers already taken, since several peptides of a protein can share one query and
		// each query must count once.
		Set<Integer> proteinQueries = new HashSet<>();
		double[] values;
		// Add all queries from all peptides that fulfill criteria
		for (MsMsPeptideHit peptide : proteinHit.getPeptides().values()) {
			if (checkPeptide(peptide, mConfig)) {
				for (MsMsQuery query : peptide.getQueriesList()) {
					// A query is counted only through the first passing peptide that lists it.
					if (checkQuery(query, mConfig) && !proteinQueries.contains(query.getNr())) {
						proteinQueries.add(query.getNr());
						// Query 5 reads mGroupsValues index 4; these are the normalized group
						// sums, not the ratios.
						values = mGroupsValues.get(query.getNr()-1); // Nr is 1-based
						if (DEBUG) System.out.println(Arrays.toString(values));
						// Queries whose group values are all zero carry no signal and are left out
						// of the protein statistics.
						if (MathFun.notZeroCount(values) != 0) {
							proteinValues.add(values);
						}
					}
				}
			}
		}
		// Compute result
		IsobaricResult result = IsobaricTools2.computeProteinResult(proteinValues, mConfig);
		// Debug
		if (DEBUG) checkResult(proteinHit, result);
		// Return result
		return result;
	}
	
	/**
	 * Fills mValues with one entry per query slot (null where the query is null), so list
	 * positions line up with query number minus one; if the sample has no queries, the three lists
	 * stay null.
	 */
	private void getValues() {
		if (mSample.getQueries() != null) {
			mValues = new ArrayList<>();
			for (MsMsQuery query : mSample.getQueries()) {
				mValues.add(query == null ? null : IsobaricTools2.processValues(query.getITraq(), mConfig));
			}
			mGroupsValues = IsobaricTools2.getTagGroupsValues(mValues, mConfig);
			// Normalize
			if (mConfig.getNormMethod() != IsobaricConfig.NORM_NONE) {
				// Tag-level coefficients are only computed and printed; the group-level ones that
				// replace them are what normalizeValues applies to mGroupsValues in place.
				double[] coeffs = IsobaricTools2.getNormCoeffs(mValues, mConfig.getTagCount());
				if (DEBUG) System.out.println("Tags norm: " + Arrays.toString(coeffs));
				coeffs = IsobaricTools2.getNormCoeffs(mGroupsValues, mConfig.getTagGroupsCount());
				if (DEBUG) System.out.println("Tag groups norm: " + Arrays.toString(coeffs));
				IsobaricTools2.normalizeValues(mGroupsValues, coeffs);
			}
			// Ratios
			mRatios = IsobaricTools2.computeRatios(mGroupsValues, mConfig.getRefTagGroupIndex(), true);
		}

	}
	
	///////////////////////////////////////
	// Debug
	///////////////////////////////////////
	
	private void checkResult(MsMsProteinHit proteinHit, IsobaricResult result) {
		// Runs the legacy protein computation, which stores its result on the hit, then reads it
		// back as result2 for comparison with the new result.
		iTraqTools.setITraq(proteinHit, iConfig);
		iTraqResult result2 = proteinHit.getITraq();
		// A result present on one side only is reported as a difference; when both are present,
		// ratios, SDs and p-values are compared with tolerance 1e-7 and the query counts must
		// match exactly.
		if (result == null && result2 != null) {
			System.out.println("Different protein ratios (" + proteinHit.getId() + "): "
					+ ((result == null) ? null : Arrays.toString(result.getRatios())) + " " + Arrays.toString(result2.getRatios()));
		} else if (result != null && result2 == null) {
			System.out.println("Different protein ratios (" + proteinHit.getId() + "): "
					+ ((result == null) ? null : Arrays.toString(result.getRatios())) + " " + ((result2 == null) ? null : Arrays.toString(result2.getRatios())));
			System.out.println(Arrays.toString(result.getNs()) + " " + ((result2 == null) ? null : Arrays.toString(result2.getNs())));
		} else if (result != null && result2 != null) {
			if (!MathFun.equals(result.getRatios(), result2.getRatios(), 1e-7)) {
				System.out.println("Different protein ratios (" + proteinHit.getId() + "): "
						+ ((result == null) ? null : Arrays.toString(result.getRatios())) + " " + ((result2 == null) ? null : Arrays.toString(result2.getRatios())));
				System.out.println(Arrays.toString(result.getNs()) + " " + ((result2 == null) ? null : Arrays.toString(result2.getNs())));
			}
			if (!MathFun.equals(result.getSDs(), result2.getSDs(), 1e-7)) {
				System.out.println("Different protein SD (" + proteinHit.getId() + "): "
						+ ((result == null) ? null : Arrays.toString(result.getSDs())) + " " + ((result2 == null) ? null : Arrays.toString(result2.getSDs())));
				System.out.println(Arrays.toString(result.getNs()) + " " + ((result2 == null) ? null : Arrays.toString(result2.getNs())));
			}
			if (!MathFun.equals(result.getPValues(), result2.getPValues(), 1e-7)) {
				System.out.println("Different protein p-value (" + proteinHit.getId() + "): "
						+ ((result == null) ? null : Arrays.toString(result.getPValues())) + " " + ((result2 == null) ? null : Arrays.toString(result2.getPValues())));
				System.out.println(Arrays.toString(result.getNs()) + " " + ((result2 == null) ? null : Arrays.toString(result2.getNs())));
			}
			if (!Arrays.equals(result.getNs(), result2.getNs())) {
				System.out.println("Different protein N (" + proteinHit.getId() + "): "
						+ ((result == null) ? null : Arrays.toString(result.getNs())) + " " + ((result2 == null) ? null : Arrays.toString(result2.getNs())));
			}
		}
	}
	
	private void checkConfig() {
		// Any method other than iTraq 4-plex maps to the 8-channel legacy config.
		iConfig = new iTraqConfig(mConfig.getMethod() == IsobaricMethod.ITRAQ4PLEX ? 4 : 8);
		iConfig.mPeakThreshold = mConfig.getPeakThreshold();
		iConfig.mClassesCount = mConfig.getTagGroupsCount();
		iConfig.mClasses  = new Vector<>();
		iConfig.mClassNames = new Vector<>();
		for (IsobaricTagsGroup group : mConfig.getTagGroups()) {
			// Each group's tag indices are unboxed into an int array, the legacy form of a class.
			iConfig.mClasses.add(group.getTags().stream().mapToInt(i -> i).toArray());
			iConfig.mClassNames.add(group.getName());
		}
		iConfig.mReferenceClass = mConfig.getRefTagGroupIndex();
		iConfig.mScoreMethod = mConfig.mScoreMethod;
		iConfig.mScoreThreshold = mConfig.mScoreThreshold;
		iConfig.mRatio = mConfig.getRatioMethod();
		iConfig.mQueriesMinCount = mConfig.getMinQueriesCount();
		iConfig.mMinPeptidesCount = mConfig.mMinPeptidesCount;
		iConfig.mNormMethod = mConfig.getNormMethod();
		// Legacy normalization coefficients are computed only when normalization is enabled and
		// the sample yields iTraq values; the print then shows the first set of them.
		if (iConfig.mNormMethod != 0) {
			double[][] values = null;
			if ((values = iTraqTools.getITraqValues(mSample.getQueries(), iConfig)) != null) {
				iTraqTools.getITraqNormCoeffs(values, iConfig, 0);
			}
			if (DEBUG) {
				System.out.println("Old norm: " + Arrays.toString(iConfig.mNormCoeffs[0]));
			}
		}

	}
	
	/**
	 * For each query with raw iTraq values, compares the new processed tag values against the
	 * legacy threshold filter plus optional purity correction, and the new ratios against the
	 * legacy query ratios.
	 */
	private void checkValues() {
		double[] tmpRatios, ratios, cValues, cValues2;
		if (mSample.getQueries() != null) {
			for (int i = 0; i < mSample.getQueries().length; i++) {
				final MsMsQuery query = mSample.getQueries()[i];
				if (query != null && query.getITraq() != null) {
					final double[] values = query.getITraq();
					// tags
					cValues = mValues.get(i);
					cValues2 = iTraqTools.filterITraq(values, iConfig.mPeakThreshold);
					// Purity correction uses the legacy fixed table for 4-plex or 8-plex, matching
					// the method of mConfig.
					cValues2 = !mConfig.getCorrectImputiry() ? cValues2 : iTraqTools.correctITraq(cValues2, (mConfig.getMethod() == IsobaricMethod.ITRAQ4PLEX) ?
							iTraqConfig.ITRAQ4PLEX_CORRECTION : 
							iTraqConfig.ITRAQ8PLEX_CORRECTION);
					if (!MathFun.equals(cValues, cValues2, 1e-7)) {
						System.out.println("Different cValues (q" + query.getNr() + "): " + Arrays.toString(values) + " " +Arrays.toString(cValues) + " " + Arrays.toString(cValues2));
					}
					// Only finite negatives count, so infinite or NaN entries are never reported
					// here.
					if (IsobaricTools.checkNegative(cValues)) {
						System.out.println("Negative cValues (q" + query.getNr() + "): " + Arrays.toString(values) + " " + Arrays.toString(cValues));
					}
					// ratios
					tmpRatios = mRatios.get(i);
					// The stored ratios hold the reference group as a 0 slot; dropping it leaves
					// one entry per non-reference group.
					ratios = new double[tmpRatios.length-1];
					// Zero entries are skipped and finite log ratios are turned back into plain
					// ratios, while infinities and NaN pass unchanged: log ratios [0, ln 2,
					// +Infinity] give [2, +Infinity].
					for (int j = 0, counter = 0; j < tmpRatios.length; j++) {
						if (tmpRatios[j] != 0) {
							ratios[counter++] = Double.isFinite(tmpRatios[j]) ?
								Math.exp(tmpRatios[j])
								: tmpRatios[j];
						}
					}
					if (IsobaricTools.checkNegative(ratios)) {
						System.out.println("Negative ratios (q" + query.getNr() + "): " + Arrays.toString(ratios));
					}
					// old ratios
					final double score = query.getScore();
					// The legacy ratio path runs with the score temporarily set to 1000, and the
					// real score is put back right after so nothing else sees the change.
					query.setScore(1000);
					double[] ratios2 = iTraqTools.getQueryITraqRatios(query, iConfig);
					query.setScore(score);
					if (!MathFun.equals(ratios, ratios2, 1e-7)) {
						System.out.println("Different ratios: q(" + query.getNr() + "): " + Arrays.toString(ratios) + " " + Arrays.toString(ratios2) + " " + Arrays.toString(cValues));
						System.out.println(iConfig.mScoreThreshold + " " + query.isSignificant(iConfig.mScoreMethod, iConfig.mScoreThreshold));
					}
				}
			}
		}
	}
}
