package ixvevo.ms.msms;

/*****************************************
 * MS/MS instrument: name and the fragmentation rules (ion series) used for it
 *****************************************/
public class MsMsInstrument {
	/**************************
	 * Protected Data Members *
	 **************************/
	protected String mName = null;
	protected MsMsFragmentationRules mRules = null;

	/***************
	 * Constructor *
	 ***************/
	public MsMsInstrument(String name, MsMsFragmentationRules rules) {
		mName = name;
		mRules = rules;
	}

	/************************
	 * Get/Set Data Members *
	 ************************/
	public String getName() {
		return mName;
	}

	public MsMsFragmentationRules getFragmentationRules() {
		return mRules;
	}
}
