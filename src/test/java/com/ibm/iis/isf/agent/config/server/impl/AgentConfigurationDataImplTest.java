/*
 * Builds an agent, a handler type, the link between them and a router linked to the agent, then
 * commits them through one data object. A second data object reads each item back through the
 * finders, deletes the agent and checks what remains. The store lives in the temp directory named
 * by xmeta.store.dir.
 */
package com.ibm.iis.isf.agent.config.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.HandlerType;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;

/** Agent configuration saved through the sandbox, found by the DAO's join and rid queries, deleted with the references to it. */
class AgentConfigurationDataImplTest {
	@BeforeAll
	static void server() {
		// Outside a server, the J2EE properties are first initialized with the lightweight server
		// implementation.
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@SuppressWarnings("unchecked")
	@Test
	void saveFindDelete(@TempDir File dir) throws Exception {
		// This is set before any data object is created.
		System.setProperty("xmeta.store.dir", dir.getPath());
		AgentConfigurationDataImpl data = new AgentConfigurationDataImpl(true);
		Agent agent = data.createAgent();
		agent.setServerName("host1");
		agent.setPort(31531);
		HandlerType handlerType = data.createHandlerType();
		handlerType.setTypeName("T1");
		HandlerTypeAgent hta = data.createHandlerTypeAgent();
		hta.setHandlerType(handlerType);
		agent.getHandlerTypeAgents().add(hta);
		Router router = data.createRouter();
		router.setName("r1");
		router.setHandlerType(handlerType);
		RouterAgent ra = data.createRouterAgent();
		ra.setAgent(agent);
		router.getRouterAgents().add(ra);
		data.commit();
		data.release();

		// A fresh instance reads back what the first instance committed and released. The ids come
		// from the entity objects created in the first session.
		data = new AgentConfigurationDataImpl(false);
		String agentId = agent.get_xmeta_repos_object_id();
		assertEquals("host1", data.findAgentById(agentId).getServerName());
		assertEquals(1, data.findHandlerTypeAgentsByHandlerType("T1").size());
		assertArrayEquals(new String[] { router.get_xmeta_repos_object_id() }, data.findRoutersForHandlerType("T1"));
		assertEquals(1, data.findRouterAgentsByAgentId(agentId).size());
		// Only the agent is deleted. After the commit its router-agent link is gone as well, while
		// the router itself can still be found by name.
		data.addToDeleteList(data.findAgentById(agentId));
		data.commit();
		assertTrue(data.findAllAgents().isEmpty());
		assertTrue(data.findRouterAgentsByAgentId(agentId).isEmpty());
		assertEquals("r1", data.findRouterByName("r1").getName());
		data.release();
	}
}
