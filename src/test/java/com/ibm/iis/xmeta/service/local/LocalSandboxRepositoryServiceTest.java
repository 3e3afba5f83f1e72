package com.ibm.iis.xmeta.service.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.test.LocalServices;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import java.io.File;
import java.util.Collections;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSandboxRepositoryServiceTest {

	@Test
	void unknownOperationIsRefused(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		assertThrows(InvalidUsageException.class, () -> new LocalSandboxRepositoryService().executeOperation("nope", Collections.emptyMap()));
	}
}
