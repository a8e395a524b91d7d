package org.calvetor.util;

import java.util.Enumeration;

/**
 * A Queue is a data structure that supports pushing and popping. It can also 
 * be used like a stack.
 */
	
public interface Queue {
	/**
	 * returns the size of the que.
	 * 
	 * @return the number of elements in the que.
	 */
	int size();
	
	/**
	 * returns whether the current queue is empty.
	 * 
	 * @return the queue is empty.
	 */
	boolean isEmpty();
	
	/**
	 * returns an enumeration of all elements in the que.
	 * 
	 * @return an enumeration of the objects in the que.
	 */
	Enumeration elements();
	
	/**
	 * places an object in the top of the queue stack.
	 * 
	 * @param o the object to push.
	 */
    void push(Object o);
	
	/**
	 * retrieves the top element from the stack but does not remove it.
	 * 
	 * @return the top of the stack or null if the stack is empty.
	 */
	Object peek();
	
	/**
	 * pops the top element from the stack.
	 * 
	 * @return null if the stack is empty, or the top element of the stack is the
	 * 		    return value.
	 */
    Object pop();
	
	/**
	 * removes the object o from the table, by comparing references.
	 * 
	 * @param o the object to remove.
	 */
    void remove(Object o);
}
