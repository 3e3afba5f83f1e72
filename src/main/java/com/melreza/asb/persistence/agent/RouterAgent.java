/*
 * Repository object that joins one agent to one router, with its own list of properties.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface RouterAgent extends XMetaRepositoryObject {
	Agent getAgent();
	void setAgent(Agent v);
	Router getRouter();
	void setRouter(Router v);
	EList getProperties();
}
