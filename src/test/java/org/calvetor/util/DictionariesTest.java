/*
 * Tests the Dictionary implementations: DictionaryMin's chained buckets, DictionaryImpl's growth,
 * DictionaryRandom's random get and remove, and DictionaryEmpty and QueueEmpty, which keep
 * nothing.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;

public class DictionariesTest {

	/**
	 * Drains an enumeration into a Vector so tests can count and search it.
	 */
	private static Vector list(Enumeration e) {
		Vector v = new Vector();
		while (e.hasMoreElements()) v.addElement(e.nextElement());
		return v;
	}

	@Test
	public void dictionaryMinPutsReplacesAndRemovesInOneChain() {
		// One bucket, so every entry shares a chain.
		DictionaryMin d = new DictionaryMin(1);
		assertNull(d.put("a", "1"));
		assertNull(d.put("b", "2"));
		assertNull(d.put("c", "3"));
		// A put on an existing key returns the old value and leaves the count at 3.
		assertEquals("1", d.put("a", "4"));
		assertEquals(3, d.size());
		assertEquals("2", d.remove("b"));
		// Removing a key that is already gone returns null.
		assertNull(d.remove("b"));
		assertEquals("4", d.get("a"));
		assertEquals("3", d.get("c"));
		assertNull(d.get("b"));
		assertEquals(2, d.size());
		Vector keys = list(d.keys());
		assertEquals(2, keys.size());
		assertTrue(keys.contains("a") && keys.contains("c"));
		assertTrue(list(d.elements()).contains("4"));
		// Two keys remain, so a third nextElement must throw NoSuchElementException.
		Enumeration e = d.keys();
		e.nextElement();
		e.nextElement();
		try {
			e.nextElement();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}

	@Test
	public void dictionaryImplGrowsPastItsLoadFactor() {
		DictionaryImpl d = new DictionaryImpl(4, 0.75f);
		for (int i = 0; i < 20; i++) d.put(new Integer(i), "v" + i);
		// Reads table directly: 20 entries are more than 4 * 0.75 = 3, so the table must have
		// grown.
		assertTrue(d.table.length > 4);
		assertEquals(20, d.size());
		for (int i = 0; i < 20; i++) assertEquals("v" + i, d.get(new Integer(i)));
		assertEquals(20, list(d.keys()).size());
	}

	@Test
	public void dictionaryRandomGetsAndRemovesEntriesItHolds() {
		DictionaryRandom d = new DictionaryRandom();
		// get() with no argument returns null on an empty dictionary.
		assertNull(d.get());
		for (int i = 0; i < 5; i++) d.put("k" + i, "v" + i);
		d.put("x", "v5");
		assertTrue(list(d.elements()).contains(d.get()));
		Vector removed = new Vector();
		for (int i = 0; i < 6; i++) {
			Object o = d.remove();
			// Each remove returns an object not returned before, and the size drops by one.
			assertFalse(removed.contains(o));
			removed.addElement(o);
			assertEquals(5 - i, d.size());
		}
		assertTrue(d.isEmpty());
		assertNull(d.remove());
	}

	@Test
	public void emptyDictionaryAndQueueStoreNothing() {
		DictionaryEmpty d = new DictionaryEmpty();
		// put is accepted, but nothing is kept.
		d.put("a", "1");
		assertNull(d.get("a"));
		assertEquals(0, d.size());
		assertFalse(d.keys().hasMoreElements());
		assertFalse(d.elements().hasMoreElements());
		QueueEmpty q = new QueueEmpty();
		q.push("a");
		assertNull(q.pop());
		assertFalse(q.elements().hasMoreElements());
	}
}
