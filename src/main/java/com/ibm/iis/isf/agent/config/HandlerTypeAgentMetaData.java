/*
 * Serializable bean that ties a handler type to an agent and an application, with an enabled flag
 * and extra properties.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;
import java.util.Properties;

public class HandlerTypeAgentMetaData implements Serializable
{
	static final long serialVersionUID=1L;

	private String id;
	private String agentId;
	private HandlerType handlerType;
	/**
	 * Stays false until setEnabled is called.
	 */
	private boolean enabled;
	private String applicationId;
	private String applicationName;
	/**
	 * The setter stores the given Properties reference without copying it, so changes made through
	 * either reference show up here; it is null until it is set.
	 */
	private Properties properties;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAgentId() { return agentId; }
	public void setAgentId(String agentId) { this.agentId = agentId; }
	public HandlerType getHandlerType() { return handlerType; }
	public void setHandlerType(HandlerType handlerType) { this.handlerType = handlerType; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public String getApplicationId() { return applicationId; }
	public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
	public String getApplicationName() { return applicationName; }
	public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
	public Properties getProperties() { return properties; }
	public void setProperties(Properties properties) { this.properties = properties; }
}
