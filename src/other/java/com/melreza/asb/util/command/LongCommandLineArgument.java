package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has a single Long Value
 */
public class LongCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	LongCommandLineArgument(String name) {
		super(name, 1);
	}
	/**
	 * Creates a new LongCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	LongCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 1);
		try {
			// Long accepts only whole numbers, so "1.5" or "1e3" is rejected.
			this.addValue(new Long(valueString));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Creates a new LongCommandLineArgument with the argument name and the argument value
	 * @param name the commandline argument beginning with a -
	 * @param value the single value for the argument
	 */
	LongCommandLineArgument(String name, Long value) {
		super(name, 1);
		
		this.addValue(value);
	}
	
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		try {
			// Whole numbers beyond the long range fail here rather than overflowing.
			this.addValue(new Long(value));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException();
		}
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as a long
	 * 
	 * @return the argument value.
	 */
	public long getValue() {
		return getValue(0);
	}
	

	/**
	 * Returns the indexed argument value as an long
	 * @param index the index for the argument to retreive
	 * @return the indexed argument value
	 */
	public long getValue(int index) {
		Long value =  (Long) getValueObject(index);
		// A missing value reads as 0L, so an absent value cannot be told apart from an explicit
		// zero.
		return (value==null) ? 0 : value.longValue();
	}
		
	/**
	 * Returns the value(s) of the option as a <b>long</b> array.
	 *  
	 * <pre>
	 * Use this method to retreive the arguments if this command
	 * line argument can hold multiple values.
	 * 
	 * 
	 * Think of it as a constant of the form:
	 * 
	 *  -option 3 4 5
	 * 
	 * e.g. The argument -elements will equal", long[] {3,4,5}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public long[] getValues() {
		int valueCount = getValueCount();
		long[] values = new long[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getValue(i);
		}
		return values;
	}
		
}
