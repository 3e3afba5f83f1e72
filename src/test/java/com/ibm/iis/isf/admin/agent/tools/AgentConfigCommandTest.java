/*
 * Forks AgentConfigCommand against a ToolServer node to register, list and unregister agents and
 * handler types, including the usage error for a missing -host.
 */
package com.ibm.iis.isf.admin.agent.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentConfigCommandTest {
	@TempDir
	File dir;

	/** On an installed node, the tool logs in to the primary server (https) and registers, then lists, an agent. */
	@Test
	void registersAndListsAgent() throws Exception {
		// The server is closed when the block ends; nodeJvm supplies the JVM options of the node
		// that node() sets up.
		try (ToolServer s = new ToolServer(dir)) {
			s.node();
			Jvm.Run r = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-registerAgent", "-host", "127.0.0.1", "-port", "31999");
			assertEquals(0, r.code(), r.out());
			// The short options -u and -p work the same as -user and -password.
			r = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-u", ToolServer.ADMIN, "-p", ToolServer.PW, "-listAllAgents");
			assertTrue(r.out().contains("Host:127.0.0.1") && r.out().contains("Port:31999"), r.out());
			// Without -host the tool exits with 2 and names the missing option; no credentials are
			// given.
			r = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-registerAgent", "-port", "31999");
			assertTrue(r.code() == 2 && r.out().contains("-registerAgent needs the option -host"), r.out());
			// Port 31998 was never registered, so unregistering it is only noted as INFO and still
			// exits with 0.
			r = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-u", ToolServer.ADMIN, "-p", ToolServer.PW, "-unregisterAgent", "-host", "127.0.0.1", "-port", "31998");
			assertTrue(r.code() == 0 && r.out().contains("INFO"), "an unknown agent is only noted: " + r.out());
			r = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-u", ToolServer.ADMIN, "-p", ToolServer.PW, "-unregisterHandlerType", "-type", "nope");
			assertTrue(r.code() == 0 && r.out().contains("nope is not registered"), r.out());
		}
	}
}
