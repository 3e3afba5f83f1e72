package com.ibm.iis.isf.agent.config.server.impl;

import java.rmi.RemoteException;

import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * This interface is implemented by the agent configuration bean.
 */
public interface AgentMBeanHelper {

    /**
     * This method is the interface method used by the configuration
     * management MBean to invoke a method on the adapter configuration.
     * @param    operationName    the name of the operation.
     * @param    params            the parameters used.
     * @param    paramVector        the parameter class definitions.
     */
    public void invoke(String operationName, Object[] params, Class<?>[] paramVector)
        throws MBeanException, ReflectionException, RemoteException;

}
