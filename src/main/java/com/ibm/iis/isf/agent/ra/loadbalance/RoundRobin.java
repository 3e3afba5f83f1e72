package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.Response;
import com.ibm.iis.isf.agent.config.AgentHandler;

/**
 * Generic base implementation for a Round Robin class. In addition to the normal member 
 * data, this class has the following members:
 * <ul>
 * <li>nameIdx:
 *      this is the index of the current next name to be served
 * </ul>
 */
public class RoundRobin implements LoadBalancer {

    // array of RouterAgents for this instance
    private AgentHandler[] enabledAgentRouters;
    // array of currently disabled RouterAgents
    private AgentHandler[] disabledAgentRouters;
    // current index of next RouterAgent
    private int nameIdx;
    
    /**
     * Constructor.
     * 
     * @param validPairs
     *      array of valid RouterAgent/Agent pairs
     */
    RoundRobin(AgentHandler[] validPairs) {
        enabledAgentRouters = new AgentHandler[validPairs.length];
        disabledAgentRouters = new AgentHandler[validPairs.length];
        // The caller's array is copied, so later changes to it do not affect this balancer; the
        // handlers themselves are shared.
        System.arraycopy(validPairs, 0, enabledAgentRouters, 0, validPairs.length);
    }
    
    @Override
    public synchronized AgentHandler getAgentHandler() {
        AgentHandler pair = null;
        // At most one full pass is made, so when every slot is disabled the method returns null
        // instead of looping forever.
        for (int i = 0; pair == null && i < enabledAgentRouters.length; i++) {
            pair = enabledAgentRouters[nameIdx++];
            // nameIdx wraps to 0 after the last slot, e.g. with 3 slots the order is 0, 1, 2, 0.
            if (nameIdx >= enabledAgentRouters.length) {
                nameIdx = 0;
            }
        }
        return pair;
    }
    
    @Override
    public void postResponse(AgentHandler agentHandler, Response response) {
        // ignore
    }

    @Override
    public synchronized void disableAllRouterAgentsForAgent(String agentId) {
        for (int idx = 0; idx < enabledAgentRouters.length; idx++) {
            if (enabledAgentRouters[idx] != null && agentId.equals(enabledAgentRouters[idx].getAgentId())) {
                disabledAgentRouters[idx] = enabledAgentRouters[idx];
                // Disabled handlers keep their index, so a re-enabled one returns to its place in
                // the rotation.
                enabledAgentRouters[idx] = null;
            }
        }
    }

    @Override
    public synchronized void disableRouterAgent(String routerAgentId) {
        for (int idx = 0; idx < enabledAgentRouters.length; idx++) {
            if (enabledAgentRouters[idx] != null && routerAgentId.equals(enabledAgentRouters[idx].getRouterAgentId())) {
                disabledAgentRouters[idx] = enabledAgentRouters[idx];
                enabledAgentRouters[idx] = null;
                // Only the first matching router slot is disabled.
                break;
            }
        }
    }

    @Override
    public synchronized void enableAllRouterAgentsForAgent(String agentId) {
        for (int idx = 0; idx < disabledAgentRouters.length; idx++) {
            if (disabledAgentRouters[idx] != null && agentId.equals(disabledAgentRouters[idx].getAgentId())) {
                enabledAgentRouters[idx] = disabledAgentRouters[idx];
                disabledAgentRouters[idx] = null;
            }
        }
    }

    @Override
    public synchronized void enableRouterAgent(String routerAgentId) {
        for (int idx = 0; idx < disabledAgentRouters.length; idx++) {
            if (disabledAgentRouters[idx] != null && routerAgentId.equals(disabledAgentRouters[idx].getRouterAgentId())) {
                enabledAgentRouters[idx] = disabledAgentRouters[idx];
                disabledAgentRouters[idx] = null;
                break;
            }
        }
    }
}
