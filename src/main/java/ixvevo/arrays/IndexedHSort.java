package ixvevo.arrays;

/*****************************************
 * Heap sort of a range of values that moves an index array along
 *****************************************/
public class IndexedHSort {

	/**
	 * Shouldn't be instantiated
	 */
	private IndexedHSort() {}

	// Sorts values[from..to] (both inclusive) ascending in place; index entries move with their values
	public static void sort(double[] values, int[] index, int from, int to) {
		int n = to - from + 1;
		for (int i = n / 2 - 1; i >= 0; i--)		siftDown(values, index, from, i, n);
		for (int end = n - 1; end > 0; end--) {
			swap(values, index, from, from + end);
			siftDown(values, index, from, 0, end);
		}
	}

	private static void siftDown(double[] values, int[] index, int from, int root, int n) {
		int child;
		while ((child = 2 * root + 1) < n) {
			if (child + 1 < n && Double.compare(values[from + child + 1], values[from + child]) > 0)		child++;
			if (Double.compare(values[from + child], values[from + root]) <= 0)		return;
			swap(values, index, from + root, from + child);
			root = child;
		}
	}

	private static void swap(double[] values, int[] index, int i, int j) {
		double v = values[i];
		values[i] = values[j];
		values[j] = v;
		int k = index[i];
		index[i] = index[j];
		index[j] = k;
	}
}
