package ixvevo.ms.msms.dbengines;

import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsQuery;

/*****************************************
 * Database search engines and the scores of their assignments
 *****************************************/
public final class DbEngineScoring {
	//engine names by index (MsMsFileTools's engine indices)
	private static final String[] DB_ENGINE_STR = {"Mascot", "X!Tandem", "Sequest", "MS-GF+", "MScanDb", "Generic"};

	private DbEngineScoring() {
		// prevent instantiation
	}

	/*****************
	 * Engines *
	 *****************/
	/**Returns the engine index of the name, -1 (any engine) when unknown
	 */
	public static int getDbEngineIndex(String name) {
		for(int i=0; i<DB_ENGINE_STR.length; i++) {
			if(DB_ENGINE_STR[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**Returns the engine name, "Any" for -1 or an unknown index
	 */
	public static String getDbEngineName(int index) {
		return (index>=0 && index<DB_ENGINE_STR.length ? DB_ENGINE_STR[index] : "Any");
	}

	/*****************
	 * Scores *
	 *****************/
	/**Returns the assignment's score by the method: 0 score, 1 score - identity threshold,
	 * 2 score - homology threshold (identity when there is none), 3 -log10(expect value)
	 */
	public static double getScore(MsMsQuery query, MsMsAssignment assignment, int method) {
		return getScore(query, assignment.getScore(), method);
	}

	/**Returns the given score of the query by the method (see getScore(MsMsQuery, MsMsAssignment, int))
	 */
	public static double getScore(MsMsQuery query, double score, int method) {
		double threshold = 0.0d;

		switch(method) {
		case 1:
			score -= query.getIdentityThreshold();
			break;
		case 2:
			threshold = query.getHomologyThreshold();
			score -= (threshold>0.0d ? threshold : query.getIdentityThreshold());
			break;
		case 3:
			//expect = max(matches,1)*10^(-score/10)
			score = score/10.0d - Math.log10(Math.max(query.getMatchCount(), 1));
			break;
		default:
			break;
		}
		return score;
	}

	/**Returns the count of all assignments of all queries, or with onlyFirst the count of queries with an assignment
	 */
	public static int getAssignmentsCount(MsMsQuery[] queries, boolean onlyFirst) {
		int count = 0;

		for(MsMsQuery query : queries) {
			if(query!=null) {
				count += (onlyFirst ? Math.min(query.getAssignmentsCount(), 1) : query.getAssignmentsCount());
			}
		}
		return count;
	}
}
