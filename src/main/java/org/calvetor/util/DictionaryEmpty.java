/*
 * A dictionary that never holds anything: get, put and remove all return null, size is zero, and
 * both enumerations come from EnumerationEmpty.
 */
package org.calvetor.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;

public class DictionaryEmpty extends Dictionary implements DictionaryI,Serializable {
  public int size() { return 0; }
  public boolean isEmpty() { return true; }
  public Enumeration keys() { return new EnumerationEmpty(); }
  public Enumeration elements() { return new EnumerationEmpty(); }
  public Object get(Object key) { return null; }
  public Object put(Object k,Object v) { return null; }
  public Object remove(Object key) { return null; }
}
