/*
 * Runs RepositoryAdmin's command line in a forked JVM for each call and checks its exit code and
 * output. The tests register database platforms, servers and repositories from property files,
 * then list or display them, or expect refusals for missing or empty values. Each test gets a
 * fresh temporary directory, so its store starts empty and only the calls within one test see each
 * other's registrations.
 */
package com.ibm.iis.isf.repository.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sandbox jobs on the repository administration model. */
class RepositoryAdminTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		// The environment map is empty and xmeta.store.dir points at dir/store, so one call's
		// registrations reach the next call only through that directory.
		return Jvm.fork(dir, Map.of(), List.of("-Dxmeta.store.dir=" + new File(dir, "store")), RepositoryAdmin.class, args);
	}

	@Test
	void displayPlatformWithoutTypeIsReported() throws Exception {
		// No database type is given, so a nonzero exit code is expected.
		assertNotEquals(0, run("-displayDatabasePlatform").code());
	}

	@Test
	void updateOfUnknownRepositoryIsReported() throws Exception {
		Jvm.Run r = run("-updateRepository", "-rpName", "nosuch", "-rpDescription", "d");
		// Exactly exit code 1 is expected; the output is shown if the code differs.
		assertEquals(1, r.code(), r.out());
	}

	@Test
	void registersAndListsDatabasePlatform() throws Exception {
		File propertyFile = new File(dir, "reg.properties");
		// Registers platform DB2 11.5 with a driver class and a jar, which the later server
		// registration refers to.
		Files.writeString(propertyFile.toPath(), "DatabasePlatform.databaseType=DB2\nDatabasePlatform.version=11.5\nDatabasePlatform.jdbcDriverClass=d.Driver\nDatabasePlatform.jdbcJarFiles=d.jar\n");
		Jvm.Run r = run("-registerDatabasePlatform", "-propertyFile", propertyFile.getPath());
		assertEquals(0, r.code(), r.out());
		r = run("-listDatabasePlatforms");
		assertTrue(r.out().contains("DB2"), r.out());
		r = run("-displayDatabasePlatform", "-dbPlatformDatabaseType", "DB2", "-dbPlatformVersion", "11.5");
		assertTrue(r.out().contains("DatabasePlatform.version=11.5"), r.out());
		// The same file is rewritten for a server on that platform with an empty port.
		Files.writeString(propertyFile.toPath(), "DatabasePlatform.databaseType=DB2\nDatabasePlatform.version=11.5\nDatabaseServer.host=h1\nDatabaseServer.port=\n");
		assertNotEquals(0, run("-registerDatabaseServer", "-propertyFile", propertyFile.getPath()).code(), "an empty port is refused");
	}

	@Test
	void displayedConnectionKeepsBackslashesOfItsUrl() throws Exception {
		File propertyFile = new File(dir, "reg.properties");
		Files.writeString(propertyFile.toPath(), "DatabasePlatform.databaseType=DB2\nDatabasePlatform.version=11.5\nDatabasePlatform.jdbcDriverClass=d.Driver\nDatabasePlatform.jdbcJarFiles=d.jar\n");
		assertEquals(0, run("-registerDatabasePlatform", "-propertyFile", propertyFile.getPath()).code());
		// In the file the URL holds single backslashes, which a properties-file escape rule would
		// drop. The display below must show them unchanged.
		Files.writeString(propertyFile.toPath(), "DatabasePlatform.databaseType=DB2\nDatabasePlatform.version=11.5\nDatabaseServer.host=h1\nDatabaseServer.port=50000\n"
				+ "Database.name=db1\nRepository.name=r1\nRepository.ownedByTool=Global\nRepository.schemaName=s1\n"
				+ "RepositoryConnection.userName=u1\nRepositoryConnection.password={iisenc}cDE=\nRepositoryConnection.connectionURL=jdbc:db2://h1:50000/db1;sslKeyStoreLocation=C:\\keys\\ks.jks\n");
		Jvm.Run r = run("-registerRepository", "-propertyFile", propertyFile.getPath());
		assertEquals(0, r.code(), r.out());
		r = run("-displayRepositoryConnection", "-rpName", "r1", "-rpConnectionName", "r1");
		assertTrue(r.out().contains("sslKeyStoreLocation=C:\\keys\\ks.jks"), r.out());
	}
}
