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
		int index = (r.nextInt() & 0x7FFFFFFF) % t.length;
		while (true) {
			MinEntry e = t[index];
			if (e != null) {
				while (e.next != null) e = e.next;
				return e.value;
			}
			index += 1;
			if (index >= t.length) index = 0;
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
		int index = (r.nextInt() & 0x7FFFFFFF) % t.length;
		while (true) {
			MinEntry last = null;
			MinEntry e = t[index];
			if (e != null) {
				while (e.next != null) {
					last = e;
					e = e.next;
				}
				// Unlinks the chain tail. A single-entry chain empties the bucket.
				if (last != null) last.next = e.next;
				else t[index] = e.next;
				count -= 1;
				return e.value;
			}
			index += 1;
			if (index >= t.length) index = 0;
		}
	}

	private Random r = new Random(0);
}
