package ixvevo.ms.fdr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ixvevo.arrays.IndexedHSort;
import ixvevo.math.MathFun;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.DbEngineScoring;
import ixvevo.ui.plots.MScanExtGenericPlotFrame;
import ixvevo.ui.threads.MScanWorker;

/**
 *  Tools to compute FDR (q-values) and plot of the numbers of assignments under given FDR for all samples.
 */
public final class FDRTools {
	
	////////////////////////////
	// CONSTANTS
	////////////////////////////
	
	public static final String[] DECOY_PROTEIN_ID = {"RS_"}; //protein ID marking decoys
	
	//main strategies for computing FDR
	private static final String[] DB_STR = {"joined", "separate", "separate (Mascot)" };
	public static final int DB_TARGET_ONLY = -1;
	public static final int DB_JOYNED = 0;
	public static final int DB_SEPARATE = 1;
	public static final int DB_SEPARATE_MASCOT = 2;
	
	//ways of handling assignments which are both decoy and target
	private static final String[] BOTH_STR = {"as decoy", "as target", "exclude" };
	public static final int BOTH_AS_DECOY = 0;
	public static final int BOTH_AS_TARGET = 1;
	public static final int BOTH_EXCLUDE = 2;
	
	//marks q-values which are not computed
	public static final double NA = -100001.0;
	
	//decoy states which are neither decoy nor target (negative values are not taken into account in computing q-values)
	public static final int IS_NOT_SET = -200;
	public static final int IS_ERROR = -100;
	public static final int IS_NASEQ = -2; //no sequence assigned
	public static final int IS_NAPROT = -1; //protein not set
	
	//values returned for decoy, target and both 
	public static final int IS_TARGET = 0;
	public static final int IS_DECOY = 1;
	public static final int IS_BOTH = 2;
	
	public static final int IS_DECOY_MASCOT = 3; //Mascot decoy
	public static final int IS_TARGET_MASCOT = 4; //Mascot target
	
	//rows of the results array returned by computeQValues() 
	public static final int ROW_SAMPLE = 0;
	public static final int ROW_QUERY = 1;
	public static final int ROW_ASSIGNMENT = 2;
	public static final int ROW_QVALUE = 3;
	public static final int ROW_DECOY= 4;
	public static final int ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	
	////////////////////////////
	// CONSTRUCTOR
	////////////////////////////
	
	//private: prevents creating object of that class
	private FDRTools() {
	}
	
	////////////////////////////
	// METHODS: others
	////////////////////////////
	
	/**Returns database method name for given index
	 * @param index - database method index
	 */
	public static String getDbTypeName(int index) {
		// Valid indices are 0..2. DB_TARGET_ONLY (-1) has no name here.
		return DB_STR[index];
	}
	
	/**Returns all Database method names
	 */
	public static String[] getDbTypesNames() {
		// Returns the backing array, so a caller writing into it changes the names for every later
		// call.
		return DB_STR;
	}
	
	/**Returns "both" method name for given index
	 * @param index - database method index
	 */
	public static String getBothDbMethodName(int index) {
		return BOTH_STR[index];
	}
	
	/**Returns all "both" method names
	 */
	public static String[] getBothDbMethodNames() {
		return BOTH_STR;
	}
		
	/**Sets decoy information on all assignments of all queries.
	 * @param queries - queries array
	 * @param decoyProteinId - strings in the protein IDs marking these proteins as decoy
	 */
	public static void setDecoy(MsMsQuery[] queries, String[] decoyProteinId) {
		MsMsAssignment assignment = null;
		int i = -1;
		int j = -1;
		
		for(i=0; i<queries.length; i++) {
			if(queries[i]==null) {
				continue;
			}
			for(j=0; j<queries[i].getAssignmentsCount(); j++) {
				assignment = queries[i].getAssignment(j);
				assignment.setDecoy(decoyProteinId);
			}
		}
	}
	
	/**Checks if the protein is a decoy - its ID contains one of the decoy strings
	 * @param protein - protein hit
	 * @param decoyProteinId - strings in the protein IDs marking these proteins as decoy (DECOY_PROTEIN_ID if null)
	 * @return true if the protein is a decoy
	 */
	public static boolean checkDecoyProtein(MsMsProteinHit protein, String[] decoyProteinId) {
		boolean isDecoy = false;
		String id = null;
		int i = -1;
		
		//set defaults
		if(decoyProteinId==null) {
			// A null marker list falls back to DECOY_PROTEIN_ID.
			decoyProteinId = FDRTools.DECOY_PROTEIN_ID;
		}
		
		//checks
		id = protein.getId();
		for(i=0; i<decoyProteinId.length; i++) {
			// Matches the marker anywhere in the ID, not only as a prefix. An empty marker array
			// never marks a decoy.
			isDecoy = id.indexOf(decoyProteinId[i])!=-1; //is decoy
			if(isDecoy) {
				break;
			}
		}
		
		return isDecoy;
	}
	
	/**Checks if the protein hits are decoy or target (NA)
	 * @param proteinsList - list of hit proteins
	 * @param decoyProteinId - strings in the protein IDs marking these proteins as decoy
	 * @return one of the constants: IS_ERROR, IS_NAPROT, IS_DECOY, IS_TARGET, IS_BOTH
	 */
	public static int checkDecoyProteins(Vector<MsMsProteinHit> proteinsList, String[] decoyProteinId) {
		int result = FDRTools.IS_ERROR;
		boolean isDecoy = false;
		boolean isTarget = false;
		boolean isNa = false;
		MsMsProteinHit currentProtein = null;
		int j = -1;
		
		//checks
		for(j=0; j<proteinsList.size(); j++) {
			currentProtein = proteinsList.get(j);
			if(currentProtein.isNA()) {
				isNa = true;
				// A single NA protein makes the whole result IS_NAPROT, whatever the other
				// proteins are.
				break;
			}
			if(checkDecoyProtein(currentProtein, decoyProteinId)) {
				isDecoy = true;
			}
			else {
				isTarget = true;
			}
		}
		
		//result
		if(isNa) {
			result = FDRTools.IS_NAPROT; //NA
		}
		else if(isDecoy&&isTarget) {
			result = FDRTools.IS_BOTH;
		}
		else if(isDecoy&&!isTarget) {
			result = FDRTools.IS_DECOY;
		}
		else if(!isDecoy&&isTarget) {
			// An empty list reaches none of these branches and returns IS_ERROR.
			result = FDRTools.IS_TARGET;
		}
		//error: (!isDecoy&&!isTarget)
		
		return result;
	}
	
