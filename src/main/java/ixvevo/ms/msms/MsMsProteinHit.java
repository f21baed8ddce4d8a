package ixvevo.ms.msms;

import java.util.HashMap;

import ixvevo.ms.quantitation.itraq.iTraqResult;

/*****************************************
 * Protein hit: id, its peptides by sequence and its iTRAQ result
 *****************************************/
public class MsMsProteinHit {
	public static final String NA_ID = "NA"; //id of the placeholder protein of unassigned peptides

	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mId = null;
	protected HashMap<String, MsMsPeptideHit> mPeptides = new HashMap<String, MsMsPeptideHit>();
	protected iTraqResult mITraq = null;

	/***************
	 * Constructor *
	 ***************/
	public MsMsProteinHit(String id) {
		mId = id;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public String getId() {
		return mId;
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
