/*
 * Model package named agent under eNS_URI; eINSTANCE comes from AgentPackageImpl.init, which
 * reuses a package already registered there.
 */
package com.melreza.asb.persistence.agent;

import org.eclipse.emf.ecore.EPackage;

public interface AgentPackage extends EPackage {
	String eNAME = "agent";
	String eNS_URI = "http:///com/melreza/asb/persistence/1.0/agent.ecore";
	AgentPackage eINSTANCE = com.melreza.asb.persistence.agent.impl.AgentPackageImpl.init();

}
