package org.calvetor.util;

/**
 * The CompoundKey class presents an efficient solution for performing time- and
 * space-efficient searches for multiple objects. The hashcode of the key is the
 * sum of the hashcodes of the objects.
 */

public class CompoundKey {
    /**
     * default constructor
     * 
     * @param keys the array of objects which define the key.
     */
    public CompoundKey(Object[] keys) {
	// The array is kept by reference, so changing it after construction makes the cached hashcode
	// stale.
	this.keys = keys;
	// A null element throws NullPointerException here. The sum may overflow, which only wraps the
	// int.
	for (int i = this.keys.length; i-- > 0;)
	    hashcode += this.keys[i].hashCode();
    }

    /**
     * returns the cached hashcode. This method is efficient because it is
     * simply returns a cached copy and does not recompute the hashcode of the
     * key.
     * 
     * @return the hashcode of this key.
     */
    public int hashCode() {
	return hashcode;
    }

    /**
     * determines whether two keys are equal. This is accomplished using a 1::1
     * mapping of the listed objects in the keys array of each CompoundKey.
     * 
     * @param o the object to compare.
     * @return true if o is an instanceof CompoundKey and the lists are equal.
     *         ie. each linear array maps to its partner, by equal references.
     */
    public boolean equals(Object o) {
	if (!(o instanceof CompoundKey))
	    return false;
	CompoundKey ck = (CompoundKey) o;
	if (ck.keys.length != keys.length)
	    return false;
	// Elements are compared by reference, not equals. Two keys built from equal but distinct
	// objects share a hashcode yet are unequal.
	for (int i = keys.length; i-- > 0;)
	    if (ck.keys[i] != keys[i])
		return false;
	return true;
    }

    /** the instance list of keys. */
    Object[] keys;

    /** hash for CompoundKey only * */
    private int hashcode;
}
