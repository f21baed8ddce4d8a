/*
 * Writes single lines through MScanTextFileWriter to a plain file and a gzip file. With append,
 * the plain file keeps both lines, but the gzip file holds only the second write. Opening a file
 * under a missing directory raises MScanException carrying the caller's message.
 */
package ixvevo.io;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixvevo.common.MScanException;

public class MScanTextFileWriterTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/**
	 * Each call opens, writes one line and closes, so every write is a separate session on the
	 * file.
	 */
	private void write(File file, boolean append, boolean gzip, String line) throws Exception {
		MScanTextFileWriter writer = new MScanTextFileWriter(file.getPath());
		writer.openFile(append, gzip, null);
		writer.writeLine(line);
		writer.closeFile();
	}

	@Test
	public void writeAppendAndGzip() throws Exception {
		File text = new File(mTmp.getRoot(), "out.txt"), gz = new File(mTmp.getRoot(), "out.gz");
		write(text, false, false, "a");
		write(text, true, false, "b");
		assertEquals(List.of("a", "b"), Files.readAllLines(text.toPath()));
		write(gz, false, true, "y");
		write(gz, true, true, "z");
		// Only z can be read back, so the second gzip open replaced the earlier content even
		// though append was true.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(gz))))) {
			assertEquals("z", in.readLine());
			assertNull(in.readLine());
		}
		try {
			// The directory named no does not exist, so opening fails, and the second argument
			// becomes the exception message.
			new MScanTextFileWriter(new File(mTmp.getRoot(), "no/such.txt").getPath()).openFile(false, "cannot open");
			fail();
		} catch (MScanException e) {
			assertEquals("cannot open", e.getMessage());
		}
	}
}
