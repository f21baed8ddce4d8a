package ixvevo.ms.msms.spectrum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ixvevo.ms.mass.NeutralLoss;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.spectrum.MsPeak;

/*************************************************************************************************//**
* A theoretical (or matched) fragment ion peak: ion type, number, charge, fragment sequence,
* neutral losses, delta m/z to the matched peak and label
*
****************************************************************************************************/

public class MsMsIonPeak extends MsPeak implements Comparable<MsMsIonPeak>
{
	/** Ion type (MsMsFragmentationTools.*_ION). */
	private int mIonType = -1;
	
	/** Ion number (0 for ions outside a numbered series). */
	private int mNumber = 0;
	
	/** Charge. */
	private int mCharge = 1;
	
	/** Fragment sequence (full peak info only). */
	private String mFragment = null;
	
	/** Neutral losses (null for none). */
	private List<NeutralLoss> mNeutralLosses = null;
	
	/** Delta m/z of the matched peak (experimental - theoretical). */
	private double mDeltaMz = 0.0;
	
	/** Label, e.g. y5°++ (set by setLabel()). */
	private String mLabel = null;
	
	public MsMsIonPeak(double mz, double intensity, int ionType, int number, int charge, String fragment, NeutralLoss nl, boolean setLabel)
	{
		this(mz, intensity, ionType, number, charge, fragment, (nl != null ? Arrays.asList(nl) : null), setLabel);
	}
	
	public MsMsIonPeak(double mz, double intensity, int ionType, int number, int charge, NeutralLoss nl)
	{
		this(mz, intensity, ionType, number, charge, null, nl, false);
	}
	
	public MsMsIonPeak(double mz, double intensity, int ionType, int number, int charge, String fragment, Collection<NeutralLoss> nls, boolean setLabel)
	{
		super(mz, intensity);
		mIonType = ionType;
		mNumber = number;
		mCharge = charge;
		mFragment = fragment;
		mNeutralLosses = (nls != null ? new ArrayList<NeutralLoss>(nls) : null);
		if(setLabel)
		{
			setLabel();
		}
	}
	
	public MsMsIonPeak(double mz, double intensity, int ionType, int number, int charge, Collection<NeutralLoss> nls)
	{
		this(mz, intensity, ionType, number, charge, null, nls, false);
	}
	
	/**
	 * Copy constructor.
	 */
	MsMsIonPeak(MsMsIonPeak peak)
	{
		this(peak.getMz(), peak.getIntensity(), peak.mIonType, peak.mNumber, peak.mCharge, peak.mFragment, peak.mNeutralLosses, false);
		mDeltaMz = peak.mDeltaMz;
		mLabel = peak.mLabel;
	}
	
	public int getIonType()
	{
		return mIonType;
	}
	
	public int getCharge()
	{
		return mCharge;
	}
	
	public String getFragment()
	{
		return mFragment;
	}
	
	public List<NeutralLoss> getNeutralLosses()
	{
		return mNeutralLosses;
	}
	
	public double getDeltaMz()
	{
		return mDeltaMz;
	}
	
	public void setDeltaMz(double deltaMz)
	{
		mDeltaMz = deltaMz;
	}
	
	public String getLabel()
	{
		return mLabel;
	}
	
	/**
	 * Sets the label: ion type label + number (when > 0) + neutral loss labels + "++" for charge > 1
	 * (not for precursor and reporter ions).
	 */
	public void setLabel()
	{
		// the number goes between the ion type and the loss/charge suffix of the ion label
		String type = MsMsFragmentationTools.getIonLabel(mIonType);
		mLabel = type + (mNumber > 0 ? String.valueOf(mNumber) : "") + MsMsFragmentationTools.getIonLabel(mIonType, mNeutralLosses, mCharge).substring(type.length());
	}
	
	@Override
	public int compareTo(MsMsIonPeak peak)
	{
		return Double.compare(getMz(), peak.getMz());
	}
	
	@Override
	public String toString()
	{
		return mLabel + " " + getMz();
	}
}
