package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.RouterMetaData;

/**
 * Factory for instantiating RoundRobin LoadBalancer objects.
 */
public class RoundRobinFactory extends LoadBalancerFactory {

    RoundRobinFactory() {
        super();
    }

    @Override
    public LoadBalancer create(RouterMetaData routerMetaData, AgentHandler[] validAgents) {
        // no difference in the algorithm based on router meta data; just do round robin
        return new RoundRobin(validAgents);
    }
}
