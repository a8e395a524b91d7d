package org.calvetor.util;

import java.io.Serializable;

/**
 * This queue is more memory efficient than a java.util.Stack. When it 
 * resizes, it extends its size, instead of doubling it, so it can exactly fit
 * all the available values in the list. Java Stack doubles will create a larger
 * array that what is necessary for all the values.
 */
public final class QueueImpl extends QueueMin implements Serializable {
  	/**
  	 * constructor initializes the values
  	 * 
  	 * @param c the initial capacity of the queue.
  	 * @param a the increment which is used in resizing.
  	 */
	public QueueImpl(int c,int a) {
		super(c);
		add = a;
	}
	/**
	 * default constructor.
   	 */
	public QueueImpl() {
		this(32,32);
	}
	/**
	 * pushes the object into the queue. If the queue is currently is full a
	 * resize if performed.
	 * @param o the object to push.
	 */
	public final synchronized void push(Object o) {
		// front equal to back with a non-zero count means the array is full.
		if (front == back && count>0) expand();
		super.push(o);
	}
	/**
	 * sets the Increment when growing.
	 * 
	 * @param a the increment to grow.
	 */
	public final void setIncrement(int a) { add = a; }
	/**
	 * Resizes the Queue to add extra space.
	 */
	private void expand() {
		int l1 = data.length;
		// Grows by the increment, not by doubling. For example, 32 slots become 64, then 96.
		Object[] a = new Object[l1+add];
		int i = front;
		int k = 0;
		while (true) {
			// Copies in order starting at the oldest slot until all count entries are moved, so
			// the new array starts at 0.
			a[k++] = data[i];
			if (k == a.length) k = 0;
			if (++i == l1) i = 0;
			if (i == back) break;
		}
		data = a;
		front = 0;
		// After the copy, back is the next free slot in the larger array.
		back = count;
	}
	private int add;
}
