package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has a single Float Value
 */
public class FloatCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	FloatCommandLineArgument(String name) {
		// Type code 2 identifies float arguments to CommandLineArgument.
		super(name, 2);
	}
	/**
	 * Creates a new FloatCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	FloatCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 2);
		try {
			this.addValue(new Float(valueString));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Creates a new FloatCommandLineArgument with the argument name and the argument value
	 * @param name the commandline argument beginning with a -
	 * @param value the single value for the argument
	 */
	FloatCommandLineArgument(String name, Float value) {
		super(name, 2);
		
		this.addValue(value);
	}
	
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		try {
			// Float parsing rounds to single precision, and values beyond the float range become
			// infinity rather than failing.
			this.addValue(new Float(value));
		} catch(NumberFormatException exc) {
		    throw new InvalidArgumentsException();
		}
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as a float
	 * 
	 * @return the argument value.
	 */
	public float getValue() {
		return getValue(0);
	}
	

	/**
	 * Returns the indexed argument value as an float
	 * @param index the index for the argument to retreive
	 * @return the indexed argument value
	 */
	public float getValue(int index) {
		Float value = (Float) getValueObject(index);
		// A missing value reads as 0.0F, the same as an explicit zero.
		return (value==null) ? 0.0F : value.floatValue();
	}
		
	/**
	 * Returns the value(s) of the option as a <b>float</b> array.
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
	 * e.g. The argument -elements will equal", float[] {3,4,5}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public float[] getValues() {
		int valueCount = getValueCount();
		float[] values = new float[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getValue(i);
		}
		return values;
	}
		
}
