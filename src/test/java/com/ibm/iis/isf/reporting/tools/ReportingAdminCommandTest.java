package com.ibm.iis.isf.reporting.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.reporting.server.impl.ReportingServiceBeanTest;
import com.ibm.iis.test.ToolServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reporting admin tool, run as a client JVM against the server: deploys a template package and lists it. */
class ReportingAdminCommandTest {
	@TempDir
	static File dir;
	static ToolServer server;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("com.ibm.iis.isf.reporting.workspace", new File(dir, "reporting").getPath());
		if (System.getProperty("user.country") == null) System.setProperty("user.country", "US");
		server = new ToolServer(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	@Test
	void deploysAndListsTemplates() throws Exception {
		File jar = new File(dir, "sales.jar");
		Files.write(jar.toPath(), ReportingServiceBeanTest.templatePackage());
		String deployed = server.run(ReportingAdminCommand.class, "-deploy", "-templates", "-file", jar.getPath()).out();
		assertFalse(deployed.contains("ERROR"), deployed);
		String listed = server.run(ReportingAdminCommand.class, "-list", "-templates", "-name", "sales").out();
		assertTrue(listed.contains("1:Orders"), listed);
	}
}
