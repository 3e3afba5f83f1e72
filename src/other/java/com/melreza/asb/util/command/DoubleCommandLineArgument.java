package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has a single Double Value
 */
public class DoubleCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	DoubleCommandLineArgument(String name) {
		// The second constructor argument is the type code passed to CommandLineArgument; each
		// subclass in this package uses its own fixed code.
		super(name, 3);
	}
	/**
	 * Creates a new DoubleCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	DoubleCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 3);
		try {
			this.addValue(new Double(valueString));
		} catch(NumberFormatException exc) {
            // The parse error is replaced by an exception without a message, so the bad text is
            // not reported.
            throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Creates a new DoubleCommandLineArgument with the argument name and the argument value
	 * @param name the commandline argument beginning with a -
	 * @param value the single value for the argument
	 */
	DoubleCommandLineArgument(String name, Double value) {
		super(name, 3);
		
		this.addValue(value);
	}
	
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		try {
			// Any text Double accepts is allowed, such as "1e3", "NaN" or "Infinity"; a null value
			// also ends up here.
			this.addValue(new Double(value));
		} catch(NumberFormatException exc) {
			throw new InvalidArgumentsException();
		}
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as a double
	 * 
	 * @return the argument value.
	 */
	public double getValue() {
		return getValue(0);
	}
	

	/**
	 * Returns the indexed argument value as an double
	 * @param index the index for the argument to retreive
	 * @return the indexed argument value
	 */
	public double getValue(int index) {
		Double value = (Double) getValueObject(index);
		// A missing value reads as 0.0, so an absent value cannot be told apart from an explicit
		// zero.
		return (value==null) ? 0.0 : value.doubleValue();
	}
		
	/**
	 * Returns the value(s) of the option as a <b>double</b> array.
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
	 * e.g. The argument -elements will equal", double[] {3,4,5}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public double[] getValues() {
		int valueCount = getValueCount();
		double[] values = new double[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getValue(i);
		}
		return values;
	}
		
}
