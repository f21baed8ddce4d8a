package ixvevo.math.stats;

import static org.junit.Assert.*;

import org.junit.Test;

public class TestsTest {

	@Test
	public void twoSidedOneSampleTTest() {
		// t = 1: with 1 degree of freedom (Cauchy) p = 0.5, with 2 p = 1 - 1/sqrt(3)
		assertEquals(0.5, Tests.oneSampleTTest(-1, Math.sqrt(2), 2), 1e-9);
		assertEquals(1 - 1 / Math.sqrt(3), Tests.oneSampleTTest(1, Math.sqrt(3), 3), 1e-9);
		assertEquals(1, Tests.oneSampleTTest(0, 1, 5), 1e-12);
	}
}
