package com.ibm.iis.isf.util.command;

import java.util.ArrayList;

/**
 * Command line argument abstract class 
 * providing functionality of command line argument or option with one or more than one values.<br>
 * 
 * All supported command line argument classes are subclasses of {@link CommandLineArgument}.<br> 
 * Command line argument represents command line arguments or options entered in a command line.<br>
 * <br>
 * Objects of these classes are created as a result of parsing command line arguments (options).<br>
 * 
 * @see {@link CommandLine}
 * 
 */
public abstract class CommandLineArgument
{
	private final String name;
	private final int type;
	/**
	 * Values keep entry order; index 0 is the first value entered or the default.
	 */
	private final ArrayList<Object> values = new ArrayList<Object>();
	
	CommandLineArgument(String name, int type)
	{
		this.name = name;
		this.type = type;
	}
	
	protected void addValue(Object value)
	{
		// Nulls are accepted; typed getters map them to a fallback.
		this.values.add(value);
	}
	
	public abstract void addValue(String value) throws InvalidArgumentsException; 
	
	/**
	 * Get command line argument/option name. 
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Get command line argument/option type. 
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * Check if this command line argument/option has assigned at least one value.
	 */
	public boolean hasValue()
	{
		return values.size() > 0;
	}
	
	/**
	 * Get number values assigned to this command line argument/option.
	 */
	public int getValueCount()
	{
		return values.size();
	}
	
	/**
	 * Used internally to get a particular value object (assigned to this argument). 
	 */
	protected Object getValueObject(int index)
	{
		// Out-of-range indexes, negative included, return null rather than throwing.
		return (index >= 0 && index < values.size()) ? values.get(index) : null;
	}
}
