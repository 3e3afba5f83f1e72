package com.ibm.iis.isf.util.command;

import java.io.FileOutputStream;

/**
 * OutputFileCommandLineArgument represents a command line argument that is set using a pathname
 * value that references a writeable file.
 */
public class OutputFileCommandLineArgument extends CommandLineArgument {
    // String that instructs the argument to append to an existing file.
    private static String APPEND = "append:"; //$NON-NLS-1$

    /**
     * Constructs a {@link OutputFileCommandLineArgument} object, sets the argument name, and sets
     * the argument to indicate that the argument does not require a value.
     * 
     * @param name
     *            the argument name.
     */
    OutputFileCommandLineArgument(String name) {
        // Every constructor passes the same kind code, 6, to the base class; keep them in step.
        super(name, CommandLineArgumentDescriptor.OUTPUT_FILE);
    }

    /**
     * Constructs a {@link OutputFileCommandLineArgument} object, sets the argument name, sets the
     * argument to indicate that the argument requires a writeable file pathname and stores the
     * given string value as the pathname of the file.
     * 
     * @param name
     *            the argument name.
     * @param valueString
     *            the string representation of the pathname to a writeable file.
     * @throws InvalidArgumentsException
     *             for values that fail to parse.
     */
    OutputFileCommandLineArgument(String name, String valueString) throws InvalidArgumentsException {
        super(name, CommandLineArgumentDescriptor.OUTPUT_FILE);

        // Routed through addValue so that the append prefix is handled the same way here.
        this.addValue(valueString);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.util.command.CommandLineArgument#addValue(java.lang.String)
     */
    @Override
    public void addValue(String value) throws InvalidArgumentsException {
        // The prefix is matched case-insensitively. For example "APPEND:out.txt" appends to
        // out.txt, while "out.txt" truncates it.
        boolean append = value.toLowerCase().startsWith(APPEND);

        if (append) {
            // The prefix is stripped before the file is opened, so the stored path never contains
            // it.
            value = value.substring(APPEND.length());
        }
        try {
            // The file is opened, and truncated unless appending, as soon as the value is added.
            // Element 0 is the stream and element 1 is the path without the prefix.
            this.addValue(new Object[] {
                    new FileOutputStream(value, append), value
            });
        } catch (Exception ex) {
            // Any open failure is reported without its cause.
            throw new InvalidArgumentsException();
        }
    }

    /**
     * Returns a FileOutputStream to write to the OutputFile associated with the first value parsed
     * by the argument.
     * 
     * @return a stream to write the file.
     */
    public FileOutputStream getStream() {
        return this.getStream(0);
    }

    /**
     * Returns a FileOutputStream to write to the OutputFile at the given index.
     * 
     * @return a stream to write the file associated with the indexed value.
     */
    public FileOutputStream getStream(int index) {
        Object[] value = this.getValue(index);
        // A null stored value yields a null stream.
        if (value == null) {
            return null;
        }

        return (FileOutputStream) value[0];
    }

    /**
     * Returns an array of output streams corresponding to each of the parsed file references.
     * 
     * @return an array of file output streams corresponding to each of the parsed file references.
     */
    public FileOutputStream[] getStreams() {
        int valueCount = this.getValueCount();

        // One stream per stored value, in insertion order.
        FileOutputStream values[] = new FileOutputStream[valueCount];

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
     * Returns the string value that names the path to the OutputFile associated with the parsed
     * value at the given index.
     * 
     * @return the string value of the OutputFile path associated with the value at the given index.
     */
    public String getPath(int index) {
        Object[] value = this.getValue(index);
        if (value == null) {
            return null;
        }

        return (String) value[1];
    }

    /**
     * Returns all string values associated with the argument
     * 
     * @return the string values associated with the argument
     */
    public String[] getValues() {
        // Returns the paths with the append prefix removed, not the streams.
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
