/*
 * Runs the registration command in a forked JVM against a registered-servers.xml that is written
 * afresh before each test, with one node and one primary server. The tests check that an add
 * without a name is reported, that added servers are listed, and that rewriting the file keeps a
 * config property of the node.
 */
package com.ibm.iis.isf.registration.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Standalone jobs on the node's registered-servers.xml. */
class RegistrationCommandTest {
	@TempDir
	File dir;

	@BeforeEach
	void node() throws Exception {
		// The node's location is the temporary directory itself, and s1 is the primary server that
		// -list marks Primary.
		Files.writeString(new File(dir, "registered-servers.xml").toPath(), "<registered-servers><asb-node name=\"n1\" location=\"" + dir
				+ "\"/><asb-server name=\"s1\" host-name=\"127.0.0.1\" port=\"9443\" is-primary-server=\"true\"/></registered-servers>");
	}

	private Jvm.Run run(String... args) throws Exception {
		// The URL property names the directory rather than the file, and the forked JVM runs in
		// that directory.
		return Jvm.fork(dir, Map.of(), List.of("-Dcom.ibm.iis.isf.RegisteredServersURL=" + dir.toURI()), RegistrationCommand.class, args);
	}

	@Test
	void addWithoutNameIsReported() throws Exception {
		Jvm.Run r = run("-add", "-hostname", "localhost", "-port", "9444");
		// Exit code 2 and an ERROR line show that -add without -name is rejected; the output
		// doubles as the failure message.
		assertEquals(2, r.code(), r.out());
		assertTrue(r.out().contains("ERROR"), r.out());
	}

	@Test
	void addsAndListsAServer() throws Exception {
		assertEquals(0, run("-add", "-name", "s2", "-hostname", "localhost", "-port", "9444").code());
		Jvm.Run r = run("-list");
		assertEquals(0, r.code(), r.out());
		assertTrue(r.out().contains("s1\tPrimary\t127.0.0.1\t9443"), r.out());
		// List columns are separated by tabs: name, Primary or empty, host, port. The added s2 has
		// an empty role column.
		assertTrue(r.out().contains("s2\t\tlocalhost\t9444"), r.out());
	}

	/** -add rewrites the file and keeps the node's own config property. */
	@Test
	void addKeepsTheNodesConfigProperty() throws Exception {
		File xml = new File(dir, "registered-servers.xml");
		// Turns the self-closing asb-node into an element with a config-property child before the
		// add rewrites the file.
		Files.writeString(xml.toPath(), Files.readString(xml.toPath()).replace("\"/><asb-server", "\"><config-property name=\"c1\" value=\"v1\"/></asb-node><asb-server"));
		assertEquals(0, run("-add", "-name", "s2", "-hostname", "localhost", "-port", "9444").code());
		assertTrue(Files.readString(xml.toPath()).contains("name=\"c1\""), Files.readString(xml.toPath()));
	}
}
