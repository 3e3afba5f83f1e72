package com.ibm.iis.isf.agent.ra.impl.action;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;

/**
 * Action to Get the custom properties for an agent.
 */
public class GetAgentMetaDataAction implements Action<AgentMetaData> {

    private String agentId;

    /**
     * Constructor.
     * 
     * @param agentId
     *      the agent id. This has to have a non-null value, though no check is made.
     */
    public GetAgentMetaDataAction(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Gets the agent's custom properties.
     * 
     * @return
     *      the list of custom properties
     * @throws RemoteException
     *      if there is an error getting the list of properties
     */
    @Override
    public AgentMetaData perform() throws RemoteException {
        try {
            // The service is fetched on each perform(), so an action object holds no configuration
            // state beyond its agent id.
            AgentConfiguration config = ServiceFactory.getInstance()
                    .getService(AgentConfiguration.class);
            return config.getAgentMetaData(agentId);
        }
        catch (AgentConfigurationException e) {
            // Only the message survives the conversion; the AgentConfigurationException itself is
            // not attached as the cause.
            throw new RemoteException(e.getMessage());
        }
    }
}
