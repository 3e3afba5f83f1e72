/*
 * Serializable record of a handler's id, handler type, lastModified number and string properties,
 * whose equality and hashing depend on id only. The properties map stays null until the first
 * setProperty or setIntProperty call, and the property getters treat that null as having no
 * entries.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

public class HandlerMetaData implements Serializable
{
	static final long serialVersionUID=1L;

	private String id;
	private String handlerType;
	private int lastModified;
	private Properties properties;

	public String getId() 
	{
		return id;
	}
	
	public void setId(String id) 
	{
		this.id = id;
	}
	
	public String getHandlerType() 
	{
		return handlerType;
	}
	
	public void setHandlerType(String handlerType) 
	{
		this.handlerType = handlerType;
	}

	public String getProperty(String propName) 
	{
		if (properties == null) 
		{
			return null;
		}
		// Uses get rather than getProperty; the map is built without defaults, so both give the
		// same value, which is null when the name is absent.
		return (String)properties.get(propName);
	}
	
	public void setProperty(String propName, String propValue) 
	{
		if (properties == null) 
		{
			properties = new Properties();
		}
		properties.setProperty(propName, propValue);
	}

	public String[] getPropertyNames() 
	{
		if (properties == null) 
		{
			return new String[0];
		}
		// The map is filled only through setProperty and has no defaults, so size() equals the
		// number of names enumerated; their order follows the hash table, not insertion.
		String[] rslt = new String[properties.size()];
		int idx = 0;
		for (Enumeration<?> names = properties.propertyNames(); names.hasMoreElements(); ) 
		{
			rslt[idx] = (String)names.nextElement();
			idx++;
		}
		return rslt;
	}
	
	public int getIntProperty(String propName) 
	{
		if (properties == null) 
		{
			return 0;
		}
		try 
		{
			// A missing name makes getProperty return null and parseInt throw
			// NumberFormatException, so absent, empty or non-numeric values all yield 0: "42"
			// gives 42, "4x" gives 0.
			return Integer.parseInt(getProperty(propName));
				
		}
		catch (NumberFormatException nfe) 
		{
			return 0;
		}
	}
	
	public void setIntProperty(String propName, int propValue) 
	{
		setProperty(propName, Integer.toString(propValue));
	}

	public int getLastModified() 
	{
		return lastModified;
	}
	
	public void setLastModified(int timestamp) 
	{
		this.lastModified = timestamp;
	}
	
	/**
	 * Compares id alone, so two records with equal ids but different handler types or properties
	 * are equal; hashCode uses the same field.
	 */
	public boolean equals(Object object) 
	{
		if (object == this) 
		{
			return true;
		}
		if (object instanceof HandlerMetaData
				&& (this.id == null ? ((HandlerMetaData)object).id == null : this.id.equals(((HandlerMetaData)object).id))) 
		{
			return true;
		}
		return false;
	}
	
	public int hashCode() 
	{
		return (id == null) ? 0 : id.hashCode();
	}

	public String toString() 
	{
		// Leaves out lastModified, and prints properties as null when no property has been set.
		return "id=''" + id + "'', handlerType=''" + handlerType + "'', properties=[" + properties + "]";
	}
}
