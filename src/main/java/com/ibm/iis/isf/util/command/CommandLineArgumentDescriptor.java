package com.ibm.iis.isf.util.command;

/**
 * <b>Helper class providing command line argument descriptors functionality</b>.<br>
 * <br>
 * To get command line arguments processed correctly by {@link CommandLine}
 * clients use instances of this class defining various command line arguments.<br>
 * <br>
 * Applications provide arrays of descriptors of expected command line arguments.<br>
 */
public class CommandLineArgumentDescriptor
{
	/**
	 * These codes are also the switch cases in CommandLine.createArgument and must stay in step
	 * with it.
	 */
	public static final int INT = 0;
	public static final int LONG = 1;
	public static final int FLOAT = 2;
	public static final int DOUBLE = 3;
	public static final int BOOLEAN = 4;
	public static final int INPUT_FILE = 5;
	public static final int OUTPUT_FILE = 6;
	public static final int STRING = 7;
	public static final int TOGGLE = 8;
	
	private final String name;
	private String shortcut = null;
	private final String help;
	private boolean optional = false;
	/**
	 * Constructors without flags describe a mandatory STRING argument that takes a value.
	 */
	private boolean hasValue = true;
	private int type = STRING;
	private Object defaultValue = null;
	private boolean multiInstance = false;

	/**
	 * Initialize descriptor of single, obligatory "string" type argument
	 * 
	 * @param name argument/option name
	 * 
	 * @throws IllegalArgumentDescriptorException If no argument name specified. 
	 */
	public CommandLineArgumentDescriptor(String name) throws IllegalArgumentDescriptorException
	{
		checkArguments(name, false, true, false, STRING, null);

		this.name = name;
		this.help = null;
	}
	
	/**
	 * Initialize descriptor of single, obligatory "string" type argument
	 * 
	 * @param name   argument name
	 * @param shortcut argument shortcut which can be used in command line instead of argument name
	 * 
	 * @throws IllegalArgumentDescriptorException If no argument name specified. 
	 */
	public CommandLineArgumentDescriptor(String name, String shortcut) throws IllegalArgumentDescriptorException
	{
		checkArguments(name, false, true, false, STRING, null);

		this.name = name;
		this.shortcut = shortcut;
		this.help = null;
	}
	
	/**
	 * Initialize descriptor of single, obligatory "string" type argument
	 * 
	 * @param name argument name
	 * @param shortcut argument shortcut which can be used in command line instead of argument name
	 * @param help argument help
	 * 
	 * @throws IllegalArgumentDescriptorException If no argument name specified. 
	 */
	public CommandLineArgumentDescriptor(String name, String shortcut, String help) throws IllegalArgumentDescriptorException
	{
		checkArguments(name, false, true, false, STRING, null);

		this.name = name;
		this.shortcut = shortcut;
		this.help = help;
	}
	
