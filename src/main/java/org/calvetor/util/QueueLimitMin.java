package org.calvetor.util;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * The QueueLimitMin extends the Queue interface to allow threads to be
 * synchronized with an empty stack. If a pop is requested, if the stack is
 * empty then the thread will be forced to wait, until a push is performed and
 * it is notified. if there are threads waiting, then notify is called when 
 * an object is added to the stack.
 *
 */

public final class QueueLimitMin implements Queue, Serializable {

	/**
	 * constructor that defaults to a certain Queue implementation.
	 * 
	 * @param q the interface implementation Queue. 
	 */
	public QueueLimitMin(Queue q) { 
		this.q = q; 
	} 
	
	public final int size() { return q.size(); }
	public final boolean isEmpty() { return q.isEmpty(); }
	public final Enumeration elements() { return q.elements(); }
	
	/**
 	 * inserts an element into the queue at the top and notifies a waiting
 	 * thread.
 	 * 
 	 * @param o the object to insert into the stack.
 	 */
	public final synchronized void push(Object o) { 
		q.push(o); 
		// Notifies after every push, which wakes at most one waiting popper.
		notify(); 
	}
	
	public final Object peek() { return q.peek(); }
	
	/**
	 * retrieves the top element from the queue. If the queue is currently empty 
	 * then the thread will wait, then pop again. So pop will never return null.
	 * 
	 * @return the Object popped from the queue.
	 */
	public final synchronized Object pop() { 
		// Relies on the wrapped queue returning null when empty. A stored null element is
		// therefore never returned.
		Object o = q.pop(); 
		while (o == null) {
			try {
				// Wakes on push or interrupt, then retries. The loop keeps the null-free
				// guarantee.
				wait();
			} catch(InterruptedException ie) {
				log(ExceptionUtils.getStackTrace(ie));
			}
			o = q.pop();
		}
		return o; 
	}
	
	public final synchronized void remove(Object o) { q.remove(o); }

	private void log(String text) { System.err.println(text); }
	
	private Queue q;
}
