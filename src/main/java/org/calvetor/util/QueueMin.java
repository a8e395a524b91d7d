/*
 * Stores objects in a fixed-size circular array: front indexes the oldest element, back the next
 * free slot, and count tells apart the empty and full states, which both have front equal to back.
 * Push advances back and pop advances front, each wrapping to zero at the array end, and a push
 * into a full queue is discarded.
 */
package org.calvetor.util;

import java.io.Serializable;
import java.util.Enumeration;

/*****************************************************************************
This is a minimal fixed-capacity circular Queue. When the queue is full,
push() silently drops the new element.
*****************************************************************************/
public class QueueMin implements Queue, Serializable {
    protected Object data[];
    protected int front;
    protected int back;
    protected int count = 0;

    public QueueMin(int initialCapacity) {
        data = new Object[initialCapacity];
        front = 0;
        back = 0;
    }

    public QueueMin() {
        this(32);
    }

    public final int size() {
        return count;
    }

    public final boolean isEmpty() {
        return count > 0 ? false : true;
    }

    public final Enumeration elements() {
        // Copies count and front but shares the array, so later pushes and pops can change what
        // the enumeration yields.
        return new MinEnumerator(count, data, front);
    }

    public synchronized void push(Object element) {
        // Equal indices with a nonzero count mean every slot is filled; with count zero the same
        // indices mean empty, and the push proceeds.
        if (front == back && count > 0) {
            return; // don't overwrite the queue...
        }
        data[back] = element;
        ++count;
        ++back;

        if (back == data.length) {
            back = 0;
        }
    }

    public final synchronized Object peek() {
        return count <= 0 ? null : (data[front]);
    }

    public final synchronized Object pop() {
        if (count <= 0) {
            return null;
        }

        Object ret = data[front];
        --count;
        ++front;

        if (front == data.length) {
            front = 0;
        }

        return ret;
    }

    // compacts the remaining elements towards the front, dropping every reference equal to element
    public final synchronized void remove(Object element) {
        if (count <= 0) {
            return;
        }

        int length = data.length;
        int destination = front;
        int p1 = front;

        do {
            // Matches by reference identity, not equals(). The do-while runs at least once, so a
            // full queue, where p1 starts equal to back, is still scanned all the way round.
            if (data[p1] == element) {
                // remove this element
                --count;
                if (++p1 == length) {
                    p1 = 0;
                }
            } else {
                if (destination != p1) {
                    data[destination] = data[p1];
                }

                ++destination;

                if (destination == length) {
                    destination = 0;
                }
                if (++p1 == length) {
                    p1 = 0;
                }
            }
        } while (p1 != back);

        // Example: capacity 4, front 1, back 3, holding A then B. Removing A copies B into slot 1
        // and sets back to 2, so front stays put and the survivors close up behind it.
        back = destination;
    }

    protected final boolean isFull() {
        return front == back && count > 0 ? true : false;
    }

    public final class MinEnumerator implements Enumeration {
        private int count;
        private Object data[];
        private int front;

        public MinEnumerator(int count, Object data[], int front) {
            this.count = count;
            this.data = data;
            this.front = front;
        }

        public final boolean hasMoreElements() {
            return count <= 0 ? false : true;
        }

        public final Object nextElement() {
            Object ret = data[front];

            --count;
            ++front;

            if (front == data.length) {
                front = 0;
            }

            return ret;
        }
    }
}
