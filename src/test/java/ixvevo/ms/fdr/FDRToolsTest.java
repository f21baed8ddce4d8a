/*
 * Checks target-decoy q values. Queries are first marked as target, decoy, both, NA protein or no
 * sequence; computeQValues then returns q values per assignment, and setQValues writes them onto
 * queries or samples. Synthetic queries come from the queries helper, and real ones from the dat
 * file read by MascotDatFileReaderTest. The tests cover concatenated and separate database
 * formulas, three ways to count assignments matching both databases, tied scores, first
 * assignments only, joined samples, NA-protein interpolation, and progress reported through a
 * worker.
 */
package ixvevo.ms.fdr;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReaderTest;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ui.threads.MScanWorker;

public class FDRToolsTest {

	/** Queries scored 100, 95, 90... with proteins by letter: T target, D decoy (RS_), B both, N NA protein, - no sequence. */
	static MsMsQuery[] queries(String states) {
		// One query per letter, numbered from 1, each with a single assignment.
		MsMsQuery[] queries = new MsMsQuery[states.length()];
		for (int i = 0; i < queries.length; i++) {
			char s = states.charAt(i);
			Vector<MsMsProteinHit> proteins = new Vector<>();
			// B gets both a target and a decoy accession, so the assignment matches both
			// databases.
			if (s == 'T' || s == 'B') proteins.add(new MsMsProteinHit("P" + i));
			if (s == 'D' || s == 'B') proteins.add(new MsMsProteinHit("RS_P" + i));
			if (s == 'N') proteins.add(new MsMsProteinHit(MsMsProteinHit.NA_ID));
			queries[i] = new MsMsQuery(i + 1, 2);
			// Scores fall by 5 per position from 100, and '-' gives a null sequence.
			queries[i].addAssignment(new MsMsAssignment(s == '-' ? null : new AminoAcidSequence("PEPTIDEK"), 100 - 5 * i, proteins));
		}
		// Decoy states are set from the accessions with the default marker before the queries are
		// returned.
		FDRTools.setDecoy(queries, null);
		return queries;
	}

	/**
	 * Computes with the given config, writes the values onto the assignments, and reads back
	 * getAssignment() of each query.
	 */
	static double[] q(MsMsQuery[] queries, FDRConfig config) {
		FDRTools.setQValues(queries, FDRTools.computeQValues(queries, config));
		double[] q = new double[queries.length];
		for (int i = 0; i < q.length; i++) q[i] = queries[i].getAssignment().getQValue();
		return q;
	}

	@Test
	public void qValuesOfDatFileQueries() throws Exception {
		MsMsScanConfig scanConfig = new MsMsScanConfig();
		scanConfig.mOnlyFirstAssignment = false;
		MsMsQuery[] queries = MascotDatFileReaderTest.read(scanConfig).getQueries();
		FDRTools.setDecoy(queries, null);
		FDRConfig config = new FDRConfig();
		double[][] qValues = FDRTools.computeQValues(queries, config);
		FDRTools.setQValues(queries, qValues);
		// 12 target and 2 decoy assignments: q = decoys/assigned * (1 + 12/2), then the running minimum
		assertEquals(0.0, queries[8].getAssignment(0).getQValue(), 1e-8);
		assertEquals(7.0 / 12, queries[10].getAssignment(0).getQValue(), 1e-8); // decoy, 35.21
		assertEquals(7.0 / 12, queries[0].getAssignment(1).getQValue(), 1e-8); // 18.20
		assertEquals(1.0, queries[2].getAssignment(1).getQValue(), 1e-8); // decoy, 15.30
		Sample sample = new Sample("s");
		sample.setQueries(queries, false);
		// Assignment q values alone do not satisfy checkQValues; only setting them through the
		// sample does.
		assertFalse(FDRTools.checkQValues(sample));
		FDRTools.setQValues(sample, qValues);
		assertTrue(FDRTools.checkQValues(new Sample[] {sample}));
		assertEquals(1.0, queries[2].getQValue(), 1e-8); // the query's last (lowest) assignment wins
		assertEquals(FDRTools.NA, queries[12].getQValue(), 0); // no match
		// separate: decoys/targets * 12/2
		config.mDatabase = FDRTools.DB_SEPARATE;
		FDRTools.setQValues(queries, FDRTools.computeQValues(queries, config));
		// The first decoy now stands below 11 targets, giving 1/11 * 6 = 6/11.
		assertEquals(6.0 / 11, queries[10].getAssignment(0).getQValue(), 1e-8);
	}

