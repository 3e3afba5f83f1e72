/*
 * Repository object for an agent with a server name, a port and a list of handler type agents.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Agent extends XMetaRepositoryObject {
	String getServerName();
	void setServerName(String v);
	int getPort();
	void setPort(int v);
	EList getHandlerTypeAgents();
}
