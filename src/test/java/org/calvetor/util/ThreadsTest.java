/*
 * Checks that Semaphore.P blocks until V, and the daemon status, priority and minimum quantum of a
 * Scheduler thread.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadsTest {

	@Test
	public void semaphorePWaitsUntilAV() throws Exception {
		final Semaphore s = new Semaphore();
		// P with no V before it leaves the thread waiting until V.
		Thread t = LimitsTest.start(new Runnable() { public void run() { s.P(); } });
		LimitsTest.awaitWaiting(t);
		s.V();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void schedulerIsADaemonSleepingAtLeastEightMilliseconds() throws Exception {
		Scheduler s = new Scheduler(3);
		// Asked for 3, the quantum is still 8.
		assertEquals(8, s.intQuantum);
		assertTrue(s.isDaemon());
		assertEquals(Thread.MAX_PRIORITY, s.getPriority());
		s.start();
		Thread.sleep(20);
		assertTrue(s.isAlive());
	}
}
