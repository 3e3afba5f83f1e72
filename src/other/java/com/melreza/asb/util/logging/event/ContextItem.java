/*
 * Holds one name/value pair of logging context, and the value may be null. Items sort by name and
 * then by value. Equality and hashing are built so that equal items always share a hash, because
 * the hash uses only the name.
 */
package com.melreza.asb.util.logging.event;

import java.io.Serializable;

public class ContextItem
implements Serializable, Comparable
{
	static final long serialVersionUID = 1;
	
	private String itemName;
	private String value;

	public ContextItem()
	{
		super();
	}
	
	public ContextItem(String itemName)
	{
		super();
		this.itemName = itemName;
	}
	
	public ContextItem(ContextItemType type)
	{
		super();
		itemName = type.getName();
	}
	
	public ContextItem(String itemName, String value)
	{
		super();
		this.itemName = itemName;
		this.value = value;
	}
	
	public ContextItem(ContextItemType type, String value)
	{
		super();
		itemName = type.getName();
		this.value = value;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String string)
	{
		itemName = string;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String string)
	{
		value = string;
	}
	
	/**
	 * Orders by name first. On equal names a null value sorts before any non-null one, so ("a",
	 * null) comes before ("a", "x"), and two null values compare as 0.
	 */
	public int compareTo(Object o)
	{
		ContextItem r =
			(ContextItem)o;

		if ( getItemName().compareTo(r.getItemName()) == 0 )
		{
			if ( getValue() == null )
			{
				return r.getValue() == null ? 0 : -1;
			}
			else if ( r.getValue() == null )
			{
				return 1;
			}
			else
			{
				return getValue().compareTo(r.getValue());
			}
		}

		return getItemName().compareTo(r.getItemName());
	}
	
	public boolean equals(Object obj)
	{
		if ( obj instanceof ContextItem )
		{
			ContextItem r =
				(ContextItem)obj;

			if ( getItemName().equals(r.getItemName()) )
			{
				if ( getValue() != null )
				{
					return getValue().equals(r.getValue());
				}
				else
				{
					if ( r.getValue() == null )
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Equal items always have equal names, so hashing only the name stays consistent with equals.
	 */
	public int hashCode()
	{
		return itemName.hashCode();
	}
	
	public String toString()
	{
		return getItemName() + " : " + getValue();
	}
}
