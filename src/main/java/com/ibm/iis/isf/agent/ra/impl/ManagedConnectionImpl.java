/*
 * Does the agent work behind a ConnectionImpl. It resolves a router from the shared adapter
 * configuration, picks an agent handler, sends the request with retries and failover, reads
 * response parts, and runs direct queries or property validation against a named agent.
 * Per-request state lives on the ConnectionImpl: sendRequest fills it in and getResponse clears it
 * once the last part arrives, so getResponse depends on an earlier sendRequest on the same
 * connection. Connection failures disable the router agent in the load balancer, and unreachable
 * agents are also marked down in the configuration.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.Agent;
import com.ibm.iis.isf.agent.AgentException;
import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.agent.MissingPoolException;
import com.ibm.iis.isf.agent.QueryException;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.ra.NoAgentsException;
import com.ibm.iis.isf.agent.ra.Response;
import com.ibm.iis.isf.agent.ra.agent.AgentConnector;
import com.ibm.iis.isf.agent.ra.agent.AgentOfflineException;
import com.ibm.iis.isf.agent.ra.agent.InvalidConfigurationException;
import com.ibm.iis.isf.agent.ra.loadbalance.LoadBalancer;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.PrintWriter;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ManagedConnectionImpl {
    
    private final Logger logger =  Logger.getLogger(ManagedConnectionImpl.class.getName());
    
    /**
     * Shared configuration from the factory, used for router and agent lookups and for marking
     * agents as down.
     */
    private final AdapterConfiguration config;
    
	public ManagedConnectionImpl(AdapterConfiguration config) {
		this.config = config;
	}
	
    /**
     * No resources are held per managed connection, so the pool's destroy callback has nothing to
     * release.
     */
    public void close() {
        // nothing to do
    }
    
    public void destroy() {
        // nothing to do
    }
	
    public ManagedConnectionMetaDataImpl getMetaData() {
        return new ManagedConnectionMetaDataImpl();
    }

    /**
     * The argument is ignored, and getLogWriter reads the writer from the shared configuration.
     */
    public void setLogWriter(PrintWriter out) {
        // nothing to do
    }
    
    public PrintWriter getLogWriter() {
        return config.getPrintWriter();
    }
	
    public void sendRequest(ConnectionImpl conn, String routerId, Object data, boolean hasUserSession) throws RemoteException {
        // A null agent id selects the load-balanced path, where the router's balancer picks the
        // handler.
        sendRequest(conn, null, routerId, data, hasUserSession);
    }

    public void sendRequest(ConnectionImpl conn, String agentId, String routerId, Object data, boolean hasUserSession) throws RemoteException {
        Agent agent;
        AgentHandler [] agents = null;
        // find router info for specified routerId in agent configuration
        
        RouterInfo routerInfo = getRouterInfo(routerId, hasUserSession);
        
        // Unknown and disabled routers are rejected before any state is stored on the connection.
        if (routerInfo == null) {
            throw new RemoteException(Strings_Core.E_ROUTERNOTFOUND.getText(routerId));
        }
        if (!routerInfo.isEnabled()) {
            throw new RemoteException(Strings_Core.E_ROUTERDISABLED.getText(routerId));
        }
        // Stored so that getResponse posts each response to this router's load balancer.
        conn.setCurrRouterInfo(routerInfo);
        LoadBalancer lb = routerInfo.getLoadBalancer();
        AgentHandler agentHandler = null;
        // With an explicit agent id the handler is found by agent id in the router's list,
        // bypassing the balancer, and no match ends in NoAgentsException.
        if (agentId != null){
        	AgentHandler[] list = routerInfo.getAgentHandlerList();
        	for (int i=0; i<list.length; i++) {
        		if (agentId.equals(list[i].getAgentId())) {
        			agentHandler = list[i];
        			break;
        		}
        	}
        }else {
        	agentHandler = lb.getAgentHandler();
        }
        if(agentHandler == null){
            throw new NoAgentsException();
        }
        conn.setCurrAgentHandler(agentHandler);
        
        String exceptionMessage = null;
        
        // Allows up to maxRetries + 1 attempts, so maxRetries 2 gives attempts 0, 1 and 2, and
        // each failed attempt moves on to another handler.
        for (int retryCount = 0; retryCount <= routerInfo.getMaxRetries(); retryCount++) {
            exceptionMessage = null;
            agent = null;
            try {
                agent = getAgent(agentHandler.getAgentId(), hasUserSession);

                Request request = new Request();
                request.setHandlerId(agentHandler.getRouterAgentId());
                request.setData(data);
                // The id is recorded before sending so that getResponse can ask the agent for this
                // request.
                conn.setCurrRequestId(request.getRequestId());
                agent.sendRequest(request);
                return;

            } catch (MissingPoolException ex) {

                // The handler is disabled, and the decrement below means a missing pool costs no
                // attempt. The failed handler is still dropped from the candidates, so the loop
                // ends once no other handler is left.
                exceptionMessage = ex.getMessage();
                lb.disableRouterAgent(agentHandler.getRouterAgentId());
                // a missing pool does not count as a retry
                retryCount--;
                
            } catch (HandlerException ex) {

                // Only retryable handler errors go on to failover; all others end the request at
                // once.
                if (!ex.isRetryable()) {
                	throw new RemoteException(ex.getMessage());
                }
                exceptionMessage = ex.getMessage();

            } catch (AgentException ex) {

                throw new RemoteException(ex.getMessage());

            } catch (java.rmi.ConnectException ex) {

                // ConnectException is caught ahead of its superclass RemoteException. Both disable
                // the handler and mark the agent down, whereas an offline agent is only disabled.
                logger.log(Level.SEVERE, Strings_Core.E_CONNECTIONERROR.getText(agentHandler.getAgentId()), ex);
                lb.disableRouterAgent(agentHandler.getRouterAgentId());
                exceptionMessage = ex.getMessage();
                config.setAgentDown(agentHandler.getAgentId());

            } catch (AgentOfflineException ex) {

                lb.disableRouterAgent(agentHandler.getRouterAgentId());
                exceptionMessage = ex.getMessage();

            } catch (java.rmi.RemoteException ex) {

                logger.log(Level.SEVERE, Strings_Core.E_CONNECTIONERROR.getText(agentHandler.getAgentId()), ex);
                lb.disableRouterAgent(agentHandler.getRouterAgentId());
                exceptionMessage = ex.getMessage();
                config.setAgentDown(agentHandler.getAgentId());
            }
            
            // With an explicit agent there is no other handler to fall back to, so the first
            // failure ends the request.
            if(agentId != null){
            	//meaning, we were not load balancing, stop trying.
            	throw new RemoteException(exceptionMessage);
            }
            // loop through to find next agent if possible
            if (agents == null) {
                // copy
                AgentHandler[] tmpAgents = routerInfo.getAgentHandlerList();
                // The router's list is copied once so that failed handlers can be blanked without
                // changing the router's own array.
                agents = new AgentHandler[tmpAgents.length];
                System.arraycopy(tmpAgents, 0, agents, 0, tmpAgents.length);
            }
            
            // set entries of the failed agent in the copy to null
            AgentHandler newAgentHandler = null;
            // Nulls entries equal to the failed handler and takes the first untried one. For
            // example, [A, B, C] with A failed becomes [null, B, C] and picks B. If B then fails,
            // the next scan gives [null, null, C] and picks C.
            for (int i = 0; i < agents.length; i++) {
                if (agents[i] != null) {
                    if (!agents[i].equals(agentHandler)) {
                        newAgentHandler = agents[i];
                        break;
                    } else {
                        agents[i] = null;
                    }
                }
            }
            // Every handler has now failed, so the last failure message is reported.
            if (newAgentHandler == null) {
                // no remaining agents, exit
                throw new RemoteException(exceptionMessage);
            }
            agentHandler = newAgentHandler;
            conn.setCurrAgentHandler(newAgentHandler);
        }
        
        // Reached only when every allowed attempt failed with an error that permits failover.
        throw new RemoteException(exceptionMessage);
	}

    public Response getResponse(ConnectionImpl conn, int timeout, boolean waitForAll, boolean hasUserSession) throws Exception {

        com.ibm.iis.isf.agent.Response resp;
        
        // The handler and router come from the preceding sendRequest on this connection.
        AgentHandler agentHandler = conn.getCurrAgentHandler();
        RouterInfo routerInfo = conn.getCurrRouterInfo();
        
        // A positive per-handler timeout, in seconds, replaces the caller's value. For example, 30
        // becomes 30000.
        if (agentHandler.getRequestTimeout() > 0) {
            timeout = agentHandler.getRequestTimeout() * 1000;
        }

        Agent agent = getAgent(agentHandler.getAgentId(), hasUserSession);
    	
    	try { 
    		resp = agent.getResponse(conn.getCurrRequestId(), timeout, waitForAll);            		
            // Each response part is reported to the balancer for the handler that served it.
            routerInfo.getLoadBalancer().postResponse(agentHandler, resp);

            // Once no parts remain, the connection is idle again and can send another request.
            if (!resp.hasMore()) {
                // Response is complete, clear current request
                conn.setCurrRequestId(0);
                conn.setCurrAgentHandler(null);
                conn.setCurrRouterInfo(null);
            }            	
    	} catch (java.rmi.ConnectException ex) {
    		// Set agent as down
    		config.setAgentDown(agentHandler.getAgentId());
    		// The agent is marked down and the exception is rethrown unchanged, leaving the
    		// request fields on the connection as they were.
    		throw ex;
    	}
    	
        // Return a new ResponseImpl so user won't mess with cached copy.
        return new ResponseImpl(resp.getData(), resp.hasMore(), resp.isException());
    }

    /**
     * Goes straight to the named agent with no router, balancing or retry. Offline and unreachable
     * agents both surface as RemoteException, and an unreachable one is also marked down.
     */
    public Object query(String agentId, String handlerTypeAgentId, Object queryData, boolean hasUserSession) throws RemoteException, QueryException {
        try {
            Agent agent = getAgent(agentId, hasUserSession);                
            return agent.query(handlerTypeAgentId, queryData);
        } catch (AgentOfflineException ex) {
            throw new RemoteException(ex.getMessage());
        } catch (java.rmi.ConnectException ex) {
            // Set agent as down
            config.setAgentDown(agentId);
            throw new RemoteException(ex.getMessage());
        }
    }
    
    /**
     * Uses the same single-agent path and failure handling as query.
     */
    public void validateHandlerTypeProperties(String agentId, HandlerType handlerType, Properties props, boolean hasUserSession) throws RemoteException, QueryException {
        try {
            Agent agent = getAgent(agentId, hasUserSession);                
            agent.validateHandlerTypeProperties(handlerType, props);
        } catch (AgentOfflineException ex) {
            throw new RemoteException(ex.getMessage());
        } catch (java.rmi.ConnectException ex) {
            // Set agent as down
            config.setAgentDown(agentId);
            throw new RemoteException(ex.getMessage());
        }
    }
    
    private RouterInfo getRouterInfo(String routerId, boolean hasUserSession) throws RemoteException {
        
        return config.getRouterInfo(routerId, hasUserSession);
    }	

    /**
     * Configuration errors from the connector lookup become RemoteException, while offline and
     * other remote errors pass through to the caller.
     */
    private Agent getAgent(String agentId, boolean hasUserSession) throws AgentOfflineException, RemoteException {
        try {
            AgentConnector agentConnector = config.getAgentConnector(agentId, hasUserSession);
            return agentConnector.getAgent();
        } catch (InvalidConfigurationException ex) {
            throw new RemoteException(ex.getMessage());
        }
    }    


}
