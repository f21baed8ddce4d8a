/*
 * Checks that file names split at the last dot: run.1.dat gives the base name run.1 and the
 * extension dat, and a name with no dot has an empty extension.
 */
package ixvevo.io;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class MScanFileTest {

	@Test
	public void namesAndExtension() {
		MScanFile file = new MScanFile("dir" + File.separator + "run.1.dat");
		assertEquals("run.1.dat", file.getName());
		assertEquals("run.1", file.getNoExtName());
		assertEquals("dat", file.getExtension());
		assertEquals("", new MScanFile("README").getExtension());
	}
}
