package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.RouterMetaData;

import java.util.HashMap;

/**
 * Base class for creating new {@link LoadBalancer} instances. A method for registering different
 * Factory classes is provided, which will be used by the client to create a {@link LoadBalancer} 
 * object to return a {@link AgentHandler} to serve as the next Agent to use by the proxy.
 */
public abstract class LoadBalancerFactory {

    public static final String ACTIVEPASSIVE = "ACTIVEPASSIVE";
    public static final String RESPONSETIME = "RESPONSETIME";
    public static final String ROUNDROBIN = "ROUNDROBIN";
    public static final String WEIGHTEDAVERAGE = "WEIGHTEDAVERAGE";
    
    // map of various registered implementations of LoadBalancerFactory
    // key is upper-cased strategy name, and value is the LoadBalancerFactory instance
    private static HashMap<String, LoadBalancerFactory> registeredFactories = new HashMap<String, LoadBalancerFactory>();

    // static initializer adds the built-in load balancers
    static {
        registerLoadBalancerFactory(ACTIVEPASSIVE, new ActivePassiveFactory());
        // RESPONSETIME and WEIGHTEDAVERAGE are two names for the same factory class.
        registerLoadBalancerFactory(RESPONSETIME, new WeightedAverageResponseFactory());
        registerLoadBalancerFactory(ROUNDROBIN, new RoundRobinFactory());
        registerLoadBalancerFactory(WEIGHTEDAVERAGE, new WeightedAverageResponseFactory());
    }
    
    /**
     * Registers a LoadBalancerFactory to create LoadBalancer objects.
     * 
     * @param strategyName
     *      name of load balancing strategy, case-insensitive; ignored if null
     * @param lbf
     *      implementation of LoadBalancerFactory for the strategy specified
     */
    public static void registerLoadBalancerFactory(String strategyName, LoadBalancerFactory lbf) {
        if (strategyName == null) {
            return;
        }
        // Names are stored upper-cased so lookup in createLoadBalancer is case-insensitive;
        // registering an existing name replaces the earlier factory.
        registeredFactories.put(strategyName.toUpperCase(), lbf);
    }

    /**
     * Looks up the factory registered for a strategy name and calls
     * {@link #create(RouterMetaData, AgentHandler[])} on it.
     *  
     * @param name
     *      name of LoadBalancer strategy, case-insensitive
     * @param routerMetaData
     *      the router-specific configuration for this RouterAgent, passed on to the factory; may be null
     * @param agentHandlerPairs
     *      RouterAgent/Agent pairs to be used for load balancing, in priority order (not always used)
     * 
     * @return
     *      instance of LoadBalancer implementation, or null if the name is null or no implementation
     *      is registered for it
     */
    public static LoadBalancer createLoadBalancer(String name, RouterMetaData routerMetaData, AgentHandler[] agentHandlerPairs) {
        if (name == null) {
            return null;
        }
        // Upper-cased here to match the keys stored by registerLoadBalancerFactory.
        LoadBalancerFactory lbf = registeredFactories.get(name.toUpperCase());
        if (lbf == null) {
            return null;
        }
        // Each call returns a new, independent LoadBalancer; state is not shared between
        // instances.
        return lbf.create(routerMetaData, agentHandlerPairs);
    }

    /**
     * Creates the LoadBalancer for a list of RouterAgent/Agent pairs in agent priority order.
     * 
     * @param routerMetaData
     *      the router-specific configuration for this RouterAgent; may be null
     * @param agentHandlerPairs
     *      valid RouterAgent/Agent pairs to be used for load balancing, in priority order (if appropriate)
     *      
     * @return
     *      instance of LoadBalancer implementation
     */
    protected abstract LoadBalancer create(RouterMetaData routerMetaData, AgentHandler[] agentHandlerPairs);
}
