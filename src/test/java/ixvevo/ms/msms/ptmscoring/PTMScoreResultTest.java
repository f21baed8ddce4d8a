/*
 * Checks that PTMScoreResult turns a probability into −10·log10(p) and sorts results with the
 * highest score first.
 */
package ixvevo.ms.msms.ptmscoring;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PTMScoreResultTest
{
	/** Score is -10*log10(p); results sort with the highest score first. */
	@Test
	public void resultOrdering()
	{
		// a scores 30 (p = 1e-3) and b scores 80 (p = 1e-8), while c takes 12 directly, so the
		// sort yields b, a, c.
		PTMScoreResult a = new PTMScoreResult(1e-3, 5, null), b = new PTMScoreResult(1e-8, 9, null), c = new PTMScoreResult(12.0, 0, 0, null);
		assertEquals(30.0, a.getScore(), 1e-9);
		List<PTMScoreResult> results = Arrays.asList(a, b, c);
		Collections.sort(results);
		assertEquals(Arrays.asList(b, a, c), results);
	}
}
