/*
 * Implements Agent by reading and writing named features through the inherited g and s, casting
 * each read to the declared type.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.Agent;
import org.eclipse.emf.common.util.EList;

public class AgentImpl extends XObjectImpl implements Agent {
	public String getServerName() { return (String) g("serverName"); }
	public void setServerName(String v) { s("serverName", v); }
	/**
	 * The Integer cast is unboxed to int, so a null feature value raises NullPointerException.
	 */
	public int getPort() { return (Integer) g("port"); }
	public void setPort(int v) { s("port", v); }
	public EList getHandlerTypeAgents() { return (EList) g("handlerTypeAgents"); }
}
