package org.calvetor.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Merges any number of enumeration so Enumeration interface
 * Enumeration e1 = <Enumeration>;
 * Enumeration e2 = <Enumeration>;
 * EnumerationMerge em = new EnumerationMerge();
 * em.addEnumeration(e1);
 * em.addEnumeration(e2);
 */

public class EnumerationMerge implements Enumeration {

    private QueueImpl q = new QueueImpl();
    private Enumeration e = null;
    
    public EnumerationMerge() {
    	
    }
	/**
	 * Add an additional Enumeration to the already existing enumerations.
	 * 
	 * @param e an Enumeration to queue into the merge.
	 */
 	public void addEnumeration(Enumeration e) { 
 		// The enumeration is pushed, not appended, and pop order follows QueueImpl.
 		q.push(e); 
    }

	/**
	 * Returns true if there are more elements in the enumeration.
	 * 
	 * @return true if there are more objects. 		
	 */
	public boolean hasMoreElements() {
	    // The current source is drained before the next one is popped. Exhausted sources are
	    // dropped.
	    if (e != null && e.hasMoreElements()) 
 	    	return true;
	    // A null pop means the queue is empty, and e stays null afterward.
	    e = (Enumeration) q.pop();
 	    while (e != null) { 
 	    	if (e.hasMoreElements()) 
 	    		return true;
 	    	e = (Enumeration) q.pop();
 	    }
 	    return false;
    }

	/**
	 * Return the next element in the enumeration.
	 * 
	 * @return return the next element in the enumeration. 	
	 * @exception NoSuchElementException when there are no elements left.
	 */
	public Object nextElement() throws NoSuchElementException {
		// Works without a prior hasMoreElements call and skips empty sources the same way.
		if (e != null && e.hasMoreElements()) 
    		return e.nextElement();
		e = (Enumeration) q.pop();
    	while (e != null) {
    		if (e.hasMoreElements()) 
    			return e.nextElement();
    		e = (Enumeration) q.pop();
    	}
    	throw new NoSuchElementException();
    }  
}
