package org.calvetor.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Index maps key,value pairs into a index.
 * @see java.util.Dictionary
 */

public class IndexMin 
	extends Dictionary
	implements Index, Serializable {
	
	/**
	 * default constructor.
	 * 
	 * @param d the data structure to be indexed.
	 */
	public IndexMin(Dictionary d) {
		this.d = d;
	}
	
	/**
	 * uses a DictionaryMin as the default storage.
	 */
	public IndexMin() {
		this(new DictionaryMin());
	}
	/**
	 * adds an element with key into the Index.
	 * 
	 * @param key the key which the element is to be placed.
	 * @param value the value stored
	 * @return null if the correct element currently does not exist in the Index.
	 */
	public Object add(Object key,Object value) {
		// Every value in d must be a Vector of values, or these casts fail.
		Vector v = (Vector)d.get(key);
		if (v==null) {
			v = new Vector();
			v.addElement(value);
			d.put(key,v);
			return null;
		}
		// indexOf uses equals, so an equal value replaces the old one instead of being added
		// twice.
		int index = v.indexOf(value);
		if (index>=0) {
			Object o = v.elementAt(index);
			v.setElementAt(value,index);
			return o;
		}
		v.addElement(value);
		return null;
	}
	
	/**
	 * returns all the key/value pairs in the Index.
	 * @return all the pairs as two-element arrays.
	 */
	public Vector getAll() { 
		Enumeration enumeration = d.keys();
		Vector v =new Vector();
		while (enumeration.hasMoreElements()) { 
			Object key = enumeration.nextElement();
			Vector v1 = (Vector)d.get(key);
			// Skips a key whose entry was removed during the walk.
			if (v1==null) continue;
			Enumeration e = v1.elements();
			while (e.hasMoreElements()) {
				Object[] a = new Object[2];
				a[0] = key;
				a[1] = e.nextElement();
				v.addElement(a);
			}
		}
		return v;
	}
	
	/**
	 * returns all elements stored under key.
	 * @return all objects.
	 */
	public Vector getAll(Object key) {
		Vector v = (Vector)d.get(key);
		// A missing key gives a fresh empty Vector, not null. For a present key the stored Vector
		// itself is returned, so changes to it alter the index.
		if (v==null) v = new Vector();
		return v;
	}
	
	/**
	 * removes the exact value from the Index.
	 * 
	 * @param key the key to place the object.
	 * @param value the object of type value.
	 * @return the deleted element or null if none existed
	 */
	public Object remove(Object key,Object value) {
		Vector v = (Vector)d.get(key);
		if (v==null) return null;
		int index = v.indexOf(value);
		Object o = null;
		if (index>=0) {
			o = v.elementAt(index);
			v.removeElementAt(index);
			// Drops the key once its last value is gone, so no stored Vector is ever empty.
			if (v.size()<=0) d.remove(key);
		}
		return o;
	}
	
	/**
	 * methods from the Dictionary class
	 */

	public int size() { return d.size(); }
	public boolean isEmpty() { return d.isEmpty(); }
	public Enumeration keys() { return d.keys(); }
	/**
	 * Flattens every key's values into one enumeration.
	 */
	public Enumeration elements() {
		Enumeration e = d.elements();
		EnumerationMerge em = new EnumerationMerge();
		while (e.hasMoreElements()) 
			em.addEnumeration(((Vector)e.nextElement()).elements());
		return em;
	}
	public Object get(Object key) {
		Vector v = (Vector)d.get(key);
		if (v==null) return null;
		// A stored Vector is never empty after remove, so firstElement finds a value.
		return v.firstElement();
	}
	public Object put(Object key,Object value) {
		Vector v = (Vector)d.get(key);
		if (v==null) {
			v = new Vector();
			d.put(key,v);
			v.addElement(value);
			return null;
		}
		Object o = v.firstElement();
		// Only the first value is replaced, and any other values under the key remain.
		v.setElementAt(value,0);
		return o;
	}
	// notice that the last element in the vector might not be the most
	// recent, so the get is questionable in the index context
	public Object remove(Object key) { 
		// Removes the key with all its values but returns only the first.
		Vector v = (Vector)d.remove(key);
		if (v==null) return null;
		return v.firstElement(); 
	}

	// internal table used in the class
	protected Dictionary d;
}
