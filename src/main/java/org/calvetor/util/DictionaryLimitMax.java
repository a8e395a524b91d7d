/*
 * Wraps a Dictionary and caps its size, at 32 by default. put blocks while the wrapped dictionary
 * holds limit or more entries, and remove wakes one waiting put. Both synchronize on this wrapper,
 * which is also the monitor for wait and notify, while reads pass straight through.
 */
package org.calvetor.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;

public final class DictionaryLimitMax extends Dictionary implements DictionaryI, Serializable {
	private Dictionary d;
	private int limit;
	
	public DictionaryLimitMax(Dictionary d) {
		this(d,32);
	}

	public DictionaryLimitMax() {
		this(new DictionaryMin(),32);
	}
	
	public DictionaryLimitMax(Dictionary d,int limit) {
		this.d = d;
		this.limit = limit;
	}

	public final void setLimit(int limit) { this.limit = limit; }
	
	public final int size() { return d.size(); }
	public final boolean isEmpty() { return d.isEmpty(); }
	public final Enumeration keys() { return d.keys(); }
	public final Enumeration elements() { return d.elements(); }
	public final Object get(Object key) { return d.get(key); }

	public final synchronized Object put(Object key,Object value) {
		// Waits again after every wake until there is room, so the put never passes the limit.
		while (d.size() >= limit) {
			try {
				wait();
			} catch(InterruptedException ie) {
				log(ExceptionUtils.getStackTrace(ie));
			}
		}
		return d.put(key,value);
	}

	public final synchronized Object remove(Object key) {
		int size = d.size();
		Object o = d.remove(key);
		// Tests the size taken before removal: with limit 32, a remove starting from 32 entries
		// wakes one waiter, which then checks the size again.
		if (size >= limit) notify();
		return o;
	}

	private void log(String text) { System.err.println(text); }
}