	@Test
	public void joinedSamplesGetTheirOwnQValues() {
		MsMsQuery[] first = queries("TTD"), second = queries("TDT");
		// The second sample's queries carry sub-sample 1, which keeps them apart from the first
		// sample's after joining.
		for (MsMsQuery query : second) query.setSubSample(1);
		MsMsQuery[] joined = {first[0], first[1], first[2], second[0], second[1], second[2]};
		Sample[] samples = {new Sample("a"), new Sample("b")};
		samples[0].setQueries(first, false);
		samples[1].setQueries(second, false);
		// by score: T T T D(80) D(70) T; q = decoys/assigned * (1 + 4/2), then the running minimum
		FDRTools.setQValues(samples, FDRTools.computeQValues(joined, new double[] {100, 90, 70, 95, 80, 60}, new FDRConfig(), null, 0));
		assertTrue(FDRTools.checkQValues(samples[0]) && FDRTools.checkQValues(samples[1]));
		// At D(80), 1 decoy in 4 assigned gives 1/4 * 3 = 0.75; below it, 2/5 * 3 and 2/6 * 3 give
		// 1.2 and 1, and both end at 1.
		assertArrayEquals(new double[] {0, 0, 1}, new double[] {first[0].getQValue(), first[1].getQValue(), first[2].getQValue()}, 1e-8);
		assertArrayEquals(new double[] {0, 0.75, 1}, new double[] {second[0].getQValue(), second[1].getQValue(), second[2].getQValue()}, 1e-8);
	}

	@Test
	public void decoyStates() {
		MsMsQuery[] queries = queries("TDBN-");
		FDRConfig config = new FDRConfig();
		int[] expected = {FDRTools.IS_TARGET, FDRTools.IS_DECOY, FDRTools.IS_BOTH, FDRTools.IS_NAPROT, FDRTools.IS_NASEQ};
		for (int i = 0; i < expected.length; i++) assertEquals(expected[i], queries[i].getAssignment().isDecoy());
		// computeDecoy reports per query the same states that were set on the assignments.
		assertArrayEquals(expected, FDRTools.computeDecoy(queries, config));
		// An NA-protein assignment is an error for q values unless mNaProtQValues is on, while a
		// missing sequence stays an error either way.
		assertEquals(FDRTools.IS_ERROR, FDRTools.getDecoy(queries[3].getAssignment(), config));
		config.mNaProtQValues = true;
		assertEquals(FDRTools.IS_NAPROT, FDRTools.getDecoy(queries[3].getAssignment(), config));
		assertEquals(FDRTools.IS_ERROR, FDRTools.getDecoy(queries[4].getAssignment(), config));
		// other marker strings; no proteins at all is an error
		FDRTools.setDecoy(queries, new String[] {"P1"});
		// Of all accessions, only RS_P1 includes the marker P1, so query 1 stays decoy under this
		// marker.
		assertEquals(FDRTools.IS_DECOY, queries[1].getAssignment().isDecoy());
		MsMsAssignment noProteins = new MsMsAssignment(new AminoAcidSequence("K"), 1, null);
		noProteins.setDecoy(null);
		assertEquals(FDRTools.IS_ERROR, noProteins.isDecoy());
	}

	@Test
	public void bothMethods() {
		MsMsQuery[] queries = queries("TBTDTTTTTD");
		FDRConfig config = new FDRConfig();
		assertEquals(20.0 / 27, q(queries, config)[3], 1e-8); // both as decoy: 2/4 * (1 + 6/2)
		// Each mode recomputes over the same queries and overwrites the q values set before.
		config.mBothDbMethod = FDRTools.BOTH_AS_TARGET;
		assertEquals(5.0 / 9, q(queries, config)[3], 1e-8); // 1/9 * (1 + 8/2) at the bottom target
		config.mBothDbMethod = FDRTools.BOTH_EXCLUDE;
		assertEquals(9.0 / 16, q(queries, config)[3], 1e-8); // 1/8 * (1 + 7/2)
		assertArrayEquals(new String[] {"as decoy", "as target", "exclude"}, FDRTools.getBothDbMethodNames());
		assertEquals("separate", FDRTools.getDbTypeName(FDRTools.DB_SEPARATE));
	}

