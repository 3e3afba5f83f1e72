package com.ibm.iis.isf.util.command;

/**
 * LongCommandLineArgument represents a command line argument that is set using a Long value.
 */
public class LongCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link LongCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    LongCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 1, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.LONG);
    }

    /**
     * Constructs a {@link LongCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given string value.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the value.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    LongCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.LONG);

        try {
            // Parsed through Long, so text outside the long range or non-numeric text becomes
            // InvalidArgumentsException.
            this.addValue(new Long(valueString));
        } catch (NumberFormatException exc) {
            // The parse error text is dropped.
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Constructs a {@link LongCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given Long value.
     * 
     * @param name
     *            the argument name.
     * @param value
     *            the value associated with the argument.
     */
    LongCommandLineArgument(String name, Long value) {
        super(name, CommandLineArgumentDescriptor.LONG);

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
            // Dispatches to the base Object overload because the argument is a Long.
            this.addValue(new Long(value));
        } catch (NumberFormatException exc) {
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Returns the first value parsed and stored with the argument
     * 
     * @return the argument's value.
     */
    public long getValue() {
        return this.getValue(0);
    }

    /**
     * Returns the value parsed and stored at the given index.
     * 
     * @return the value at the given index.
     */
    public long getValue(int index) {
        Long value = (Long) this.getValueObject(index);
        // A null stored value reads as 0.
        if (value == null) {
            return 0;
        }

        return value.longValue();
    }

    /**
     * Returns all values associated with the argument
     * 
     * @return the values associated with the argument
     */
    public long[] getValues() {
        // One slot per stored value, in insertion order.
        int valueCount = this.getValueCount();

        long values[] = new long[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getValue(i);
        }

        return values;
    }

}
