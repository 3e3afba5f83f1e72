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
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@SuppressWarnings("unchecked")
	@Test
	void saveFindDelete(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		AgentConfigurationDataImpl d = new AgentConfigurationDataImpl(true);
		Agent a = d.createAgent();
		a.setServerName("host1");
		a.setPort(31531);
		HandlerType t = d.createHandlerType();
		t.setTypeName("T1");
		HandlerTypeAgent hta = d.createHandlerTypeAgent();
		hta.setHandlerType(t);
		a.getHandlerTypeAgents().add(hta);
		Router r = d.createRouter();
		r.setName("r1");
		r.setHandlerType(t);
		RouterAgent ra = d.createRouterAgent();
		ra.setAgent(a);
		r.getRouterAgents().add(ra);
		d.commit();
		d.release();

		d = new AgentConfigurationDataImpl(false);
		String agentId = a.get_xmeta_repos_object_id();
		assertEquals("host1", d.findAgentById(agentId).getServerName());
		assertEquals(1, d.findHandlerTypeAgentsByHandlerType("T1").size());
		assertArrayEquals(new String[] { r.get_xmeta_repos_object_id() }, d.findRoutersForHandlerType("T1"));
		assertEquals(1, d.findRouterAgentsByAgentId(agentId).size());
		d.addToDeleteList(d.findAgentById(agentId));
		d.commit();
		assertTrue(d.findAllAgents().isEmpty());
		assertTrue(d.findRouterAgentsByAgentId(agentId).isEmpty());
		assertEquals("r1", d.findRouterByName("r1").getName());
		d.release();
	}
}
