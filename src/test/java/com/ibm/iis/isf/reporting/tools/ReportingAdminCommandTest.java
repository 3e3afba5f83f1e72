/*
 * Starts one tool server for the whole class, with the reporting workspace under the shared
 * temporary directory, and runs the reporting admin tool against it in client JVMs. One test
 * deploys a template package, then checks the listings, the service configuration, the invisible
 * assets and the clearing of categories. The other runs from a node JVM and shows that scheduling
 * the purge fails until the scheduling component is registered.
 */
package com.ibm.iis.isf.reporting.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.config.tools.IISAdminCommand;
import com.ibm.iis.isf.reporting.server.impl.ReportingServiceBeanTest;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reporting admin tool, run as a client JVM against the server: deploys a template package and lists it (also through the restricted entry point), schedules the purge of expired results. */
class ReportingAdminCommandTest {
	@TempDir
	static File dir;
	static ToolServer server;

	@BeforeAll
	static void start() throws Exception {
		// Set before the server starts, so the reporting workspace lies inside the temporary
		// directory.
		System.setProperty("com.ibm.iis.isf.reporting.workspace", new File(dir, "reporting").getPath());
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
		// Deploys the package built by the bean test from a file; success is judged only by the
		// absence of ERROR in the output.
		String deployed = server.run(ReportingAdminCommand.class, "-deploy", "-templates", "-file", jar.getPath()).out();
		assertFalse(deployed.contains("ERROR"), deployed);
		String listed = server.run(ReportingAdminCommand.class, "-list", "-templates", "-name", "sales").out();
		assertTrue(listed.contains("1:Orders"), listed);
		// The restricted entry point lists the same template, 1:Orders.
		listed = server.run(ReportingAdminCommandExternal.class, "-list", "-templates", "-name", "sales").out();
		assertTrue(listed.contains("1:Orders"), listed);
		listed = server.run(ReportingAdminCommand.class, "-list", "-rptSerConfig").out();
		assertTrue(listed.contains("historyPolicy = all"), listed);
		listed = server.run(ReportingAdminCommand.class, "-list", "-invisibleAssets", "-name", "all").out();
		assertFalse(listed.contains("ERROR"), listed);
		// Clearing categories is checked only by its confirmation message.
		String cleared = server.run(ReportingAdminCommand.class, "-clearCat").out();
		assertTrue(cleared.contains("categories of the report templates were cleared"), cleared);
	}

	/** The system user schedules the purge of expired results from a node; it needs the reporting scheduling component that the install registers with IISAdminCommand -ac. */
	@Test
	void schedulesPurgeOnceTheComponentIsRegistered() throws Exception {
		// The node setup must exit with 0 before any node calls are made.
		assertEquals(0, server.node().code());
		// Before the component is registered, scheduling reports an error.
		String out = onNode(ReportingAdminCommand.class, "-modify", "-schedule", "-time", "2030-01-01 03:00:00");
		assertTrue(out.contains("ERROR"), out);
		// Registers the scheduling component from Reporting.xml in the source tree, as the install
		// does.
		onNode(IISAdminCommand.class, "-ac", new File("src/main/resources/scheduling/Reporting.xml").getAbsolutePath());
		out = onNode(ReportingAdminCommand.class, "-modify", "-schedule", "-time", "2030-01-01 03:00:00");
		assertFalse(out.contains("ERROR"), out);
		out = onNode(ReportingAdminCommand.class, "-list", "-schedule");
		// The listed schedule shows the time 03:00:00 as 3:0:0, without leading zeros.
		assertTrue(out.contains("3:0:0"), out);
	}

	private static String onNode(Class<?> tool, String... args) throws Exception {
		// Each node call logs in over HTTPS as the admin user, and the tool's own arguments
		// follow.
		List<String> a = new ArrayList<>(List.of("-url", server.httpsUrl, "-user", ToolServer.ADMIN, "-password", ToolServer.PW));
		a.addAll(List.of(args));
		return Jvm.fork(dir, Map.of(), server.nodeJvm(), tool, a.toArray(new String[0])).out();
	}
}
