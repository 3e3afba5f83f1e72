package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has a single String Value
 */
public class StringCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	StringCommandLineArgument(String name) {
		super(name, 7);
	}
	/**
	 * Creates a new StringCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	StringCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 7);
		// A leading dash is taken to be the next option rather than a value; an empty string
		// throws StringIndexOutOfBoundsException here instead of InvalidArgumentsException.
		if(valueString.charAt(0) == '-') {
			throw new InvalidArgumentsException();
		}
		// The cast selects the Object overload of addValue, so this call does not recurse into
		// addValue(String).
		this.addValue((Object)valueString);
	}
	
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		// A value such as "-5" is rejected, so string values can never begin with a dash.
		if(value.charAt(0) == '-') {
			throw new InvalidArgumentsException();
		}
		// The cast avoids a recursive call back into this method.
		this.addValue((Object)value);
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as a String
	 * 
	 * @return the argument value.
	 */
	public String getValue() {
		return getValue(0);
	}
	

	/**
	 * Returns the indexed argument value as an String
	 * @param index the index for the argument to retreive
	 * @return the indexed argument value
	 */
	public String getValue(int index) {
		// Unlike the numeric types, a missing value comes back as null rather than a default.
		return (String)getValueObject(index);
	}
		
	/**
	 * Returns the value(s) of the option as a <b>String</b> array.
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
	 * e.g. The argument -elements will equal", String[] 
	 * {"3","4","5"}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public String[] getValues() {
		int valueCount = getValueCount();
		String[] values = new String[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getValue(i);
		}
		return values;
	}
		
}
