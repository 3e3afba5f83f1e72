/*
 * Creation methods for the six agent model types; eINSTANCE is read from AgentPackage, so its
 * first use builds that package.
 */
package com.melreza.asb.persistence.agent;

import org.eclipse.emf.ecore.EFactory;

public interface AgentFactory extends EFactory {
	AgentFactory eINSTANCE = (AgentFactory) AgentPackage.eINSTANCE.getEFactoryInstance();

	Agent createAgent();
	HandlerType createHandlerType();
	HandlerTypeAgent createHandlerTypeAgent();
	NameValue createNameValue();
	Router createRouter();
	RouterAgent createRouterAgent();
}
