package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadsTest {

	@Test
	public void semaphorePWaitsUntilAV() throws Exception {
		final Semaphore s = new Semaphore();
		Thread t = new Thread(new Runnable() { public void run() { s.P(); } });
		t.start();
		for (int i = 0; i < 1000 && t.getState() != Thread.State.WAITING; i++) Thread.sleep(5);
		assertEquals(Thread.State.WAITING, t.getState());
		s.V();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void schedulerIsADaemonSleepingAtLeastEightMilliseconds() throws Exception {
		Scheduler s = new Scheduler(3);
		assertEquals(8, s.intQuantum);
		assertTrue(s.isDaemon());
		assertEquals(Thread.MAX_PRIORITY, s.getPriority());
		s.start();
		Thread.sleep(20);
		assertTrue(s.isAlive());
	}
}