	/**
	 * Initialize descriptor of command line argument
	 * 
	 * @param name argument name
	 * @param shortcut argument shortcut which can be used in command line instead of argument name
	 * @param help argument help message
	 * @param isOptional argument can be not entered in command line if it is marked as optional
	 * 					in this descriptor. 
	 * 					When the argument is obligatory but not entered, 
	 * 					an InvalidArgumentsException is thrown during parsing the arguments through the {@link CommandLine} class.
	 * @param hasValue argument value must be entered if this is "true" 
	 *         (can be empty if this is "false"). 
	 *         If "isOptional" is "false" then "hasValue" should be "true".
	 * @param multiInstance 	if this is "true" then this argument can be 
	 * 					entered in a command line more than once
	 * 						(and all argument values are stored and internally marked as argument values). 
	 * 						If this is "false" then the argument should be entered no more than once.
	 * @param type      		argument value type - one of the following value types.
	 * 							INT, LONG, FLOAT, DOUBLE, BOOLEAN, INPUT_FILE, OUTPUT_FILE, STRING, TOGGLE.
	 * 							A "TOGGLE" argument must be optional, without value and not multi instance.
	 * @param defaultValue 	default value for the arguments 
     *        		 			not entered in a command line, supplied if {@link CommandLine} checks 
     *        		 			the command line correctness and the argument was not entered. 
     *       		 			If the argument has value (entered in a command line, the value set from a command line 
     *          		 			replaces this "defaultValue").
     *                			Must match the argument type; "TOGGLE" arguments take no default value.
	 * @throws IllegalArgumentDescriptorException If arguments supplied are not correct: 
	 * argument has no name, or neither "isOptional" nor "hasValue" is "true".
	 */
	public CommandLineArgumentDescriptor(String name, String shortcut, String help, boolean isOptional, boolean hasValue, boolean multiInstance, int type, Object defaultValue) throws IllegalArgumentDescriptorException
	{
		checkArguments(name, isOptional, hasValue, multiInstance, type, defaultValue);
		
		this.name = name;
		this.help = help;
		this.shortcut = shortcut;
		this.optional = isOptional;
		this.hasValue = hasValue;
		this.multiInstance = multiInstance;
		this.type = type;
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Checks validity of arguments provided to constructor.
	 * 
	 * @throws IllegalArgumentDescriptorException If arguments supplied are not correct: 
	 * argument has no name, or neither "isOptional" nor "hasValue" is "true".
	 */
	private void checkArguments(String name, boolean isOptional, boolean hasValue, boolean multiInstance, int type, Object defaultValue) throws IllegalArgumentDescriptorException
	{
		if (name == null)
		{
			throw new IllegalArgumentDescriptorException();
		}
		else
		{
			// An argument that is mandatory yet takes no value could never be entered, so it is
			// rejected.
			if (!hasValue && !isOptional)
			{
				throw new IllegalArgumentDescriptorException();
			}
			else
			{
				// A TOGGLE must be optional, valueless and single, matching its argument count of
				// 0 in CommandLine.
				if ((hasValue || !isOptional || multiInstance) && type == CommandLineArgumentDescriptor.TOGGLE)
				{
					throw new IllegalArgumentDescriptorException();
				}
				else
				{
					// No type value is both below INT and above TOGGLE, so this check never
					// rejects anything; out-of-range types pass and reach the default branches.
					if (type < CommandLineArgumentDescriptor.INT && type > CommandLineArgumentDescriptor.TOGGLE)
					{
						throw new IllegalArgumentDescriptorException();
					}
					else
					{
						// A null default is always allowed; only a non-null default must match the
						// type.
						if (defaultValue != null)
						{
							switch (type)
							{
							case INT:
								if (!(defaultValue instanceof Integer))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case LONG:
								if (!(defaultValue instanceof Long))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case FLOAT:
								if (!(defaultValue instanceof Float))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case DOUBLE:
								if (!(defaultValue instanceof Double))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case BOOLEAN:
								if (!(defaultValue instanceof Boolean))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case INPUT_FILE:
							case OUTPUT_FILE:
							case STRING:
								// File types take their default as a path String, opened later by
								// the file argument classes.
								if (!(defaultValue instanceof String))
								{
									throw new IllegalArgumentDescriptorException();
								}
								break;
							case TOGGLE:
								//toggle arguments should not have default value
								throw new IllegalArgumentDescriptorException();
							default:
								break;
							}

						}
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Get argument name 
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Get argument shortcut 
	 */
	public String getShortcut()
	{
		return this.shortcut;
	}

	/**
	 * Check if the argument is optional. 
	 * If the argument is optional, it can be not entered in a command line.
	 * 
	 * @see CommandLine
	 */
	public boolean isOptional()
	{
		return this.optional;
	}
	
	/**
	 * Check if the argument takes a value. 
	 * 
	 * @see CommandLine
	 */
	public boolean hasValue()
	{
		return this.hasValue;
	}
	
	/**
	 * Check if the argument can have more than one instance. 
	 * If the argument is multi instance, it can be entered in a command line more than once.
	 * 
	 * @see CommandLine
	 */
	public boolean isMultiInstance()
	{
		return this.multiInstance;
	}

	/**
	 * Get argument type (INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, INPUT_FILE, OUTPUT_FILE, TOGGLE).
	 * 
	 * @see CommandLine
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * Get default value object for not obligatory argument (object types: 
	 * INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, INPUT_FILE or OUTPUT_FILE).
	 * 
	 * @see CommandLine
	 */
	public Object getDefaultValue()
	{
		return this.defaultValue;
	}

	@Override
	public String toString()
	{
		return Strings.USAGE_PATTERN_HELP.getText(
				new Object[]{
						new Boolean(this.optional),
						this.name,
						this.shortcut,
						new Boolean(this.hasValue || this.type != TOGGLE),
						this.help,
						new Boolean(!this.hasValue && this.type != TOGGLE),
						new Boolean(this.multiInstance),
						Strings.USAGE_PATTERN_VALUE.getText()
						}
				);
	}

}
