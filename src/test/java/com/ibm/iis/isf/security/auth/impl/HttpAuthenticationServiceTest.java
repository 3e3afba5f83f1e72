/*
 * Tests login, trusted login and session services over HTTP against one server that start() brings
 * up for the whole class over the temporary dir. Each test runs one job in a fresh JVM through
 * client(), which forks ClientMain with the job name, server url, password and site directory.
 * ClientMain catches any Throwable and prints its trace to standard output, and it prints marker
 * lines such as "same session". client() asserts only the exit code, so each test decides its
 * result by searching the printed output. Trusted-login tests first write a registered-servers.xml
 * naming the running server's port and point the client at it with a system property.
 */
package com.ibm.iis.isf.security.auth.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.security.auth.SessionService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;

import host.ServerMain;

/** The server started in this JVM over a fresh store and site keys; each client job runs in its own client JVM (ClientMain). */
public class HttpAuthenticationServiceTest {
	/**
	 * USER is the login name of every password login; PW is the password that succeeds, and
	 * wrongPasswordFailsLogin sends another one instead.
	 */
	private static final String USER = "isfadmin", PW = "Secret1";
	@TempDir
	static File dir;
	static Server server;
	static String url;

	/**
	 * One server serves every test of the class; its url is the one every forked client connects
	 * to.
	 */
	@BeforeAll
	static void start() throws Exception {
		ToolServer s = new ToolServer(dir);
		server = s.server;
		url = s.url;
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Forks ClientMain with the extra jvmArgs and the program arguments job, url, password and the
	 * site directory path, which ClientMain puts on a class loader. A nonzero exit fails the test
	 * with the client's output as message; otherwise the output goes back to the caller for its
	 * checks.
	 */
	private static String client(String job, String password, String... jvmArgs) throws Exception {
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(jvmArgs), ClientMain.class, job, url, password, new File(dir, "site").getPath());
		assertEquals(0, run.code(), run.out());
		return run.out();
	}

	@Test
	void loginThenJavaHttpCall() throws Exception {
		// With the right password the client prints "same session" only if SessionService reports
		// a session with the id that login returned.
		String out = client("login", PW);
		assertTrue(out.contains("same session"), out);
	}

	@Test
	void wrongPasswordFailsLogin() throws Exception {
		// A wrong password makes login throw; the client prints the stack trace, so the
		// exception's class name shows in the output.
		String out = client("login", "wrong");
		assertTrue(out.contains(FailedLoginException.class.getName()), out);
	}

	@Test
	void listAndDeleteSessions() throws Exception {
		// The sessions job prints four markers: its session is among all sessions, one cached
		// object is read back, an unknown id makes the admin service throw
		// SessionExpiredException, and after its own session is deleted the next getSession throws
		// it too.
		String out = client("sessions", PW);
		assertTrue(out.contains("listed") && out.contains("cached 1") && out.contains("service threw " + SessionExpiredException.class.getName())
				&& out.contains("deleted " + SessionExpiredException.class.getName()), out);
	}

	@Test
	void trustedLoginOfSystemUser() throws Exception {
		// Registers dir as node ISFServer with the running server, at its actual port, as primary,
		// so the client finds the server through this file.
		Files.writeString(new File(dir, "registered-servers.xml").toPath(), "<registered-servers><asb-node name=\"ISFServer\" location=\".\"/>"
				+ "<asb-server name=\"s\" host-name=\"127.0.0.1\" port=\"" + ServerMain.port(server) + "\" is-primary-server=\"true\"/></registered-servers>");
		// The trusted job never reads args[2], so the password is empty; the system property
		// points the client's registered-servers lookup at dir.
		String out = client("trusted", "", "-Dcom.ibm.iis.isf.RegisteredServersURL=" + dir.toURI());
		assertTrue(out.contains("same session"), out);
	}

