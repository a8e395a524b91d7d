package org.calvetor.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class implements an established hash table data structure
 * optimized for size reduction.
 */
@SuppressWarnings("rawtypes")
public class DictionaryMin extends Dictionary 
	implements DictionaryI,Serializable {
  /**
   * built the hashmap with a legnth of size.
   */
  public DictionaryMin(int size) {
    this.size = size;
    // The size must be positive, or every later modulo by t.length divides by zero.
    table = new DictionaryMin.MinEntry[size];
    count = 0;
  }
  /**
   * default constructor which sets the default size to 101.
   */
  public DictionaryMin() {
    this(101);
  }
  /**
   * returns the number of hashmap elements.
   */
	public final int size() { return count; } 
  /**
   * returns whether the hashmap is empty.
   */
	public final boolean isEmpty() { return ((count==0)? true : false); }
  /**
   * returns an enumeration of the keys of the hashmap.
   */
	public final Enumeration keys() { return new MinEnumerator(table,true); }
  /**
   * returns an enumeration of the elements of the hashmap.
   */
	public final Enumeration elements() { return new MinEnumerator(table,false); }
  /**
   * returns the object which is associated with key.
   */
	public final synchronized Object get(Object key) {
		MinEntry[] t = table;
		int hash = key.hashCode();
		// A null key throws NullPointerException here. Equal keys must have equal hashcodes so
		// they reach the same bucket.
		int index = (hash & 0x7FFFFFFF) % t.length;
		for (MinEntry e = t[index] ; e != null ; e = e.next) {
			// The stored hashcode is compared first so equals runs only on likely matches.
			if ((e.hashcode == hash) && 
                e.key.equals(key)) 
				return e.value;
		}
		return null;
	}
  /**
   * inserts an object into the hashmap.
   */
	public synchronized Object put(Object key, Object val) {
    // Checks whether the key is already in the hashtable.
		MinEntry[] t = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % t.length;
		
    //Iterates the list at the index and replaces the old
    //value with the new one 
		for (MinEntry e = t[index] ; e != null ; e = e.next) {
			if ((e.hashcode == hash) && 
                e.key.equals(key)) {
        // A duplicate key replaces the value in place, and count stays unchanged.
        Object old = e.value;
        e.value = val;
				return old;
			}
		}
		
    //Create a new entry at the head of the list.
		MinEntry e = new MinEntry();
		e.hashcode = hash;
		e.key = key;
		e.value = val;
		// The new entry goes to the head of its bucket chain, so it is reached first there.
		e.next = t[index];
		t[index] = e;
		count++;
		return null;
	}
  /**
   * returns the object associated with key and removes it from the hashmap.
   */
	public final synchronized Object remove(Object key) {
		MinEntry[] t = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % t.length; 
		
		// Tracks the previous node so the match can be unlinked. A null pointer means the match is
		// the bucket head.
		MinEntry pointer = null;
		//Cycles through until you reach the end of the list.
		for (MinEntry e = t[index] ; e != null ; 
             e = e.next) {
			if ((e.hashcode == hash) && 
                e.key.equals(key)) { 

				if (pointer != null) pointer.next = e.next;
				else t[index] = e.next;
				count--;
				return e.value;
			} else
				pointer = e;
		}
		return null;
	}

	public final class MinEntry implements Serializable {
		public int hashcode;
		public Object key;
		public Object value;
		public	MinEntry next;
	}
  
	/**
	 * Walks buckets from the highest index down and follows each chain. Changes to the table while
	 * enumerating are not detected.
	 */
	public final class MinEnumerator implements Enumeration {
		public MinEnumerator(MinEntry[] t,boolean ik) {
			table = t;
      keys = ik; 
			index = t.length;
    }
		//Check if the enumeration has more elements.
		public final boolean hasMoreElements() {
			if (entry != null) return true;
			// The index is decremented before each bucket is tested and is left at the bucket
			// whose entry is now cached.
			while ((index -- ) > 0) {
				if ((entry = table[index]) != null) return true;
			}
			return false;
		}
		//Return the next element in the enumeration.
		public final Object nextElement() {
			MinEntry et = entry;
			int i = index;
			MinEntry[] t = table;
			// Next element in the enumeration.
			if (et == null) while ((i -- ) > 0 && ((et = t[i]) == null)) ;
			//If the current entry is not null then return element.
			if (et != null) {
				MinEntry e = et;
				entry = e.next;
				index = i;
        return ((keys)?e.key : e.value);
      }
			throw new NoSuchElementException("MinEnumerator");
		}
    private MinEntry table[];
    private boolean keys;
    private int index;
    private MinEntry entry;
  }
  /**
   * current size of the hash table.
   */
	protected int size;
  /**
   * this is the table where the keys and elements are placed.
   */
	protected MinEntry table[];
  /**
   * counter for number of elements in the table.
   */
	protected int count;
}
