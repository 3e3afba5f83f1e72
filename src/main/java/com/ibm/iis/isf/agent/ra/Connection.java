package com.ibm.iis.isf.agent.ra;

import com.ibm.iis.isf.agent.QueryException;
import com.ibm.iis.isf.agent.config.HandlerType;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Connection - Interface to the mechanism that moves information between the
 * Agent and the Resource Adapter.
 */

public interface Connection
 {

    /**
     * Send a request to the Agent.
     * 
     * @param handlerType
     *            - Handler Type
     * @param object
     *            - Any Object which is legal to marshal over the wire.
     * 
     */
    public void sendRequest(String handlerType, Object object) throws java.rmi.RemoteException;

    /**
     * Send a request to the Agent.
     * 
     * @param handlerType
     *            - Handler Type
     * @param handlerName
     *            - Handler Name
     * @param object
     *            - Any Object which is legal to marshal over the wire.
     * 
     */
    public void sendRequest(String handlerType, String handlerName, Object object)
            throws java.rmi.RemoteException;

    /**
	 * Get upcoming Response with specific ID
	 * @param id
	 * @param isHttpRetrieval
	 * @return the response
	 * @throws Exception
	 */
	public Response getResponse(int id, boolean isHttpRetrieval) throws Exception;

	/**
     * Query operation - passes a query for the given handler type and returns
     * its result.
     * 
     * @param handlerType
     *            - the HandlerType. This is the unique identifier for the type
     *            of handler being used.
     * @param query
     *            - the Query - a String.
     * @param queryArgument
     *            - the Argument to pass into query.
     * @return the query result.
     * @exception QueryException
     * @exception RemoteException
     * 
     */
    public Object query(String handlerType, String query, Object queryArgument)
        throws QueryException, java.rmi.RemoteException;

    /** Validate that a Handler can be created with the given properties 
     * @param id - Identifier to associate will returned errors
     * @param handlerType
     * @param props
     * @throws QueryException
     * @throws RemoteException
     */
    public void validateHandlerTypeProperties(String id, HandlerType handlerType, Properties props) throws QueryException, RemoteException;

    /**
     * Close connection
     * 
     * @exception RemoteException
     *                on any communication error.
     */
    public void close() throws java.rmi.RemoteException;

}
