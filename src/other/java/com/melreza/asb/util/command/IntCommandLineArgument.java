package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has a single Integer Value
 */
public class IntCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	IntCommandLineArgument(String name) {
		super(name, 0);
	}
	/**
	 * Creates a new IntCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	IntCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 0);
		try {
			// Unlike the other numeric types, the parse error message is kept in the thrown
			// exception.
			this.addValue(new Integer(valueString));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException(exc.getLocalizedMessage());
		}
	}
	
	/**
	 * Creates a new IntCommandLineArgument with the argument name and the argument value
	 * @param name the commandline argument beginning with a -
	 * @param value the single value for the argument
	 */
	IntCommandLineArgument(String name, Integer value) {
		super(name, 0);
		
		this.addValue(value);
	}
	
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		try {
			// Values outside the int range, such as "2147483648", fail here rather than wrapping
			// around.
			this.addValue(new Integer(value));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException(exc.getMessage());
		}
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as an integer
	 * 
	 * @return the argument value.
	 */
	public int getValue() {
		return getValue(0);
	}
	

	/**
	 * Returns the indexed argument value as an integer
	 * @param index the index for the argument to retreive
	 * @return the indexed argument value
	 */
	public int getValue(int index) {
		Integer value =  (Integer) getValueObject(index);
		// A missing value reads as 0, the same as an explicit zero.
		return (value==null) ? 0 : value.intValue();
	}
		
	/**
	 * Returns the value(s) of the option as an <b>integer</b> array.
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
	 * e.g. The argument -elements will equal", int[] {3,4,5}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public int[] getValues() {
		int valueCount = getValueCount();
		int[] values = new int[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getValue(i);
		}
		return values;
	}
		
}
