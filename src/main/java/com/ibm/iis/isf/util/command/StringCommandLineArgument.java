package com.ibm.iis.isf.util.command;

/**
 * StringCommandLineArgument represents a command line argument that is set using a string value.
 */
public class StringCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link StringCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    StringCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 7, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.STRING);
    }

    /**
     * Constructs a {@link StringCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a value, and stores the given string value.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the value.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    StringCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.STRING);

        // A value beginning with '-' is rejected so that an option name is not taken as a value.
        // For example "-user" is refused.
        if (valueString.charAt(0) == '-') {
            throw new InvalidArgumentsException();
        }

        // The Object cast selects the base overload; without it the call would recurse into
        // addValue(String).
        this.addValue((Object) valueString);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.util.command.CommandLineArgument#addValue(java.lang.String)
     */
    @Override
    public void addValue(String value) throws InvalidArgumentsException {
        if (value.charAt(0) == '-') {
            throw new InvalidArgumentsException();
        }

        // The cast to Object avoids calling this method again.
        this.addValue((Object) value);
    }

    /**
     * Returns the first string value associated with the argument
     * 
     * @return the first string value associated with the argument
     */
    public String getValue() {
        return this.getValue(0);
    }

    /**
     * Returns the string value parsed and stored at the given index.
     * 
     * @return the string value at the given index.
     */
    public String getValue(int index) {
        // Returns the stored string unchanged; no default is substituted for null.
        return (String) this.getValueObject(index);
    }

    /**
     * Returns all string values associated with the argument
     * 
     * @return the string values associated with the argument
     */
    public String[] getValues() {
        int valueCount = this.getValueCount();

        String values[] = new String[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getValue(i);
        }

        return values;
    }

}
