/*
 * Forks AppServerAdminCommand with the lwas application server type, first to wait for a
 * ToolServer node to finish start-up, then to generate a server uid into a bootstrap properties
 * file.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppServerAdminCommandTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of("-Das.type=lwas"), AppServerAdminCommand.class, args);
	}

	/** -waitsvr polls the primary server's registration state over https until start-up is complete. */
	@Test
	void waitsForServerStart() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			s.node();
			// Copied so that the type option can be appended without touching the list nodeJvm
			// returns.
			List<String> jvm = new ArrayList<>(s.nodeJvm());
			jvm.add("-Das.type=lwas");
			Jvm.Run r = Jvm.fork(dir, Map.of(), jvm, AppServerAdminCommand.class, "-waitsvr", "-time", "1");
			assertEquals(0, r.code(), r.out());
			assertTrue(r.out().contains("COMPLETED"), r.out());
		}
	}

	@Test
	void genuidStoresServerUidInBootstrapProperties() throws Exception {
		File f = new File(dir, "bootstrap.properties");
		// The existing a=b entry must survive the rewrite.
		Files.writeString(f.toPath(), "a=b\n");
		// -genuid runs under -changeWasUser, with -file naming the properties file to change.
		assertEquals(0, run("-changeWasUser", "-file", f.getPath(), "-genuid").code());
		Properties p = new Properties();
		try (FileReader r = new FileReader(f)) {
			p.load(r);
		}
		assertEquals("b", p.getProperty("a"));
		// The new iis.server.uid may contain only lowercase hexadecimal digits.
		assertTrue(p.getProperty("iis.server.uid").matches("[0-9a-f]+"), p.toString());
	}
}
