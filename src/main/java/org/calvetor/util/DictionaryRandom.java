package org.calvetor.util;

import java.io.Serializable;
import java.util.Random;

public class DictionaryRandom 
	extends DictionaryImpl
	implements Serializable {
	
	public DictionaryRandom() {
		super();
	}
	
	/**
	 * Returns a random entry from the hash table.
	 * 
	 * @return a random element from the table.
	 */
	public final Object get() {
		// Returns null only when count is 0. Otherwise the loop below always finds an entry.
		if (count <= 0) return null;
		MinEntry[] t = table;
		// The Random is seeded with 0, so each instance yields the same sequence of bucket picks.
		int key = (r.nextInt() & 0x7FFFFFFF) % t.length;
		while (true) {
			MinEntry e = t[key];
			if (e != null) {
				while (e.next != null) e = e.next;
				return e.value;
			}
			key += 1;
			if (key >= t.length) key = 0;
		}
	}
	
	/**
	 * Removes a random element from the hashtable.
	 * 
	 * @return a random element from the table.
	 */
	public final synchronized Object remove() {
		if (count <= 0) return null;
		MinEntry[] t = table;
		int key = (r.nextInt() & 0x7FFFFFFF) % t.length;
		while (true) {
			MinEntry last = null;
			MinEntry e = t[key];
			if (e != null) {
				while (e.next != null) {
					last = e;
					e = e.next;
				}
				// Unlinks the chain tail. A single-entry chain empties the bucket.
				if (last != null) last.next = e.next;
				else t[key] = e.next;
				count -= 1;
				return e.value;
			}
			key += 1;
			if (key >= t.length) key = 0;
		}
	}

	private Random r = new Random(0);
}
