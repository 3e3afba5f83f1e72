package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.Response;
import com.ibm.iis.isf.agent.config.AgentHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates an implementation of weighted average response LoadBalancer, namely, for a list of
 * RouterAgent/Agent pairs, the list is traversed in order until one is found
 * that has a total response count that is below the optimal amount as determined by the 
 * response times as a percentage of the total. Thus, low response times generate more work 
 * for those pairs, and done one at a time, the result is effective load balancing. If none
 * of the agents is under-weight, the last enabled one in the list is chosen.
 * <p>
 * Note: this load balancer requires postResponse feedback to be registered.
 */
public class WeightedAverageResponse implements LoadBalancer {
    // WARAgent instances that we use for our determination as to who will be the next AgentHandler
    private ArrayList<WARAgent> list;
    // total responses posted since the last reset
    private long totalResponses;
    
    /**
     * Constructor.
     * 
     * @param pairs
     *      array of valid RouterAgent/Agent pairs
     */
    WeightedAverageResponse(AgentHandler[] pairs) {
        // Iteration order is the given pair order; it decides ties and which agent is the
        // fallback.
        list = new ArrayList<WARAgent>();
        for (int idx = 0; idx < pairs.length; idx++) {
            list.add(new WARAgent(pairs[idx]));
        }
    }
    
    @Override
    public AgentHandler getAgentHandler() {
        AgentHandler rslt = null;
        // start by returning AgentHandler for first entry that is still underweight; otherwise,
        // return the last enabled one
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            if (warAgent.isUnderWeight()) {
                rslt = warAgent.getAgentHandler();
                break;
            }
            else if (warAgent.isEnabled()) {
                rslt = warAgent.getAgentHandler();
            }
        }
        return rslt;
    }
    
    @Override
    public void postResponse(AgentHandler agentHandler, Response response) {
        // negative response times are invalid
        long responseTime = response.getResponseTime();
        if (responseTime < 0) {
            return;
        }
        ++totalResponses;
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            AgentHandler pair = warAgent.getAgentHandler();
            // Matched by equals; a response for an unknown handler still counts in totalResponses.
            if (pair.equals(agentHandler)) {
                warAgent.addResponseTime(responseTime);
                break;
            }
        }
        updateWeights();
    }
    
    /**
     * Updates the weights of all the RouterAgent/Agent pairs.
     */
    private synchronized void updateWeights() {
        // loop first over each entry to grab total
        double sumAvgRespTime = 0;
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent agent =  iter.next();
            // Only enabled agents count toward the sum, so disabling one raises the shares of the
            // rest.
            if (agent.isEnabled()) { // disabled mean no response time
                sumAvgRespTime += agent.getAvgRespPerSec();
            }
        }
        
        // update the weight of each entry
        Iterator<WARAgent> iter1 = list.iterator();
        while (iter1.hasNext()) {
            WARAgent agent =  iter1.next();
            agent.updateWeight(sumAvgRespTime, totalResponses);
        }
    }
    
    @Override
    public void disableAllRouterAgentsForAgent(String agentId) {
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            AgentHandler pair = warAgent.getAgentHandler();
            if (agentId.equals(pair.getAgentId())) {
                warAgent.setDisabled();
            }
        }
        updateWeights();
    }

    @Override
    public void disableRouterAgent(String routerAgentId) {
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            AgentHandler pair = warAgent.getAgentHandler();
            if (routerAgentId.equals(pair.getRouterAgentId())) {
                warAgent.setDisabled();
            }
        }
        updateWeights();
    }

    @Override
    public void enableAllRouterAgentsForAgent(String agentId) {
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            AgentHandler pair = warAgent.getAgentHandler();
            if (agentId.equals(pair.getAgentId())) {
                warAgent.setEnabled();
            }
            // Every agent is reset, not only the re-enabled ones, so all counts restart from zero
            // together with totalResponses.
            warAgent.reset();
        }
        totalResponses = 0;
        updateWeights();
    }

    @Override
    public void enableRouterAgent(String routerAgentId) {
        Iterator<WARAgent> iter = list.iterator();
        while (iter.hasNext()) {
            WARAgent warAgent = iter.next();
            AgentHandler pair = warAgent.getAgentHandler();
            if (routerAgentId.equals(pair.getRouterAgentId())) {
                warAgent.setEnabled();
            }
            // All agents are reset so the re-enabled router competes from the same zero counts as
            // the others.
            warAgent.reset();
        }
        totalResponses = 0;
        updateWeights();
    }
}
