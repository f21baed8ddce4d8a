package ixvevo.arrays;

import static org.junit.Assert.*;

import org.junit.Test;

public class IndexedHSortTest {

	private static final double INF = Double.POSITIVE_INFINITY;

	@Test
	public void sortsRangeAndMovesIndex() {
		double[] values = {5, 1, 4, 2, 3, 0};
		int[] index = {0, 1, 2, 3, 4, 5};
		IndexedHSort.sort(values, index, 1, 4);
		assertArrayEquals(new double[] {5, 1, 2, 3, 4, 0}, values, 0);
		assertArrayEquals(new int[] {0, 1, 3, 4, 2, 5}, index);
	}

	@Test
	public void sortsAllWithInfinitiesAndTies() {
		double[] original = {3, -INF, 7, 3, INF, -2, 7}, values = original.clone();
		int[] index = {0, 1, 2, 3, 4, 5, 6};
		IndexedHSort.sort(values, index, 0, values.length - 1);
		assertArrayEquals(new double[] {-INF, -2, 3, 3, 7, 7, INF}, values, 0);
		for (int i = 0; i < values.length; i++)		assertEquals(original[index[i]], values[i], 0);
		IndexedHSort.sort(new double[0], new int[0], 0, -1);
	}
}
