package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.agent.Agent;

/**
 * Handles connection to Agent. Whenever the connection cannot be established, the agent is marked
 * "down" and then the getAgent method throws an AgentOfflineException. If the "down" agent is
 * reached, the agent is "marked" back as up.
 */
public interface AgentConnector {

    /**
     * Closes connection and releases all resources held by this object.
     */
    void close();

    /**
     * Returns Agent which is provided by remote Agent. If available, the remote agent is reached
     * via "remote" (RMI) connection and its instance is returned. If not available, an
     * AgentOfflineException is thrown.
     */
    Agent getAgent() throws AgentOfflineException, InvalidConfigurationException;

    /**
     * Returns agent's host name.
     */
    String getAgentHost();

    /**
     * Returns agent's port number.
     */
    int getAgentPort();

    /**
     * Callback function to be called by external users whenever they detect remote agent is down.
     */
    void setAgentDown();

    /**
     * Checks if Agent is currently online
     */
    boolean isOnline();

    /**
     * Checks if a connection can be established to remote agent.
     */
    boolean checkConnection();
}
