package ixvevo.ms.msms;

import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;

/*****************************************
 * Peptide hit: sequence (its key in the maps) and the queries assigned to it
 *****************************************/
public class MsMsPeptideHit {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mId = null;
	protected AminoAcidSequence mSequence = null;
	protected Vector<MsMsQuery> mQueries = new Vector<MsMsQuery>();

	/***************
	 * Constructor *
	 ***************/
	public MsMsPeptideHit(String id, AminoAcidSequence sequence) {
		mId = id;
		mSequence = sequence;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public String getId() {
		return mId;
	}

	public AminoAcidSequence getSequence() {
		return mSequence;
	}

	public Vector<MsMsQuery> getQueriesList() {
		return mQueries;
	}
}
