/*
 * Repository object for a router: name, access and application ids, enabled flag, retry limit,
 * load balancer string, handler type, properties and router agents.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Router extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getAccessId();
	void setAccessId(String v);
	String getApplicationId();
	void setApplicationId(String v);
	boolean isEnabled();
	void setEnabled(boolean v);
	int getMaxRetries();
	void setMaxRetries(int v);
	String getLoadBalancer();
	void setLoadBalancer(String v);
	HandlerType getHandlerType();
	void setHandlerType(HandlerType v);
	EList getProperties();
	EList getRouterAgents();
}