	/** A node whose certificate the server lacks is refused its trusted id; the failed client session must not stay current. */
	@Test
	void refusedTrustedLoginLeavesNoCurrentSession() throws Exception {
		// A second node directory, node2, with a file naming that node; the refused login must
		// throw a LoginException and also leave SessionManager with no current session.
		File node = new File(dir, "node2");
		node.mkdir();
		Files.writeString(new File(node, "registered-servers.xml").toPath(), "<registered-servers><asb-node name=\"node2\" location=\".\"/>"
				+ "<asb-server name=\"s\" host-name=\"127.0.0.1\" port=\"" + ServerMain.port(server) + "\" is-primary-server=\"true\"/></registered-servers>");
		String out = client("trusted", "", "-Dcom.ibm.iis.isf.RegisteredServersURL=" + node.toURI());
		assertTrue(out.contains(LoginException.class.getName()) && out.contains("no current session"), out);
	}

	/** A client JVM: one job against the server at args[1]. */
	public static class ClientMain {
		/**
		 * args are the job, the server url, the password and the site directory.
		 */
		public static void main(String[] args) throws Exception {
			String job = args[0], url = args[1];
			// With a fourth argument, the site directory becomes a class loader of that one URL,
			// installed as the thread's context class loader before any service is looked up.
			if (args.length > 3) Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { new File(args[3]).toURI().toURL() }));
			ClientInfo info = new ClientInfo(ClientType.COMMAND.getId());
			try {
				// The unchecked job sets an unauthenticated client session as current and calls
				// getSession over the /unchecked path of the server's context straight through
				// JavaHttpServiceCreator, then returns without printing anything.
				if (job.equals("unchecked")) {
					SessionManager.setCurrentSession(SessionFactory.getInstance().createClientSession("UNAUTHENTICATED", null,
							Session.AuthType.UNKNOWN, false, null, url, info));
					// An anonymous subclass supplies the server's context root and makes
					// callOperation reachable from this method.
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
				// The trusted job logs in as the system user through trustedLogin; every other job
				// logs in as USER with the password from args[2].
				AuthenticationService auth = ServiceFactory.getInstance().getService(AuthenticationService.class);
				Session session = job.equals("trusted") ? auth.trustedLogin(SecurityConfig.INFORMATION_SERVER_SYSTEM_USER, true, url, info)
						: auth.login(USER, args[2].toCharArray(), url, info);
				SessionService sessions = ServiceFactory.getInstance().getService(SessionService.class);
				// For the login and trusted jobs, compares the session the server now reports with
				// the one the login returned.
				if (!job.equals("sessions") && sessions.getSession().getId().equals(session.getId())) System.out.println("same session");
				if (job.equals("sessions")) {
					SessionAdminService admin = ServiceFactory.getInstance().getService(SessionAdminService.class);
					// Prints listed if any session returned by getAllSessions has the login's id.
					if (Arrays.stream(admin.getAllSessions()).anyMatch(s -> s.getId().equals(session.getId()))) System.out.println("listed");
					sessions.putCachedObject("k", "v");
					// Caches one value under key k and reads it back by that key; the printed
					// length is 1 when the cache kept it.
					System.out.println("cached " + sessions.getCachedObjects(new Serializable[] { "k" }).length);
					try {
						// An id that names no session must throw SessionExpiredException, which is
						// caught and printed so the job goes on.
						admin.getSessionById("none");
					} catch (SessionExpiredException e) {
						System.out.println("service threw " + e.getClass().getName());
					}
					// Deletes the client's own session, so the getSession after it must throw.
					admin.deleteSession(session.getId());
					try {
						sessions.getSession();
					} catch (SessionExpiredException e) {
						System.out.println("deleted " + e.getClass().getName());
					}
				}
			} catch (Throwable t) {
				// A failure is printed to standard output so the test can see it; then the line
				// reports whether a current session is still set, which the refused trusted login
				// checks.
				t.printStackTrace(System.out);
				if (SessionManager.getCurrentSession() == null) System.out.println("no current session");
			}
			// Exits with 0 after a caught failure as well, so the printed markers, not the exit
			// code, carry each job's result.
			System.exit(0);
		}
	}
}
