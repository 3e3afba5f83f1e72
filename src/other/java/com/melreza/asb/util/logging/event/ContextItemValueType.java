/*
 * Represents a fixed set of value kinds (BOOLEAN, DATE, LONG, STRING) as shared instances. Each
 * constructor call registers its instance in a static map under its string, and fromValue reads
 * that map back. readResolve sends deserialization through the same lookup, so the shared
 * instances stay unique.
 */
package com.melreza.asb.util.logging.event;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * An enumerated type for context item value types.
 */
public class ContextItemValueType
implements Serializable
{
	 static final long serialVersionUID = 1;

	private String value;

	/**
	 * Must stay declared above the constants at the bottom. Static initializers run in text order,
	 * and the constructors put into this map.
	 */
	private static HashMap values =
		new HashMap();

	protected ContextItemValueType(String value)
	{
		this.value = value;

		values.put(value, this);
	}
	
	public String getValue()
	{
		return value;
	}
	
	/**
	 * Returns the registered instance, so "LONG" gives LONG. A null or unregistered string throws
	 * IllegalArgumentException.
	 */
	public static ContextItemValueType fromValue(String value)
	{
		if ( value == null )
		{
			throw new IllegalArgumentException();
		}

		ContextItemValueType item =
			(ContextItemValueType)values.get(value);

		if ( item == null )
		{
			throw new IllegalArgumentException();
		}

		return item;
	}

	public static ContextItemValueType fromString(String value)
	{
		return fromValue(value);
	}

	public boolean equals(Object obj)
	{
		if ( obj != null )
		{
			if ( obj instanceof ContextItemValueType )
			{
				ContextItemValueType item =
					(ContextItemValueType)obj;

				return item.getValue().equals(value);
			}
		}

		return false;
	}

	public int hashCode()
	{
		return toString().hashCode();
	}
	
	public String toString()
	{
		return value;
	}

	/**
	 * Replaces a deserialized copy with the registered instance that has the same string, so
	 * identity comparisons keep working.
	 */
	public Object readResolve()
	throws ObjectStreamException  
	{
		return fromValue(value);
	}

	public static final String BOOLEAN_STR = "BOOLEAN";
	public static final ContextItemValueType BOOLEAN =
		new ContextItemValueType(BOOLEAN_STR);

	public static final String DATE_STR = "DATE";
	public static final ContextItemValueType DATE =
		new ContextItemValueType(DATE_STR);

	public static final String LONG_STR = "LONG";
	public static final ContextItemValueType LONG =
		new ContextItemValueType(LONG_STR);

	public static final String STRING_STR = "STRING";
	public static final ContextItemValueType STRING =
		new ContextItemValueType(STRING_STR);
}
