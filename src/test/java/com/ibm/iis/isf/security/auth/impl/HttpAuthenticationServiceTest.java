package com.ibm.iis.isf.security.auth.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.rmi.NoSuchObjectException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.FailedLoginException;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.security.auth.SessionService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.test.Jvm;

import host.ServerMain;

/** The server started in this JVM; each client job runs in its own client JVM (ClientMain). */
class HttpAuthenticationServiceTest {
	private static final String USER = "isfadmin", PW = "Secret1";
	@TempDir
	static File dir;
	static Server server;
	static String url;

	@BeforeAll
	static void start() throws Exception {
		String store = "-Dxmeta.store.dir=" + new File(dir, "store");
		Jvm.Run admin = Jvm.fork(dir, Map.of(), List.of(store), DirectoryAdmin.class, "-user", "-userId", USER, "-userPassword", PW, "-admin");
		assertEquals(0, admin.code(), admin.out());
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		server = ServerMain.start(0, "014_isf/src/main/webapp");
		url = "http://127.0.0.1:" + ServerMain.port(server);
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static String client(String job, String password) throws Exception {
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), ClientMain.class, job, url, password);
		assertEquals(0, run.code(), run.out());
		return run.out();
	}

	@Test
	void loginThenJavaHttpCall() throws Exception {
		assertTrue(client("login", PW).contains("same session"));
	}

	@Test
	void wrongPasswordFailsLogin() throws Exception {
		assertTrue(client("login", "wrong").contains(FailedLoginException.class.getName()));
	}

	@Test
	void listAndDeleteSessions() throws Exception {
		String out = client("sessions", PW);
		assertTrue(out.contains("listed") && out.contains(SessionExpiredException.class.getName()), out);
	}

	@Test
	void uncheckedPathServesOnlyListedOperations() throws Exception {
		assertTrue(client("unchecked", "").contains(NoSuchObjectException.class.getName()));
	}

	/** A client JVM: one job against the server at args[1]. */
	public static class ClientMain {
		public static void main(String[] args) throws Exception {
			String job = args[0], url = args[1];
			ClientInfo info = new ClientInfo(ClientType.COMMAND.getId());
			try {
				if (job.equals("unchecked")) {
					SessionManager.setCurrentSession(SessionFactory.getInstance().createClientSession("UNAUTHENTICATED", null,
							Session.AuthType.UNKNOWN, false, null, url, info));
					var creator = new JavaHttpServiceCreator() {
						public String getContextRoot() {
							return ServerMain.CONTEXT;
						}

						Object call(String path) throws Throwable {
							return callOperation(path, null, false);
						}
					};
					creator.call("/unchecked/com.ibm.iis.isf.security.auth.SessionService/getSession");
					return;
				}
				Session session = ServiceFactory.getInstance().getService(AuthenticationService.class).login(USER, args[2].toCharArray(), url, info);
				SessionService sessions = ServiceFactory.getInstance().getService(SessionService.class);
				if (job.equals("login") && sessions.getSession().getId().equals(session.getId())) System.out.println("same session");
				if (job.equals("sessions")) {
					SessionAdminService admin = ServiceFactory.getInstance().getService(SessionAdminService.class);
					if (Arrays.stream(admin.getAllSessions()).anyMatch(s -> s.getId().equals(session.getId()))) System.out.println("listed");
					admin.deleteSession(session.getId());
					sessions.getSession();
				}
			} catch (Throwable t) {
				System.out.println(t.getClass().getName());
			}
			System.exit(0);
		}
	}
}
