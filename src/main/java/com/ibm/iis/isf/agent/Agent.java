package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote interface of the ISF agent.
 */
public interface Agent extends Remote 
{
    /**
     * Sends a {@link Request} to the host system. This method will return immediately giving
     * the caller a chance to use other Agent methods or just to receive the response.<br/>
     * <p>
     * The caller will read the {@link Response} and then determine if it hasMore. If it does,
     * the caller will call {@link #getResponse(long, int, boolean)} on the same thread to prevent losing
     * the data being read.
     * 
     * @param request
     * @throws AgentException
     */
    void sendRequest(Request request) throws AgentException, RemoteException;

    /**
     * Gets a {@link Response} from the host system to which a Request was sent.  If no response
     * is immediately available, wait for one to become available for this long (milliseconds)
     * or for a response to become available (whichever comes first).
     * 
     * @param requestId
     * @param waitTime - milliseconds for this thread to wait for a response to arrive.
     * @param throwException - if a ResponseTimeoutException is thrown when waitTime is exceeded.
     * @throws AgentException
     */
    Response getResponse(long requestId, int waitTime, boolean throwException) throws AgentException, RemoteException;
    
    /**
     * This is used to register an agent specific properties and properties for each handler
     * @param metaData
     * @throws AgentException
     */
    void registerHandler(HandlerMetaData metaData) throws AgentException, RemoteException;
    
    /**
     * This is used to register an agent specific properties and properties for each handler
     * @param metaData
     * @throws AgentException
     */
    void registerHandlerTypeAgent(HandlerTypeAgentMetaData metaData) throws AgentException, RemoteException;
    
    /**
     * Unregister is really shutdown
     * @param handlerId
     * @throws AgentException
     */
    void unregisterHandler(String handlerId) throws AgentException, RemoteException;
    
    /**
     * Unregister is really shutdown
     * @param handlerTypeName
     * @throws AgentException
     */
    void unregisterHandlerTypeAgent(String handlerTypeName) throws AgentException, RemoteException;

    /**
     * Update a handler's properties
     * @param metaData
     * @throws AgentException
     */
    void updateHandler(HandlerMetaData metaData) throws AgentException, RemoteException;

    /**
     * Update a handlerType agent's properties
     * @param handlerTypeName
     * @param agentProperties
     * @throws AgentException
     */
    void updateHandlerTypeAgent(String handlerTypeName, Properties agentProperties) throws AgentException, RemoteException;

    /**
     * Invokes an agent query
     * @param queryName
     * @param data
     * @throws QueryException
     */
    Object query(String queryName, Object data) throws QueryException, RemoteException;

    /**
     * Validate properties for the given handler type
     * @param type
     * @param properties
     * @throws QueryException
     */
    void validateHandlerTypeProperties(HandlerType type, Properties properties) throws QueryException, RemoteException;
    
}
