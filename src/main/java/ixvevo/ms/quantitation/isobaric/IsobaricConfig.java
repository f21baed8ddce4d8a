package ixvevo.ms.quantitation.isobaric;

import java.util.ArrayList;

import ixvevo.ms.quantitation.QuantitationConfig;

/*************************************************************************************************//**
* General configuration for quantitation with isobaric tags methods
*
****************************************************************************************************/

public class IsobaricConfig extends QuantitationConfig
{
	/**
	 * Changing this value makes previously serialized configs fail to deserialize.
	 */
	private static final long serialVersionUID = 4672957688603888424L;
	
	/**
	 * Isobaric quantitation method, i.e. 114-117 for iTRAQ
	 */
	private IsobaricMethod mMethod = null;

	/**
     * List of tag groups. Group ratios are calculated against
     * the reference group.
     */
    private ArrayList<IsobaricTagsGroup> mTagGroups = null;

	
	/**
     * Index of the reference group. Used for calculating the ratios.
     */
	private int mTagGroupRef = 0;
 
	
	/**
	 * Flag for correcting of imputirities
     */
	private boolean mCorrectImputiry = true;
	
	
	/**
	 * Threshold for isobaric tags intensity used during the ratio calculation.
     */
	private double mPeakThreshold = Double.NEGATIVE_INFINITY;
	
	/**
	 * String representations of ratio combining methods
	 */
    public static final String RATIO_STR[] = {"Geometric mean", "Median", "Weighted mean"};
	
    /**
	 * Geometric mean
	 */
	public static final int RATIO_GMEAN = 0;
	
	/**
	 * Median
	 */
	public static final int RATIO_MEDIAN = 1;

	/**
	 * Weighted mean
	 */
	public static final int RATIO_WEIGHTED = 2;
	
	/**
     * Method of the ratios combination, one of the RATIO_* constants.
     */
	private int mRatioMethod = RATIO_GMEAN;
	
	
	/**
     * Minimum number of MS/MS queries for a protein or peptide.
     */
	private int mMinQueriesCount = 1;
	
	
	/**
     * Flag for computing ratios that reach inifinity (complete loss pairs, 
     * e.g. 0.0/34650). TRUE includes ratios even if infinite.
     */
	private boolean mComputeInf = true;
	
	/**
	 * String representations of normalization methods
	 */
    public static final String NORM_STR[] = {"None", "Median"};
    
    /**
	 * No normalization
	 */
	public static final int NORM_NONE = 0;
	
	/**
	 * Median
	 */
	public static final int NORM_MEDIAN = 1;

	/**
     * Normalization method, one of the NORM_* constants.
     */
	private int mNormMethod = NORM_NONE;
	

	/**
	 * The method must not be null, because building the default groups reads its tag count and
	 * names.
	 */
	public IsobaricConfig(IsobaricMethod method)
	{
		mMethod = method;
		
		// Tags group
		setTagGroups();
	}

	/**
	 * The group list is copied into a new list, but the group objects are shared with the source;
	 * the parent constructor shares its maps and arrays by reference.
	 */
	public IsobaricConfig(IsobaricConfig config)
	{
		super(config);
		
		mMethod = config.mMethod;
		
		// Tags group
		setTagGroups(config.mTagGroups, config.mTagGroupRef);
		
		mCorrectImputiry = config.mCorrectImputiry;
		mPeakThreshold = config.mPeakThreshold;
		mRatioMethod = config.mRatioMethod;
		mMinQueriesCount = config.mMinQueriesCount;
		mComputeInf = config.mComputeInf;
	    mNormMethod = config.mNormMethod;
	}
	
	public IsobaricMethod getMethod() {
		return mMethod;
	}

	public int getTagCount()
	{
		// Throws NullPointerException while no method is set.
		return mMethod.getTagCount();
	}
	
	public double[][] getPurityTable()
	{
		return mMethod.getPurityTable();
	}
	
	public int getTagGroupsCount()
	{
		return mTagGroups.size();
	}
	
	public ArrayList<IsobaricTagsGroup> getTagGroups() {
		return mTagGroups;
	}

	/**
	 * Returns null rather than throwing for an out-of-range index.
	 */
	public IsobaricTagsGroup getTagGroup(int index)
	{
		if(index >= 0 && index < mTagGroups.size())
			return mTagGroups.get(index);
		return null;
	}

	public int getRefTagGroupIndex() {
		return mTagGroupRef;
	}

	public IsobaricTagsGroup getRefTagGroup() {
		return getTagGroup(mTagGroupRef);
	}

	public boolean getCorrectImputiry() {
		return mCorrectImputiry;
	}

	public double getPeakThreshold() {
		return mPeakThreshold;
	}

	public int getRatioMethod() {
		return mRatioMethod;
	}

	public int getMinQueriesCount() {
		return mMinQueriesCount;
	}

	public boolean isComputeInf() {
		return mComputeInf;
	}

	public int getNormMethod() {
		return mNormMethod;
	}

	/**
	 * Replacing the method discards custom groups and resets the reference to 0.
	 */
	public void setMethod(IsobaricMethod method)
	{
		mMethod = method;
		
		// Tags group
		setTagGroups();
	}
	
	/**
	 * The reference is set after the list is replaced, because it is range-checked against the new
	 * size; null groups fall back to one group per tag.
	 */
	public void setTagGroups(ArrayList<IsobaricTagsGroup> groups, int ref)
	{
		if(groups != null)
		{
			mTagGroups = new ArrayList<IsobaricTagsGroup>(groups);
			setTagReference(ref);
		}
		else
		{
			setTagGroups();
		}
	}
	
	/**
	 * Set one group per tag, reference is always position #1
	 */
	public void setTagGroups()
	{
		// Group i holds only tag i and takes that tag's name.
		mTagGroups = new ArrayList<IsobaricTagsGroup>(mMethod.getTagCount());
		for(int i = 0; i < mMethod.getTagCount(); i++)
		{
			mTagGroups.add(new IsobaricTagsGroup(mMethod.getTagNames()[i], i));
		}
		
		// Set reference to #1
		mTagGroupRef = 0;
	}
	
	public void setTagReference(int ref)
	{
		// An out-of-range value falls back to 0, e.g. with 4 groups both 5 and -1 give 0.
		mTagGroupRef = (ref >= 0 && ref < mTagGroups.size() ? ref : 0);
	}

	public void setCorrectImputiry(boolean correct) {
		this.mCorrectImputiry = correct;
	}

	public void setPeakThreshold(double threshold) {
		this.mPeakThreshold = threshold;
	}

	/**
	 * No check that the value is one of the RATIO_* constants.
	 */
	public void setRatioMethod(int method) {
		this.mRatioMethod = method;
	}

	public void setMinQueriesCount(int count) {
		this.mMinQueriesCount = count;
	}

	public void setComputeInf(boolean computeInf) {
		this.mComputeInf = computeInf;
	}

	/**
	 * No check that the value is one of the NORM_* constants.
	 */
	public void setNormMethod(int method) {
		this.mNormMethod = method;
	}
	
	

	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer("Isobaric quantitation");
		str.append("\nMethod: ");
		str.append(mMethod.getName());
		
		str.append("\nGroups: ");
    	for(IsobaricTagsGroup group : mTagGroups)
    	{
    		str.append(group);
    		str.append("; ");
    	}
    	
    	str.append("\nRef. group: ");
    	// Needs a non-empty group list; an empty one makes get throw IndexOutOfBoundsException.
    	str.append(mTagGroups.get(mTagGroupRef).getName());
    	
		return str.toString();
	}
}
