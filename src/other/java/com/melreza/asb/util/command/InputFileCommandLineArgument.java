package com.melreza.asb.util.command;

import java.io.FileInputStream;

/**
 * 
 * A class to handle a command line argument that corresponds to an file and 
 * is meant to be used for reading
 */
public class InputFileCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	InputFileCommandLineArgument(String name) {
		super(name, 5);
	}
	/**
	 * Creates a new FileInputStreamCommandLineArgument with the single value specified
	 * @param name the commandline argument beginning with a -
	 * @param valueString a string representing a single value for the argument
	 * @throws InvalidArgumentsException if the valueString is not formatted correctly
	 */
	InputFileCommandLineArgument(String name, String valueString) 
		throws InvalidArgumentsException 
	{
		super(name, 5);
		try {
			// The file is opened as soon as the argument is parsed, and each entry is stored as a
			// pair of the open stream and the path. A missing or unreadable file turns into an
			// InvalidArgumentsException with no message.
			this.addValue(new Object[] {new FileInputStream(valueString), valueString});
		} catch(Exception exc) {
			throw new InvalidArgumentsException();
		}
	}
	
	
	public void addValue(String value) throws InvalidArgumentsException {
		try {
			// Each added value opens another stream; closing these streams is left to the caller.
			this.addValue(new Object[]{new FileInputStream(value), value});
		} catch(Exception exc) {
			throw new InvalidArgumentsException();
		}
	}
	/**
	 * Returns the argument value (first one in a multivalued argument) as a open FileInputStream
	 * 
	 * @return the open FileInputStream for the corresponding filename.
	 */
	public FileInputStream getStream() {
		return getStream(0);
	}
	

	/**
	 * Returns the indexed argument value as an open FileInputStream
	 * @param index the index for the argument to retreive
	 * @return the indexed open FileInputStream argument value
	 */
	public FileInputStream getStream(int index) {
		Object[] value = getValue(index);
		// Slot 0 of the stored pair is the stream; null comes back when there is no value at that
		// index.
		return (value==null) ? null : (FileInputStream) value[0];
	}
		
	/**
	 * Returns the value(s) of the option as a <b>open FileInputStream</b> array.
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
	 * e.g. The argument -elements will equal", FileInputstream[] 
	 * {new FileInputStream("3"), new FileInputStream("4"), new FileInputStream("5")}
	 * </pre>
	 * 
	 *  @return the values in the argument
	 */
	public FileInputStream[] getStreams() {
		int valueCount = getValueCount();
		FileInputStream[] values = new FileInputStream[valueCount];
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
		// Slot 1 of the stored pair is the original path text.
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
		// This returns the paths, not the streams; use getStreams for those.
		int valueCount = getValueCount();
		String[] values = new String[valueCount];
		for(int i=0;i<valueCount;++i) {
			values[i] = getPath(i);
		}
		return values;
	}
	
	private Object[] getValue(int index) {
		return (Object[])getValueObject(index);
	}	
}
