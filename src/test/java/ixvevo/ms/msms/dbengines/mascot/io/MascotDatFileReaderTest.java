/*
 * Reads the sample iTRAQ 4plex Mascot DAT file from the test resources with MascotDatFileReader
 * and checks what it returns. It covers the queries, assignments, spectra, iTRAQ values, search
 * header and scoring thresholds, under both non-default and default MsMsScanConfig flags. It also
 * checks that a missing file, a non-DAT file and a corrupt DAT file each raise an MScanException
 * that names the file.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.DbEngineScoring;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.quantitation.itraq.iTraqConfig;

public class MascotDatFileReaderTest {
	/**
	 * JUnit creates the folder before each test and deletes it afterwards, so the broken copies
	 * written below do not outlive the test.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/** The sample iTRAQ 4plex DAT file of the test resources. */
	public static String datPath() throws Exception {
		// Resolves the resource through the class loader into a file path; this needs
		// itraq4plex.dat on the test classpath.
		return new File(MascotDatFileReaderTest.class.getResource("/itraq4plex.dat").toURI()).getPath();
	}

	/**
	 * Queries and header are read only after readFile, so this helper always calls it before
	 * handing the reader back.
	 */
	public static MascotDatFileReader read(MsMsScanConfig config) throws Exception {
		MascotDatFileReader reader = new MascotDatFileReader(datPath(), config);
		reader.readFile();
		return reader;
	}

	@Test
	public void readsQueriesAndHeader() throws Exception {
		MsMsScanConfig config = new MsMsScanConfig();
		config.mReadSpectra = true;
		config.mGetITraq = true;
		// Keeps every assignment of a query, not just the top one, so queries[0] below can expose
		// two.
		config.mOnlyFirstAssignment = false;
		MascotDatFileReader reader = read(config);
		MsMsQuery[] queries = reader.getQueries();
		assertEquals(13, queries.length);
		// The array is 0-based while query numbers start at 1, so slot 6 holds query 7.
		MsMsQuery q = queries[6];
		assertEquals(7, q.getNr());
		assertEquals(2, q.getCharge());
		assertEquals(18, q.getSpectrum().getPeaksCount());
		assertEquals(115.1083, q.getSpectrum().getPeakMz(1), 1e-9);
		AminoAcidSequence seq = q.getAssignment().getSequence();
		assertEquals("YSMSPGAEK", seq.getSequence());
		assertEquals(39.27, q.getScore(), 1e-9);
		assertEquals("Q10003", q.getAssignment().getProteins().get(0).getId());
		// PTM slots are 0-based: in YSMSPGAEK, index 2 is the M and index 3 is the second S.
		assertEquals("Oxidation (M)", seq.getPTMs()[2].getName());
		assertEquals("Phospho (ST)", seq.getPTMs()[3].getName());
		assertEquals(1352.5927, seq.getMonoMass(), 1e-3); // Mr of the peptides line: fixed iTRAQ (N-term, K) + variable PTMs
		assertEquals(2, queries[0].getAssignmentsCount());
		assertEquals("Q10004", queries[0].getAssignment(1).getProteins().get(0).getId());
		assertEquals("Q10002", queries[3].getAssignment().getProteins().get(1).getId());
		// The last query has no assignment.
		assertEquals(0, queries[12].getAssignmentsCount());
		assertArrayEquals(new double[] {4000, 8240, 3880, 2000}, queries[0].getITraq(), 0);
		MsMsFileHeader header = reader.getHeader();
		assertEquals("Trypsin", header.getEnzymeName());
		assertEquals(1, header.getMissedCleavages());
		assertEquals(50, header.getParentPosMMD(), 0);
		assertEquals("Da", header.getFragmentMMDUnitName());
		assertEquals("2+ and 3+", header.getCharges());
		assertEquals("ESI-QUAD-TOF", header.getInstrument().getName());
		assertNotNull(header.getInstrument().getFragmentationRules());
		assertTrue(header.isITraq4Plex() && !header.isITraq8Plex());
		assertArrayEquals(new String[] {"iTRAQ4plex (K)", "iTRAQ4plex (N-term)"}, header.getFixedPTMNames());
		assertArrayEquals(new String[] {"Oxidation (M)", "Phospho (ST)"}, header.getVariablePTMNames(true));
	}

	@Test
	public void thresholdsScoresAndOptions() throws Exception {
		MsMsQuery[] queries = read(new MsMsScanConfig()).getQueries();
		MsMsQuery q = queries[0];
		// The identity threshold of query 1 is 10·log10(20 × 120) ≈ 33.80.
		assertEquals(10 * Math.log10(20 * 120), q.getIdentityThreshold(), 1e-9);
		assertTrue(q.isSignificant() && queries[10].isSignificant() && !queries[11].isSignificant() && !queries[12].isSignificant());
		assertEquals(62.31, DbEngineScoring.getScore(q, q.getAssignment(), 0), 1e-9);
		assertEquals(62.31 - q.getIdentityThreshold(), DbEngineScoring.getScore(q, q.getAssignment(), 1), 1e-9);
		// Mode 2 subtracts the homology threshold, 25.80 for this query.
		assertEquals(62.31 - 25.80, DbEngineScoring.getScore(q, q.getAssignment(), 2), 1e-9);
		// Mode 3 is score/10 minus log10(120): 6.231 − 2.079.
		assertEquals(6.231 - Math.log10(120), DbEngineScoring.getScore(q, q.getAssignment(), 3), 1e-9);
		// Mode 1 gives 62.31 − 33.80 ≈ 28.51, which passes a 28.5 cut but not 28.6.
		assertTrue(q.isSignificant(1, 28.5) && !q.isSignificant(1, 28.6));
		q.setThresholds(120, 30, 0); // no homology threshold: the identity one
		// With the homology threshold at 0, mode 2 falls back to the identity threshold 30: 62.31
		// − 30 = 32.31.
		assertEquals(32.31, DbEngineScoring.getScore(q, q.getAssignment(), 2), 1e-9);
		// defaults: first assignment only, no spectra, no iTRAQ values
		assertEquals(1, q.getAssignmentsCount());
		assertNull(q.getSpectrum());
		assertNull(q.getITraq());
		// 8plex by the iTRAQ configuration, 0 where a reporter is absent
		MsMsScanConfig config = new MsMsScanConfig();
		config.mGetITraq = true;
		config.mITraqConfig = new iTraqConfig(8);
		// The four 4plex reporter values move into slots 1 to 4 of the eight-slot array.
		assertArrayEquals(new double[] {0, 4000, 8240, 3880, 2000, 0, 0, 0}, read(config).getQueries()[0].getITraq(), 0);
	}

	@Test
	public void errorsNameTheFile() throws Exception {
		// A file that exists but has no DAT structure.
		Path text = mFolder.newFile("a.dat").toPath();
		Files.write(text, "just text\nx=1\n".getBytes());
		Path bad = mFolder.newFile("b.dat").toPath();
		// A copy of the real file whose qmatch3 value is no longer numeric.
		Files.write(bad, new String(Files.readAllBytes(Paths.get(datPath())))
				.replace("qmatch3=110", "qmatch3=x").getBytes());
		for (String name : new String[] {mFolder.getRoot() + "/none.dat", text.toString(), bad.toString()}) {
			try {
				new MascotDatFileReader(name, new MsMsScanConfig()).readFile();
				fail(name);
			}
			catch (MScanException e) {
				// Each failure must carry the offending path in its message, for a missing file as
				// well as for unparsable content.
				assertTrue(e.toString(), e.toString().contains(name));
			}
		}
	}
}
