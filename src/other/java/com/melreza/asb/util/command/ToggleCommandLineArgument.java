package com.melreza.asb.util.command;

/**
 * 
 * A class to handle a comman line argument that has no values
 */
public class ToggleCommandLineArgument extends CommandLineArgument {
	//A package level constructor for when the user needs the getter
	//but not any values
	/**
	 * A package level constructor for when the user needs the getter
	 * but not any values
	 * @param name the commandline argument beginning with a -
	 */
	ToggleCommandLineArgument(String name) {
		// Type code 8 marks an argument that takes no values; the option being present is what
		// matters.
		super(name, 8);
	}
		
	public void addValue(String value) {
	    // Values are ignored on purpose, so anything given after a toggle is dropped.
	    return;
	}
}
