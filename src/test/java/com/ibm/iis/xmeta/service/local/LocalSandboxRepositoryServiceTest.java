/*
 * Starts the local services in a JUnit temporary directory, then checks that asking the local
 * sandbox repository service to run an unknown operation name throws InvalidUsageException.
 */
package com.ibm.iis.xmeta.service.local;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.iis.test.LocalServices;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import java.io.File;
import java.util.HashMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSandboxRepositoryServiceTest {

	@Test
	void unknownOperationIsRefused(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		assertThrows(InvalidUsageException.class, () -> new LocalSandboxRepositoryService().executeOperation("noSuchOperation", new HashMap<String, Object>()));
	}
}
