package com.melreza.asb.util.command;

import java.io.FileOutputStream;

/**
 * 
 * A class to handle a command line argument that corresponds to an file and 
 * is meant to be used for writing
 */
public class OutputFileCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	OutputFileCommandLineArgument(String name) {
		super(name, 6);
	}
	/**
	 * Creates a new FileOutputStreamCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	OutputFileCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 6);
		this.addValue(valueString);
	}
	
	/**
	 * The prefix is matched without regard to case, so "APPEND:out.txt" opens out.txt in append
	 * mode; without the prefix the file is truncated.
	 */
	private static String APPEND = "append:";
	public void addValue(String value) throws InvalidArgumentsException {
		// A null value throws NullPointerException here, before the try block, so it is not turned
		// into InvalidArgumentsException.
		boolean append = value.toLowerCase().startsWith(APPEND);
		if(append) {
			// The stored path has the prefix stripped; for example "append:log.txt" is stored as
			// "log.txt".
			value = value.substring(APPEND.length());
		}
		try {
			// Opening the stream creates or truncates the file as soon as the argument is parsed,
			// even if the command fails later.
			this.addValue(new Object[]{new FileOutputStream(value, append), value});
		} catch(Exception exc) {
			throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Returns the argument value (first one in a multivalued argument) as a open FileOutputStream
	 * 
	 * @return the open FileOutputStream for the corresponding filename.
	 */
	public FileOutputStream getStream() {
		return getStream(0);
	}
	

	/**
	 * Returns the indexed argument value as an open FileOutputStream
	 * @param index the index for the argument to retreive
	 * @return the indexed open FileOutputStream argument value
	 */
	public FileOutputStream getStream(int index) {
		Object[] value = getValue(index);
		// Slot 0 is the stream and slot 1 is the path, the same layout as the input file argument.
		return (value==null) ? null : (FileOutputStream) value[0];
	}
		
	/**
	 * Returns the value(s) of the option as a <b>open FileOutputStream</b> array.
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
	 * e.g. The argument -elements will equal", FileOutputstream[]
	 * {new FileOutputStream("3"), new FileOutputStream("4"), new FileOutputStream("5")}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public FileOutputStream[] getStreams() {
		int valueCount = getValueCount();
		FileOutputStream[] values = new FileOutputStream[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getStream(i);
		}
		return values;
	}
	
	
	/**
	 * Returns the argument value (first one in a multivalued argument) as a String
	 * 
	 * @return the String for the filename.
	 */
	public String getPath() {
		return getPath(0);
	}
	

	/**
	 * Returns the indexed argument value as a String
	 * @param index the index for the argument to retreive
	 * @return the indexed String argument value
	 */
	public String getPath(int index) {
		Object[] value = getValue(index);
		return (value==null) ? null : (String) value[1];
	}
		
	/**
	 * Returns the value(s) of the option as a <b>String</b> array.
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
	 * e.g. The argument -elements will equal", String[] 
	 * {"3","4","5"}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public String[] getValues() {
		int valueCount = getValueCount();
		String[] values = new String[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getPath(i);
		}
		return values;
	}
		
	private Object[] getValue(int index) {
		return (Object[]) getValueObject(index);
	}
}
