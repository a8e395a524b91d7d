package org.calvetor.util;

import java.io.Serializable;

/**
 * Hash tables are useful for many kinds of programming problems. 
 * One important issue when using a hash table is optimizing 
 * the capacity of the hash table. 
 * If values are inserted into the table 
 * without proper regard to capacity,
 * the hash table could become sluggish due 
 * to a large number of collisions 
 * or suffer from severe memory bloat. 
 * Optimizing capacity can be tricky, 
 * particularly when the problem domain has widely varying property sizes. 
 * This table optimizes this problem by automatically 
 * resizing the hash table in order to maintain an optimal number of pointers.
 */

public class DictionaryImpl 
	extends DictionaryMin 
	implements Serializable {
	
	/**
	 * The limit derives from the initial size. For example, size 101 and load 0.75 give a limit of
	 * 75 entries.
	 */
	public DictionaryImpl(int size,float load) {
		super(size);
		setLoadFactor(load);
	}
	
	/**
	 * default constructor.
	 */
	public DictionaryImpl() {
	  this(101,1);
	}
	
	/**
	 * inserts an object into the table. The key must not be null.
	 * If the key already exists, the old value is returned to the 
	 * user and replaced by the new value. Before the insertion of the value,
	 * a test is made to determine whether the hashtable has surpassed its 
	 * threshold. If it has surpassed its threshold, then the hashtable is 
	 * resized into double size plus one.
	 * 
	 * @param key the key of the inserted element.
	 * @param value the value to associate with the key.
	 * @return the preexisting object or null if none exists.
	 */
	public synchronized Object put(Object key, Object value) {
		// The resize happens before the insert and is checked even when the key already exists.
		// For example, 101 buckets grow to 203.
		if (count>=limit) resize(table.length * 2+1);
		return super.put(key,value);
	}
	
	/**
	 * modifies the desired load factor of the hashtable
	 * 
	 * @param l the value of the load factor between 0 - 1.
	 */
	public final synchronized void setLoadFactor(float l) {
		load = l;
		// With a load of 0 the limit is 0, so every put resizes.
		limit = (int)(table.length * load);
	}
	
	/**
	 * reallocates the resize table into a more efficient structure.
	 * 
	 * @param n the new size of the resize table.
	 */
	private void resize(int n) {
		DictionaryMin.MinEntry[] t = table;
		int max = t.length;
		// This local shadows the field until it replaces the field after the copy. Each entry is
		// copied into a new node, so chains in the old array stay intact.
		DictionaryMin.MinEntry[] table = new DictionaryMin.MinEntry[n];
		for (int i = max; i-- > 0;) {
			for (DictionaryMin.MinEntry old = t[i]; old != null;) { 
				DictionaryMin.MinEntry e = (this).new MinEntry();//MinEntry是DictionaryMin的内部类，产生对象的时候，需要通过类的对象产生
				e.hashcode = old.hashcode;
				e.key = old.key;
				e.value = old.value;
				old = old.next;
				// The mask clears the sign bit so a negative hashcode still gives a non-negative
				// bucket index.
				int index = (e.hashcode & 0x7FFFFFFF) % n;
				e.next = table[index];
				table[index] = e;
			}
		}
		this.table = table;
		// Recomputes the limit for the new table length. For example, 203 buckets at load 1 allow
		// 203 entries.
		setLoadFactor(load);
	}
	
	private float load;
	
	private int limit;
}
