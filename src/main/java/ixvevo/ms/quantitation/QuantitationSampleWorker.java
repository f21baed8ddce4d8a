package ixvevo.ms.quantitation;

import ixvevo.ms.exp.Sample;
import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.threads.MScanWorker;

/*************************************************************************************************//**
* Worker computing the quantitation of one sample: construct() runs computeValues(). Holds the
* common checks of queries, peptides and proteins.
*
****************************************************************************************************/

public abstract class QuantitationSampleWorker extends MScanWorker
{
	protected Sample mSample = null;

	public QuantitationSampleWorker(MScanAppFrame parent, Sample sample)
	{
		super(parent);
		mSample = sample;
	}

	public abstract void setConfig(QuantitationConfig config);

	protected abstract void computeValues();

	@Override
	public Object construct()
	{
		computeValues();
		return null;
	}

	/**
	 * Not NA, not decoy, not a subset (when excluded), at least mMinPeptidesCount peptides passing checkPeptide.
	 */
	protected boolean checkProtein(MsMsProteinHit protein, QuantitationConfig config)
	{
		if (protein == null || protein.isNA() || FDRTools.checkDecoyProtein(protein, config.mDecoyProteinId)) return false;
		if (config.mExcludeSubsetProteins && config.mSubsetProteinsSet != null && config.mSubsetProteinsSet.contains(protein.getId())) return false;
		int count = 0;
		for (MsMsPeptideHit peptide : protein.getPeptides().values())
			if (checkPeptide(peptide, config)) count++;
		return count >= config.mMinPeptidesCount;
	}

	/**
	 * Not modified (when excluded), not in the shared peptides map (when excluded).
	 */
	protected boolean checkPeptide(MsMsPeptideHit peptide, QuantitationConfig config)
	{
		if (peptide == null) return false;
		if (config.mExcludeModifiedPeptides && peptide.getSequence() != null && peptide.getSequence().isModified(false)) return false;
		return !(config.mExcludeSharedPeptides && config.mSharedPeptidesHash != null && config.mSharedPeptidesHash.containsKey(peptide.getId()));
	}

	/**
	 * Has iTRAQ values, is significant by the config's score method and threshold, its top assignment
	 * is not modified (when excluded) nor shared by several proteins (when excluded).
	 */
	protected boolean checkQuery(MsMsQuery query, QuantitationConfig config)
	{
		if (query == null || query.getITraq() == null || !query.isSignificant(config.mScoreMethod, config.mScoreThreshold)) return false;
		MsMsAssignment assignment = query.getAssignment();
		if (assignment == null) return true;
		if (config.mExcludeModifiedPeptides && !assignment.isNA() && assignment.getSequence().isModified(false)) return false;
		return !(config.mExcludeSharedPeptides && assignment.getProteins().size() > 1);
	}
}
