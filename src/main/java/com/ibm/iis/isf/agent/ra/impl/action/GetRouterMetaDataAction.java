package com.ibm.iis.isf.agent.ra.impl.action;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;

/**
 * Action to Get the custom properties for a router.
 */
public class GetRouterMetaDataAction implements Action<RouterMetaData> {

    private String routerId;

    /**
     * Constructor.
     * 
     * @param routerId
     *      the router id. This has to have a non-null value, though no check is made.
     */
    public GetRouterMetaDataAction(String routerId) {
        this.routerId = routerId;
    }

    /**
     * Gets the router's custom properties.
     * 
     * @return
     *      the list of custom properties
     * @throws RemoteException
     *      if there is an error getting the list of properties
     */
    @Override
    public RouterMetaData perform() throws RemoteException {
        try {
            // Looked up per call; this action keeps no reference to the configuration service.
            AgentConfiguration config = ServiceFactory.getInstance()
                    .getService(AgentConfiguration.class);
            return config.getRouterMetaData(routerId);
        }
        catch (AgentConfigurationException e) {
            // The configuration error is flattened to its message so callers only have to handle
            // RemoteException.
            throw new RemoteException(e.getMessage());
        }
    }
}
