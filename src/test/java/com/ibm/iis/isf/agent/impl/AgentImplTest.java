/*
 * Runs an agent end to end. The test writes agent properties and an install XML that name a free
 * loopback port, installs the configuration with the agent config tool, reads the router id from
 * the tool's listing and starts the agent in its own JVM. Through the server's web class loader it
 * sends a request over the router until the agent answers, checks the reply, and then uninstalls
 * with the same XML.
 */
package com.ibm.iis.isf.agent.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.iis.isf.admin.agent.tools.AgentConfigCommand;
import com.ibm.iis.isf.agent.pool.EchoPool;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The agent's main on an installed node: trusted login over https, its configuration from the server, and a request that the server's resource adapter routes to it. */
class AgentImplTest {
	@TempDir
	File dir;

	@Test
	void answersRequestRoutedFromServer() throws Exception {
		int port;
		// Opening and closing a loopback socket on port 0 gives the test a free port number for
		// the agent.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		File conf = new File(dir, "conf"), xml = new File(dir, "agent.xml");
		conf.mkdirs();
		Files.writeString(new File(conf, "agent.properties").toPath(), "agent.servername=127.0.0.1\nagent.port=" + port + "\n");
		// %1$s puts the same port in every element that names the agent. The echo handler type
		// uses the test pool that upper-cases each request.
		Files.writeString(xml.toPath(), ("<install><RegisterAgent host='127.0.0.1' port='%1$s'/><RegisterHandler type='echo' poolClass='" + EchoPool.class.getName()
				+ "'/><EnableHandler host='127.0.0.1' port='%1$s' type='echo'/><RegisterRouter name='r1' type='echo' loadBalancer='ROUNDROBIN'/>"
				+ "<EnableRouter host='127.0.0.1' port='%1$s' name='r1'/></install>").formatted(port));
		try (ToolServer s = new ToolServer(dir)) {
			s.node();
			assertEquals(0, Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-install", xml.getPath()).code());
			// The router id is the first word after "RouterId:" in the listing. find() has to run
			// before group(1) can be read.
			Matcher router = Pattern.compile("RouterId:\\s+(\\w+)").matcher(
					Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-listAllRouters").out());
			router.find();
			// The agent gets the node's JVM arguments with the conf directory, and its RMI
			// hostname is fixed to loopback. Its output goes to agent.log, which serves as the
			// failure message.
			List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Djava.rmi.server.hostname=127.0.0.1"));
			cmd.addAll(s.nodeJvm(conf));
			cmd.add(AgentImpl.class.getName());
			Process agent = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "agent.log")).start();
			// The adapter classes belong to the web app's class loader. They are reached by
			// reflection, and the context loader is swapped to that loader for the calls and
			// restored afterwards.
			ClassLoader old = Thread.currentThread().getContextClassLoader(), web = s.server.getChildHandlerByClass(WebAppContext.class).getClassLoader();
			try {
				Thread.currentThread().setContextClassLoader(web);
				Object factory = web.loadClass("com.ibm.iis.isf.agent.ra.impl.ConnectionFactoryImpl").getMethod("getInstance").invoke(null), conn;
				for (int i = 0;; i++) { // the adapter marked the agent down while it was being configured; its checker finds it up
					conn = call(factory, "getConnection");
					try {
						call(conn, "sendRequest", router.group(1), "hello");
						break;
					} catch (InvocationTargetException e) {
						call(conn, "close");
						// The test gives up after 61 failed tries, with 60 sleeps of 500 ms
						// between them (about 30 seconds), and attaches the agent log.
						if (i == 60) throw new AssertionError(Files.readString(new File(dir, "agent.log").toPath()), e);
						Thread.sleep(500);
					}
				}
				assertEquals("HELLO", call(call(conn, "getResponse", 10000, true), "getData"), Files.readString(new File(dir, "agent.log").toPath()));
				call(conn, "close");
			} finally {
				Thread.currentThread().setContextClassLoader(old);
				// The agent process is destroyed even if the request fails, and this happens
				// before the uninstall below.
				agent.destroy();
			}
			// the same file undoes it all: the router's enablement before the router, then the agent and the handler type
			assertEquals(0, Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-uninstall", xml.getPath()).code());
			String agents = Jvm.fork(dir, Map.of(), s.nodeJvm(), AgentConfigCommand.class, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-listAllAgents").out();
			assertFalse(agents.contains("Port:" + port), agents);
		}
	}

	/** Calls a public method of an object of the server's class loader. */
	private static Object call(Object o, String name, Object... args) throws Exception {
		// Only the name and the argument count are matched, and the first public method that fits
		// is used. Overloads with the same count are not told apart.
		for (Method m : o.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				// A public method can belong to a class that is not public, such as an anonymous
				// implementation. Without this, invoke would be refused.
				m.setAccessible(true);
				return m.invoke(o, args);
			}
		throw new NoSuchMethodException(name);
	}
}