	/**Checks if the protein hits are decoy or target (NA)
	 * @param proteinsHash - map of hit proteins
	 * @param decoyProteinId - strings in the protein IDs marking these proteins as decoy
	 * @return one of the constants: IS_ERROR, IS_NAPROT, IS_DECOY, IS_TARGET, IS_BOTH
	 */
	public static int checkDecoyProteins(HashMap<String, MsMsProteinHit> proteinsHash, String[] decoyProteinId) {
		int result = FDRTools.IS_ERROR;
		boolean isDecoy = false;
		boolean isTarget = false;
		boolean isNa = false;
		MsMsProteinHit currentProtein = null;
		Iterator<Map.Entry<String, MsMsProteinHit>> iterator = null;
		
		//checks
		iterator = proteinsHash.entrySet().iterator();
		while(iterator.hasNext()) {
			currentProtein = (iterator.next()).getValue();
			if(currentProtein.isNA()) {
				isNa = true;
				// As in the list version, any NA protein decides the result. Because of that, the
				// map's iteration order does not change the outcome.
				break;
			}
			if(checkDecoyProtein(currentProtein, decoyProteinId)) {
				isDecoy = true;
			}
			else {
				isTarget = true;
			}
		}
		
		//result
		if(isNa) {
			result = FDRTools.IS_NAPROT; //NA
		}
		else if(isDecoy&&isTarget) {
			result = FDRTools.IS_BOTH;
		}
		else if(isDecoy&&!isTarget) {
			result = FDRTools.IS_DECOY;
		}
		else if(!isDecoy&&isTarget) {
			result = FDRTools.IS_TARGET;
		}
		//error: (!isDecoy&&!isTarget)
		
		return result;
	}

	/**Sets computed q-values to assignments in queries array.
	 * @param queries - queries array
	 * @param qValues - results of computeQValues():
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 */
	public static void setQValues(MsMsQuery[] queries, double[][] qValues) {
		int i = -1;
		int queryIndex = -1;
		int assignmentIndex = -1;
		
		for(i=0; i<qValues[0].length; i++) {
			//set q value
			queryIndex = (int) qValues[FDRTools.ROW_QUERY][i];
			assignmentIndex = (int) qValues[FDRTools.ROW_ASSIGNMENT][i];
			// Columns are used as direct indices with no bounds or null checks, and NA columns are
			// written too.
			queries[queryIndex].getAssignment(assignmentIndex).setQValue(MathFun.toPrecision(qValues[FDRTools.ROW_QVALUE][i], 8));
		}
	}

	/**Sets computed q-values to queries in the sample.
	 * @param sample - sample object
	 */
	public static void setQValues(Sample sample, double[][] qValues) {
		int i = -1;
		int queryNr = -1;
		MsMsQuery[] queries = null;
		
		queries = sample.getQueries();
		if(queries==null||queries.length==0) {
			return;
		}
		
		for(i=0; i<qValues[0].length; i++) {
			queryNr = (int) qValues[FDRTools.ROW_QUERY][i];
			if((queryNr<0)||(queryNr>=queries.length)||(queries[queryNr]==null)) {
				continue;
			}
			// When a query has several columns, the last one written wins. In score order that is
			// its lowest-scored assignment.
			queries[queryNr].setQValue(MathFun.toPrecision(qValues[FDRTools.ROW_QVALUE][i], 8));
		}
	}
	
	/**Sets computed q-values to queries in the samples.
	 * @param samples - array of samples objects
	 */
	public static void setQValues(Sample[] samples, double[][] qValues) {
		int i = -1;
		int queryNr = -1;
		Sample sample = null;
		MsMsQuery[] queries = null;
		
		for(i=0; i<qValues[0].length; i++) {
			// ROW_SAMPLE is used directly as an index into samples, so it must match the positions
			// of getSubSample values.
			sample = samples[(int) qValues[FDRTools.ROW_SAMPLE][i]];
			queries = sample.getQueries();
			if(queries==null||queries.length==0) {
				continue;
			}
			queryNr = (int) qValues[FDRTools.ROW_QUERY][i];
			if((queryNr<0)||(queryNr>=queries.length)||(queries[queryNr]==null)) {
				continue;
			}
			queries[queryNr].setQValue(MathFun.toPrecision(qValues[FDRTools.ROW_QVALUE][i], 8));
		}
	}
	
	/**Checks if all assigned queries have their q value set.
	 * @param sample - sample object
	 * @return true if the sample has queries and all assigned queries have a q-value other than NA
	 */
	public static boolean checkQValues(Sample sample) {
		boolean result = false;
		MsMsQuery[] queries = null;
		int i = -1;
		
		queries = sample.getQueries();
		if((queries==null)||(queries.length==0)) {
			// A sample with no queries counts as not having q-values.
			return result;
		}
		
		result = true;
		for(i=0; i<queries.length; i++) {
			if((queries[i]==null)||(queries[i].getAssignment()==null)||(queries[i].getAssignment().isNA())) {
				// Unassigned queries and NA assignments are exempt; only assigned queries must
				// differ from NA.
				continue; //NA is not q value computed
			}
			else if(queries[i].getQValue()==FDRTools.NA) {
				result = false;
				break;
			}
		}
				
		return result;
	}
	
