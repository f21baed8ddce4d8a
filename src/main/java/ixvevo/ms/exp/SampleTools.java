package ixvevo.ms.exp;

import java.util.HashMap;
import java.util.Vector;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;

/*****************************************
 * Tools for samples: peptides and proteins maps from the queries
 *****************************************/
public final class SampleTools {

	private SampleTools() {
		// prevent instantiation
	}

	/**Fills the peptides (by sequence) and proteins (by id) maps from the top assignment of each query
	 * and sets the decoy state of all assignments. Queries without a sequence go to the NA peptide of the NA protein.
	 * @param decoyProteinId - strings in the protein IDs marking decoys (FDRTools.DECOY_PROTEIN_ID if null)
	 * @param minPeptideScore - queries scored below are left out
	 * @param minProteinScore - proteins whose summed peptide scores are below are left out
	 */
	public static void createHashes(MsMsQuery[] queries, HashMap<String, MsMsPeptideHit> peptides, HashMap<String, MsMsProteinHit> proteins,
			String[] decoyProteinId, double minPeptideScore, double minProteinScore) {
		MsMsAssignment assignment = null;
		MsMsPeptideHit peptide = null;
		MsMsProteinHit protein = null;
		Vector<MsMsProteinHit> hitProteins = null;
		String key = null;

		FDRTools.setDecoy(queries, decoyProteinId);
		for(MsMsQuery query : queries) {
			if(query==null || query.getScore()<minPeptideScore) {
				continue;
			}
			assignment = query.getAssignment();
			key = (assignment==null || assignment.isNA() ? MsMsProteinHit.NA_ID : getKey(assignment.getSequence()));
			if((peptide = peptides.get(key))==null) {
				peptide = new MsMsPeptideHit(key, (assignment==null ? null : assignment.getSequence()));
				peptides.put(key, peptide);
			}
			peptide.getQueriesList().add(query);
			hitProteins = (assignment==null ? null : assignment.getProteins());
			if(hitProteins==null || hitProteins.isEmpty() || assignment.isNA()) {
				hitProteins = new Vector<MsMsProteinHit>();
				hitProteins.add(new MsMsProteinHit(MsMsProteinHit.NA_ID));
			}
			for(MsMsProteinHit hit : hitProteins) {
				if((protein = proteins.get(hit.getId()))==null) {
					protein = hit;
					protein.getPeptides().clear();
					proteins.put(protein.getId(), protein);
				}
				protein.getPeptides().put(key, peptide);
			}
		}
		//protein score: sum of the best query score of each peptide
		proteins.values().removeIf(p -> getScore(p)<minProteinScore);
	}

	/**Key of a sequence: the residues, then each modified position and its PTM
	 */
	private static String getKey(AminoAcidSequence sequence) {
		StringBuilder key = new StringBuilder(sequence.getSequence());

		for(int i=0; i<sequence.length(); i++) {
			if(sequence.getPTMs()[i]!=null) {
				key.append(';').append(i+1).append(':').append(sequence.getPTMs()[i].getName());
			}
		}
		return key.toString();
	}

	private static double getScore(MsMsProteinHit protein) {
		double score = 0.0d;
		double peptideScore = 0.0d;

		for(MsMsPeptideHit peptide : protein.getPeptides().values()) {
			peptideScore = 0.0d;
			for(MsMsQuery query : peptide.getQueriesList()) {
				peptideScore = Math.max(peptideScore, query.getScore());
			}
			score += peptideScore;
		}
		return score;
	}
}
