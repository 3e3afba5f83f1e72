package com.ibm.iis.isf.admin.session.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionAdminCommandTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of(), SessionAdminCommand.class, args);
	}

	@Test
	void helpPrintsUsage() throws Exception {
		assertTrue(run("-help").out().contains("-listUserSessions"));
	}

	@Test
	void missingUserIsReported() throws Exception {
		Jvm.Run r = run("-listUserSessions");
		assertTrue(r.out().contains("ERROR"), r.out());
	}
}
