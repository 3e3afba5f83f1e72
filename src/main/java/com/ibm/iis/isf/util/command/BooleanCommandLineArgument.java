package com.ibm.iis.isf.util.command;

/**
 * "boolean" command line argument class <br>
 * providing functionality to keep "boolean" command line arguments.<br>
 * 
 * All supported command line argument classes are subclasses of {@link CommandLineArgument}.<br> 
 * Command line argument represents command line arguments or options entered in a command line.<br>
 * <br>
 * Objects of these classes are created as a result of parsing command line arguments (options).<br>
 * 
 * @see {@link CommandLine} and {@link CommandLineArgument}
 * 
 */
public class BooleanCommandLineArgument extends CommandLineArgument
{
	BooleanCommandLineArgument(String name)
	{
		super(name, CommandLineArgumentDescriptor.BOOLEAN);
	}
	
	BooleanCommandLineArgument(String name, String valueString) throws InvalidArgumentsException
	{
		super(name, CommandLineArgumentDescriptor.BOOLEAN);
		try
		{
			// new Boolean(String) never throws; any text other than "true" in any letter case,
			// including null, yields false, so this catch is never reached.
			addValue(new Boolean(valueString));
		}
		catch (NumberFormatException exc)
		{
			throw new InvalidArgumentsException();
		}
	}
	
	BooleanCommandLineArgument(String name, Boolean value)
	{
		super(name, CommandLineArgumentDescriptor.BOOLEAN);
		addValue(value);
	}
	
	/**
	 * Add string value of "boolean" type (from command line argument description) to this argument.
	 */
	@Override
	public void addValue(String value) throws InvalidArgumentsException
	{
		try
		{
			// Same parsing rule as the constructor: "TRUE" gives true, while "yes", "1" or null
			// give false rather than an error.
			addValue(new Boolean(value));
		}
		catch (NumberFormatException exc)
		{
			throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Get "boolean" value (the first value of this argument). 
	 */
	public boolean getValue()
	{
		return getValue(0);
	}
	
	/**
	 * Get "boolean" value by its location in a list of argument values. 
	 */
	public boolean getValue(int index)
	{
		// An index out of range yields a null object, which is reported as false instead of
		// throwing.
		Boolean value = (Boolean)getValueObject(index);
		return value == null ? false : value.booleanValue();
	}
	
	/**
	 * Get a list of "boolean" type values of this argument. 
	 */
	public boolean[] getValues()
	{
		int valueCount = getValueCount();
		// An argument with no values gives an empty array, not null.
		boolean[] values = new boolean[valueCount];
		for (int i = 0; i < valueCount; i++)
			values[i] = getValue(i);
		return values;
	}
}
