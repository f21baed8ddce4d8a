package ixvevo.ms.msms;

import java.util.HashMap;

import ixvevo.ms.quantitation.itraq.iTraqResult;

/*****************************************
 * Protein hit: id, description, its peptides by sequence and its iTRAQ result
 *****************************************/
public class MsMsProteinHit {
	public static final String NA_ID = "NA"; //id of the placeholder protein of unassigned peptides

	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mId = null;
	protected String mDescription = null;
	protected HashMap<String, MsMsPeptideHit> mPeptides = new HashMap<String, MsMsPeptideHit>();
	protected iTraqResult mITraq = null;

	/***************
	 * Constructor *
	 ***************/
	public MsMsProteinHit(String id, String description) {
		mId = id;
		mDescription = description;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public String getId() {
		return mId;
	}

	public String getDescription() {
		return mDescription;
	}

	/**Placeholder protein of unassigned peptides
	 */
	public boolean isNA() {
		return NA_ID.equals(mId);
	}

	public HashMap<String, MsMsPeptideHit> getPeptides() {
		return mPeptides;
	}

	public iTraqResult getITraq() {
		return mITraq;
	}

	public void setITraq(iTraqResult iTraq) {
		mITraq = iTraq;
	}
}
