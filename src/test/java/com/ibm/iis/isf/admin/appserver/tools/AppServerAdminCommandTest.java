package com.ibm.iis.isf.admin.appserver.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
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

	@Test
	void helpPrintsUsage() throws Exception {
		assertTrue(run("-help").out().contains("-changeWasUser"));
	}

	@Test
	void missingOptionValueIsReported() throws Exception {
		assertTrue(run("-waitsvr", "-time").out().contains("ERROR"));
	}

	@Test
	void genuidStoresServerUidInBootstrapProperties() throws Exception {
		File f = new File(dir, "bootstrap.properties");
		Files.writeString(f.toPath(), "a=b\n");
		assertEquals(0, run("-changeWasUser", "-file", f.getPath(), "-genuid").code());
		Properties p = new Properties();
		try (FileReader r = new FileReader(f)) {
			p.load(r);
		}
		assertEquals("b", p.getProperty("a"));
		assertTrue(p.getProperty("iis.server.uid").matches("[0-9a-f]+"), p.toString());
	}
}
