/*
 * Declares the repository for agent configuration data: it creates new model objects, looks them
 * up by ID, name or a related key, queues deletions, commits and releases. AgentConfigurationBean
 * builds one implementation per operation, passing whether the operation updates data. It hands
 * that implementation to AgentConfigurationImpl and calls release in a finally block when the
 * operation ends, so each instance serves a single call.
 */
package com.ibm.iis.isf.agent.config.server.impl;

import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.HandlerType;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import com.melreza.asb.persistence.agent.NameValue;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;

import java.rmi.RemoteException;
import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

public interface AgentConfigurationData {

	Agent createAgent() throws RemoteException;

	Router createRouter() throws RemoteException;

	RouterAgent createRouterAgent() throws RemoteException;

	NameValue createNameValue() throws RemoteException;

	HandlerType createHandlerType() throws RemoteException;

	HandlerTypeAgent createHandlerTypeAgent() throws RemoteException;

	Router findRouterById(String id) throws RemoteException;

	Router findRouterByAccessId(String accessId) throws RemoteException;

	Router findRouterByName(String name) throws RemoteException;

	RouterAgent findRouterAgentById(String id) throws RemoteException;

	/**
	 * These collections are untyped, so callers must cast each element.
	 */
	Collection<?> findRouterAgentsByAgentId(String id) throws RemoteException;

	String[] findRoutersForHandlerType(String typeId) throws RemoteException;

	HandlerTypeAgent findHandlerTypeAgentById(String id) throws RemoteException;

	Collection<?> findHandlerTypeAgentsByHandlerType(String typeId)
			throws RemoteException;

	HandlerType findHandlerTypeByName(String name) throws RemoteException;

	Agent findAgentById(String id) throws RemoteException;

	AgentMetaData findAgentByNamePort(String name, int port)
			throws RemoteException;

	Collection<?> findRoutersByApplicationId(String id) throws RemoteException;

	Collection<?> findAllAgents() throws RemoteException;

	Collection<?> findAllRouters() throws RemoteException;

	Collection<?> findAllHandlerTypeNames() throws RemoteException;

	HandlerMetaData[] findHandlersForAgent(String agentId)
			throws RemoteException;

	HandlerTypeAgentMetaData[] findHandlerTypeAgentsForAgent(String id)
			throws RemoteException;

	/**
	 * Accepts any EObject, the EMF base type, so one list can hold deletions of every model type.
	 */
	void addToDeleteList(EObject object) throws RemoteException;

	void commit() throws RemoteException;

	/**
	 * Unlike every other member here, this declares no RemoteException, so the bean's finally
	 * blocks can call it without handling a checked exception.
	 */
	void release();

}
