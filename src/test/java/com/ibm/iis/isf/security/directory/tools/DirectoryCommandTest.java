package com.ibm.iis.isf.security.directory.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.isf.admin.config.tools.IISAdminCommand;
import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryCommandTest {
	/**
	 * One fresh directory per test. It holds the server's files, and the repository store sits
	 * under its store subdirectory.
	 */
	@TempDir
	File dir;

	/** Adds and lists a user on the server (also with details), then DirectorySync -deleteUserIds removes it; DirectoryAdmin then no longer finds it offline in the server's repository. */
	@Test
	void addsAndDeletesUserOnServer() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			// A user is given as id~password~first name~last name.
			assertEquals(0, s.run(DirectoryCommand.class, "-add_user", "jdoe~pw~John~Doe").code());
			Jvm.Run list = s.run(DirectoryCommand.class, "-list", "USERS");
			assertTrue(list.out().contains("jdoe John Doe"), list.out());
			list = s.run(DirectoryCommand.class, "-list", "USERS", "-details");
			// With -details a user is printed in the same ~ form, but with the password masked.
			assertTrue(list.out().contains("jdoe~********~John~Doe"), list.out());
			Jvm.Run r = s.run(DirectorySync.class, "-deleteUserIds", "jdoe");
			assertTrue(r.code() == 0 && !r.out().contains("ERROR") && r.out().contains("jdoe"), r.out());
		}
		// Runs after the server is closed: DirectoryAdmin in its own JVM, reading the server's
		// store directly.
		Jvm.Run r = Jvm.fork(dir, Map.of(), List.of("-Dxmeta.store.dir=" + new File(dir, "store")), DirectoryAdmin.class, "-user", "-userId", "jdoe", "-display");
		assertFalse(r.out().contains("userid is jdoe"), r.out());
	}

	/** A user added over the server after an offline tool wrote to the shared repository (which the server then reloads) can log in at once and lists its role. */
	@Test
	void userAddedAfterOfflineWriteLogsIn() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			assertEquals(0, s.run(DirectoryCommand.class, "-list", "USERS").code());
			// An offline tool writes to the store the running server uses. The server calls after
			// it must still succeed.
			assertEquals(0, Jvm.fork(dir, Map.of(), List.of("-Dxmeta.store.dir=" + new File(dir, "store")), IISAdminCommand.class, "-set", "-key", "k", "-value", "v").code());
			assertEquals(0, s.run(DirectoryCommand.class, "-add_user", "jroe~pw~Jane~Roe").code());
			// A role assignment is given as user$role.
			assertEquals(0, s.run(DirectoryCommand.class, "-assign_user_roles", "jroe$SuiteUser").code());
			// A separate client JVM logs in as the new user against the server's URL, with the
			// site directory ahead of the test class path.
			Jvm.Run r = Jvm.fork(dir, Map.of(), List.of("-cp", s.site + File.pathSeparator + Jvm.cp()), DirectoryCommand.class, "-url", s.url, "-user", "jroe", "-password", "pw", "-list", "USERS", "-details");
			assertTrue(r.out().contains("jroe~********~Jane~Roe") && r.out().contains("jroe$SuiteUser"), r.out()); // its directly assigned role
		}
	}
}
