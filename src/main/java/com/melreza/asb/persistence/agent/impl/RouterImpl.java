/*
 * Implements Router by mapping each accessor to the feature of the same name through g and s;
 * properties and routerAgents have no setters and are read as lists.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.HandlerType;
import com.melreza.asb.persistence.agent.Router;
import org.eclipse.emf.common.util.EList;

public class RouterImpl extends XObjectImpl implements Router {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getAccessId() { return (String) g("accessId"); }
	public void setAccessId(String v) { s("accessId", v); }
	public String getApplicationId() { return (String) g("applicationId"); }
	public void setApplicationId(String v) { s("applicationId", v); }
	/**
	 * The Boolean read here and the Integer read in getMaxRetries are unboxed, so a null feature
	 * value raises NullPointerException.
	 */
	public boolean isEnabled() { return (Boolean) g("enabled"); }
	public void setEnabled(boolean v) { s("enabled", v); }
	public int getMaxRetries() { return (Integer) g("maxRetries"); }
	public void setMaxRetries(int v) { s("maxRetries", v); }
	public String getLoadBalancer() { return (String) g("loadBalancer"); }
	public void setLoadBalancer(String v) { s("loadBalancer", v); }
	public HandlerType getHandlerType() { return (HandlerType) g("handlerType"); }
	public void setHandlerType(HandlerType v) { s("handlerType", v); }
	public EList getProperties() { return (EList) g("properties"); }
	public EList getRouterAgents() { return (EList) g("routerAgents"); }
}
