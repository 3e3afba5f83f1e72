package com.ibm.iis.isf.synchronization.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import host.HostTransaction;

import java.io.File;
import org.junit.jupiter.api.io.TempDir;

import javax.transaction.UserTransaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;

import com.ibm.iis.isf.synchronization.SemaphoreInfo;

/** Semaphores saved through the sandbox, found by the DAO's own queries, kept on disk across a store restart. */
class SemaphoreDAOTest {
	private final UserTransaction ut = HostTransaction.INSTANCE;
	private final SemaphoreDAO dao = new SemaphoreDAO();

	@BeforeAll
	static void server() {
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void acquireFindRestartRelease(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		dao.createServerEntry(ut, "srv1", 1000L);
		String rid = dao.acquireSemaphore("sem1", "d", ut, "s1", "srv1");
		assertNotNull(rid);
		assertEquals(rid, dao.getSemaphoreInfo("sem1", ut).getRid());

		System.setProperty("xmeta.store.dir", dir.getPath() + "-other");
		assertTrue(dao.getSemaphoreInfos(ut).isEmpty());
		System.setProperty("xmeta.store.dir", dir.getPath());
		SemaphoreInfo info = dao.getSemaphoreInfo("sem1", ut);
		assertEquals("s1", info.getSessionId());

		dao.touchServerLastTouchedTime(ut, "srv1", 3000L);
		dao.cleanExpiredServer(ut, 2000L);
		assertEquals(1, dao.getSemaphoreInfos(ut).size(), "touched at 3000, kept");
		dao.cleanExpiredServer(ut, 4000L);
		assertTrue(dao.getSemaphoreInfos(ut).isEmpty(), "servers touched before 4000 and their semaphores are gone");
	}
}
