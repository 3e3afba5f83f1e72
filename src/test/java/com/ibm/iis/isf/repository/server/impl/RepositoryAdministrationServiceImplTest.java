package com.ibm.iis.isf.repository.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.DatabaseType;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.RepositoryAdministrationServiceFactory;

/** Registrations run in sandbox transactions: a committed one is found by the service's queries, a failed one is aborted and leaves nothing. */
class RepositoryAdministrationServiceImplTest {
	@BeforeAll
	static void server() {
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void committedAndAbortedRegistrations(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		RepositoryAdministrationService svc = RepositoryAdministrationServiceFactory.createRepositoryAdministrationService();
		DatabasePlatform p = svc.registerDatabasePlatform(DatabaseType.DB2_LITERAL, "11.5", "com.ibm.db2.jcc.DB2Driver", Arrays.asList("db2jcc.jar"));
		p.registerDatabaseServer("h1", "50000", null, null, null);
		assertThrows(RepositoryAdministrationException.class, () -> p.registerDatabaseServer("h2", null, null, null, null));

		RepositoryAdministrationService other = RepositoryAdministrationServiceFactory.createRepositoryAdministrationService();
		assertTrue(other.isRegisteredDatabasePlatform(DatabaseType.DB2_LITERAL, "11.5"));
		assertFalse(other.isRegisteredDatabasePlatform(DatabaseType.DB2_LITERAL, "9.7"));
		DatabasePlatform found = other.getDatabasePlatform(DatabaseType.DB2_LITERAL, "11.5");
		assertEquals(Arrays.asList("db2jcc.jar"), found.getJdbcDriverJarFiles());
		assertTrue(found.isRegisteredDatabaseServer("h1"));
		assertFalse(found.isRegisteredDatabaseServer("h2"), "the aborted registration left nothing");
		assertEquals(1, found.getDatabaseServers().size());
	}
}
