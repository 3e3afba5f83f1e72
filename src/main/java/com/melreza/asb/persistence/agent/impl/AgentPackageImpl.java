/*
 * Builds the agent model package from descriptor strings, one per type, unless an AgentPackage is
 * already registered under eNS_URI, in which case that one is returned.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.melreza.asb.persistence.agent.AgentPackage;

public class AgentPackageImpl extends XPackageImpl implements AgentPackage {
	public static AgentPackage init() {
		// Registry is EMF's package registry, looked up here by this package's URI.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof AgentPackage) return (AgentPackage) p;
		AgentPackageImpl pkg = new AgentPackageImpl();
		// Feature names in each descriptor match those the impl classes pass to g and s; the
		// registration package is passed last and declares the Application that the
		// HandlerTypeAgent line names.
		pkg.build(eNS_URI, eNAME, new AgentFactoryImpl(), new String[] {
				"Agent serverName port:i handlerTypeAgents>>HandlerTypeAgent*~agent",
				"HandlerType typeName displayName queryClassName poolClassName handlerPoolClassName",
				"HandlerTypeAgent enabled:b handlerType>HandlerType application>Application properties>>NameValue* agent>Agent~handlerTypeAgents",
				"NameValue name value",
				"Router name accessId applicationId enabled:b maxRetries:i loadBalancer handlerType>HandlerType properties>>NameValue* routerAgents>RouterAgent*~router",
				"RouterAgent agent>Agent router>Router~routerAgents properties>>NameValue*" }, com.melreza.asb.persistence.registration.RegistrationPackage.eINSTANCE);
		return pkg;
	}

}
