package com.ibm.iis.isf.agent.config.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.DuplicateAgentException;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalAgentConfigurationTest {

	@Test
	void agentsAndHandlerTypes(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		AgentConfiguration ac = new LocalAgentConfiguration();
		AgentMetaData agent = new AgentMetaData();
		agent.setServerName("host1");
		agent.setPort(31531);
		String agentId = ac.addAgent(agent);
		assertEquals("host1", ac.getAgentMetaData(agentId).getServerName());
		HandlerType type = new HandlerType();
		type.setTypeName("T1");
		type.setHandlerPoolClassName("p.Pool");
		ac.addHandlerType(type);
		String htaId = ac.addHandlerTypeAgent("T1", agentId, new Properties(), true);
		assertTrue(ac.getHandlerTypeAgent(htaId).isEnabled());
		ac.disableHandlerTypeAgent(htaId);
		assertFalse(ac.getHandlerTypeAgent(htaId).isEnabled());
		ac.removeHandlerTypeAgent(htaId);
		assertEquals(0, ac.getHandlerTypeAgents(agentId).length);
		assertThrows(DuplicateAgentException.class, () -> ac.addAgent(agent));
		ac.removeAgent(agentId);
		assertEquals(0, ac.getAllAgentsMetaData().length);
	}
}
