package com.ibm.iis.isf.admin.ssl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateSignerCertsTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of(), UpdateSignerCerts.class, args);
	}

	@Test
	void helpPrintsUsage() throws Exception {
		assertTrue(run("-help").out().contains("-serverTruststore"));
	}

	@Test
	void missingServerIsReported() throws Exception {
		Jvm.Run r = run("-silent");
		assertTrue(r.code() != 0, r.out());
	}
}