	/**Checks if all assigned queries have their q value set.
	 * @param samples - array of samples objects
	 * @return true if there are samples and checkQValues(Sample) is true for each of them
	 */
	public static boolean checkQValues(Sample[] samples) {
		boolean result = false;
		int i = -1;
		
		// An empty or null array returns false, not true.
		if((samples==null)||(samples.length<=0)) {
			return result;
		}
		
		result = true;
		for(i=0; i<samples.length; i++) {
			if(!checkQValues(samples[i])) {
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**Computes q-values for matches obtained from given array of queries (loops over all assignments).
	 * Uses: computeQValues(double[], int[], int[], int[], int[], FDRConfig, MScanWorker, double). 
	 * Does not use the worker parameters.
	 * @param queries - array of queries with assignments to get the scores, decoy/target and pointers to these queries (queries nr and assignment nr)
	 * @param config - Fdr configuration (objec with parameters)
	 * @return double[][] match:
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 * @see computeQValues(MsMsQuery[], FDRConfig, MScanWorker, double)
	 */
	public static double[][] computeQValues(MsMsQuery[] queries, FDRConfig config) {
		return computeQValues(queries, config, null, 0.0d);
	}
	
	/**Computes q-values for matches obtained from given array of queries (loops over all assignments).
	 * Uses: computeQValues(double[], int[], int[], int[], int[], FDRConfig, MScanWorker, double). 
	 * @param queries - array of queries with assignments to get the scores, decoy/target and pointers to these queries (queries nr and assignment nr)
	 * @param config - Fdr configuration (objec with parameters)
	 * @param worker - ixvevo.ui.threads worker for the progress display
	 * @param maxWorkerProgress - maximum worker progress for ProgressBar taken for computing FDR
	 * @return double[][] match:
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 * @see computeQValues(MsMsQuery[], FDRConfig) 
	 */
	public static double[][] computeQValues(MsMsQuery[] queries, FDRConfig config, MScanWorker worker, double maxWorkerProgress) {
		//input
		double[] score = null;
		int[] decoy = null;
		int[] sampleNr = null;
		int[] queryNr = null;
		int[] assignmentNr = null;
		//temporary
		int assignmentsCount = 0;
		int counter = 0;
		int i = -1;
		int j = -1;
		MsMsAssignment assignment = null;
		boolean onlyFirst = config.mOnlyFirst;
		
		//check
		if((queries==null) || (queries.length<=0)) {
			return null;
		}
		
		//init
		// - arrays of score, decoy, sampleNr, queryNr, assignmentNr 
		assignmentsCount = DbEngineScoring.getAssignmentsCount(queries, onlyFirst);
		score = new double[assignmentsCount];
		// Assignments skipped below keep -Infinity, so after the descending sort they gather at
		// the end of the list with NA q-values.
		MathFun.set(score, Double.NEGATIVE_INFINITY);
		decoy = new int[assignmentsCount];
		sampleNr = new int[assignmentsCount];
		queryNr = new int[assignmentsCount];
		assignmentNr = new int[assignmentsCount];
		
		//fill
		// - arrays of score, decoy, sampleNr, queryNr, assignmentNr 
		for(i=0; i<queries.length; i++) {
			for(j=0; j<queries[i].getAssignmentsCount(); j++) {
				sampleNr[counter] = queries[i].getSubSample();
				// Query numbers are stored zero-based; setQValues uses them directly as array
				// indices.
				queryNr[counter] = queries[i].getNr()-1;
				assignmentNr[counter] = j;
				assignment = queries[i].getAssignment(j);
				decoy[counter] = assignment.isDecoy();
				//check for NA decoy proteins
				if((decoy[counter]==FDRTools.IS_ERROR) || (decoy[counter]==FDRTools.IS_NOT_SET) || (decoy[counter]==FDRTools.IS_NASEQ) ||
						((decoy[counter]==FDRTools.IS_NAPROT)&&(!config.mNaProtQValues))) {
					// Skipped entries still take a column and keep their pointers and negative
					// decoy code, so the main loop marks them NA rather than dropping them.
					counter++;
					if(onlyFirst) {
						break;
					}
					continue;
				}
				score[counter] = DbEngineScoring.getScore(queries[i], assignment, config.mScoreMethod);
				counter++;
				if ( (onlyFirst) && (j==0) ) {
					break;
				}
			}
		}
		
		if(worker!=null) {
			// Progress split: 0.2 here, and the remaining 0.8 is divided 0.2/0.6/0.2 inside. With
			// maxWorkerProgress 100 that gives 20+16+48+16 = 100.
			worker.incrementProgress(0.2d*maxWorkerProgress);
		}
		
		//call
		return computeQValues(score, decoy, sampleNr, queryNr, assignmentNr, config, worker, 0.8d*maxWorkerProgress);
	}
	
	/**Computes q-values for matches obtained from given array of queries (loops over all assignments).
	 * Uses: computeQValues(double[], int[], int[], int[], int[], FDRConfig, MScanWorker, double). 
	 * @param queries - array of queries with assignments to get the decoy/target and pointers to these queries (queries nr and assignment nr)
	 * @param score - array of scores for each assignment, used as the parameter in q-values computation
	 * @param config - Fdr configuration (objec with parameters)
	 * @param worker - ixvevo.ui.threads worker for the progress display
	 * @param maxWorkerProgress - maximum worker progress for ProgressBar taken for computing FDR
	 * @return double[][] match:
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 */
	public static double[][] computeQValues(MsMsQuery[] queries, double[] score, FDRConfig config, MScanWorker worker, double maxWorkerProgress) {
		//input
		int[] decoy = null;
		int[] sampleNr = null;
		int[] queryNr = null;
		int[] assignmentNr = null;
		//temporary
		int assignmentsCount = 0;
		int counter = 0;
		int i = -1;
		int j = -1;
		MsMsAssignment assignment = null;
		
		//check
		if((queries==null) || (queries.length<=0)) {
			return null;
		}
		
		//init
		// - arrays of decoy, sampleNr, queryNr, assignmentNr 
		assignmentsCount = DbEngineScoring.getAssignmentsCount(queries, config.mOnlyFirst);
		decoy = new int[assignmentsCount];
		sampleNr = new int[assignmentsCount];
		queryNr = new int[assignmentsCount];
		assignmentNr = new int[assignmentsCount];
		
		//fill
		// - arrays of decoy, sampleNr, queryNr, assignmentNr 
		for(i=0; i<queries.length; i++) {
			for(j=0; j<queries[i].getAssignmentsCount(); j++) {
				sampleNr[counter] = queries[i].getSubSample();
				queryNr[counter] = queries[i].getNr()-1;
				assignmentNr[counter] = j;
				assignment = queries[i].getAssignment(j);
				decoy[counter] = assignment.isDecoy();
				//check for NA decoy proteins
				if((decoy[counter]==FDRTools.IS_ERROR) || (decoy[counter]==FDRTools.IS_NOT_SET) || (decoy[counter]==FDRTools.IS_NASEQ) ||
						((decoy[counter]==FDRTools.IS_NAPROT)&&(!config.mNaProtQValues))) {
					counter++;
					if(config.mOnlyFirst) {
						break;
					}
					continue;
				}
				counter++;
				
				if ( (config.mOnlyFirst) && (j==0) ) {
					break;
				}
			}
		}

		if(worker!=null) {
			worker.incrementProgress(0.2d*maxWorkerProgress);
		}

		//call
		return computeQValues(score, decoy, sampleNr, queryNr, assignmentNr, config, worker, 0.8d*maxWorkerProgress);
	}
	
	/**Returns decoy status for given assignments or FDRTools.IS_ERROR if this assignment should not be considered in computing the q-value.
	 * @param assignment - assignment to be checked
	 * @param config - configuration with parameters
	 */
	public static int getDecoy(MsMsAssignment assignment, FDRConfig config) {
		int decoy = -1;
		
		//get
		decoy = assignment.isDecoy();
		//check
		if((decoy==FDRTools.IS_ERROR) || (decoy==FDRTools.IS_NOT_SET) || (decoy==FDRTools.IS_NASEQ) ||
				((decoy==FDRTools.IS_NAPROT)&&(!config.mNaProtQValues))) {
			// All excluded codes collapse to IS_ERROR here, so callers cannot tell them apart.
			return FDRTools.IS_ERROR;
		}
		
		//result
		return decoy;
	}
	
	/**Returns decoy status array for all assignments in the given list.
	 * @param queries - list of queries
	 * @param config - configuration with parameters
	 */
	public static int[] computeDecoy(MsMsQuery[] queries, FDRConfig config) {
		//result
		int[] decoy = null;
		//temporary
		int assignmentsCount = 0;
		int counter = 0;
		int i = -1;
		int j = -1;
		MsMsAssignment assignment = null;
		
		//check
		if((queries==null) || (queries.length<=0)) {
			return null;
		}
		
		//init
		assignmentsCount = DbEngineScoring.getAssignmentsCount(queries, config.mOnlyFirst);
		decoy = new int[assignmentsCount];
		
		//fill
		for(i=0; i<queries.length; i++) {
			for(j=0; j<queries[i].getAssignmentsCount(); j++) {
				assignment = queries[i].getAssignment(j);
				decoy[counter] = assignment.isDecoy();
				//check for NA decoy proteins
				if((decoy[counter]==FDRTools.IS_ERROR) || (decoy[counter]==FDRTools.IS_NOT_SET) || (decoy[counter]==FDRTools.IS_NASEQ) ||
						((decoy[counter]==FDRTools.IS_NAPROT)&&(!config.mNaProtQValues))) {
					counter++;
					if(config.mOnlyFirst) {
						break;
					}
					continue;
				}
				counter++;
				if ( (config.mOnlyFirst) && (j==0) ) {
					break;
				}
			}
		}

		return decoy;
	}
	
	/**Computes q-values for arrays with parameters and returns them as arrays packed as the elements of a single array.
	 * @param score - array of scores for each assignment (to be computed as the q value parameter)
	 * @param decoy - array of decoy states of each assignment
	 * @param sampleNr - array of sample number for each assignment
	 * @param queryNr - array of query number for each assignment
	 * @param assignmentNr - array of assignment number for each assignment
	 * @param config - configuration with parameters
	 * @param worker - ixvevo.ui.threads worker for the progress display
	 * @param maxWorkerProgress - maximum worker progress for ProgressBar taken for computing FDR
	 * @return double[][] match:
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 */
	private static double[][] computeQValues(double[] score, int[] decoy, int[] sampleNr, int[] queryNr, int[] assignmentNr, FDRConfig config,
			MScanWorker worker, double maxWorkerProgress) {
		///////////////////////////////
		// VARS
		///////////////////////////////
		// - return
		double[][] results = null;
		
		//init
		double[] q = null;
		int[] index = null;
		
		//counters
		int totalCount = 0;
		int assignedCount = 0;
		int naSeqCount = 0;
		int naProtCount = 0;
		int targetCount = 0;
		int decoyCount = 0;
		int bothCount = 0;
		
		//other
		double pi0 = 1.0d;
		
		//main loop - counter
		int i = -1;
		
		///////////////////////////////
		// SORT
		///////////////////////////////
		
		//init - sort descending by score
		totalCount = score.length;
		index = MathFun.setRange(0, totalCount);
		// Sorts ascending, then both arrays are reversed, so index 0 holds the highest score.
		// Every parallel array is reordered by the same index so each column still describes one
		// assignment.
		IndexedHSort.sort(score, index, 0, totalCount-1);
		score = MathFun.reverse(score);
		index = MathFun.reverse(index);
		decoy = MathFun.reorder(decoy, index, false);
		sampleNr = MathFun.reorder(sampleNr, index, false);
		queryNr = MathFun.reorder(queryNr, index, false);
		assignmentNr = MathFun.reorder(assignmentNr, index, false);
		
		if(worker!=null) {
			worker.incrementProgress(0.2d*maxWorkerProgress); //0.2 - for sorting
		}
		
		///////////////////////////////
		// MAIN
		///////////////////////////////
		
		//main loop
		q = new double[totalCount];
		for(i=0; i<totalCount; i++) {
			//check for decoy
			//////////////////
			// - neither decoy nor target -> q not computed
			if(decoy[i]<0) {
				// Every negative code becomes NA. Only IS_NAPROT is counted separately; IS_ERROR,
				// IS_NOT_SET and IS_NASEQ all go into naSeqCount.
				q[i] = FDRTools.NA;
				if(decoy[i]==FDRTools.IS_NAPROT) {
					naProtCount++;
				}
				else  {
					naSeqCount++;
				}
			}
			// - decoy or target
			else {
				// Any non-negative code counts as assigned, including codes other than target,
				// decoy or both, which raise the denominator without raising any category.
				assignedCount++;
				//target
				if(decoy[i]==FDRTools.IS_TARGET) {
					targetCount++;
				}
				//decoy
				else if(decoy[i]==FDRTools.IS_DECOY) {
					decoyCount++;
				}
				//both
				else if(decoy[i]==FDRTools.IS_BOTH) {
					bothCount++;
				}
				
				//compute FDR
				///////////////
				// - decoy joined
				if((config.mDatabase==FDRTools.DB_JOYNED)) {
					// The counts are running totals down the sorted list, so q[i] is the FDR of
					// accepting everything scored at or above position i. Joined: decoys / all
					// assigned so far, e.g. 1 decoy among 10 assigned gives 0.1 before correction.
					q[i] = getDecoyCount(decoyCount, bothCount, config) / 
						getAssignedCount(assignedCount, bothCount, config);
				}
				// - decoy separated
				// - Mascot stype
				else {
					// Separate and Mascot-style share this branch: decoys / targets so far, e.g. 1
					// decoy against 9 targets gives 0.111.
					q[i] = getDecoyCount(decoyCount, bothCount, config) / 
						getTargetCount(targetCount, bothCount, config);
				}
			}
		}
		
		if(worker!=null) {
			worker.incrementProgress(0.6d*maxWorkerProgress);
		}
		
		///////////////////////////////
		// CORRECTION
		///////////////////////////////
		
		//target/decoy ratio correction
		targetDecoyRatioCorrection(q, targetCount, decoyCount, bothCount, config);
		
		//equal scores correction
		equalScoresCorrection(q, score, config);
		
		//fdr to q, monotonous decrease form the bottom
		fdr2q(q, decoy);
				
		///////////////////////////////
		// NA PROTEIN
		///////////////////////////////
		
		//set NA protein q-values
		if((config.mNaProtQValues)&&(naProtCount>0)) {
			// Must run after fdr2q. IS_NAPROT entries are NA until here, so they neither constrain
			// nor are constrained by the running minimum.
			getNaProtQValues(q, decoy, score);
		}
		
		if(worker!=null) {
			worker.incrementProgress(0.2d*maxWorkerProgress);
			//set messages in the ProgressBar TextArea
			worker.updateProgressArea(
					getMessage(totalCount, assignedCount, naSeqCount, naProtCount, targetCount, decoyCount, bothCount, 
							getBelowThresholdCount(q, decoy, 0.01), pi0, config));
		}
		
		//pack results: match[][]
		results = getResults(q, score, decoy, sampleNr, queryNr, assignmentNr);
		
		//return
		return results;
	}
	
	/**Applies the target/decoy ratio correction to the q values and returns pi0 (1 if the proportion correction is not set).
	 * @param q - q values array
	 * @param targetCount - count of target peptides
	 * @param decoyCount - count of decoy peptides
	 * @param bothCount - count of target/decoy peptides
	 * @param config - FDR configuration
	 * @see estimatePi0()
	 */
	private static double targetDecoyRatioCorrection(double[] q, int targetCount, int decoyCount, int bothCount, FDRConfig config) {
		//result vars
		double targetDecoySizeRatio = -1.0d;
		double pi0 = -1.0d;
		
		//correction
		pi0 = (config.mProportionCorrection ? estimatePi0() : 1.0d);
		
		//target/decoy ratio
		targetDecoySizeRatio = getTargetCount(targetCount, bothCount, config) /
			getDecoyCount(decoyCount, bothCount, config);
		
		//correction
		for(int i=0; i<q.length; i++) {
			//check (a q of 0 stays 0, also when there is no decoy and the ratio is infinite)
			if((q[i]==FDRTools.NA) || (q[i]==0.0d)) {
				continue;
			}
			
			//joined
			if(config.mDatabase==FDRTools.DB_JOYNED) {
				// The ratio uses the final totals, not running counts. Joined factor is (1 +
				// T/D)·pi0. With T=900 and D=100 the factor is 10, so the bottom entry with raw
				// 100/1000 = 0.1 becomes 1.0.
				q[i] *=	((1d + targetDecoySizeRatio)*pi0);
			}
			//separated (Mascot-style)
			else {
				// Separate factor is (T/D)·pi0. With the same totals the bottom entry 100/900
				// becomes 1.0. Either way the result is then capped at pi0.
				q[i] *= (targetDecoySizeRatio * pi0);
			}
			//check that not above pi0
			q[i] = Math.min(q[i], pi0);
		}
		
		return pi0;
	}

	/**Estimate Pi0.
	 * NOT POSSIBLE FOR NOW
	 */
	private static double estimatePi0() {
		return 1.0d;
	}
	
	/**Equal scores correction: within a run of equal scores the q values are set to the highest one.
	 * @param q - q values
	 * @param score - scores corresponding to q-values
	 * @param config - config parameters
	 */
	private static void equalScoresCorrection(double[] q, double[] score, FDRConfig config) {
		int start = 0;
		int stop = 0;
		double qMax = -1.0d;
		
		//check correction
		if(!config.mEqualScoresCorrection) {
			return;
		}
		
		// Equal scores are adjacent because the list is already sorted by score. Runs are raised
		// toward the larger q within the run.
		for(int i=0; i<score.length-1; i++) {
			//check if is equal to the next scores
			if(score[i]==score[i+1]) {
				//remember range and get highest fdr q value
				start = i;
				qMax = q[start];
				while(i<score.length-1 && (score[i]==score[i+1])) {
					if(q[i+1]>qMax) {
						qMax = q[i+1];
					}
					i++;
					stop = i;
				}
				//set q values for set from maximum q
				for(int j=start; j<=stop; j++) {
					//not NA
					if(q[j]!=FDRTools.NA) {
						// NA entries inside a run keep the NA marker.
						q[j] = qMax;
					}
				}
			}
		}
	}
	
	/**Return decoy estimation: N(decoy)+N(both) or N(decoy) only.
	 * @param decoyCount - assignments count for decoy database
	 * @param bothCount - assignmets count assignet both to decoy and target database
	 * @param config - configuration with parameters
	 */
	private static double getDecoyCount(int decoyCount, int bothCount, FDRConfig config) {
		double result = decoyCount;
		
		// BOTH_AS_DECOY counts shared hits as decoys. BOTH_AS_TARGET and BOTH_EXCLUDE leave them
		// out of the decoy count.
		if(config.mBothDbMethod==FDRTools.BOTH_AS_DECOY) {
			result = decoyCount + bothCount;
		}
		
		return result;
	}
	
	/**Return assigned count as all or without the common ones.
	 * @param assignedCount - assigned assignments count
	 * @param bothCount - assignmets count assignet both to decoy and target database
	 * @param config - configuration with parameters
	 */
	private static double getAssignedCount(int assignedCount, int bothCount, FDRConfig config) {
		double result = assignedCount;
		
		// Only BOTH_EXCLUDE removes shared hits from the joined denominator, e.g. 100 assigned
		// with 5 shared gives 95.
		if(config.mBothDbMethod==FDRTools.BOTH_EXCLUDE) {
			result = assignedCount - bothCount;
		}
		
		return result;
	}
	
	/**Return target count, with or without the common ones.
	 * @param targetCount - target assignments count
	 * @param bothCount - assignmets count assignet both to decoy and target database
	 * @param config - configuration with parameters
	 */
	private static double getTargetCount(int targetCount, int bothCount, FDRConfig config) {
		double result = targetCount;
		
		// Only BOTH_AS_TARGET adds shared hits to targets. Under the other methods they are absent
		// from the separate-mode denominator.
		if(config.mBothDbMethod==FDRTools.BOTH_AS_TARGET) {
			result = targetCount + bothCount;
		}
		
		return result;
	}
	
	/**Returns target peptides count with q <= the given threshold.
	 * @param q - q values - after converting
	 * @param decoy - decoy values
	 * @param threshold - q value threshold
	 */
	private static int getBelowThresholdCount(double[] q, int[] decoy, double threshold) {
		int result = 0;
		
		//loop
		for(int i=0; i<q.length; i++) {
			// Only plain IS_TARGET entries are counted; shared hits are not, even under
			// BOTH_AS_TARGET.
			if((decoy[i]==FDRTools.IS_TARGET)&&(q[i]<=threshold)) {
				result++;
			}
		}		
		
		return result;
	}

	/**Packs arrays into a single array (6 rows). Columns are arrays elements.
	 * @param q - qvalues 
	 * @param score - scores
	 * @param decoy - decoy flags
	 * @param sampleNr - sample numbers
	 * @param queryNr - query numbers
	 * @param assignmentNr - assignment numbers
	 * @return double[][] match:
	 * 											FDRTools.ROW_SAMPLE = 0;
	 * 											FDRTools.ROW_QUERY = 1;
	 * 											FDRTools.ROW_ASSIGNMENT = 2;
	 * 											FDRTools.ROW_QVALUE = 3;
	 * 											FDRTools.ROW_DECOY= 4;
	 * 											FDRTools.ROW_SCORE = 5; //score of assignment in DbEngineScoring.getScore()
	 */
	private static double[][] getResults(double[] q, double[] score, int[] decoy, int[] sampleNr, int[] queryNr, int[] assignmentNr) {
		double[][] results = null;
		
		results = new double[6][q.length];
		
		for(int i=0; i<q.length; i++) {
			results[FDRTools.ROW_SAMPLE][i] = sampleNr[i];
			results[FDRTools.ROW_QUERY][i] = queryNr[i];
			results[FDRTools.ROW_ASSIGNMENT][i] = assignmentNr[i];
			results[FDRTools.ROW_QVALUE][i] = q[i];
			results[FDRTools.ROW_DECOY][i] = decoy[i];
			results[FDRTools.ROW_SCORE][i] = score[i];
		}
		
		return results;
	}

	/**Returns index of next not NA value on the right.
	 * @param q - q array with not equaled values
	 * @param currentIndex - current position
	 * @return index of next not NA value on the right or -1 when no next value found
	 */
	private static int getPrev(double[] q, int currentIndex) {
		// Scans toward higher indices, i.e. lower scores, skipping NA; -1 when none is found.
		int prevIndex = -1;
		int i = -1;
		
		for(i=currentIndex+1; i<q.length; i++) {
			if(q[i]==FDRTools.NA) {
				continue;
			}
			prevIndex = i;
			break;
		}
		
		return prevIndex;
	}

	/**Returns index of next not NA value on the left.
	 * @param q - q array with not equaled values
	 * @param currentIndex - current position
	 * @return index of next not NA value on the left or -1 when no next value found
	 */
	private static int getNext(double[] q, int currentIndex) {
		// Scans toward lower indices, i.e. higher scores, skipping NA; -1 when none is found.
		int nextIndex = -1;
		int i = -1;
		
		for(i=currentIndex-1; i>=0; i--) {
			if(q[i]==FDRTools.NA) {
				continue;
			}
			nextIndex = i;
			break;
		}
		
		return nextIndex;
	}
	
	/**Converts FDRs to q values: each value is limited by the next not NA value on the right and by 1.
	 * @param q - FDR values, converted in place
	 * @param decoy - decoy array
	 */
	private static void fdr2q(double[] q, int[] decoy) {
		//init
		int prevIndex = -1;
		
		//from the last
		for(int i=q.length-2; i>=0; i--) {
			//check
			if(decoy[i]<0) {
				continue;
			}
			//fdr to q
			if((prevIndex = getPrev(q, i)) == -1) {
				// When no non-NA value lies to the right, the entry is compared with itself, so
				// only the cap at 1 applies. The last element is never visited by this loop.
				prevIndex = i;
			}
			// Runs from the bottom, so q[prevIndex] is already converted and q becomes a running
			// minimum toward higher scores. Example: FDRs 0.02, 0.01, 0.03 from the top become
			// 0.01, 0.01, 0.03. NA entries are skipped and never act as the right-hand neighbour.
			q[i] = Math.min(q[i], q[prevIndex]);
			q[i] = Math.min(q[i], 1.0d);
		}
	}
	
	/**Sets q-values of assignments with not set protein, interpolated from the neighbouring q-values by score.
	 * @param q - q array
	 * @param decoy - decoy array
	 * @param score - score array
	 */
	private static void getNaProtQValues(double[] q, int[] decoy, double[] score) {
		//loop
		int startIndex = q.length-1;
		int prevIndex = -1;
		int nextIndex = -1;
		
		//trailing NA values get the last computed q-value
		if(q[q.length-1]==FDRTools.NA) {
			// When the list ends in NA, every IS_NAPROT entry below the last computed q-value
			// takes that value. If no value is computed at all, startIndex becomes -1 and nothing
			// is filled.
			startIndex = getNext(q, q.length);
			if(startIndex!=-1) {
				for(int i=q.length-1; i>startIndex; i--) {
					if(decoy[i]==FDRTools.IS_NAPROT) {
						q[i] = q[startIndex];
					}
				}
			}
		}
		
		// Walks upward from the bottom. An entry filled here is no longer NA, so it can serve as
		// the lower neighbour of the next IS_NAPROT entry above it. Entries with no computed value
		// above them stay NA.
		for(int i=startIndex; i>=0; i--) {
			//check
			if(decoy[i]!=FDRTools.IS_NAPROT) {
				continue;
			}
			//interpolation between left and right neighbour
			if(((prevIndex = getPrev(q, i)) != -1) && ((nextIndex = getNext(q, i)) != -1)) {
				// Interpolates log10(q) against score and raises the result back, so the value
				// follows a geometric scale. Halfway in score between q 0.001 and 0.1 gives 0.01,
				// not 0.05.
				q[i] = Math.pow(10, MathFun.linearInterpolation(score[prevIndex], score[nextIndex], Math.log10(q[prevIndex]),
						Math.log10(q[nextIndex]), score[i]));
			}
		}
	}
	
	/**Returns text info about queries filtering and assigned and q-values 
	 * @param totalCount - total queries count 
	 * @param assignedCount - assigned queries count
	 * @param naSeqCount - not assigned to sequences queries count 
	 * @param naProtCount - not assigned to proteins queries count 
	 * @param targetCount - target database hits count
	 * @param decoyCount - decoy database hits count
	 * @param bothCount - target/decoy database hits count
	 * @param belowThresholdCount - below threshold queries count 
	 * @param pi0 - pi0 coefficient
	 * @param config - FDR parameters
	 * @return info lines
	 */
	private static StringBuffer getMessage(int totalCount, int assignedCount, int naSeqCount, int naProtCount, 
			int targetCount, int decoyCount, int bothCount, int belowThresholdCount, double pi0, FDRConfig config) {
		//return var
		StringBuffer msg = null;
		
		//vars
		double targetDecoySizeRatio = -1.0d;
		
		//compute vars
		targetDecoySizeRatio = getTargetCount(targetCount, bothCount, config) / getDecoyCount(decoyCount, bothCount, config);
		
		//compose message
		msg = new StringBuffer("");
		msg.append("\n  Total queries: ");
		msg.append(totalCount);
		msg.append("\n  Assigned queries: ");
		msg.append(assignedCount);
		msg.append(" (");
		msg.append(naSeqCount);
		msg.append(" not assigned to sequences, ");
		msg.append(naProtCount);
		msg.append(" not assigned to proteins)");
		msg.append("\n  Target database queries: ");
		msg.append(targetCount);
		msg.append("\n  Decoy database queries: ");
		msg.append(decoyCount);
		msg.append("\n  Common queries: ");
		msg.append(bothCount);
		msg.append("\n  Target/Decoy ratio: ");
		msg.append(MathFun.toPrecision(targetDecoySizeRatio, 5));
		if(config.mProportionCorrection) {
			msg.append("\n  Estimated π0: ");
			msg.append(MathFun.toPrecision(pi0, 5));
		}
		msg.append("\n  Queries with q≤0.01: ");
		msg.append(belowThresholdCount);
		
		//return
		return msg;
	}

	/**Plots the number of queries vs. q-values.
	 * For each q-values array plots a line in its own frame or all together in one frame.
	 * @param qValuesList - list of qValues arrays describing q and decoy assignments
	 * @param config - configuration with parameters
	 */
	public static void plotNumber(List<double[][]> qValuesList, FDRConfig config) {
		//vars
		double[][] QValues = null;
		double[][] q = null;
		double[][] plotValues = null;
		MScanExtGenericPlotFrame frame = null;
		int counter = 0;
		String[] sampleNames = null;
		//size vars
		double minValue = Double.POSITIVE_INFINITY;
		double maxValue = Double.NEGATIVE_INFINITY;
		
		//put all plots in one frame
		if(!config.mSeparatePlots) {
			// In shared mode one frame is built up front and is updated only after the loop.
			// Samples with null arrays or no points add no line.
			frame = new MScanExtGenericPlotFrame(null, "Number of queries vs. q-values (all samples)");
			frame.getPlot().setLabelX("q-values");
			frame.getPlot().setLabelY("N");
			frame.getPlot().setRangeMarginX(0.0d);
			frame.getPlot().setRangeMarginY(0.0d);
			frame.getPlot().setGrid(true);
			frame.getPlot().setBox(true);
		}
		
		//sample names
		sampleNames = new String[qValuesList.size()];
		
		//for each qValues array
		for(int i=0; i<qValuesList.size(); i++) {
			//range
			if(config.mSeparatePlots) {
				minValue = Double.POSITIVE_INFINITY;
				maxValue = Double.NEGATIVE_INFINITY;
			}
			
			QValues = qValuesList.get(i);

			//get number of points
			counter = 0;
			if(QValues!=null) {
				for(int j=0; j<QValues[0].length; j++) {
					//skip improper
					if( !(((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_TARGET) || ((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_BOTH) && (config.mBothDbMethod==FDRTools.BOTH_AS_TARGET)) || 
							((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_NAPROT) && (config.mNaProtQValues))) &&
							(QValues[FDRTools.ROW_QVALUE][j]>=config.mPlotsMin) && (QValues[FDRTools.ROW_QVALUE][j]<=config.mPlotsMax)) ) {
						continue;
					}
					//increment
					counter++;
					//range
					minValue = ((j+1) < minValue ? (j+1) : minValue);
					maxValue = ((j+1) > maxValue ? (j+1) : maxValue);
				}
				
				//create array and add points  
				if(counter>0) {
					//fill
					q = new double[2][counter+2]; //0 - x value - N, 1 - y value - q
					// Slot 0 is kept for the padding point, so real points start at 1 and their N
					// is counter-1, starting at 0.
					counter = 1;
					for(int j=0; j<QValues[0].length; j++) {
						//skip improper
						if( !(((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_TARGET) || ((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_BOTH) && (config.mBothDbMethod==FDRTools.BOTH_AS_TARGET)) || 
								((QValues[FDRTools.ROW_DECOY][j] == FDRTools.IS_NAPROT) && (config.mNaProtQValues))) &&
								(QValues[FDRTools.ROW_QVALUE][j]>=config.mPlotsMin) && (QValues[FDRTools.ROW_QVALUE][j]<=config.mPlotsMax)) ) {
							continue;
						}
						//set
						q[1][counter] = QValues[FDRTools.ROW_QVALUE][j];
						q[0][counter] = counter - 1;
						counter++;
					}
					//add first and last points under rangeX margins
					q[1][0] = config.mPlotsMin;
					q[0][0] = q[0][1];
					q[1][counter] = config.mPlotsMax;
					q[0][counter] = q[0][counter-1];
							
					///////////////////
					// FRAME
					///////////////////
					
					//one frame for each plot
					if(config.mSeparatePlots) {
						frame = new MScanExtGenericPlotFrame(null,
								"Number of queries vs. q-values ("+(sampleNames!=null?sampleNames[i]:"")+")");
						frame.getPlot().setLabelX("q-values");
						frame.getPlot().setLabelY("N");
						frame.getPlot().setRangeMarginX(0.0d);
						frame.getPlot().setRangeMarginY(0.0d);
						frame.getPlot().setGrid(true);
						frame.getPlot().setBox(true);
					}
					
					//add plot
					frame.getPlot().addLinePlot(q[1], q[0], (sampleNames!=null?sampleNames[i]:"")); //reversed: x - values, y - N so display standard
					
					//updates
					//one frame for each plot
					if(config.mSeparatePlots) {
						//update
						frame.getPlot().updatePlot();
						//set frame
						frame.setFrame();
						//set popup menu 
						frame.setPopupMenu();
						
						plotValues = new double[2*qValuesList.size()][];
						plotValues[0] = q[1];
						plotValues[1] = q[0];
					}
					//all plots in one frame
					else {
						if(plotValues==null) {
							plotValues = new double[2*qValuesList.size()][];
						}
						plotValues[2*i] = q[1];
						plotValues[2*i+1] = q[0];
					}
				}
			}
		}
		
		///////////////////
		// FRAME
		///////////////////
		
		//all plots in one frame
		if(!config.mSeparatePlots) {
			//update
			frame.getPlot().updatePlot();
			//set frame
			frame.setFrame();
			//set popup menu 
			frame.setPopupMenu();
		}
	}
}
