/*
 * Serializable bean describing a router: its identity, the application and handler type it serves,
 * its load-balancer type, retry count, enabled flag and last-modified value, plus free-form string
 * properties. The properties live in an internal Properties object that callers reach only through
 * the property methods, and integer values are stored as decimal text.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;
import java.util.Properties;

public class RouterMetaData implements Serializable
{
	static final long serialVersionUID=1L;

	private String id;
	private String name;
	private String accessId;
	private String applicationId;
	private String handlerType;
	private String loadBalancerType;
	private int maxRetries;
	private boolean enabled;
	private long lastModifiedOn;
	/**
	 * Final and created with the object, so it is never null and the property methods need no null
	 * check; no method returns the object itself.
	 */
	private final Properties properties = new Properties();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAccessId() { return accessId; }
	public void setAccessId(String accessId) { this.accessId = accessId; }
	public String getApplicationId() { return applicationId; }
	public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
	public String getHandlerType() { return handlerType; }
	public void setHandlerType(String handlerType) { this.handlerType = handlerType; }
	public String getLoadBalancerType() { return loadBalancerType; }
	public void setLoadBalancerType(String loadBalancerType) { this.loadBalancerType = loadBalancerType; }
	public int getMaxRetries() { return maxRetries; }
	public void setMaxRetries(int maxRetries) { this.maxRetries = maxRetries; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public long getLastModifiedOn() { return lastModifiedOn; }
	public void setLastModifiedOn(long lastModifiedOn) { this.lastModifiedOn = lastModifiedOn; }

	public String getProperty(String propName) { return properties.getProperty(propName); }
	public void setProperty(String propName, String propValue) { properties.setProperty(propName, propValue); }
	/**
	 * For example, 3 is stored as the string "3", and getProperty later returns that text, not an
	 * int.
	 */
	public void setIntProperty(String propName, int propValue) { setProperty(propName, Integer.toString(propValue)); }
	/**
	 * Returns a new array of the keys, so editing the array does not change the properties; the
	 * order is the order of the key set, which is not fixed.
	 */
	public String[] getPropertyNames() { return properties.stringPropertyNames().toArray(new String[0]); }

	public String toString()
	{
		// The properties are printed with their own toString, so every key and value appears in
		// the output.
		return name + " (" + id + ") " + handlerType + " " + loadBalancerType + " " + properties;
	}
}
