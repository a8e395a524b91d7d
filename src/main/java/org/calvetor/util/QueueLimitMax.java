package org.calvetor.util;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * The QueueLimitMax extends the Queue interface to wait for a limit of space 
 * to be used in the Queue before enforcing the threads to wait. Once a pop is 
 * performed the threads are notified, then the process is restarted. This keeps
 * the VM within a certain memory limit. That is, there is a limit on the number
 * of items that can sit in the Queue.
 *
 */

public final class QueueLimitMax implements Queue, Serializable {
	
	/**
	 * constructor that defaults to a certain Queue implementation.
	 * 
	 * @param q the interface implementation Queue. 
	 * @param l the limiter variable.
	 */
	public QueueLimitMax(Queue q,int l) { 
		this.q = q; 
		limit = l;
	} 

	/**
	 * constructor with the limit set to 32 by default.
	 */
	public QueueLimitMax(Queue q) {
		this(q,32); 
	}
	
	public final int size() { return q.size(); }
	public final boolean isEmpty() { return q.isEmpty(); }
	public final Enumeration elements() { return q.elements(); }

    /**
	 * inserts an element into the queue at the top. It does not matter if the 
	 * queue is empty, so long as the limit has not been reached the object is  
	 * inserted into the queue.
	 * 
	 * @param o the object to insert into the stack.
	 */
	public final synchronized void push(Object o) { 
		// Waits again after every wake until there is room, so the push never passes the limit.
		while (q.size() >= limit) {
			try {
				// Waits on this wrapper's monitor, which only pop and remove notify.
				wait();
			} catch(InterruptedException ie) {
				log(ExceptionUtils.getStackTrace(ie));
			}
		}
		q.push(o); 
	}
	
	public final Object peek() { return q.peek(); }

	public final synchronized Object pop() { 
		int s = q.size(); 
		Object o = q.pop(); 
		// Wakes one pusher only when the queue was at or above the limit before the pop.
		if (s >= limit) notify(); 
		return o; 
	}
	
	public final synchronized void remove(Object o) { 
		int a = q.size();
		q.remove(o);
		// One notify is sent per element actually removed.
		int b = a - q.size();
		while (b-- > 0) notify(); 
	}

	/**
	 * sets the new limit that the queue will be enforced to.
	 * 
	 * @param l in the limit of elements in the queue.
	 */
	public final void setLimit(int l) { limit = l; }
	
	private int limit;
	private Queue q;

	private void log(String text) { System.err.println(text); }
}
