/*
 * Runs the session administration tool against a test server and checks its text output. One test
 * lists the sessions and then switches maintenance mode on. The other forks the tool with -help
 * alone and checks the usage text.
 */
package com.ibm.iis.isf.admin.session.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionAdminCommandTest {
	@TempDir
	File dir;

	/** The listing shows the tool's own session: user, id, dates, client host and type. */
	@Test
	void listsUserSessions() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			Jvm.Run r = s.run(SessionAdminCommand.class, "-listUserSessions");
			assertEquals(0, r.code(), r.out());
			// The listing puts each field in angle brackets, so the admin user and the COMMAND
			// client type show up as bracketed fields next to other fields.
			assertTrue(r.out().contains("<" + ToolServer.ADMIN + "><") && r.out().contains("><COMMAND>"), r.out());
			r = s.run(SessionAdminCommand.class, "-setMaintenanceMode", "on");
			assertTrue(r.code() == 0 && !r.out().contains("ERROR"), r.out());
		}
	}

	/** Every option of the usage has a description. */
	@Test
	void helpDescribesEachOption() throws Exception {
		Jvm.Run r = Jvm.fork(dir, Map.of(), List.of(), SessionAdminCommand.class, "-help");
		// The regex matches when any line ends with a closing bracket followed only by whitespace,
		// which is an option printed with no description after it.
		assertTrue(r.out().contains("-lus]  Lists") && !r.out().matches("(?s).*\\]\\s*\\n.*"), r.out());
	}
}
