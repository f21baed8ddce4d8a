/*
 * Holds the search parameters read from an MS/MS result file: enzyme, missed cleavages, parent and
 * fragment tolerances with their unit names, charges, instrument, PTM names and quantitation.
 * Readers fill it through the setters and callers read it back through the getters. Numeric fields
 * hold -1 until set, PTMs are kept by name only, and the instrument is rebuilt from a name
 * together with its fragmentation rules.
 */
package ixvevo.ms.msms.io;

import java.util.Arrays;

import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsFragmentationRulesMap;
import ixvevo.ms.msms.MsMsInstrument;

/*****************************************
 * Header of an MS/MS result file: the search parameters
 *****************************************/
public class MsMsFileHeader {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mEnzymeName = null;
	/**
	 * Stays -1 until setMissedCleavages is called, so a missing value can be told apart from zero.
	 */
	protected int mMissedCleavages = -1; //-1: not set
	protected String mParentMassValues = null;
	/**
	 * mParentNegMMD and mParentPosMMD are separate values, each -1 until set, sharing the unit
	 * named in mParentMMDUnitName.
	 */
	protected double mParentNegMMD = -1.0d; //-1: not set
	protected double mParentPosMMD = -1.0d;
	protected String mParentMMDUnitName = null;
	protected String mFragmentMassValues = null;
	/**
	 * Same scheme as the parent values: two separate values, each -1 until set, with the unit in
	 * mFragmentMMDUnitName.
	 */
	protected double mFragmentNegMMD = -1.0d;
	protected double mFragmentPosMMD = -1.0d;
	protected String mFragmentMMDUnitName = null;
	protected String mCharges = null;
	protected MsMsInstrument mInstrument = null;
	/**
	 * Start as empty arrays rather than null, so the PTM getters can be looped over before any
	 * setter has run.
	 */
	protected String[] mFixedPTMNames = new String[0];
	protected String[] mVariablePTMNames = new String[0];
	/**
	 * Starts empty rather than null, so both iTRAQ checks return false until a quantitation is
	 * set.
	 */
	protected String mQuantitation = "";

	/***************
	 * Constructor *
	 ***************/
	public MsMsFileHeader() {
		// empty constructor
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public String getEnzymeName() {
		return mEnzymeName;
	}

	public void setEnzymeName(String enzymeName) {
		mEnzymeName = enzymeName;
	}

	public int getMissedCleavages() {
		return mMissedCleavages;
	}

	public void setMissedCleavages(int missedCleavages) {
		mMissedCleavages = missedCleavages;
	}

	public String getParentMassValues() {
		return mParentMassValues;
	}

	public void setParentMassValues(String massValues) {
		mParentMassValues = massValues;
	}

	public double getParentNegMMD() {
		return mParentNegMMD;
	}

	public void setParentNegMMD(double mmd) {
		mParentNegMMD = mmd;
	}

	public double getParentPosMMD() {
		return mParentPosMMD;
	}

	public void setParentPosMMD(double mmd) {
		mParentPosMMD = mmd;
	}

	public String getParentMMDUnitName() {
		return mParentMMDUnitName;
	}

	public void setParentMMDUnitName(String unitName) {
		mParentMMDUnitName = unitName;
	}

	public String getFragmentMassValues() {
		return mFragmentMassValues;
	}

	public void setFragmentMassValues(String massValues) {
		mFragmentMassValues = massValues;
	}

	public double getFragmentNegMMD() {
		return mFragmentNegMMD;
	}

	public void setFragmentNegMMD(double mmd) {
		mFragmentNegMMD = mmd;
	}

	public double getFragmentPosMMD() {
		return mFragmentPosMMD;
	}

	public void setFragmentPosMMD(double mmd) {
		mFragmentPosMMD = mmd;
	}

	public String getFragmentMMDUnitName() {
		return mFragmentMMDUnitName;
	}

	public void setFragmentMMDUnitName(String unitName) {
		mFragmentMMDUnitName = unitName;
	}

	public String getCharges() {
		return mCharges;
	}

	public void setCharges(String charges) {
		mCharges = charges;
	}

	/*****************
	 * Instrument *
	 *****************/
	public MsMsInstrument getInstrument() {
		return mInstrument;
	}

	public String getInstrumentName() {
		// Gives null instead of failing when no instrument has been set yet.
		return (mInstrument!=null ? mInstrument.getName() : null);
	}

	/**Sets the instrument of the name with its fragmentation rules
	 */
	public void setInstrumentName(String name) {
		// Each call builds a new instrument, with its rules looked up by the same name in
		// MsMsFragmentationRulesMap.
		mInstrument = new MsMsInstrument(name, MsMsFragmentationRulesMap.getRules(name));
	}

	/*****************
	 * PTMs *
	 *****************/
	public String[] getFixedPTMNames() {
		// Returns the stored array itself, so changes the caller makes to it reach this header.
		return mFixedPTMNames;
	}

	/**Returns the variable PTMs names
	 * @param sorted - in alphabetical order
	 */
	public String[] getVariablePTMNames(boolean sorted) {
		// Clones before sorting so the stored order is kept; for example, stored {"Oxidation",
		// "Deamidation"} comes back as {"Deamidation", "Oxidation"} when sorted, while the header
		// keeps its own order.
		String[] names = mVariablePTMNames.clone();

		if(sorted) {
			Arrays.sort(names);
		}
		return names;
	}

	public void setFixedPTMs(PTM[] ptms) {
		// Only the names are kept; the header keeps no reference to the PTM objects.
		mFixedPTMNames = getNames(ptms);
	}

	public void setVariablePTMs(PTM[] ptms) {
		mVariablePTMNames = getNames(ptms);
	}

	private static String[] getNames(PTM[] ptms) {
		// A null array throws NullPointerException at ptms.length, and a null element does so at
		// getName(); an empty array gives an empty name array.
		String[] names = new String[ptms.length];

		for(int i=0; i<ptms.length; i++) {
			names[i] = ptms[i].getName();
		}
		return names;
	}

	/*****************
	 * Quantitation *
	 *****************/
	public String getQuantitation() {
		return mQuantitation;
	}

	public void setQuantitation(String quantitation) {
		mQuantitation = quantitation;
	}

	public boolean isITraq4Plex() {
		// The match ignores case and looks for a substring, so a quantitation such as "iTRAQ 4plex
		// (N-term)" gives true; null gives false.
		return mQuantitation!=null && mQuantitation.toLowerCase().contains("itraq 4plex");
	}

	public boolean isITraq8Plex() {
		// Same case-insensitive substring test as isITraq4Plex, applied to the 8plex text.
		return mQuantitation!=null && mQuantitation.toLowerCase().contains("itraq 8plex");
	}
}
