package ixvevo.ms.msms;

import java.util.Vector;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.msms.dbengines.DbEngineScoring;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/*****************************************
 * MS/MS query: precursor, spectrum, ranked assignments, thresholds, q-value and iTRAQ values
 *****************************************/
public class MsMsQuery {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected int mNr = -1; //1-based
	protected int mSubSample = 0;
	protected int mCharge = 0;
	protected MsMsSpectrum mSpectrum = null;
	protected Vector<MsMsAssignment> mAssignments = new Vector<MsMsAssignment>();
	protected double mScore = 0.0d;
	protected double mIdentityThreshold = 0.0d;
	protected double mHomologyThreshold = 0.0d; //0: none
	protected int mMatchCount = 0;
	protected double mQValue = FDRTools.NA;
	protected double[] mITraq = null;

	/***************
	 * Constructor *
	 ***************/
	public MsMsQuery(int nr, int charge) {
		mNr = nr;
		mCharge = charge;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public int getNr() {
		return mNr;
	}

	public int getSubSample() {
		return mSubSample;
	}

	/**Numbers the sample of the query, before several samples' queries are joined for FDRTools
	 */
	public void setSubSample(int subSample) {
		mSubSample = subSample;
	}

	public int getCharge() {
		return mCharge;
	}

	public MsMsSpectrum getSpectrum() {
		return mSpectrum;
	}

	public void setSpectrum(MsMsSpectrum spectrum) {
		mSpectrum = spectrum;
	}

	/*****************
	 * Assignments *
	 *****************/
	public int getAssignmentsCount() {
		return mAssignments.size();
	}

	public MsMsAssignment getAssignment(int index) {
		return mAssignments.get(index);
	}

	/**Returns the top ranked assignment, null when there is none
	 */
	public MsMsAssignment getAssignment() {
		return (mAssignments.isEmpty() ? null : mAssignments.get(0));
	}

	/**Adds the next ranked assignment; the first one gives the query its score
	 */
	public void addAssignment(MsMsAssignment assignment) {
		if(mAssignments.isEmpty()) {
			mScore = assignment.getScore();
		}
		mAssignments.add(assignment);
	}

	/*****************
	 * Scores *
	 *****************/
	public double getScore() {
		return mScore;
	}

	public void setScore(double score) {
		mScore = score;
	}

	public double getIdentityThreshold() {
		return mIdentityThreshold;
	}

	public double getHomologyThreshold() {
		return mHomologyThreshold;
	}

	public int getMatchCount() {
		return mMatchCount;
	}

	/**Sets the count of candidate peptides and the thresholds
	 * @param homologyThreshold - 0 when there is none
	 */
	public void setThresholds(int matchCount, double identityThreshold, double homologyThreshold) {
		mMatchCount = matchCount;
		mIdentityThreshold = identityThreshold;
		mHomologyThreshold = homologyThreshold;
	}

	/**Score at or above the identity threshold
	 */
	public boolean isSignificant() {
		return mScore>=mIdentityThreshold;
	}

	/**Score by the DbEngineScoring method at or above the threshold
	 */
	public boolean isSignificant(int scoreMethod, double threshold) {
		return DbEngineScoring.getScore(this, mScore, scoreMethod)>=threshold;
	}

	public double getQValue() {
		return mQValue;
	}

	public void setQValue(double qValue) {
		mQValue = qValue;
	}

	public double[] getITraq() {
		return mITraq;
	}

	public void setITraq(double[] iTraq) {
		mITraq = iTraq;
	}
}
