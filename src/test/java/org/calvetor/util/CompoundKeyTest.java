/*
 * Shows that CompoundKey matches entries by the identity of its parts, while its hash code follows
 * their values.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CompoundKeyTest {

	@Test
	public void keysOfTheSameObjectsFindTheSameEntry() {
		String a = "a";
		Integer one = new Integer(1);
		DictionaryImpl d = new DictionaryImpl();
		d.put(new CompoundKey(new Object[] {a, one}), "v");
		// A new key built over the very same objects finds the entry.
		assertEquals("v", d.get(new CompoundKey(new Object[] {a, one})));
		// Equal but distinct objects give the same hashcode and still another key.
		CompoundKey copy = new CompoundKey(new Object[] {a, new Integer(1)});
		assertEquals(new CompoundKey(new Object[] {a, one}).hashCode(), copy.hashCode());
		assertNull(d.get(copy));
		// A key of one part is not equal to a key of two parts that starts with the same object.
		assertFalse(new CompoundKey(new Object[] {a}).equals(new CompoundKey(new Object[] {a, one})));
	}
}
