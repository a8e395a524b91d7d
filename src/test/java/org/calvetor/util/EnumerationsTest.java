/*
 * Tests EnumerationMerge, which runs through the enumerations it is given one after another, and
 * EnumerationEmpty, which has no elements.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;

public class EnumerationsTest {

	@Test
	public void mergeRunsThroughItsSourcesInOrderSkippingEmptyOnes() {
		Vector ab = new Vector();
		ab.addElement("a");
		ab.addElement("b");
		Vector c = new Vector();
		c.addElement("c");
		EnumerationMerge em = new EnumerationMerge();
		// Empty sources go first and in between the others, to check they are passed over.
		em.addEnumeration(new EnumerationEmpty());
		em.addEnumeration(ab.elements());
		em.addEnumeration(new Vector().elements());
		em.addEnumeration(c.elements());
		// nextElement works without a call to hasMoreElements first.
		String s = (String)em.nextElement();
		while (em.hasMoreElements()) s += em.nextElement();
		// Elements come back in the order their sources were added.
		assertEquals("abc", s);
		try {
			// Once every source is used up, nextElement throws.
			em.nextElement();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}

	@Test
	public void emptyEnumerationHasNoElements() {
		EnumerationEmpty e = new EnumerationEmpty();
		assertFalse(e.hasMoreElements());
		try {
			e.nextElement();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}
}
