package ixvevo.ms.fdr;

/*****************************************
 * Parameters of the FDR (q-values) computation and plots, read by FDRTools
 *****************************************/
public class FDRConfig {
	/*************************
	 * Public Data Members *
	 *************************/
	public int mDatabase = FDRTools.DB_JOYNED; //joined or separate target/decoy search
	public int mBothDbMethod = FDRTools.BOTH_AS_DECOY; //handling of assignments to target and decoy proteins
	public int mScoreMethod = 0; //DbEngineScoring score method
	public boolean mOnlyFirst = false; //only the first assignment of each query
	public boolean mNaProtQValues = false; //interpolate q-values of assignments without proteins
	public boolean mProportionCorrection = false; //pi0 correction
	public boolean mEqualScoresCorrection = false; //same q-value within equal scores
	public boolean mSeparatePlots = false; //one plot per sample
	public double mPlotsMin = 0.0d; //q-values range of the plots
	public double mPlotsMax = 0.05d;
}
