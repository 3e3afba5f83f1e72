package com.ibm.iis.isf.util.command;

/**
 * ToggleCommandLineArgument represents a command line argument that does not take a value.
 */
public class ToggleCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link ToggleCommandLineArgument} object, sets the argument name, and sets the
     * argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    ToggleCommandLineArgument(String name) {
        // Passes kind code 8; no constructor takes a value.
        super(name, CommandLineArgumentDescriptor.TOGGLE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.util.command.CommandLineArgument#addValue(java.lang.String)
     */
    @Override
    public void addValue(String value) {
        // no value for this argument
    }
}
