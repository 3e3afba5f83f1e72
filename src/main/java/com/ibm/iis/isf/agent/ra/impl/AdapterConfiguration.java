package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.ra.agent.AgentConnector;

import java.io.PrintWriter;
import java.rmi.RemoteException;

/**
 * An AdapterConfiguration provides access to all of the MetaData that describes
 * the state of the configuration of the adapter instance.  
 */
public interface AdapterConfiguration {
    /**
     * Get the <code>AgentConnector</code> for the Agent with the specified agent id.
     * 
     * @param id
     *            the id of the Agent.
     * 
     * @return the <code>AgentConnector</code> object.
     */
    public AgentConnector getAgentConnector(String id, boolean hasUserSession) throws RemoteException;

    /**
     * Marks the cached connector for this agent as down. The agent must already have a connector
     * from getAgentConnector, as the implementation does not create one here.
     */
    public void setAgentDown(String agentId);

    /**
     * Mark all of the RouterAgents associated with an Agent as up.
     * @param id the agentId of the agent that is up.
     */
    public void agentIsUp(String id);

    /**
     * Get the <code>RouterInfo</code> for the Router with the specified id.
     * 
     * @param id
     *            the id of the Router.
     * 
     * @return the <code>RouterInfo</code> object.
     */
    public RouterInfo getRouterInfo(String id, boolean hasUserSession) throws RemoteException;

    /**
     * Set the <code>PrintWriter</code> for trace output.
     * 
     * @param printwriter
     *            the <code>PrintWriter</code> for trace output.
     */
    public void setPrintWriter(java.io.PrintWriter printwriter);

    /**
     * Returns the writer last passed to setPrintWriter, or null if none was set.
     */
    public java.io.PrintWriter getPrintWriter();
}
