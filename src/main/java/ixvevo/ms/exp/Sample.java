package ixvevo.ms.exp;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsFileHeader;

/*****************************************
 * Sample of an experiment: queries, file header and proteins map (the name is not kept)
 *****************************************/
public class Sample {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected MsMsQuery[] mQueries = null;
	protected MsMsFileHeader mHeader = null;
	protected HashMap<String, MsMsProteinHit> mProteins = new LinkedHashMap<String, MsMsProteinHit>();

	/***************
	 * Constructor *
	 ***************/
	public Sample(String name) {
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public MsMsQuery[] getQueries() {
		return mQueries;
	}

	/**Sets the queries
	 * @param createHashes - also builds the peptides and proteins maps from them
	 */
	public void setQueries(MsMsQuery[] queries, boolean createHashes) {
		mQueries = queries;
		if(createHashes) {
			mProteins.clear();
			SampleTools.createHashes(queries, new LinkedHashMap<String, MsMsPeptideHit>(), mProteins, null, 0.0d, 0.0d);
		}
	}

	public MsMsFileHeader getHeader() {
		return mHeader;
	}

	public void setHeader(MsMsFileHeader header) {
		mHeader = header;
	}

	public HashMap<String, MsMsProteinHit> getProteins() {
		return mProteins;
	}
}
