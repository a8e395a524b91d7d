package org.calvetor.util;

import java.util.Vector;

/**
 * Index maps given key,value pairs into a Index on demand.
 */

public interface Index extends DictionaryI {
	/**
	 * adds a value under key.
	 */
	Object add(Object key,Object value);
	
	/**
	 * returns all key/value pairs.
	 */
	Vector getAll();
	
	/**
	 * returns all values stored under key.
	 */
	Vector getAll(Object key);
	
	/**
	 * removes the given value stored under key.
	 */
	Object remove(Object key,Object value);
}
