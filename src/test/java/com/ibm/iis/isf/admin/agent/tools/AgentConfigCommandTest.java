package com.ibm.iis.isf.admin.agent.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentConfigCommandTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of(), AgentConfigCommand.class, args);
	}

	@Test
	void helpPrintsUsage() throws Exception {
		assertTrue(run("-help").out().contains("-registerAgent"));
	}

	@Test
	void missingUserIsReported() throws Exception {
		Jvm.Run r = run("-listAllAgents");
		assertTrue(r.code() == 2 && r.out().contains("ERROR"), r.out());
	}
}
