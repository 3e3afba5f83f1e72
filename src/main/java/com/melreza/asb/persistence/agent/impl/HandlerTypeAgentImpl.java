/*
 * Implements HandlerTypeAgent over the inherited g and s, storing the enabled flag, handler type,
 * application and agent as named features; properties has no setter and is only read as a list.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.HandlerType;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import org.eclipse.emf.common.util.EList;

public class HandlerTypeAgentImpl extends XObjectImpl implements HandlerTypeAgent {
	/**
	 * The Boolean read is unboxed, so a null enabled value raises NullPointerException instead of
	 * reading as false.
	 */
	public boolean isEnabled() { return (Boolean) g("enabled"); }
	public void setEnabled(boolean v) { s("enabled", v); }
	public HandlerType getHandlerType() { return (HandlerType) g("handlerType"); }
	public void setHandlerType(HandlerType v) { s("handlerType", v); }
	public com.melreza.asb.persistence.registration.Application getApplication() { return (com.melreza.asb.persistence.registration.Application) g("application"); }
	public void setApplication(com.melreza.asb.persistence.registration.Application v) { s("application", v); }
	public EList getProperties() { return (EList) g("properties"); }
	public Agent getAgent() { return (Agent) g("agent"); }
	public void setAgent(Agent v) { s("agent", v); }
}
