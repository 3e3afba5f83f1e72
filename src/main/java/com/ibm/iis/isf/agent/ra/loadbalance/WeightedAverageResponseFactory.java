package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.RouterMetaData;

/**
 * Factory for instantiating WeightedAverageResponse LoadBalancer objects.
 */
public class WeightedAverageResponseFactory extends LoadBalancerFactory {

    WeightedAverageResponseFactory() {
        super();
    }

    @Override
    public LoadBalancer create(RouterMetaData routerMetaData, AgentHandler[] validAgents) {
        // no difference in the algorithm based on router meta data
        return new WeightedAverageResponse(validAgents);
    }
}
