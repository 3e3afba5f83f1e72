package com.ibm.iis.isf.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;

/** Configuration items kept in the repository: set, update, find by key and by wildcard, remove. */
class LocalAccessTest {
	@BeforeAll
	static void server() {
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void properties(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		LocalAccess la = new LocalAccess();
		la.setProperty("a.b_1", "x");
		la.setProperty("a.bc1", "y");
		la.setProperty("a.b_1", "z");
		assertEquals(2, la.size());
		assertEquals("z", new LocalAccess().getProperty("a.b_1"));
		assertEquals(2, la.getProperties("a.*").size());
		assertEquals("z", la.getProperties("a.b_*").get("a.b_1"), "_ is taken literally");
		assertEquals(1, la.getProperties("a.b_*").size());
		assertTrue(la.removeProperty("a.b_1"));
		assertNull(la.getProperty("a.b_1"));
		la.cleanup();
	}
}
