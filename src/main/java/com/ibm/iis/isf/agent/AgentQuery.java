package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.agent.config.HandlerType;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * A query plugged into the agent. Call initialize before query, since it may keep the query
 * properties. close should release what initialize opened.
 */
public interface AgentQuery
{
    /**
     * Initialize resourcess for this query.  It may also save off the queryProperties.
     * @param handlerType
     * @param queryProperties
     * @throws QueryException
     */
    void initialize(HandlerType handlerType, Properties queryProperties) throws QueryException, RemoteException;
    
    /**
     * Validate the given properties for use by this type of query
     * @param properties
     * @throws QueryException
     */
    void validateProperties(Properties properties) throws QueryException, RemoteException;
    
    /**
     * Update any properties
     * @param properties
     */
    void updateProperties(Properties properties);
    
    /**
     * The query
     * @param data
     * @throws QueryException
     * @throws RemoteException
     */
    Object query(Object data) throws QueryException, RemoteException;
    
    /**
     * Close all resources for this query
     */
    void close();
    
}
