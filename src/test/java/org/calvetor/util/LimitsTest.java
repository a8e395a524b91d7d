/*
 * Runs each blocked call in a second thread and uses awaitWaiting to poll until that thread parks
 * in an untimed wait. The test then sends a wakeup that leaves no room and checks that the thread
 * stays blocked. Only after that does it make room and check that the call finishes.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The blocking wrappers: each waits in its own thread and is let through only with room.
 */
public class LimitsTest {

	static Thread start(Runnable r) {
		Thread t = new Thread(r);
		t.start();
		return t;
	}

	static void awaitWaiting(Thread t) throws InterruptedException {
		// Polls every 5 ms, up to 1000 times (about 5 seconds), before asserting that the thread
		// is in an untimed wait.
		for (int i = 0; i < 1000 && t.getState() != Thread.State.WAITING; i++) Thread.sleep(5);
		assertEquals(Thread.State.WAITING, t.getState());
	}

	@Test
	public void queueLimitMaxPushWaitsUntilAPop() throws Exception {
		final QueueLimitMax q = new QueueLimitMax(new QueueImpl(), 1);
		q.push("a");
		Thread t = start(new Runnable() { public void run() { q.push("b"); } });
		awaitWaiting(t);
		// StatementHandlerQueue notifies the queue after each push, room or not.
		synchronized (q) { q.notify(); }
		// The 200 ms pause gives the woken thread time to act, so a push let through would show in
		// the size.
		Thread.sleep(200);
		assertEquals(1, q.size());
		assertTrue(t.isAlive());
		assertEquals("a", q.pop());
		t.join(5000);
		assertFalse(t.isAlive());
		assertEquals("b", q.pop());
	}

	@Test
	public void queueLimitMinPopWaitsUntilAPush() throws Exception {
		// The wrapper makes pop wait for a push instead of returning null, as QueueMin alone does
		// when empty.
		final QueueLimitMin q = new QueueLimitMin(new QueueMin());
		final Vector popped = new Vector();
		Thread t = start(new Runnable() { public void run() { popped.addElement(q.pop()); } });
		awaitWaiting(t);
		assertTrue(popped.isEmpty());
		q.push("a");
		t.join(5000);
		assertEquals("a", popped.firstElement());
	}

	@Test
	public void dictionaryLimitMaxPutWaitsUntilARemove() throws Exception {
		final DictionaryLimitMax d = new DictionaryLimitMax(new DictionaryMin(), 1);
		d.put("a", "1");
		Thread t = start(new Runnable() { public void run() { d.put("b", "2"); } });
		awaitWaiting(t);
		// A missing key notifies too, and leaves no room.
		d.remove("x");
		Thread.sleep(200);
		assertEquals(1, d.size());
		assertTrue(t.isAlive());
		// Removing a held key makes room, so the waiting put goes through.
		d.remove("a");
		t.join(5000);
		assertFalse(t.isAlive());
		assertEquals("2", d.get("b"));
	}
}
