/*
 * Tests IndexMin, a map that can hold several values per key. add keeps each distinct value under
 * a key and getAll lists them, while its Dictionary methods give a view with one value per key.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class IndexMinTest {

	@Test
	public void holdsManyValuesUnderOneKey() {
		IndexMin index = new IndexMin();
		// add returns null when the value is new under its key.
		assertNull(index.add("k", "a"));
		assertNull(index.add("k", "b"));
		assertNull(index.add("j", "c"));
		// An equal value takes the place of the one stored.
		String b = new String("b");
		// add returns the stored equal value and puts the new object in its place, second in the
		// list.
		assertEquals("b", index.add("k", b));
		assertTrue(index.getAll("k").elementAt(1) == b);
		assertEquals(2, index.getAll("k").size());
		// An unknown key gives an empty Vector rather than null.
		assertEquals(0, index.getAll("none").size());
		assertEquals(3, index.getAll().size());
		// getAll() with no key lists each pair as a two-element array of key and then value.
		Object[] pair = (Object[])index.getAll().firstElement();
		assertEquals(2, pair.length);
		assertTrue(index.getAll(pair[0]).contains(pair[1]));

		// The Dictionary view: one key, its first value, all values flattened.
		assertEquals(2, index.size());
		assertEquals("a", index.get("k"));
		Vector all = new Vector();
		for (Enumeration e = index.elements(); e.hasMoreElements();) all.addElement(e.nextElement());
		assertEquals(3, all.size());
		// put returns the first value under k and replaces it, still leaving two values under k.
		assertEquals("a", index.put("k", "z"));
		assertEquals("z", index.get("k"));
		assertEquals(2, index.getAll("k").size());
	}

	@Test
	public void removingTheLastValueDropsTheKey() {
		IndexMin index = new IndexMin();
		index.add("k", "a");
		index.add("k", "b");
		index.add("j", "c");
		// Removing a value not held, or from a missing key, returns null.
		assertNull(index.remove("k", "x"));
		assertNull(index.remove("none", "a"));
		assertEquals("a", index.remove("k", "a"));
		// With a removed, b is now the first value under k.
		assertEquals("b", index.get("k"));
		assertEquals("b", index.remove("k", "b"));
		assertNull(index.get("k"));
		assertEquals(1, index.size());
		// remove with a key alone returns that key's value and drops the key.
		assertEquals("c", index.remove("j"));
		assertTrue(index.isEmpty());
	}
}
