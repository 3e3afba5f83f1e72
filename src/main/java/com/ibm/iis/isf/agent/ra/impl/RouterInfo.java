/*
 * Holds one router's runtime state built from its RouterMetaData: the agent handlers it routes to,
 * a load balancer created over them, the retry limit and the enabled flag. initialize has to run
 * before the getters return anything useful. ManagedConnectionImpl reads the handler list,
 * balancer, retry limit and enabled flag on each request.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.ra.loadbalance.LoadBalancer;
import com.ibm.iis.isf.agent.ra.loadbalance.LoadBalancerFactory;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Contains information about a router for use with the resource adapter.  
 * 
 */
public class RouterInfo {

    private LoadBalancer loadBalancer;
    private AgentHandler[] agentHandlerList;
    private int maxRetries;
    private boolean enabled;
    private String routerId;
    private String accessId;
    private long lastModifiedOn;
    

    public void initialize(RouterMetaData routerMetaData, AgentHandler[] agentHandlers) {
        
        this.routerId = routerMetaData.getId();
        this.accessId = routerMetaData.getAccessId();
        this.agentHandlerList = agentHandlers;
        // A router with a null or empty handler list counts as disabled even when its metadata
        // enables it, so sendRequest rejects it before the balancer is consulted.
        this.enabled = routerMetaData.isEnabled() && (agentHandlers != null) && (agentHandlers.length > 0);
        this.maxRetries = routerMetaData.getMaxRetries();
        this.lastModifiedOn = routerMetaData.getLastModifiedOn();
        
        // The balancer is given the same array this object exposes. A null balancer for the
        // configured type makes initialize throw IllegalStateException, after the other fields
        // have already been assigned.
        loadBalancer = LoadBalancerFactory.createLoadBalancer(routerMetaData.getLoadBalancerType(), routerMetaData, this.agentHandlerList);
        if (loadBalancer == null) {
            throw new IllegalStateException(Strings_Core.E_NOLOADBALANCER.getText(routerId));
        }
    }

    public AgentHandler[] getAgentHandlerList() {
        return agentHandlerList;
    }

    public LoadBalancer getLoadBalancer() {
        return loadBalancer;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Overrides the flag that initialize computed.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

	public String getRouterId() {
		return routerId;
	}

	public String getAccessId() {
		return accessId;
	}

	public long getLastModifiedOn() {
		return lastModifiedOn;
	}

	public void setLastModifiedOn(long lastModifiedOn) {
		this.lastModifiedOn = lastModifiedOn;
	}

	public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("LoadBalancer={").append(loadBalancer).append("}, ");
	    sb.append("lastModifiedOn={").append(String.valueOf(lastModifiedOn)).append("}, ");
	    sb.append("maxRetries={").append(String.valueOf(maxRetries)).append("}, ");
	    sb.append("enabled={").append(String.valueOf(enabled)).append("}, ");
	    sb.append("routerId=''{").append(routerId).append("}'', ");
	    sb.append("accessId=''{").append(accessId).append("}'', ");
	    // The handler array is appended with its default array toString, not element by element.
	    sb.append("agentHandlers=").append(agentHandlerList);
	    return sb.toString();
	}
}
