package com.melreza.asb.persistence.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.jupiter.api.Test;

import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ReportingFactory;

class AgentModelXmiTest {
	@Test
	void xmiRoundTripKeepsContainmentOppositesAndEnums() throws Exception {
		AgentFactory f = AgentFactory.eINSTANCE;
		Agent agent = f.createAgent();
		agent.set_xmeta_repos_object_id("A1");
		agent.setServerName("host1");
		agent.setPort(9080);
		HandlerType type = f.createHandlerType();
		type.setTypeName("jms");
		HandlerTypeAgent hta = f.createHandlerTypeAgent();
		hta.setHandlerType(type);
		agent.getHandlerTypeAgents().add(hta);
		Report report = ReportingFactory.eINSTANCE.createReport();
		report.setName("r");
		report.setStatus(ReportStatus.AVAILABLE_LITERAL);

		Resource out = new XMIResourceImpl(URI.createURI("mem:/a.xmi"));
		out.getContents().add(agent);
		out.getContents().add(type);
		out.getContents().add(report);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.save(bytes, Collections.emptyMap());

		Resource in = new XMIResourceImpl(URI.createURI("mem:/a.xmi"));
		new ResourceSetImpl().getResources().add(in);
		in.load(new ByteArrayInputStream(bytes.toByteArray()), Collections.emptyMap());
		Agent a = (Agent) in.getContents().get(0);
		assertEquals("A1", a.get_xmeta_repos_object_id());
		assertEquals("host1", a.getServerName());
		assertEquals(9080, a.getPort());
		HandlerTypeAgent h = (HandlerTypeAgent) a.getHandlerTypeAgents().get(0);
		assertSame(a, h.getAgent());
		assertSame(in.getContents().get(1), h.getHandlerType());
		assertEquals("jms", h.getHandlerType().getTypeName());
		assertSame(ReportStatus.AVAILABLE_LITERAL, ((Report) in.getContents().get(2)).getStatus());
	}
}
