/*
 * Tests the wrap-around array queues: QueueMin at a fixed size, and QueueImpl, whose array grows.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Enumeration;

import org.junit.Test;

public class QueuesTest {

	private static String list(Queue q) {
		String s = "";
		for (Enumeration e = q.elements(); e.hasMoreElements();) s += e.nextElement();
		return s;
	}

	@Test
	public void queueMinDropsAPushWhenFullAndWrapsAround() {
		// There is room for 3, so the fourth push, d, is dropped without an error.
		QueueMin q = new QueueMin(3);
		q.push("a");
		q.push("b");
		q.push("c");
		q.push("d");
		assertEquals(3, q.size());
		assertEquals("a", q.pop());
		// After one pop, e wraps into the freed slot and comes out after b and c.
		q.push("e");
		assertEquals("bce", list(q));
		assertEquals("b", q.peek());
		assertEquals("b", q.pop());
		assertEquals("c", q.pop());
		assertEquals("e", q.pop());
		assertNull(q.pop());
		assertNull(q.peek());
	}

	@Test
	public void removeComparesReferencesAcrossTheWrap() {
		QueueMin q = new QueueMin(3);
		String c = new String("c");
		q.push("a");
		q.push("b");
		q.pop();
		q.push(c);
		q.push("d");
		// remove matches by reference, so an equal but distinct string leaves the queue as it was.
		q.remove(new String("c"));
		assertEquals("bcd", list(q));
		q.remove(c);
		assertEquals("bd", list(q));
		q.push("e");
		assertEquals("b", q.pop());
		assertEquals("d", q.pop());
		assertEquals("e", q.pop());
		assertEquals(0, q.size());
	}

	@Test
	public void queueImplGrowsByItsIncrementKeepingOrder() {
		// Starts at 2 slots and grows by 3: pushing d makes 3 elements and 5 slots, and four more
		// make 7 elements and 8 slots.
		QueueImpl q = new QueueImpl(2, 3);
		q.push("a");
		q.push("b");
		q.pop();
		q.push("c");
		q.push("d");
		assertEquals(5, q.data.length);
		for (int i = 0; i < 4; i++) q.push("" + i);
		assertEquals(8, q.data.length);
		// Growth keeps first-in first-out order across the wrap, from b through 3.
		assertEquals("bcd0123", list(q));
		assertEquals("b", q.pop());
		assertEquals(6, q.size());
	}
}
