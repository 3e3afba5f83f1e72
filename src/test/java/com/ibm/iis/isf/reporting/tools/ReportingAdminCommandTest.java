package com.ibm.iis.isf.reporting.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.reporting.server.impl.ReportingServiceBeanTest;
import com.ibm.iis.test.Jvm;

import host.ServerMain;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Server;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reporting admin tool, run as a client JVM against the server: deploys a template package and lists it. */
class ReportingAdminCommandTest {
	private static final String USER = "isfadmin", PW = "Secret1";
	@TempDir
	static File dir;
	static Server server;
	static String url;

	@BeforeAll
	static void start() throws Exception {
		File roles = new File(dir, "roles.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(roles))) {
			z.putNextEntry(new ZipEntry("iis-roles_en_US.properties"));
			for (String r : new String[] { "SuiteAdmin", "SuiteUser" })
				z.write((r + ".name=" + r + "\n" + r + ".product=ASB\n" + r + ".type=SUITE\n").getBytes(StandardCharsets.UTF_8));
		}
		List<String> store = List.of("-Dxmeta.store.dir=" + new File(dir, "store"));
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-addRoles", roles.getPath(), "-locale", "en_US");
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-user", "-userId", USER, "-userPassword", PW, "-admin");
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		System.setProperty("com.ibm.iis.isf.reporting.workspace", new File(dir, "reporting").getPath());
		if (System.getProperty("user.country") == null) System.setProperty("user.country", "US");
		server = ServerMain.start(0, "014_isf/src/main/webapp");
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:admin");
		ClassLoader webapp = ((org.eclipse.jetty.webapp.WebAppContext) server.getHandler()).getClassLoader();
		webapp.loadClass("host.MapContextFactory").getMethod("bind", String.class, Object.class).invoke(null, "jdbc/ASBDataSource", ds);
		url = "http://127.0.0.1:" + ServerMain.port(server);
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static String tool(String... args) throws Exception {
		List<String> all = new java.util.ArrayList<>(List.of("-user", USER, "-password", PW, "-url", url));
		all.addAll(List.of(args));
		return Jvm.fork(dir, Map.of(), List.of(), ReportingAdminCommand.class, all.toArray(new String[0])).out();
	}

	@Test
	void deploysAndListsTemplates() throws Exception {
		File jar = new File(dir, "sales.jar");
		Files.write(jar.toPath(), ReportingServiceBeanTest.templatePackage());
		String deployed = tool("-deploy", "-templates", "-file", jar.getPath());
		assertFalse(deployed.contains("ERROR"), deployed);
		String listed = tool("-list", "-templates", "-name", "sales");
		assertTrue(listed.contains("1:Orders"), listed);
	}
}
