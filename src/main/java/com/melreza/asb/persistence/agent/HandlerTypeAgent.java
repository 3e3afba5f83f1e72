/*
 * Repository object that links an agent to a handler type and an application, with an enabled flag
 * and a list of properties.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface HandlerTypeAgent extends XMetaRepositoryObject {
	boolean isEnabled();
	void setEnabled(boolean v);
	HandlerType getHandlerType();
	void setHandlerType(HandlerType v);
	com.melreza.asb.persistence.registration.Application getApplication();
	void setApplication(com.melreza.asb.persistence.registration.Application v);
	EList getProperties();
	Agent getAgent();
	void setAgent(Agent v);
}
