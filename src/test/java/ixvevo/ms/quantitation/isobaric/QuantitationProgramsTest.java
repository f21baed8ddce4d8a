/*
 * Runs the ITraqProteinsKK and IsobaricTest main programs in a child JVM whose working folder is
 * the temp folder, then checks their console text and output files. run builds the classpath from
 * the location of the main class and of commons-math, merges stderr into stdout, and returns all
 * text the child printed. The tests compare the written protein ratios with values worked out by
 * hand from the same data file.
 */
package ixvevo.ms.quantitation.isobaric;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.math3.linear.RealMatrix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two command-line programs run in a child JVM inside a temp working folder.
 */
public class QuantitationProgramsTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/**
	 * Copies the bundled resource into the temp folder, so outputs written beside it are removed
	 * along with the folder.
	 */
	private File copyDat() throws Exception {
		File dat = new File(mTmp.getRoot(), "itraq4plex.dat");
		try (InputStream in = getClass().getResourceAsStream("/itraq4plex.dat")) {
			Files.copy(in, dat.toPath());
		}
		return dat;
	}

	private String run(Class<?> main, String arg) throws Exception {
		// The child classpath has two entries: where the main class was loaded from and where
		// commons-math was loaded from.
		String cp = new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
				+ new File(RealMatrix.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Uses the java binary of the running JVM, and headless mode so AWT classes need no
		// display.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.awt.headless=true", "-cp", cp, main.getName(), arg)
				.directory(mTmp.getRoot()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe; the wait is
		// then capped at 60 seconds.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	@Test
	public void iTraqProteinsKKWritesHandComputedRatios() throws Exception {
		File dat = copyDat();
		// A bare file name works because the child runs in the temp folder.
		assertTrue(run(ITraqProteinsKK.class, dat.getName()).trim().endsWith("Done"));
		List<String> lines = Files.readAllLines(new File(mTmp.getRoot(), "out_proteinsKK.txt").toPath());
		HashMap<String, String> ratios = new HashMap<>();
		// The output file alternates protein id lines and ratio lines.
		for (int i = 0; i + 1 < lines.size(); i += 2) ratios.put(lines.get(i), lines.get(i + 1));
		// 115/114, 116/114, 117/114 of the corrected reporter values (4 decimals), geometric means per
		// peptide then per protein, worked out from the file by hand (numpy)
		double[][] expected = {{1.8678488898, 0.8975966588, 0.5267344443}, {1.1027572470, 0.9093489234, 0.8970750613},
				{3.0211895224, 0.8609444001, 0.9713991198}, {0.4323626256, 0.4269786997, 0.4864422268}, {0.8715, 0.897, 0.9807}};
		String[] ids = {"Q10001", "Q10002", "Q10003", "Q10004", "RS_Q10099"};
		assertEquals(ids.length, ratios.size());
		for (int i = 0; i < ids.length; i++) {
			// Brackets are stripped and the rest is split on commas; parseDouble trims the space
			// after each comma.
			String[] v = ratios.get(ids[i]).replaceAll("[\\[\\]]", "").split(",");
			for (int j = 0; j < 3; j++) assertEquals(ids[i], expected[i][j], Double.parseDouble(v[j]), 1e-9);
		}
	}

	@Test
	public void iTraqProteinsKKMissingFilePrintsErrorThenDone() throws Exception {
		String out = run(ITraqProteinsKK.class, "missing.dat");
		// The output must name the file after "Reading... " and still end with Done, and no result
		// file may be written.
		assertTrue(out, out.matches("(?s).*Reading\\.\\.\\. [^\n]*missing\\.dat.*\nDone\\s*"));
		assertFalse(new File(mTmp.getRoot(), "out_proteinsKK.txt").exists());
	}

	@Test
	public void isobaricTestWritesProteinResultsWithoutDifferences() throws Exception {
		File dat = copyDat();
		// The full path is passed, and the program writes its results to that path plus
		// "_out.txt".
		String out = run(IsobaricTest.class, dat.getPath());
		assertTrue(out, out.contains("Method: iTRAQ 4plex") && out.trim().endsWith("Done"));
		assertFalse(out, out.contains("Different"));
		String result = new String(Files.readAllBytes(new File(dat.getPath() + "_out.txt").toPath()));
		// decoy protein is not quantified, the others are (q12 is below the score threshold)
		assertFalse(result.contains("RS_Q10099"));
		// (?s) lets .* cross newlines, so the ratios and N can be matched across the protein's
		// block.
		assertTrue(result, result.matches("(?s).*Q10002\nRatios: \\[1\\.102.*N: \\[3, 3, 3\\].*"));
		assertTrue(result, result.matches("(?s).*Q10003\nRatios: \\[3\\.021.*, 0\\.860.*, 0\\.971.*N: \\[2, 2, 2\\].*"));
		assertTrue(result.contains("Q10001") && result.contains("Q10004"));
	}
}
