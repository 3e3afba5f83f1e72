/*
 * Checks that when XMetaSessionListener is told a session was created and then deleted, the
 * semaphores held under that session are released.
 */
package com.ibm.iis.isf.security.xmeta;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.synchronization.SynchronizationService;
import com.ibm.iis.isf.synchronization.local.LocalSynchronizationService;
import com.ibm.iis.isf.synchronization.server.impl.Util;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMetaSessionListenerTest {

	@Test
	void deletedSessionReleasesItsSemaphores(@TempDir File dir) throws Exception {
		SessionImpl session = LocalServices.start(dir);
		// Registers this JVM's server id before any semaphore is taken, as
		// LocalSynchronizationServiceTest also does.
		Util.createServerEntry(J2EEFactory.getServerId());
		SynchronizationService ss = new LocalSynchronizationService();
		// sem1 is acquired under the session that start made current, the same session passed to
		// the listener below.
		ss.acquireSemaphore("sem1", "d");
		XMetaSessionListener.getInstance().sessionCreated(session);
		XMetaSessionListener.getInstance().sessionDeleted(session);
		assertTrue(ss.getSemaphoreInfos().isEmpty());
	}
}
