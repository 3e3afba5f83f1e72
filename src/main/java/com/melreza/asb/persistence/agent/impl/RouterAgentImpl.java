/*
 * Implements RouterAgent over g and s with agent and router as settable features; properties is
 * only read, as the list g returns under that name.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;
import org.eclipse.emf.common.util.EList;

public class RouterAgentImpl extends XObjectImpl implements RouterAgent {
	public Agent getAgent() { return (Agent) g("agent"); }
	public void setAgent(Agent v) { s("agent", v); }
	public Router getRouter() { return (Router) g("router"); }
	public void setRouter(Router v) { s("router", v); }
	public EList getProperties() { return (EList) g("properties"); }
}
