/*
 * A Queue that holds nothing: push and remove ignore their argument, peek and pop return null, and
 * size is always zero.
 */
package org.calvetor.util;

import java.io.Serializable;
import java.util.Enumeration;

public final class QueueEmpty implements Queue,Serializable {
	
	public final int size() { return 0; }
	public final boolean isEmpty() { return true; }
	public final Enumeration elements() { return new EnumerationEmpty(); }
	public final void push(Object o) { }
	public final Object peek() { return null; }
	public final Object pop() { return null; }
	public final void remove(Object o) { }
}
