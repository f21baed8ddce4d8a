package ixvevo.ms.quantitation.itraq;

import java.io.Serializable;
import java.util.Vector;

import ixvevo.ms.quantitation.isobaric.IsobaricMethod;

/*************************************************************************************************//**
* Configuration of the (older) iTRAQ quantitation: classes of tags, reference class, thresholds,
* ratio and normalization methods.
*
****************************************************************************************************/

public class iTraqConfig implements Serializable
{
	private static final long serialVersionUID = -3170574254474931517L;

	/**
	 * Purity correction tables (fractions, rows as in IsobaricMethod)
	 */
	public static final double[][] ITRAQ4PLEX_CORRECTION = IsobaricMethod.ITRAQ4PLEX.getPurityTable();
	public static final double[][] ITRAQ8PLEX_CORRECTION = IsobaricMethod.ITRAQ8PLEX.getPurityTable();

	/**
	 * Tag intensities below this value are set to 0
	 */
	public double mPeakThreshold = 0.;

	/**
	 * Classes of tags (indices) whose values are summed, their names and the reference class
	 */
	public int mClassesCount = 0;
	public Vector<int[]> mClasses = null;
	public Vector<String> mClassNames = null;
	public int mReferenceClass = 0;

	/**
	 * Queries count only when significant by this score method and threshold
	 */
	public int mScoreMethod = 0;
	public double mScoreThreshold = 0.;

	/**
	 * Ratio method: 0 geometric mean, 1 median, 2 weighted mean
	 */
	public int mRatio = 0;
	public int mQueriesMinCount = 1;
	public int mMinPeptidesCount = 1;

	/**
	 * Normalization: 0 none, 1 median; mNormCoeffs[i] is the i-th set of class coefficients (set 0 is applied)
	 */
	public int mNormMethod = 0;
	public double[][] mNormCoeffs = null;

	/**
	 * One class per tag, reference is the first one.
	 * @param tagsCount 4 (iTRAQ 4plex) or 8 (iTRAQ 8plex)
	 */
	public iTraqConfig(int tagsCount)
	{
		IsobaricMethod method = (tagsCount == 4) ? IsobaricMethod.ITRAQ4PLEX : IsobaricMethod.ITRAQ8PLEX;
		mClassesCount = method.getTagCount();
		mClasses = new Vector<int[]>();
		mClassNames = new Vector<String>();
		for (int i = 0; i < mClassesCount; i++)
		{
			mClasses.add(new int[] {i});
			mClassNames.add(method.getTagNames()[i]);
		}
	}

	/**
	 * Copy constructor
	 */
	public iTraqConfig(iTraqConfig config)
	{
		mPeakThreshold = config.mPeakThreshold;
		mClassesCount = config.mClassesCount;
		mClasses = new Vector<int[]>();
		for (int[] c : config.mClasses) mClasses.add(c.clone());
		mClassNames = new Vector<String>(config.mClassNames);
		mReferenceClass = config.mReferenceClass;
		mScoreMethod = config.mScoreMethod;
		mScoreThreshold = config.mScoreThreshold;
		mRatio = config.mRatio;
		mQueriesMinCount = config.mQueriesMinCount;
		mMinPeptidesCount = config.mMinPeptidesCount;
		mNormMethod = config.mNormMethod;
		mNormCoeffs = (config.mNormCoeffs == null) ? null : config.mNormCoeffs.clone();
	}
}
