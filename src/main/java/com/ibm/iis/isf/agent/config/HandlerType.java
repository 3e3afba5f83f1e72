/*
 * Serializable final description of a handler type, holding its type name, display name and the
 * class names for its handler pool and its query, all set through plain setters.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;

public final class HandlerType implements Serializable
{
	static final long serialVersionUID=1L;

	private String typeName;
	private String displayName;
	private String handlerPoolClassName;
	private String queryClassName;

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getHandlerPoolClassName()
	{
		return handlerPoolClassName;
	}

	public void setHandlerPoolClassName(String handlerPoolClassName)
	{
		this.handlerPoolClassName = handlerPoolClassName;
	}

	public String getQueryClassName()
	{
		return queryClassName;
	}

	public void setQueryClassName(String queryClassName)
	{
		this.queryClassName = queryClassName;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	/**
	 * Equality needs matching typeName, handlerPoolClassName and queryClassName but ignores
	 * displayName, so two types that differ only in display name are equal.
	 */
	public boolean equals(Object object) 
	{
			if (this == object)
			{
				return true;				
			}
			if (!(object instanceof HandlerType))
			{
				return false;
			}
			if (stringEqual(typeName, ((HandlerType)object).typeName) &&
				stringEqual(handlerPoolClassName, ((HandlerType)object).handlerPoolClassName) && 
				stringEqual(queryClassName, ((HandlerType)object).queryClassName))
			{
				return true;
			}
		return false;
	}
	
	/**
	 * Null-safe string comparison: two nulls match, while a null and a non-null do not.
	 */
	private boolean stringEqual(String str1, String str2)
	{
		if (str1 == null)
		{
			return (str2 == null);
		}
		else if (str2 == null)
		{
			return false;
		}
		return str1.equals(str2);

	}

	/**
	 * Hashing on typeName alone stays consistent with equals, because equal instances always share
	 * typeName.
	 */
	public int hashCode() 
	{
		return (typeName == null) ? 0 : typeName.hashCode();
	}
}
