/*
 * Loads the queries of the Mascot dat file read by MascotDatFileReaderTest and checks how a Sample
 * groups their peptides under protein accessions and how decoy states are set. It also checks
 * which peptides and proteins SampleTools.createHashes keeps for a given accession array and given
 * peptide and protein score limits.
 */
package ixvevo.ms.exp;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

import ixvevo.ms.fdr.FDRTools;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReaderTest;
import ixvevo.ms.msms.io.MsMsScanConfig;

public class SampleToolsTest {

	@Test
	public void peptidesAndProteinsMaps() throws Exception {
		MsMsQuery[] queries = MascotDatFileReaderTest.read(new MsMsScanConfig()).getQueries();
		Sample sample = new Sample("s");
		sample.setQueries(queries, true);
		HashMap<String, MsMsProteinHit> proteins = sample.getProteins();
		assertEquals(6, proteins.size());
		assertEquals(4, proteins.get("Q10001").getPeptides().size());
		assertEquals(4, proteins.get("Q10002").getPeptides().size()); // the shared and the low-score peptides too
		// The peptide must hold the very query instance from the array, not a copy.
		assertSame(queries[3], proteins.get("Q10002").getPeptides().values().stream()
				.filter(p -> p.getSequence().getSequence().equals("LGEYGFQNALIVR")).findFirst().get().getQueriesList().get(0));
		assertTrue(proteins.get(MsMsProteinHit.NA_ID).isNA());
		assertEquals(FDRTools.IS_DECOY, queries[10].getAssignment().isDecoy());
		assertEquals(FDRTools.IS_TARGET, queries[3].getAssignment().isDecoy());
		// minimum peptide score 40, minimum protein score (sum of peptide scores) 100
		HashMap<String, MsMsPeptideHit> peptides = new LinkedHashMap<>();
		// LinkedHashMaps keep insertion order, so the expected key order can be compared directly.
		proteins = new LinkedHashMap<>();
		SampleTools.createHashes(queries, peptides, proteins, new String[] {"Q10004"}, 40, 100);
		assertArrayEquals(new String[] {"Q10001", "Q10002", "Q10004"}, proteins.keySet().toArray());
		assertEquals(9, peptides.size());
		assertEquals(FDRTools.IS_DECOY, queries[8].getAssignment().isDecoy());
	}
}
