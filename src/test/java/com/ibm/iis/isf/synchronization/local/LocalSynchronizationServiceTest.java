/*
 * Walks semaphores through LocalSynchronizationService on a fresh local store. Acquire records the
 * current session, cleanup keeps a semaphore whose server is live, and release removes it. An
 * empty name is refused, and clearing the server table takes that server's semaphores along. A
 * server entry made again then serves a new acquisition, leaving exactly one semaphore.
 */
package com.ibm.iis.isf.synchronization.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationService;
import com.ibm.iis.isf.synchronization.server.impl.Util;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSynchronizationServiceTest {

	@Test
	void acquireHoldRelease(@TempDir File dir) throws Exception {
		String sessionId = LocalServices.start(dir).getId();
		Util.createServerEntry(J2EEFactory.getServerId());
		SynchronizationService ss = new LocalSynchronizationService();
		AcquisitionStatus st = ss.acquireSemaphore("sem1", "first");
		assertEquals(AcquisitionStatus.ACQUIRED, st.getStatus());
		assertEquals(sessionId, ss.getSemaphoreInfo("sem1").getSessionId());
		ss.cleanUnusedSemaphore();
		assertEquals(1, ss.getSemaphoreInfos().size(), "its server is live");
		ss.releaseSemaphore(st.getSemaphoreRid());
		assertTrue(ss.getSemaphoreInfos().isEmpty());
		// The empty name is refused with SynchronizationException, here in the form that takes two
		// extra numeric arguments.
		assertThrows(SynchronizationException.class, () -> ss.acquireSemaphore("", "d", 10, 50));
		ss.acquireSemaphore("sem2", "second");
		Util.cleanSemaphoreServerTable();
		assertTrue(ss.getSemaphoreInfos().isEmpty(), "an expired server's semaphores go with it");
		Util.createServerEntry(J2EEFactory.getServerId());
		ss.acquireSemaphore("sem3", "third");
		assertEquals(1, ss.getSemaphoreInfos().size(), "a restart leaves one server entry");
	}
}
