/*
 * Checks that IndexedHSort.sort orders only the inclusive range 1 to 5 of a double array, applies
 * the same moves to a parallel index array, and accepts an empty range.
 */
package ixvevo.arrays;

import static org.junit.Assert.*;

import org.junit.Test;

public class IndexedHSortTest {

	@Test
	public void sortsRangeAndMovesIndex() {
		double[] original = {5, 3, Double.NEGATIVE_INFINITY, 7, 3, -2, 0}, values = original.clone();
		int[] index = {0, 1, 2, 3, 4, 5, 6};
		// Positions 0 and 6 lie outside the range, so they keep both their values and their index
		// entries.
		IndexedHSort.sort(values, index, 1, 5);
		assertArrayEquals(new double[] {5, Double.NEGATIVE_INFINITY, -2, 3, 3, 7, 0}, values, 0);
		assertEquals(0, index[0]);
		assertEquals(6, index[6]);
		// Each sorted value must equal the original value at its index entry, which shows that the
		// index moved with the values.
		for (int i = 0; i < values.length; i++)		assertEquals(original[index[i]], values[i], 0);
		// An upper bound below the lower bound on empty arrays must not throw.
		IndexedHSort.sort(new double[0], new int[0], 0, -1);
	}
}
