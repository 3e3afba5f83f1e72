/*
 * Sets up an agent in this JVM with an echo handler type and one handler, and exports it over RMI
 * on a free loopback port. A second free port is left unbound. A hand-written adapter
 * configuration hands out connectors for the agents "down" and "up" and a router that lists "down"
 * first. A connection built on that configuration sends hello through router r1 and must get HELLO
 * back.
 */
package com.ibm.iis.isf.agent.ra.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.agent.impl.AgentImpl;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.pool.EchoPool;
import com.ibm.iis.isf.agent.ra.agent.AgentConnector;
import com.ibm.iis.isf.agent.ra.agent.AgentConnectorImpl;
import com.ibm.iis.isf.agent.ra.loadbalance.LoadBalancerFactory;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.jupiter.api.Test;

/** An agent serving on loopback answers a request that the resource adapter routes to it; the round-robin balancer picks a dead agent first, so the adapter fails over. */
class AgentRoutingTest {

	@Test
	void requestIsRoutedToTheLiveAgent() throws Exception {
		// This is set before the agent is exported, so the RMI stubs carry the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		AgentImpl agent = new AgentImpl();
		HandlerType ht = new HandlerType();
		ht.setTypeName("echo");
		ht.setHandlerPoolClassName(EchoPool.class.getName());
		HandlerTypeAgentMetaData hta = new HandlerTypeAgentMetaData();
		hta.setId("hta1");
		hta.setHandlerType(ht);
		hta.setProperties(new Properties());
		agent.registerHandlerTypeAgent(hta);
		HandlerMetaData hmd = new HandlerMetaData();
		hmd.setId("ra1");
		hmd.setHandlerType("echo");
		agent.registerHandler(hmd);
		// The RMI server sockets, for both the registry and the exported agent, bind only on
		// loopback.
		RMIServerSocketFactory ssf = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
		int port;
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The registry on the agent's port binds the agent under ISFAgent. The agent object itself
		// is exported on an anonymous port.
		LocateRegistry.createRegistry(port, null, ssf).rebind("ISFAgent", agent);
		UnicastRemoteObject.exportObject(agent, 0, null, ssf);
		int deadPort;
		// This port is closed again and left unbound, so connecting to it is refused and the
		// "down" agent cannot be reached.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			deadPort = s.getLocalPort();
		}

		RouterMetaData rmd = new RouterMetaData();
		rmd.setId("r1");
		rmd.setEnabled(true);
		rmd.setMaxRetries(1);
		rmd.setLoadBalancerType(LoadBalancerFactory.ROUNDROBIN);
		Map<String, Integer> ports = Map.of("down", deadPort, "up", port);
		Map<String, AgentConnector> connectors = new ConcurrentHashMap<>();
		AdapterConfiguration cfg = new AdapterConfiguration() {
			public AgentConnector getAgentConnector(String id, boolean u) {
				// Connectors are cached per agent id, so setAgentDown reaches the same connector
				// that was used for the request.
				return connectors.computeIfAbsent(id, k -> new AgentConnectorImpl(k, "127.0.0.1", ports.get(k), this, null));
			}
			public void setAgentDown(String id) {
				connectors.get(id).setAgentDown();
			}
			public void agentIsUp(String id) {
			}
			public RouterInfo getRouterInfo(String id, boolean u) {
				RouterInfo ri = new RouterInfo();
				// A new RouterInfo is built on each call. It lists "down" before "up", so round
				// robin meets the unreachable agent first.
				ri.initialize(rmd, new AgentHandler[] {new AgentHandler("down", "ra0"), new AgentHandler("up", "ra1")});
				return ri;
			}
			public void setPrintWriter(PrintWriter w) {
			}
			public PrintWriter getPrintWriter() {
				return null;
			}
		};
		ConnectionImpl conn = new ConnectionImpl(new ManagedConnectionImpl(cfg), true, null);
		try {
			conn.sendRequest("r1", "hello");
			assertEquals("HELLO", conn.getResponse(10000, true).getData());
		} finally {
			conn.close();
			// Every connector created is closed and the agent is unexported, even when the
			// assertion fails.
			connectors.values().forEach(AgentConnector::close);
			UnicastRemoteObject.unexportObject(agent, true);
		}
	}
}
