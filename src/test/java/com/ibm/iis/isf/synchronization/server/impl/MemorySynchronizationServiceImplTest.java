/*
 * Tests that cleanUnusedSemaphore does not drop a semaphore that another session is in the middle
 * of acquiring. The test reaches the semaphore object through the static SEMAPHORE_BY_NAME map by
 * reflection and holds its monitor, so the acquiring thread stops after finding the name. It then
 * runs the cleaner in that window. Once the monitor is let go, the acquire must succeed, and a
 * third session must find the name held.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MemorySynchronizationServiceImplTest {

	/**
	 * Makes a session with the given id current before acquiring name, so the acquire is made as
	 * that session.
	 */
	private static AcquisitionStatus acquireAs(String sessionId, String name) throws Exception {
		SessionImpl session = new SessionImpl();
		session.setId(sessionId);
		SessionManager.setCurrentSession(session);
		return new MemorySynchronizationServiceImpl().acquireSemaphore(name, "d");
	}

	/** A clean that runs while another session takes a released semaphore leaves that session's hold in place. */
	@Test
	void cleanDuringAcquireKeepsTheNewHold() throws Exception {
		MemorySynchronizationServiceImpl ss = new MemorySynchronizationServiceImpl();
		// s1 takes and releases sem, leaving a released semaphore that the cleaner may remove.
		ss.releaseSemaphore(acquireAs("s1", "sem").getSemaphoreRid());
		Field byName = MemorySynchronizationServiceImpl.class.getDeclaredField("SEMAPHORE_BY_NAME");
		byName.setAccessible(true);
		Object sem = ((Map<?, ?>) byName.get(null)).get("sem");
		FutureTask<AcquisitionStatus> taker = new FutureTask<>(() -> acquireAs("s2", "sem"));
		FutureTask<Void> cleaner = new FutureTask<>(() -> { ss.cleanUnusedSemaphore(); return null; });
		Thread t = new Thread(taker);
		Thread c = new Thread(cleaner);
		synchronized (sem) { // the taker has looked the name up and waits for the semaphore itself
			t.start();
			while (t.getState() != Thread.State.BLOCKED) Thread.sleep(1);
			c.start();
			while (c.getState() != Thread.State.BLOCKED && c.getState() != Thread.State.TERMINATED) Thread.sleep(1);
		}
		assertEquals(AcquisitionStatus.ACQUIRED, taker.get(10, TimeUnit.SECONDS).getStatus());
		cleaner.get(10, TimeUnit.SECONDS);
		// s2 still holding the name means the cleaner did not drop the hold s2 took.
		assertEquals(AcquisitionStatus.LOCKED_BY_OTHER, acquireAs("s3", "sem").getStatus(), "s2 holds the name");
	}
}
