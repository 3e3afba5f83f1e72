package com.ibm.iis.isf.agent.config.server.impl;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * This class manages resource bundle strings that are to be used as constants.
 */
public class Constants extends ResourceAccessor {
	
	/**
	 * This defines the ISF agent manager's log category. 
	 */
	public static final String LOG_CATEGORY = "ISF-AGENT";
	
	/**
	 * This is the default port for an agent.
	 */
	public static final int AGENT_DEFAULT_PORT = 31531;
	
	/**
	 * This is the method to call to remove an agent from the ASB Agent MBean.
	 */
	public static final String MBEAN_ASBAGENT_REMOVEAGENT =
		"removeAgent"; 

	/**
	 * This is the method to call to update a router agent. 
	 */
	public static final String MBEAN_ASBAGENT_UPDATEROUTERAGENT =
		"updateRouterAgent"; 

	/**
	 * This is the method to call to add a router agent. 
	 */
	public static final String MBEAN_ASBAGENT_ADDROUTERAGENT =
		"addRouterAgent"; 

	/**
	 * This is the method to call to remove a router agent. 
	 */
	public static final String MBEAN_ASBAGENT_REMOVEROUTERAGENT =
		"removeRouterAgent"; 

	/**
	 * This is the method perform the enable or reenable a handler type
	 * agent in the asbagent instance. 
	 */
	public static final String MBEAN_ASBAGENT_ENABLEHANDLERTYPEAGENT =
		"enableHandlerTypeAgent"; 

	/**
	 * This is the method perform the disable fo a handler type
	 * agent in the asbagent instance. 
	 */
	public static final String MBEAN_ASBAGENT_DISABLEHANDLERTYPEAGENT =
		"disableHandlerTypeAgent"; 

	/**
	 * This is the method perform the update a handler type
	 * agent in the asbagent instance. 
	 */
	public static final String MBEAN_ASBAGENT_UPDATEHANDLERTYPEAGENT =
		"updateHandlerTypeAgent"; 

	/**
	 * This is the method perform the remove a handler type
	 * agent in the asbagent instance. 
	 */
	public static final String MBEAN_ASBAGENT_REMOVEHANDLERTYPEAGENT =
		"removeHandlerTypeAgent"; 

	/**
	 * This defines the protected constructor for the class adding
	 * the category set.
	 * 
	 * @param resourceBundle the resource bundle name to use.
	 */
	protected Constants(String resourceBundle) {
        // The resource bundle name is passed to ResourceAccessor before the message category is
        // set.
        super(resourceBundle);
        // Messages from this accessor are logged under the ISF-AGENT category defined above.
        setMessageCategory(LOG_CATEGORY);
	}
}
