/*
 * Stores string parameters and reads them back as typed values, ranges and lists. Keys and values
 * are trimmed, while unparsable or missing values fall back to the default passed in. An
 * open-ended range gives an invalid upper bound, and empty list items are dropped. Changes to a
 * copy made by the copy constructor do not reach the source.
 */
package ixvevo.io;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class MScanParametersTest {

	@Test
	public void typedValuesRangesAndLists() {
		MScanParameters p = new MScanParameters();
		p.setValue(" n ", " 12 ");
		p.setValue("d", "2.5");
		p.setValue("b", "TRUE");
		p.setValue("bad", "x");
		// Ranges are written as low-high, so "7-" leaves the upper end open.
		p.setValue("r", "2-4");
		p.setValue("open", "7-");
		p.setValue("dr", "1.5-3");
		p.setValue("l", "a, b,,c");
		p.setValue("il", "1,2");
		assertEquals(12, p.getIntValue("n", 0));
		assertEquals(2.5, p.getDoubleValue("d", 0), 0);
		// "x" cannot be parsed as an int, so the default comes back.
		assertEquals(-1, p.getIntValue("bad", -1));
		assertEquals(9.5, p.getDoubleValue("none", 9.5), 0);
		assertTrue(p.getBooleanValue("b", false));
		assertEquals("def", p.getValue("none", "def"));
		assertArrayEquals(new String[] {"2", "4"}, p.getRange("r"));
		assertArrayEquals(new int[] {2, 4}, p.getIntRange("r"));
		assertFalse(MScanParameters.isValidValue(p.getIntRange("open")[1]));
		assertArrayEquals(new double[] {1.5, 3}, p.getDoubleRange("dr"), 0);
		assertEquals(List.of("a", "b", "c"), p.getList("l"));
		assertEquals(List.of(1, 2), p.getIntList("il"));
		assertTrue(p.getList("none").isEmpty());
		MScanParameters copy = new MScanParameters(p);
		copy.setValue("n", "1");
		assertEquals("12", p.getValue("n"));
	}
}
