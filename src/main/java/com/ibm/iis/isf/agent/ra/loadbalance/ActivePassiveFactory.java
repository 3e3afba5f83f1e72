package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.RouterMetaData;

/**
 * Factory for instantiating the ActivePassive LoadBalancer.
 */
public class ActivePassiveFactory extends LoadBalancerFactory {

    ActivePassiveFactory() {
        super();
    }

    @Override
    public LoadBalancer create(RouterMetaData routerMetaData, AgentHandler[] validPairs) {
        // Output has one slot per input pair; slots are filled by priority first, then leftovers
        // fill the gaps.
        AgentHandler[] priorityListOfAgents = new AgentHandler[validPairs.length];
        
        // create the list of AgentHandlers in priority order : agent with priority 0 is first
        if (routerMetaData != null) {
            for (int priority = 0; priority < validPairs.length; priority++) {
                // for each of the RouterAgent properties "AGENTPRIORITY_x", x is the priority (from 0 on). 
                // The value of the property is the id of the Agent that is assigned to that priority.
                String agentId = routerMetaData.getProperty("AGENTPRIORITY_" + priority);
                if (agentId != null) {
                    for (int idx = 0; idx < validPairs.length; idx++) {
                        if (validPairs[idx] != null && agentId.equals(validPairs[idx].getAgentId())) {
                            priorityListOfAgents[priority] = validPairs[idx];
                            // Taken entries are nulled in the caller's array so later lookups and
                            // the fill pass cannot place the same handler twice; this changes the
                            // array passed in.
                            validPairs[idx] = null;
                            break;
                        }
                    }
                }
            }
        }

        // if no priority list, then insert at first available slot
        // next loop needed because agent priorities in the RouterAgent properties are not something
        // you can always depend on, ie. may be missing or invalid, or may have gaps
        for (int priority = 0; priority < priorityListOfAgents.length; priority++) {
            if (priorityListOfAgents[priority] == null) {
                for (int idx = 0; idx < validPairs.length; idx++) {
                    if (validPairs[idx] != null) {
                        priorityListOfAgents[priority] = validPairs[idx];
                        validPairs[idx] = null;
                        break;
                    }
                }
            }
        }
        
        return new ActivePassive(priorityListOfAgents);
    }
}
