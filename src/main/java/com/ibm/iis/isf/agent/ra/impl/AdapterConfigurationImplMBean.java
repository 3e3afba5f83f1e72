/*
 * Management operations that notify the adapter configuration of agent, router-agent and
 * handler-type-agent changes. The implementation forwards each one to the affected agent or
 * agents, and for router-agent add and remove it also reloads the cached router data. The
 * operations that may contact an agent declare RemoteException.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;

import java.rmi.RemoteException;

/**
 * MBean interface for an AdapterConfiguration object.  Provides methods
 * to say when agents are added and removed.
 */
public interface AdapterConfigurationImplMBean {
    public abstract void removeAgent(String id);

    public abstract void addRouterAgent(HandlerMetaData metaData, String routerId, String agentId) throws RemoteException;

    public abstract void removeRouterAgent(String routerAgentId, String routerId, String agentId) throws RemoteException;

    public abstract void updateRouterAgent(HandlerMetaData metaData, String agentId) throws RemoteException;

    public abstract void enableHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent) throws RemoteException;

    public abstract void disableHandlerTypeAgent(String agentId, String handlerTypeAgentId) throws RemoteException;

    public abstract void removeHandlerTypeAgent(String id);

    public abstract void updateHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent) throws RemoteException;
}
