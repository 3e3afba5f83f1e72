/*
 * Describes a kind of context item: the name, description and display name held by the ItemDetails
 * base, plus an application string and a value type. ContextItem copies only the name from it, and
 * LoggingContext looks items up by that name. Sorting uses only the name, while equality compares
 * name, description, application and value type.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.service.ItemDetails;

public class ContextItemType
extends ItemDetails
implements Comparable
{
	static final long serialVersionUID = 1;
	
	private String application;
	private ContextItemValueType valueType;

	public ContextItemType()
	{
		super();
	}
	
	public ContextItemType(String name, String description, String application, ContextItemValueType valueType)
	{
		super(name, description);
		
		this.application = application;
		this.valueType = valueType;
	}

	public String getApplication()
	{
		return application;
	}

	public void setApplication(String string)
	{
		application = string;
	}

	public ContextItemValueType getValueType()
	{
		return valueType;
	}

	public void setValueType(ContextItemValueType type)
	{
		valueType = type;
	}
	
	/**
	 * Orders by name alone, so two types with the same name but different applications compare as
	 * 0.
	 */
	public int compareTo(Object o)
	{
		ContextItemType r =
			(ContextItemType)o;

		return getName().compareTo(r.getName());
	}

	/**
	 * Compares each of the four fields with null counted as equal only to null, and returns false
	 * at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if ( this == o )
		{
			return true;
		}

		if ( o instanceof ContextItemType )
		{
			ContextItemType r =
				(ContextItemType)o;

			// Compare name

			if ( getName() == null )
			{
				if ( getName() != r.getName() )
				{
					return false;
				}
			}
			else
			{
				if ( !getName().equals(r.getName()) )
				{
					return false;
				}
			}
			
			// Compare description

			if ( getDescription() == null )
			{
				if ( getDescription() != r.getDescription() )
				{
					return false;
				}
			}
			else
			{
				if ( !getDescription().equals(r.getDescription()) )
				{
					return false;
				}
			}

			// Compare application

			if ( application == null )
			{
				if ( application != r.application )
				{
					return false;
				}
			}
			else
			{
				if ( !application.equals(r.application) )
				{
					return false;
				}
			}

			// Compare value type

			if ( valueType == null )
			{
				if ( valueType != r.valueType )
				{
					return false;
				}
			}
			else
			{
				if ( !valueType.equals(r.valueType) )
				{
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Only the name feeds the hash, which still agrees with equals because equal types must share
	 * a name.
	 */
	public int hashCode()
	{
		return getName().hashCode();
	}

	/**
	 * Produces a multi-line dump with one tab-indented field per line after the heading.
	 */
	public String toString()
	{
		StringBuffer buf =
			new StringBuffer("ContextItemType:");
		buf.append("\n\tname: "        + getName());
		buf.append("\n\tdisplayName: " + getDisplayName());
		buf.append("\n\tdescription: " + getDescription());
		buf.append("\n\tapplication: " + application);
		buf.append("\n\tvalueType: "   + valueType);

		return new String(buf);
	}
}
