package com.ibm.iis.isf.util.command;

/**
 * IntCommandLineArgument represents a command line argument that is set using an integer value.
 */
public class IntCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link IntCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    IntCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 0, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.INT);
    }

    /**
     * Constructs a {@link IntCommandLineArgument} object, sets the argument name, sets the argument
     * to indicate that the argument requires a value, and stores the given string value.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the value.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    IntCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.INT);

        try {
            // Integer parsing rejects out-of-range text. For example "2147483648" fails while
            // "2147483647" succeeds.
            this.addValue(new Integer(valueString));
        } catch (NumberFormatException exc) {
            // Unlike the other numeric arguments, the parse message is kept.
            throw new InvalidArgumentsException(exc.getLocalizedMessage());
        }
    }

    /**
     * Constructs a {@link IntCommandLineArgument} object, sets the argument name, sets the argument
     * to indicate that the argument requires a value, and stores the given Integer value.
     * 
     * @param name
     *            the argument name.
     * @param value
     *            the value associated with the argument.
     */
    IntCommandLineArgument(String name, Integer value) {
        super(name, CommandLineArgumentDescriptor.INT);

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
            // Dispatches to the base Object overload because the argument is an Integer.
            this.addValue(new Integer(value));
        } catch (NumberFormatException exc) {
            throw new InvalidArgumentsException(exc.getMessage());
        }
    }

    /**
     * Returns the first value parsed and stored with the argument
     * 
     * @return the argument's value.
     */
    public int getValue() {
        return this.getValue(0);
    }

    /**
     * Returns the value parsed and stored at the given index.
     * 
     * @return the value at the given index.
     */
    public int getValue(int index) {
        Integer value = (Integer) this.getValueObject(index);
        // A null stored value reads as 0.
        if (value == null) {
            return 0;
        }

        return value.intValue();
    }

    /**
     * Returns all values associated with the argument
     * 
     * @return the values associated with the argument
     */
    public int[] getValues() {
        // One slot per stored value, in insertion order.
        int valueCount = this.getValueCount();

        int values[] = new int[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getValue(i);
        }

        return values;
    }

}
