package ixvevo.ms.msms;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import ixvevo.ms.mass.NeutralLoss;

/*************************************************************************************************//**
* Configuration of the theoretical fragment ions: ion types, charges, neutral losses and precursor peaks
*
****************************************************************************************************/

public class MsMsFragmentationConfig
{
	/** Ion types (MsMsFragmentationTools.*_ION), default b and y. */
	private Vector<Integer> mIonTypes = new Vector<Integer>(Arrays.asList(MsMsFragmentationTools.B_ION, MsMsFragmentationTools.Y_ION));
	
	/** Fragment charges, default 1 and 2. */
	private Vector<Integer> mCharges = new Vector<Integer>(Arrays.asList(1, 2));
	
	/** Minimum precursor charge for fragments of charge above 1. */
	private int mMinChargeForDouble = 3;
	
	/** Neutral losses per ion type, default none. */
	private HashMap<Integer, HashSet<NeutralLoss>> mFragmentNLs = new HashMap<Integer, HashSet<NeutralLoss>>();
	
	/** Maximum charge of neutral loss ions (0 or less: all charges). */
	private int mFragmentNLMaxCharge = 0;
	
	/** Associate the ions with their fragment sequence and labels. */
	private boolean mFullPeaksInfo = true;
	
	/** Add the precursor peak / its neutral loss peaks. */
	private boolean mPrecursorPeak = false, mPrecursorNLPeaks = false;
	
	public Collection<Integer> getIonTypes()
	{
		return mIonTypes;
	}
	
	public void setIonTypes(Collection<Integer> ionTypes)
	{
		mIonTypes = new Vector<Integer>(ionTypes);
	}
	
	public Collection<Integer> getCharges()
	{
		return mCharges;
	}
	
	public void setCharges(Collection<Integer> charges)
	{
		mCharges = new Vector<Integer>(charges);
	}
	
	public int getMinChargeForDouble()
	{
		return mMinChargeForDouble;
	}
	
	public void setMinChargeForDouble(int charge)
	{
		mMinChargeForDouble = charge;
	}
	
	public Map<Integer, HashSet<NeutralLoss>> getFragmentNLs()
	{
		return mFragmentNLs;
	}
	
	public void setFragmentNLs(Map<Integer, HashSet<NeutralLoss>> fragmentNLs)
	{
		mFragmentNLs = new HashMap<Integer, HashSet<NeutralLoss>>(fragmentNLs);
	}
	
	public int getFragmentNLMaxCharge()
	{
		return mFragmentNLMaxCharge;
	}
	
	public void setFragmentNLMaxCharge(int charge)
	{
		mFragmentNLMaxCharge = charge;
	}
	
	public boolean isFullPeaksInfo()
	{
		return mFullPeaksInfo;
	}
	
	public void setFullPeaksInfo(boolean fullPeaksInfo)
	{
		mFullPeaksInfo = fullPeaksInfo;
	}
	
	public boolean hasPrecursorPeak()
	{
		return mPrecursorPeak;
	}
	
	public void setPrecursorPeak(boolean precursorPeak)
	{
		mPrecursorPeak = precursorPeak;
	}
	
	public boolean hasPrecursorNLPeaks()
	{
		return mPrecursorNLPeaks;
	}
	
	public void setPrecursorNLPeaks(boolean precursorNLPeaks)
	{
		mPrecursorNLPeaks = precursorNLPeaks;
	}
}
