/*
 * Supplies an enumeration that is always exhausted: hasMoreElements is false and nextElement
 * throws NoSuchElementException.
 */
package org.calvetor.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration with no elements.
 */
public final class EnumerationEmpty implements Enumeration {
	public final boolean hasMoreElements() { return false; }
	public final Object nextElement() { throw new NoSuchElementException("EnumerationEmpty"); }
}
