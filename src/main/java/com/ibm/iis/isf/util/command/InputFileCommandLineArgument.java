package com.ibm.iis.isf.util.command;

import java.io.FileInputStream;

/**
 * InputFileCommandLineArgument represents a command line argument that is set using a pathname
 * value that references a readable file.
 */
public class InputFileCommandLineArgument extends CommandLineArgument {
    /**
     * Constructs a {@link InputFileCommandLineArgument} object, sets the argument name, and sets
     * the argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    InputFileCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 5, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.INPUT_FILE);
    }

    /**
     * Constructs a {@link InputFileCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a readable file pathname and stores the given
     * string value as the pathname of the file.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the pathname to a readable file.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    InputFileCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.INPUT_FILE);

        try {
            // Each value is a pair: element 0 is the open stream and element 1 is the path as
            // given. The getters below rely on this layout. The file is opened when the value is
            // added, not when it is read.
            this.addValue(new Object[] {
                    new FileInputStream(valueString), valueString
            });
        } catch (Exception ex) {
            // Any failure, including a file that is missing or unreadable, becomes
            // InvalidArgumentsException without the cause.
            throw new InvalidArgumentsException();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.util.command.CommandLineArgument#addValue(java.lang.String)
     */
    @Override
    public void addValue(String value) throws InvalidArgumentsException {
        try {
            // Same pair layout as the constructor, stream then path.
            this.addValue(new Object[] {
                    new FileInputStream(value), value
            });
        } catch (Exception ex) {
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Returns a FileInputStream to read from the InputFile associated with the first value parsed
     * by the argument.
     * 
     * @return a stream to read the file.
     */
    public FileInputStream getStream() {
        return this.getStream(0);
    }

    /**
     * Returns a FileInputStream to read from the InputFile at the given index.
     * 
     * @return a stream to read the file associated with the indexed value.
     */
    public FileInputStream getStream(int index) {
        Object[] value = this.getValue(index);
        // A null stored value yields a null stream rather than an exception.
        if (value == null) {
            return null;
        }

        return (FileInputStream) value[0];
    }

    /**
     * Returns an array of input streams corresponding to each of the parsed file references.
     * 
     * @return an array of file input streams corresponding to each of the parsed file references.
     */
    public FileInputStream[] getStreams() {
        int valueCount = this.getValueCount();

        // One stream per stored value, in insertion order. Entries can be null where a stored
        // value is null.
        FileInputStream values[] = new FileInputStream[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getStream(i);
        }

        return values;
    }

    /**
     * Returns the first string value associated with the argument
     * 
     * @return the first string value associated with the argument
     */
    public String getPath() {
        return this.getPath(0);
    }

    /**
     * Returns the string value that names the path to the InputFile associated with the parsed
     * value at the given index.
     * 
     * @return the string value of the InputFile path associated with the value at the given index.
     */
    public String getPath(int index) {
        Object[] value = this.getValue(index);
        if (value == null) {
            return null;
        }

        // Returns the path exactly as supplied.
        return (String) value[1];
    }

    /**
     * Returns all string values associated with the argument
     * 
     * @return the string values associated with the argument
     */
    public String[] getValues() {
        // Returns the paths, not the streams; use getStreams for those.
        int valueCount = this.getValueCount();

        String values[] = new String[valueCount];

        for (int i = 0; i < valueCount; i++) {
            values[i] = this.getPath(i);
        }

        return values;
    }

    private Object[] getValue(int index) {
        return (Object[]) this.getValueObject(index);
    }

}
