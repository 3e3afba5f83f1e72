package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.Response;
import com.ibm.iis.isf.agent.config.AgentHandler;

/**
 * A LoadBalancer implementation in which one RouterAgent serves all 
 * requests. Only when the RouterAgent is disabled, does the next RouterAgent
 * get used to serve requests. 
 */
public class ActivePassive implements LoadBalancer {
    // list of RouterAgents that are available
    private AgentHandler[] enabledAgentRouters;
    // list of RouterAgents that are disabled
    private AgentHandler[] disabledAgentRouters;
    // index of RouterAgent currently used by the client
    private int currPair;

    /**
     * Constructor.
     *
     * @param validPairs
     *     list of valid RouterAgent/Agent pairs in their priority order
     */
    ActivePassive(AgentHandler[] validPairs) {
        // Both arrays are the same length as the input so a handler keeps its index whether it is
        // enabled or disabled; the index is its priority.
        enabledAgentRouters = new AgentHandler[validPairs.length];
        disabledAgentRouters = new AgentHandler[validPairs.length];
        System.arraycopy(validPairs, 0, enabledAgentRouters, 0, validPairs.length);
        currPair = 0;
    }
    
    @Override
    public AgentHandler getAgentHandler() {
        // currPair is -1 once every handler has been disabled, in which case callers get null.
        synchronized (enabledAgentRouters) {
            if (currPair < 0) {
                return null;
            }
            return enabledAgentRouters[currPair];
        }
    }
    
    @Override
    public void postResponse(AgentHandler agentHandler, Response response) {
        // no use for a response; the only thing important for this
        // load balancer is when there is failure
    }

    @Override
    public void disableAllRouterAgentsForAgent(String agentId) {
        // The enabled array is the shared lock for all state changes; getAgentHandler reads
        // under it too.
        synchronized (enabledAgentRouters) {
            for (int idx = 0; idx < enabledAgentRouters.length; idx++) {
                if (enabledAgentRouters[idx] != null && agentId.equals(enabledAgentRouters[idx].getAgentId())) {
                    disabledAgentRouters[idx] = enabledAgentRouters[idx];
                    enabledAgentRouters[idx] = null;
                    // When the active handler is disabled, failover moves only to a lower-priority
                    // slot after it; if none is enabled, currPair becomes -1.
                    if (currPair == idx) {
                        currPair = -1;
                        for (int idx2 = idx + 1; idx2 < enabledAgentRouters.length; idx2++) {
                            if (enabledAgentRouters[idx2] != null) {
                                currPair = idx2;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void disableRouterAgent(String routerAgentId) {
        synchronized (enabledAgentRouters) {
            for (int idx = 0; idx < enabledAgentRouters.length; idx++) {
                if (enabledAgentRouters[idx] != null && routerAgentId.equals(enabledAgentRouters[idx].getRouterAgentId())) {
                    disabledAgentRouters[idx] = enabledAgentRouters[idx];
                    enabledAgentRouters[idx] = null;
                    if (currPair == idx) {
                        currPair = -1;
                        for (int idx2 = idx + 1; idx2 < enabledAgentRouters.length; idx2++) {
                            if (enabledAgentRouters[idx2] != null) {
                                currPair = idx2;
                                break;
                            }
                        }
                    }
                    // Only the first enabled match is disabled, unlike the agent variant which
                    // disables every handler for the agent.
                    break;
                }
            }
        }
    }

    @Override
    public void enableAllRouterAgentsForAgent(String agentId) {
        synchronized (enabledAgentRouters) {
            for (int idx = 0; idx < disabledAgentRouters.length; idx++) {
                if (disabledAgentRouters[idx] != null && agentId.equals(disabledAgentRouters[idx].getAgentId())) {
                    enabledAgentRouters[idx] = disabledAgentRouters[idx];
                    disabledAgentRouters[idx] = null;
                    // Re-enabling a higher-priority slot takes over from the current one, e.g.
                    // currPair 2 and slot 0 enabled gives currPair 0.
                    if (idx < currPair || currPair == -1) {
                        currPair = idx;
                    }
                }
            }
        }
    }

    @Override
    public void enableRouterAgent(String routerAgentId) {
        synchronized (enabledAgentRouters) {
            for (int idx = 0; idx < disabledAgentRouters.length; idx++) {
                if (disabledAgentRouters[idx] != null && routerAgentId.equals(disabledAgentRouters[idx].getRouterAgentId())) {
                    enabledAgentRouters[idx] = disabledAgentRouters[idx];
                    disabledAgentRouters[idx] = null;
                    if (idx < currPair || currPair == -1) {
                        currPair = idx;
                    }
                    break;
                }
            }
        }
    }
}
