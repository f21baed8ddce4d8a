package ixvevo.ms.msms;

import java.util.Vector;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.mass.AminoAcidSequence;

/*****************************************
 * Assignment of a peptide sequence to a query: sequence, score, proteins, decoy state and q-value
 *****************************************/
public class MsMsAssignment {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected AminoAcidSequence mSequence = null;
	protected double mScore = 0.0d;
	protected Vector<MsMsProteinHit> mProteins = null;
	protected int mDecoy = FDRTools.IS_NOT_SET;
	protected double mQValue = FDRTools.NA;

	/***************
	 * Constructor *
	 ***************/
	public MsMsAssignment(AminoAcidSequence sequence, double score, Vector<MsMsProteinHit> proteins) {
		mSequence = sequence;
		mScore = score;
		mProteins = (proteins!=null ? proteins : new Vector<MsMsProteinHit>());
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public AminoAcidSequence getSequence() {
		return mSequence;
	}

	public double getScore() {
		return mScore;
	}

	public Vector<MsMsProteinHit> getProteins() {
		return mProteins;
	}

	/**No sequence assigned
	 */
	public boolean isNA() {
		return mSequence==null;
	}

	public int isDecoy() {
		return mDecoy;
	}

	/**Sets the decoy state from the proteins (IS_NASEQ without a sequence)
	 * @param decoyProteinId - strings in the protein IDs marking decoys (FDRTools.DECOY_PROTEIN_ID if null)
	 */
	public void setDecoy(String[] decoyProteinId) {
		mDecoy = (isNA() ? FDRTools.IS_NASEQ : FDRTools.checkDecoyProteins(mProteins, decoyProteinId));
	}

	public double getQValue() {
		return mQValue;
	}

	public void setQValue(double qValue) {
		mQValue = qValue;
	}
}