	@Test
	public void equalScoresShareTheHighestQValue() {
		// a target and a decoy both scored 65 (given scores), in either order
		for (String states : new String[] {"TTTTTTTTDD", "TTTTTTTDTD"}) {
			MsMsQuery[] queries = queries(states);
			FDRConfig config = new FDRConfig();
			config.mEqualScoresCorrection = true;
			double[] score = {100, 95, 90, 85, 80, 75, 70, 65, 65, 55};
			FDRTools.setQValues(queries, FDRTools.computeQValues(queries, score, config, null, 0));
			// Both tied assignments must get the same value, above 0.5, whichever of the two is
			// listed first.
			assertTrue(states, queries[7].getAssignment().getQValue() > 0.5);
			assertEquals(states, queries[7].getAssignment().getQValue(), queries[8].getAssignment().getQValue(), 0);
		}
	}

	@Test
	public void onlyFirstAssignments() {
		MsMsQuery[] queries = queries("-TTD");
		Vector<MsMsProteinHit> decoy = new Vector<>();
		decoy.add(new MsMsProteinHit("RS_P"));
		for (MsMsQuery query : queries) query.addAssignment(new MsMsAssignment(new AminoAcidSequence("PEPTIDEK"), 10, decoy));
		FDRTools.setDecoy(queries, null);
		FDRConfig config = new FDRConfig();
		config.mOnlyFirst = true;
		// one column per query, also where the top assignment is left out
		assertEquals(4, FDRTools.computeQValues(queries, config)[0].length);
		assertEquals(4, FDRTools.computeQValues(queries, new double[4], config, null, 0)[0].length);
		// States come from the first assignment only, so query 0 reads as no sequence despite its
		// decoy second assignment.
		assertArrayEquals(new int[] {FDRTools.IS_NASEQ, FDRTools.IS_TARGET, FDRTools.IS_TARGET, FDRTools.IS_DECOY}, FDRTools.computeDecoy(queries, config));
		// a query with no assignment takes no column
		queries = queries("TD-T");
		queries[0].addAssignment(new MsMsAssignment(new AminoAcidSequence("PEPTIDEK"), 10, decoy));
		queries[2] = new MsMsQuery(3, 2);
		FDRTools.setDecoy(queries, null);
		double[][] qValues = FDRTools.computeQValues(queries, config);
		assertEquals(3, qValues[0].length);
		assertEquals(3, FDRTools.computeQValues(queries, new double[3], config, null, 0)[0].length);
		FDRTools.setQValues(queries, qValues);
		// Query 0's first assignment is the target scored 100, which ranks first and gets q 0.
		assertEquals(0, queries[0].getAssignment().getQValue(), 0);
		// The query without assignments is skipped, leaving three states.
		assertArrayEquals(new int[] {FDRTools.IS_TARGET, FDRTools.IS_DECOY, FDRTools.IS_TARGET}, FDRTools.computeDecoy(queries, config));
	}

	@Test
	public void noDecoysGiveQValuesOfZero() {
		// With no decoys the decoy count is zero, so every q value is 0.
		assertArrayEquals(new double[] {0, 0}, q(queries("TT"), new FDRConfig()), 0);
	}

	@Test
	public void naProteinQValuesInterpolated() {
		MsMsQuery[] queries = queries("TTDDTTNDD");
		FDRConfig config = new FDRConfig();
		// When interpolation is off, the NA-protein query gets the NA value.
		assertEquals(FDRTools.NA, q(queries, config)[6], 0);
		// Score 70 lies midway between 75 and 65, so the result is sqrt(2/3 * 6/7) = sqrt(4/7),
		// about 0.756.
		config.mNaProtQValues = true;
		// geometric interpolation by score between q 2/3 (75) and 6/7 (65)
		assertEquals(Math.sqrt(2.0 / 3 * 6.0 / 7), q(queries, config)[6], 1e-8);
	}

	@Test
	public void workerProgressAndMessage() {
		StringBuffer msg = new StringBuffer();
		double[] progress = {0};
		// With a null parent, the overrides record progress and messages instead of printing them.
		MScanWorker worker = new MScanWorker(null) {
			public Object construct() { return null; }
			public void incrementProgress(double d) { progress[0] += d; }
			public void updateProgressArea(StringBuffer m) { msg.append(m); }
		};
		// The last argument is the total progress spread over the computation, and the increments
		// must add up to 100.
		double[][] qValues = FDRTools.computeQValues(queries("TTDN-"), new FDRConfig(), worker, 100);
		assertEquals(5, qValues[0].length);
		assertEquals(100, progress[0], 1e-8);
		// The log must report one decoy database query and three assigned queries, followed by the
		// counts left out for no sequence and one more reason.
		assertTrue(msg.toString(), msg.indexOf("Decoy database queries: 1") != -1 && msg.indexOf("Assigned queries: 3 (1 not assigned to sequences, 1 not") != -1);
	}
}
