/*
 * Checks that Quicksort.sort orders a Vector in place by its elements' toString values, with mixed
 * element types, duplicates and an empty vector.
 */
package org.calvetor.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Vector;

import org.junit.Test;

public class QuicksortTest {
  @Test
  public void sortsByToString() {
    Vector v = new Vector();
    v.addElement(new Integer(10));
    v.addElement("b");
    v.addElement(new Integer(9));
    v.addElement("a");
    v.addElement("b");
    v.addElement(new Integer(10));
    Quicksort.sort(v);
    // Order is by string, so "10" comes before "9" because '1' sorts below '9', and the digits
    // sort before the letters.
    assertEquals("[10, 10, 9, a, b, b]", v.toString());

    Vector empty = new Vector();
    Quicksort.sort(empty);
    assertTrue(empty.isEmpty());
  }

  @Test
  public void sortsManyWithRunsOfDuplicates() {
    // The fixed seed makes the 500 values repeatable, and with only 50 distinct strings many
    // values must repeat.
    Random r = new Random(1);
    Vector v = new Vector();
    for (int i = 0; i < 500; i++)
      v.addElement("" + r.nextInt(50));
    Quicksort.sort(v);
    assertEquals(500, v.size());
    // Checks each adjacent pair by toString comparison, the order the first test shows.
    for (int i = 1; i < v.size(); i++)
      assertTrue(v.elementAt(i - 1).toString().compareTo(v.elementAt(i).toString()) <= 0);
  }
}
