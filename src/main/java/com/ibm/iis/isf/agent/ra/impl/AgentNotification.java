package com.ibm.iis.isf.agent.ra.impl;

import java.io.Serializable;

/**
 * This class is a notification bean passed to the RA that is sent by an agent when a handler has been added, updated or removed.
 * 
 */
public class AgentNotification implements Serializable {
	
	/**
	 * Bump this if the serialized fields change, since notifications are Serializable and older
	 * peers would otherwise read a mismatched layout.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * This is the type that denotes that a new handler has been added for this agent. 
	 */
	public static final int ADD_HANDLER = 1;
	/**
	 * This is the type that denotes that the agent has been removed from the Resource Group 
	 */
	public static final int REMOVE_AGENT = 2;
	/**
	 * This is the type that denotes that the a handler has been removed from this agent
	 */
	public static final int REMOVE_HANDLER = 3;
	/**
	 * This is the type that denotes that an existing handler has been updated 
	 */
	public static final int UPDATE_HANDLER = 4;
	
	/**
	 * One of the four type constants above, though the constructor accepts any int without
	 * checking.
	 */
	private int type;
	/**
	 * Stored and returned as the same array reference, so callers share it with the notification.
	 */
	private Object[] data;
	/**
	 * Constructs a <code>AgentNotification</code> with the specified information
	 * <p>
	 * 
	 * @param type The type of the notification that needs to be processed by the RA
	 * @param data The data for the notification
	 */
	public AgentNotification(int type, Object[] data) {
		this.type = type;
		this.data = data;
	}
	/**
	 * Returns the type of this notification
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * Returns the data for this notification
	 * 
	 * @return the array of data
	 */
	
	public Object[] getData() {
		return data;
	}

}
