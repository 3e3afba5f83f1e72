package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.agent.config.HandlerMetaData;

import java.util.Properties;

/**
 * A pool of {@link Handler}s that serves the requests for a registered handler.
 */
public interface HandlerPool
{
	/**
	 * Initialize the handler pool given the pool properties
	 * @param metaData
	 * @param handlerAgentProperties
	 * @throws HandlerException
	 */
	void initialize(HandlerMetaData metaData, Properties handlerAgentProperties) throws HandlerException;

	/**
	 * Closes all handlers in this pool.<br/>
	 * Once the pool is closed, it cannot be re-opened.
	 */
    void close();
    
    /**
     * Determine if the pool is closed
     * @return boolean
     */
    boolean isClosed();
    
    /**
     * Gets a handler that matches the incomming request from the pool.
     * @param request
     * @return Handler
     * @throws HandlerException
     */
    Handler getHandler(Request request) throws HandlerException;

    /**
     * Releases a handler back into the pool.
     * @param handler
     * @throws HandlerException
     */
    void releaseHandler(Handler handler) throws HandlerException;
    
    /**
     * Update the meta data for this handler
     * @param metaData
     * @throws HandlerException
     */
    void updateMetaData(HandlerMetaData metaData) throws HandlerException;

    /**
     * Update the agent properties for this handler
     * @param agentProperties
     */
    void updateAgentProperties(Properties agentProperties);
}
