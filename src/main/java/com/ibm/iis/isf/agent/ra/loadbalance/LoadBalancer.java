package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.Response;
import com.ibm.iis.isf.agent.config.AgentHandler;

/**
 * Interface for load balancing. 
 * <p>
 * Multiple RouterAgents for an Agent can be specified, and only the currently enabled RouterAgents
 * will be used by this interface for load balancing or failover.
 * <p>
 * Instances of LoadBalancers are stateful -- they use internal state to arrive at the next
 * {@link AgentHandler}. So while multiple LoadBalancer objects using the same LoadBalancerFactory
 * can be created, each one of them is independent of the others with respect to the decision
 * making process. Changes in RouterAgent availability made through one instance are not
 * reflected in the others.
 */
public interface LoadBalancer {

    /**
     * Gets a {@link AgentHandler} to use.
     *  
     * @return
     *      a {@link AgentHandler} to use
     */
    AgentHandler getAgentHandler();

    /**
     * Adds response to current statistics, for a {@link AgentHandler} that was returned 
     * in a previous call to {@link #getAgentHandler()}. How the response is used depends 
     * on the load balancing algorithm. 
     * 
     * @param agentHandler
     *      to whom this response pertains
     * @param response
     *      the response information
     */
    void postResponse(AgentHandler agentHandler, Response response);

    /**
     * Disables all RouterAgents used for an Agent. If a client gets some indication 
     * that an Agent is unresponsive, it is more meaningful for them to call this method than
     * to call {@link #disableRouterAgent(String)} for the combination they used. 
     * 
     * @param agentId
     *      id of Agent for which all RouterAgents are to be disabled
     */
    void disableAllRouterAgentsForAgent(String agentId);
    
    /**
     * Disables a RouterAgent. 
     * <p>
     * If an Agent is thought to have serious problems, then
     * {@link #disableAllRouterAgentsForAgent(String)} should be called instead of this one.
     * 
     * @param routerAgentId
     *      id of RouterAgent to disable
     */
    void disableRouterAgent(String routerAgentId);
    
    /**
     * Enables all the RouterAgents used for an Agent.
     * 
     * @param agentId
     *      id of Agent for which all RouterAgents are to be enabled
     */
    void enableAllRouterAgentsForAgent(String agentId);
    
    /**
     * Enables a RouterAgent.
     * 
     * @param routerAgentId
     *      id of RouterAgent to enable
     */
    void enableRouterAgent(String routerAgentId);
}
