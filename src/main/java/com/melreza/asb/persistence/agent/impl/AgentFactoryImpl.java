/*
 * Implements each creation method by passing the type's name to the inherited create and casting
 * the result to the matching interface.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.AgentFactory;
import com.melreza.asb.persistence.agent.HandlerType;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import com.melreza.asb.persistence.agent.NameValue;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;

public class AgentFactoryImpl extends XFactoryImpl implements AgentFactory {
	/**
	 * Each name here equals the first word of one descriptor string in AgentPackageImpl.init; a
	 * result of another type fails the cast with ClassCastException.
	 */
	public Agent createAgent() { return (Agent) create("Agent"); }
	public HandlerType createHandlerType() { return (HandlerType) create("HandlerType"); }
	public HandlerTypeAgent createHandlerTypeAgent() { return (HandlerTypeAgent) create("HandlerTypeAgent"); }
	public NameValue createNameValue() { return (NameValue) create("NameValue"); }
	public Router createRouter() { return (Router) create("Router"); }
	public RouterAgent createRouterAgent() { return (RouterAgent) create("RouterAgent"); }
}
