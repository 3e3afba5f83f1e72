package com.ibm.iis.isf.admin.session.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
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
			assertTrue(r.out().contains("<" + ToolServer.ADMIN + "><") && r.out().contains("><COMMAND>"), r.out());
			r = s.run(SessionAdminCommand.class, "-setMaintenanceMode", "on");
			assertTrue(r.code() == 0 && !r.out().contains("ERROR"), r.out());
		}
	}
}
