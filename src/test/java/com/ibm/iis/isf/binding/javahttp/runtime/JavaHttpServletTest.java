/*
 * Starts the web app on a free port with its store in the temp directory. It then forks the client
 * in unchecked mode against that server, and the client's output must show a
 * NoSuchObjectException.
 */
package com.ibm.iis.isf.binding.javahttp.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.rmi.NoSuchObjectException;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.security.auth.impl.HttpAuthenticationServiceTest;
import com.ibm.iis.test.Jvm;

import host.ServerMain;

class JavaHttpServletTest {
	@Test
	void uncheckedPathServesOnlyListedOperations(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		// Port 0 lets the server pick its own port, which ServerMain.port reads back.
		Server server = ServerMain.start(0, "src/main/webapp");
		try {
			Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), HttpAuthenticationServiceTest.ClientMain.class, "unchecked",
					"http://127.0.0.1:" + ServerMain.port(server), "");
			assertTrue(run.out().contains(NoSuchObjectException.class.getName()), run.out());
		} finally {
			server.stop();
		}
	}
}
