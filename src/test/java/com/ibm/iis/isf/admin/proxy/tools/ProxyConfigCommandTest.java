/*
 * Forks ProxyConfigCommand to check its usage exits and its merge. The Runtime content of each
 * application's proxy_config.xml is copied into the template's Runtime, whose placeholders are
 * filled, and the result is written to ASBNode/conf/proxy.xml under the install root.
 */
package com.ibm.iis.isf.admin.proxy.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxyConfigCommandTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of(), ProxyConfigCommand.class, args);
	}

	@Test
	void helpPrintsUsage() throws Exception {
		Jvm.Run r = run("-help");
		// Help exits with 2, the same code as a missing option.
		assertEquals(2, r.code());
		assertTrue(r.out().contains("-proxyTemplate"), r.out());
	}

	@Test
	void missingOptionIsReported() throws Exception {
		Jvm.Run r = run("-asbApplicationsDir", dir.getPath());
		assertEquals(2, r.code());
		assertTrue(r.out().contains("ERROR"), r.out());
	}

	@Test
	void mergesRuntimeOfEachApplicationIntoProxyXml() throws Exception {
		File app = new File(dir, "apps/a1");
		app.mkdirs();
		Files.writeString(new File(app, "proxy_config.xml").toPath(), "<c><Runtime><assembly name=\"a1\"/></Runtime></c>");
		// Made beforehand; proxy.xml is expected inside it.
		new File(dir, "ASBNode/conf").mkdirs();
		File tmpl = new File(dir, "t.xml");
		Files.writeString(tmpl.toPath(), "<proxy><Settings/><Runtime home=\"@HOME_DIR@\" jvm=\"@JVM_PATH@\"/></proxy>");
		// The applications directory is apps, the parent of a1, so a1 is found as a subdirectory
		// of it.
		Jvm.Run r = run("-asbApplicationsDir", app.getParent(), "-installRootDir", dir.getPath(), "-jvmPath", "/jvm", "-proxyTemplate", tmpl.getPath());
		assertEquals(0, r.code(), r.out());
		String xml = Files.readString(new File(dir, "ASBNode/conf/proxy.xml").toPath());
		// @HOME_DIR@ becomes the install root plus ASBNode, and @JVM_PATH@ becomes the -jvmPath
		// value.
		assertTrue(xml.contains("home=\"" + dir.getPath() + File.separator + "ASBNode\" jvm=\"/jvm\""), xml);
		assertTrue(xml.contains("<assembly name=\"a1\"/>"), xml);
		assertFalse(xml.contains("@"), xml);
	}
}
