/*
 * Exercises server registration with the node through a registered-servers file in a temporary
 * directory: two registrations that differ only by port give two entries, and removing one leaves
 * the other in place.
 */
package com.ibm.iis.isf.registration.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.registration.ServerNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistrationServiceHelperTest {

	@Test
	void registeredServersFile(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve(RegistrationHelper.RESOURCE_NAME), "<registered-servers/>".getBytes());
		// Points the helper at the temporary file, given as a file URI.
		System.setProperty(RegistrationHelper.PROPERTY_KEY, file.toUri().toString());
		RegisteredServer server = new RegisteredServer();
		server.setName("srv");
		server.setHostName("localhost");
		server.setPort(9080);
		RegistrationServiceHelper.registerServerWithNode(server);
		assertTrue(RegistrationServiceHelper.isServerRegistered("localhost", 9080));
		// The same object with a new port registers a second server, since the lookups here select
		// an entry by host and port together.
		server.setPort(9443);
		RegistrationServiceHelper.registerServerWithNode(server);
		assertEquals(2, RegistrationServiceHelper.getRegisteredServers().size());
		RegistrationServiceHelper.unregisterServerWithNode("localhost", 9080);
		// The 9443 entry is still found after 9080 is removed.
		assertEquals(9443, RegistrationServiceHelper.getRegisteredServer("localhost", 9443).getPort());
		// A second removal of the 9080 entry fails with the helper's exception wrapping
		// ServerNotFoundException.
		RegistrationServiceHelperException e = assertThrows(RegistrationServiceHelperException.class,
				() -> RegistrationServiceHelper.unregisterServerWithNode("localhost", 9080));
		assertInstanceOf(ServerNotFoundException.class, e.getCause());
	}
}
