package com.ibm.iis.isf.util.command;

/**
 * FloatCommandLineArgument represents a command line argument that is set using a Float value.
 */
public class FloatCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link FloatCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    FloatCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 2, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.FLOAT);
    }

    /**
     * Constructs a {@link FloatCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given string value.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the value.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    FloatCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.FLOAT);

        try {
            // Parsed through Float so that a NumberFormatException becomes
            // InvalidArgumentsException. For example "2.5" is stored as 2.5f.
            this.addValue(new Float(valueString));
        } catch (NumberFormatException exc) {
            // The parse error text is dropped here.
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Constructs a {@link FloatCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given Float value.
     * 
     * @param name
     *            the argument name.
     * @param value
     *            the value associated with the argument.
     */
    FloatCommandLineArgument(String name, Float value) {
        super(name, CommandLineArgumentDescriptor.FLOAT);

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
            // Dispatches to the base Object overload because the argument is a Float, so this
            // method does not recurse.
            this.addValue(new Float(value));
        } catch (NumberFormatException exc) {
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Returns the first value parsed and stored with the argument
     * 
     * @return the argument's value.
     */
    public float getValue() {
        return this.getValue(0);
    }

    /**
     * Returns the value parsed and stored at the given index.
     * 
     * @return the value at the given index.
     */
    public float getValue(int index) {
        Float value = (Float) this.getValueObject(index);
        // A null stored value reads as 0, indistinguishable from a stored 0.
        if (value == null) {
            return 0;
        }

        return value.floatValue();
    }

    /**
     * Returns all values associated with the argument
     * 
     * @return the values associated with the argument
     */
    public float[] getValues() {
        // One slot per stored value, in insertion order.
        int valueCount = this.getValueCount();

        float values[] = new float[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getValue(i);
        }

        return values;
    }

}
