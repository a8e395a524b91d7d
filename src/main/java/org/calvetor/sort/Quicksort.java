package org.calvetor.sort;

import java.util.Vector;

/**
 * <code>Quicksort</code> sorts <code>Vector</code>s with the quicksort
 * algorithm, comparing the <code>toString()</code> values of the elements.
 * The sort is not stable. The sort assumes the underlying data does not
 * change. Quicksort takes <i>O(n log(n))</i> time in the best case,
 * <i>O(n^2)</i> time in the worst case, and <i>O(log(n))</i> space in the
 * best case.
 */
public class Quicksort {
  /**
   * Sorts the specified <code>Vector</code> with the quicksort algorithm.
   *
   * @param data the <code>Vector</code>
   */
  public static final void sort(Vector data) {
    // An empty Vector gives max = -1, so quicksort returns at once without touching any element.
    quicksort(data, 0, data.size() - 1);
  }

  private static final void quicksort(Vector data, int min, int max) {
    while (min < max) {
      // Hoare partition: every element up to pivot compares no greater than every element after
      // it. The pivot slot itself is not fixed in place, so it stays in the left range.
      int pivot = partition(data, min, max);
      // Recursing on the left half and looping on the right keeps one call frame per level for the
      // right side.
      quicksort(data, min, pivot);
      min = pivot + 1;
    }
  }

  private static final int partition(Vector data, int min, int max) {
    // The middle index avoids the worst case on already sorted input. For min=0, max=5 it gives 2.
    int middle = (max + min) / 2;
    String pivotValue = data.elementAt(middle).toString();
    int left = min - 1;
    int right = max + 1;
    while (true) {
      // This scan stops at the latest when it reaches the pivot value, so right never drops below
      // min.
      for (right--; pivotValue.compareTo(data.elementAt(right).toString()) < 0; right--);
      while (true) {
        left++;
        // The stop at elements equal to the pivot bounds this scan and keeps the two halves
        // balanced on runs of duplicates.
        if (pivotValue.compareTo(data.elementAt(left).toString()) <= 0)
          break;
      }
      // Returning right rather than left guarantees both sub-ranges are non-empty, so recursion
      // always shrinks.
      if (left >= right)
        return right;
      Object swap = data.elementAt(left);
      data.setElementAt(data.elementAt(right), left);
      data.setElementAt(swap, right);
    }
  }
}
