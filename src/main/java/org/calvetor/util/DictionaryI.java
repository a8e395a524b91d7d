/*
 * Declares the java.util.Dictionary operations as an interface, so dictionary classes can share
 * one type.
 */
package org.calvetor.util;

import java.util.Enumeration;

public interface DictionaryI {
	
	int size();
	
	boolean isEmpty();
	
	Enumeration keys();
	
	Enumeration elements();
	
	Object get(Object key);
	
	Object put(Object k,Object v);
	
	Object remove(Object key);
}
