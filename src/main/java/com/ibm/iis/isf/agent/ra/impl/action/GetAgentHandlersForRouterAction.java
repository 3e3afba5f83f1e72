package com.ibm.iis.isf.agent.ra.impl.action;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;

/**
 * Action to get the list of AgentHandlers for a RouterAgent.
 */
public class GetAgentHandlersForRouterAction implements Action<AgentHandler[]> {

    private String routerId;

    /**
     * Constructor.
     * 
     * @param routerId
     *      the router id. This has to have a non-null value, though no check is made.
     */
    public GetAgentHandlersForRouterAction(String routerId) {
        this.routerId = routerId;
    }

    /**
     * Gets the list of AgentHandlers that use this router for sending requests.
     * 
     * @return
     *      the list of AgentHandlers
     * @throws RemoteException
     *      if there is an error getting the list of AgentHandlers
     */
    @Override
    public AgentHandler[] perform() throws RemoteException {
        try {
            // The configuration service is looked up on every call rather than cached, so each
            // perform() sees whichever AgentConfiguration the ServiceFactory currently holds.
            AgentConfiguration config = ServiceFactory.getInstance()
                    .getService(AgentConfiguration.class);
            return config.getAgentHandlersForRouter(routerId);
        }
        catch (AgentConfigurationException e) {
            // Only the message of the configuration exception is carried over, so callers see a
            // RemoteException without the original cause or stack trace.
            throw new RemoteException(e.getMessage());
        }
    }
}
