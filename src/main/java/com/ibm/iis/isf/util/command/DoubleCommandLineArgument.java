package com.ibm.iis.isf.util.command;

/**
 * DoubleCommandLineArgument represents a command line argument that is set using a Double value.
 */
public class DoubleCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link DoubleCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    DoubleCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 3, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.DOUBLE);
    }

    /**
     * Constructs a {@link DoubleCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given string value.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the value.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    DoubleCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.DOUBLE);

        try {
            // Parsed through Double so that a NumberFormatException can be mapped to
            // InvalidArgumentsException. For example "1.5" is stored as 1.5 and "abc" is rejected.
            this.addValue(new Double(valueString));
        } catch (NumberFormatException exc) {
            // The parse error text is dropped here, unlike IntCommandLineArgument, which keeps it.
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Constructs a {@link DoubleCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given Double value.
     * 
     * @param name
     *            the argument name.
     * @param value
     *            the value associated with the argument.
     */
    DoubleCommandLineArgument(String name, Double value) {
        super(name, CommandLineArgumentDescriptor.DOUBLE);

        this.addValue(value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.util.command.CommandLineArgument#addValue(java.lang.String)
     */
    @Override
    public void addValue(String value) throws InvalidArgumentsException {
        try {
            // Dispatches to the base addValue overload that takes an Object, not back to this
            // method, because the argument is a Double.
            this.addValue(new Double(value));
        } catch (NumberFormatException exc) {
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Returns the first value parsed and stored with the argument
     * 
     * @return the argument's value.
     */
    public double getValue() {
        return this.getValue(0);
    }

    /**
     * Returns the value parsed and stored at the given index.
     * 
     * @return the value at the given index.
     */
    public double getValue(int index) {
        Double value = (Double) this.getValueObject(index);
        // A null stored value reads as 0, so an unset value cannot be told apart from a real 0.
        if (value == null) {
            return 0;
        }

        return value.doubleValue();
    }

    /**
     * Returns all values associated with the argument
     * 
     * @return the values associated with the argument
     */
    public double[] getValues() {
        // The array has one slot per stored value, in the order they were added.
        int valueCount = this.getValueCount();

        double values[] = new double[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getValue(i);
        }

        return values;
    }

}
