package com.ibm.iis.isf.util.command;

import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.StreamLogHelper;
import com.ibm.iis.isf.util.logging.event.Level;
import com.ibm.iis.isf.util.startup.CommandDescription;
import com.ibm.iis.isf.util.startup.OptionDescription;
import com.ibm.iis.isf.util.startup.StartupException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents and keeps command line arguments entered for the applications deriving
 * from {@link CommandLineApplication}.
 */
public class CommandLine
{
	/**
	 * Options (command line arguments) descriptors parsed by startup package.
	 */
	private OptionDescription[] _options;
	/**
	 * Synonyms of options (shortcuts of command line arguments) descriptors parsed by startup package.
	 */
	private OptionDescription[] _synonyms;
	/**
	 * List of descriptors of all command line arguments supported by the application.
	 */
	private HashMap<String,CommandLineArgumentDescriptor> _descriptors;
	/**
	 * List of command line arguments (options) entered. 
	 */
	private HashMap<String,CommandLineArgument> _arguments;

	static final char ARGUMENT_PREFIX = '-';

	private static final int VERBOSE_MODE_INDEX = 0;
	private static final int OUTPUT_MODE_INDEX = 1;
	private static final int LOG_MODE_INDEX = 2;
	private static final int LOGERROR_MODE_INDEX = 3;
	private static final int LOGINFO_MODE_INDEX = 4;
	private static final int LOGLEVEL_MODE_INDEX = 5;
	private static final int HELP_MODE_INDEX = 6;
	
	private static CommandLineArgumentDescriptor[] _defaultArguments = null;
	//descriptor of args supported by this application
	private static CommandLineArgumentDescriptor[] _appArguments;

	/**
	 * Command line argument name "verbose"
	 */
	private static final String VERBOSE_MODE_ARGUMENT_NAME = "verbose";
	/**
	 * Command line argument name shortcut "v"
	 */
	private static final String VERBOSE_MODE_ARGUMENT_SHORTCUT = "v";
	/**
	 * Command line argument name "results"
	 */
	private static final String OUTPUT_MODE_ARGUMENT_NAME = "results";
	/**
	 * Command line argument name shortcut "res"
	 */
	private static final String OUTPUT_MODE_ARGUMENT_SHORTCUT = "res";
	/**
	 * Command line argument name "log"
	 */
	private static final String LOG_MODE_ARGUMENT_NAME = "log";
	/**
	 * Command line argument name shortcut "l"
	 */
	private static final String LOG_MODE_ARGUMENT_SHORTCUT = "l";
	/**
	 * Command line argument name "logerror"
	 */
	private static final String LOGERROR_MODE_ARGUMENT_NAME = "logerror";
	/**
	 * Command line argument name shortcut "error"
	 */
	private static final String LOGERROR_MODE_ARGUMENT_SHORTCUT = "error";
	/**
	 * Command line argument name "loginfo"
	 */
	private static final String LOGINFO_MODE_ARGUMENT_NAME = "loginfo";
	/**
	 * Command line argument name shortcut "info"
	 */
	private static final String LOGINFO_MODE_ARGUMENT_SHORTCUT = "info";
	/**
	 * Command line argument name "loglevel"
	 */
	private static final String LOGLEVEL_MODE_ARGUMENT_NAME = "loglevel";
	/**
	 * Command line argument name shortcut "level"
	 */
	private static final String LOGLEVEL_MODE_ARGUMENT_SHORTCUT = "level";
	/**
	 * Command line argument name "help"
	 */
	private static final String HELP_MODE_ARGUMENT_NAME = "help";
	/**
	 * Command line argument name shortcut "?"
	 */
	private static final String HELP_MODE_ARGUMENT_SHORTCUT = "?";
	
	/**
	 * Default log messages format pattern 
	 */
	private static final String LOG_MESSAGE_PATTERN = "%p %m%n";
	
	/**
	 * Log helper instance associated with this command line
	 */
	private StreamLogHelper _log = null;
	/**
	 * Default log helper instance associated with the default command line
	 */
	private static StreamLogHelper _defaultLogHelper = null;
	/**
	 * Output stream printer associated with this command line
	 */
	private OutputPrinter _out = null;
	/**
	 * Default output stream printer associated with the default command line
	 */
	private static OutputPrinter _defaultOutputPrinter = null;

	/**
	 * Creates instance of this class. 
	 * During construction it parses command line arguments, check the arguments correctness, 
	 * and prepare lists of objects corresponding to command line arguments.
	 * 
	 * @param descriptors	   command line arguments descriptors for the application.
	 * 						   Is there no command line arguments would be used by the application
	 * 						   then the "/descriptors/ parameter could be considered as null.
	 * @param arguments        Command line arguments string list
	 * @throws InvalidArgumentsException         If command line argument(s) not recognized.
	 * @throws IllegalArgumentDescriptorException If command line argument(s) descriptor(s) is incorrect.
	 */
	public CommandLine(CommandLineArgumentDescriptor[] descriptors, String[] arguments) throws InvalidArgumentsException, IllegalArgumentDescriptorException
	{
		super();
		// Order matters: the default descriptors must exist before they are merged with the
		// application ones, and the merged arrays must exist before the arguments are parsed
		// against them.
		initializeDefaultArguments();
		initializeDescriptors(descriptors);
		initializeFromArguments(arguments);
	}
	
	/**
	 * Returns command line argument (option) object for a particular argument/option name.
	 * 
	 * @param name Command line argument/option name.
	 * @return     Command line argument (option) object or "null" if this command line argument 
	 *             is not supported by the application (or incorrectly entered).
	 */
	public CommandLineArgument getArgument(String name)
	{
		return _arguments.get(name);
	}

	/**
	 * Checks if "help" option was entered in the command line.
	 * 
	 * @return "True" if "help" option was entered in the command line,
	 *         "false" if not.
	 */
	public boolean isHelpOn()
	{
		// Relies on "help" sitting at index 6 of the default descriptor list; reordering that list
		// breaks every *_MODE_INDEX lookup.
		return _options[HELP_MODE_INDEX].isOptionSelected();
	}
	
	/**
	 * Returns object for default log helper instance. 
	 * 
	 * @return Default LogHelper instance used by application. 
	 */
    public static LogHelper getDefaultCommandLogHelper()
    {
        if (_defaultLogHelper == null)
        {
    		// The default helper is created once and shared by all callers; creation is not
    		// synchronized.
    		_defaultLogHelper = new StreamLogHelper(System.out, System.err);
    		_defaultLogHelper.setAutoFlush(true);
    		_defaultLogHelper.setMessagePattern(LOG_MESSAGE_PATTERN);
    		_defaultLogHelper.setAllEnabled();
        }
        return _defaultLogHelper;
    }

    /**
     * Returns object for this log helper instance. 
     * 
     * @return LogHelper instance associated with this command line.
     */
    public LogHelper getLogHelper()
    {
    	if (_log == null)
    	{
    		// These three casts hold only because entries 2 to 4 of the default list are declared
    		// OUTPUT_FILE.
    		OutputFileCommandLineArgument logArgument = (OutputFileCommandLineArgument)_arguments.get(_options[LOG_MODE_INDEX].getOptionName());
    		OutputFileCommandLineArgument infoArgument = (OutputFileCommandLineArgument)_arguments.get(_options[LOGINFO_MODE_INDEX].getOptionName());
    		OutputFileCommandLineArgument errorArgument = (OutputFileCommandLineArgument)_arguments.get(_options[LOGERROR_MODE_INDEX].getOptionName());
    		PrintStream logStream = logArgument == null ? System.out : new PrintStream(logArgument.getStream());
    		PrintStream infoStream = infoArgument == null ? logStream : new PrintStream(infoArgument.getStream());
    		// When only -log is given, errors follow the log file; with no log options, errors go
    		// to System.err.
    		PrintStream errorStream = errorArgument == null ? (logArgument == null ? System.err : logStream) : new PrintStream(errorArgument.getStream());
    		_log = new StreamLogHelper(infoStream, errorStream);
    		_log.setAutoFlush(true);
    	}
		// Pattern and level are reapplied on every call, while the streams are fixed on the first
		// call.
		_log.setMessagePattern(LOG_MESSAGE_PATTERN);
    	StringCommandLineArgument loglevelArgument = (StringCommandLineArgument)_arguments.get(_options[LOGLEVEL_MODE_INDEX].getOptionName());
		// The loglevel argument always exists unless help was on, because its descriptor is
		// optional with the default "INFO" key; with help on and no -level entered it is absent
		// here and INFO is used. A level matching none of the branches leaves the previous
		// setting unchanged.
		Level level = loglevelArgument == null ? Level.INFO : Level.fromString(loglevelArgument.getValue().toUpperCase());
		if (level == Level.ALL)
			_log.setAllEnabled();
		else if (level == Level.TRACE)
			_log.setTraceEnabled();
		else if (level == Level.DEBUG)
			_log.setDebugEnabled();
		else if (level == Level.INFO)
			_log.setInfoEnabled();
		else if (level == Level.WARN)
			_log.setWarnEnabled();
		else if (level == Level.ERROR)
			_log.setErrorEnabled();
		else if (level == Level.FATAL)
			_log.setFatalEnabled();
		else if (level == Level.OFF)
			_log.setNoneEnabled();
    	
    	return _log;
    }

    /**
     * Returns object for default output stream printer instance. 
     * 
     * @return Default OutputPrinter instance used by application.
     */
    public static OutputPrinter getDefaultOutputPrinter()
    {
    	if (_defaultOutputPrinter == null)
    	{
    		_defaultOutputPrinter = new OutputPrinter(false, System.out);
    	}
        return _defaultOutputPrinter;
    }

    /**
     * Returns object for this output stream printer instance. 
     * 
     * @return OutputPrinter instance associated with this command line.
     */
    public OutputPrinter getOutputPrinter()
    {
    	if (_out == null)
    	{
    		OutputFileCommandLineArgument outputArgument = (OutputFileCommandLineArgument)_arguments.get(_options[OUTPUT_MODE_INDEX].getOptionName());
    		// Created once; later calls return the same printer even if the stream argument
    		// changes.
    		PrintStream outputStream = outputArgument == null ? System.out : new PrintStream(outputArgument.getStream());
    		// Verbose mode is taken from the "verbose" toggle at index 0 of the defaults.
    		_out = new OutputPrinter(_options[VERBOSE_MODE_INDEX].isOptionSelected(), outputStream);
    	}
        return _out;
    }

	/**
	 * Creates message containing USAGE (help) of the application command line arguments (options)
	 * and prints it to standard output stream. 
	 * Only arguments supported by the application are included in USAGE (help) message.
	 * 
	 * @param appClass Application class
	 */
    public static void usage(Class<?> appClass)
    {
    	usage(appClass, null);
    }
    
	/**
	 * Creates message containing USAGE (help) of the application command line arguments (options)
	 * and prints it to standard output stream. 
	 * Only arguments supported by the application are included in USAGE (help) message.
	 * 
	 * @param appClass Application class
	 * @param descriptors descriptors of arguments supported by application
	 */
    public static void usage(Class<?> appClass, CommandLineArgumentDescriptor[] descriptors)
    {
    	getDefaultOutputPrinter().print(Strings.USAGE_PATTERN.getText(new Object[]{appClass.getName(),_defaultArguments, descriptors}));
    }
    
	/**
	 * Creates message containing USAGE (help) of the application command line arguments (options)
	 * and prints it to standard output stream. 
	 * Only arguments supported by the application are included in USAGE (help) message.
	 * 
	 * @param appClassName application name
	 * @param descriptors descriptors of arguments supported by application
	 */
    public static void usage(String appClassName, CommandLineArgumentDescriptor[] descriptors)
    {
    	getDefaultOutputPrinter().print(Strings.USAGE_PATTERN_NEW.getText(new Object[]{appClassName,_defaultArguments, descriptors}));
    }
    
    /**
     * Prints usage (help) information for application arguments descriptors passed to constructor 
     * during this command line construction. 
     *  
     * @param appClass Application class
     */
    public void usageForThis(Class<?> appClass)
    {
    	// _appArguments is static, so this prints the descriptors of the most recently constructed
    	// CommandLine, not necessarily this one.
    	getOutputPrinter().print(Strings.USAGE_PATTERN.getText(new Object[]{appClass.getName(), _defaultArguments, _appArguments}));
    }
    
	/**
	 * Initialize list of all command line argument/options descriptors supported by applications 
	 * deriving from {@link CommandLineApplication} class.
	 */
	private static void initializeDefaultArguments()
	{
		// Built once per class load and shared by every instance.
		if (_defaultArguments == null)
		{
			try
			{
				// Array order must match the *_MODE_INDEX constants, e.g. OUTPUT_MODE_INDEX 1 is
				// "results".
				_defaultArguments = new CommandLineArgumentDescriptor[]{
						new CommandLineArgumentDescriptor(VERBOSE_MODE_ARGUMENT_NAME,
								VERBOSE_MODE_ARGUMENT_SHORTCUT, 
								Strings.VERBOSE_MODE_ARGUMENT_HELP.getText(),
								true,false,false,
								CommandLineArgumentDescriptor.TOGGLE, null),
						new CommandLineArgumentDescriptor(OUTPUT_MODE_ARGUMENT_NAME,
								OUTPUT_MODE_ARGUMENT_SHORTCUT, 
								Strings.OUTPUT_MODE_ARGUMENT_HELP.getText(),
								true,true,false,
								CommandLineArgumentDescriptor.OUTPUT_FILE, null),
						new CommandLineArgumentDescriptor(LOG_MODE_ARGUMENT_NAME,
								LOG_MODE_ARGUMENT_SHORTCUT, 
								Strings.LOG_MODE_ARGUMENT_HELP.getText(),
								true,true,false,
								CommandLineArgumentDescriptor.OUTPUT_FILE, null),
						new CommandLineArgumentDescriptor(LOGERROR_MODE_ARGUMENT_NAME,
								LOGERROR_MODE_ARGUMENT_SHORTCUT, 
								Strings.LOGERROR_MODE_ARGUMENT_HELP.getText(),
								true,true,false,
								CommandLineArgumentDescriptor.OUTPUT_FILE, null),
						new CommandLineArgumentDescriptor(LOGINFO_MODE_ARGUMENT_NAME,
								LOGINFO_MODE_ARGUMENT_SHORTCUT, 
								Strings.LOGINFO_MODE_ARGUMENT_HELP.getText(),
								true,true,false,
								CommandLineArgumentDescriptor.OUTPUT_FILE, null),
						new CommandLineArgumentDescriptor(LOGLEVEL_MODE_ARGUMENT_NAME,
								LOGLEVEL_MODE_ARGUMENT_SHORTCUT, 
								Strings.LOGLEVEL_MODE_ARGUMENT_HELP.getText(),
								true,true,false,
								CommandLineArgumentDescriptor.STRING, Level.INFO.getKey()),
						new CommandLineArgumentDescriptor(HELP_MODE_ARGUMENT_NAME,
								HELP_MODE_ARGUMENT_SHORTCUT, 
								Strings.HELP_MODE_ARGUMENT_HELP.getText(),
								true,false,false,
								CommandLineArgumentDescriptor.TOGGLE, null)
				};
			}
			catch (IllegalArgumentDescriptorException eIllegalArgumentDescriptor)
			{
				// A descriptor error here only prints the trace, leaving _defaultArguments null so
				// the next constructor fails on its length.
				eIllegalArgumentDescriptor.printStackTrace();
			}
		}
	}

	/**
	 * Initialize instance list of all command line argument/options descriptors: the default ones
	 * followed by the application specific ones.
	 * 
	 * @throws IllegalArgumentDescriptorException If command line argument(s) descriptor(s) is incorrect.
	 */
	private void initializeDescriptors(CommandLineArgumentDescriptor[] descriptors) throws IllegalArgumentDescriptorException
	{
		// Example: 7 defaults plus 3 application descriptors give 10 slots, defaults first.
		int count = _defaultArguments.length + (descriptors == null ? 0 : descriptors.length);
		//map used to verify if there are no identical command line option shortcuts registered by the application   
		HashMap<String, String> shortcuts = new HashMap<String, String>(count);
		
		// Static field overwritten by every construction.
		_appArguments = descriptors;
		_descriptors = new HashMap<String, CommandLineArgumentDescriptor>(count);
		_options = new OptionDescription[count];
		_synonyms = new OptionDescription[count];
		
		for (int index = 0; index < count; index++)
		{
			//use list of options descriptors combined from default "CommandLineApplication" options and application specific options
			CommandLineArgumentDescriptor descriptor = index < _defaultArguments.length ? 
					_defaultArguments[index] : descriptors[index - _defaultArguments.length];
	
			//if same option is already present then throw illegal argument descriptor exception
			if (_descriptors.containsKey(descriptor.getName()) || (descriptor.getShortcut() != null && shortcuts.containsKey(descriptor.getShortcut())))
			{
				// A name or shortcut reused between defaults and application descriptors (e.g. an
				// app option named "log" or shortcut "v") is rejected.
				throw new IllegalArgumentDescriptorException();
			}
			else
			{
				//new option (can be mixed form default application and application specific one) 
				_descriptors.put(descriptor.getName(), descriptor);
				// A null shortcut is stored under the null key; later null shortcuts are not
				// compared because the check above skips them.
				shortcuts.put(descriptor.getShortcut(), descriptor.getName());
	
				//prepare descriptor for startup package handling (argument count codes as expected by OptionDescription)
				int argumentCount = descriptor.getType() == CommandLineArgumentDescriptor.TOGGLE ? 0 : 
					descriptor.hasValue() ? (descriptor.isMultiInstance() ? -1 : 1) : -2;
				_options[index] = new OptionDescription(descriptor.getName(), false, argumentCount);
				_synonyms[index] = descriptor.getShortcut() == null ? null : new OptionDescription(descriptor.getShortcut(), false, argumentCount);
			}
		}
	}

	/**
	 * Initialize command line arguments/options object entered in the command line.
	 * 
	 * @throws InvalidArgumentsException If command line argument(s) is (are) not recognized.
	 */
	private void initializeFromArguments(String[] arguments) throws InvalidArgumentsException
	{
		// loop over all possible arguments from option descriptions (default arguments plus application specific)
		ArrayList<OptionDescription> options = new ArrayList<OptionDescription>();
		// _options is always set by initializeDescriptors, so count is its length.
		int count = _options == null ? 0 : _options.length;
		
		//prepare list of all command line argument descriptors (combine default ones used by all applications and application specific option used by single application) 
		for (int index = 0; index < count; index++)
		{
			options.add(_options[index]);
			if (_synonyms[index] != null)
				options.add(_synonyms[index]);
		}
        CommandDescription commandDescription = new CommandDescription(arguments, options.toArray(new OptionDescription[options.size()])); 
		//analyze command line arguments
		try
		{
        	commandDescription.analyzeArguments();
        	//reduce arguments (abbreviations & synonyms) to options descriptions
            for (int index = 0; index < count; index++)
            {
            	if (_synonyms[index] != null)
            		_options[index].reduceSynonym(_synonyms[index]);
            }
		}
		catch (StartupException eStartup)
		{
			// Parser errors keep their localized message so the user sees why parsing failed.
			throw new InvalidArgumentsException(eStartup.getLocalizedMessage());
		}
		
		//create command line arguments objects and keep them in result arguments list
		_arguments = new HashMap<String,CommandLineArgument>(_descriptors.size());
		for (int index = 0; index < count; index++)
        {
            OptionDescription option = _options[index];
			CommandLineArgumentDescriptor descriptor = _descriptors.get(option.getOptionName());
    		String[] parameters = option.getParameters(); 
    		// Null parameters mean the option was not entered; an empty array means entered
    		// without a value.
    		if (parameters != null)
    		{
    			int parameterCount = parameters.length;
    			//prepare command line argument object from possible arguments
    			CommandLineArgument argument = null;
    			if (parameterCount == 0)
    			{
    				//no value case - (applicable for TOGGLE types and optional arguments without values, use default value if exists)
    				argument = createArgument(descriptor);
    				_arguments.put(descriptor.getName(), argument);
    			}
    			for (int parameterNumber = 0; parameterNumber < parameterCount; parameterNumber++)
    			{
    				String parameter = parameters[parameterNumber];
    				if (parameterNumber == 0)
    				{
    					argument = createArgument(descriptor, parameter);
    					_arguments.put(descriptor.getName(), argument);
    				}
    				else if (argument != null) //should be multi instance argument
					{
					    argument.addValue(parameter);
					}
    			}
    		}
        }
		
		//check correctness of all entered arguments (only when "help" is off, otherwise just display help) 
		if (!isHelpOn())
		{
			Iterator<CommandLineArgumentDescriptor> iterator = _descriptors.values().iterator();
			while (iterator.hasNext())
			{
				CommandLineArgumentDescriptor descriptor = iterator.next();
				//case of mandatory argument not entered
				if (!descriptor.isOptional())
				{
					if (!_arguments.containsKey(descriptor.getName()))
						throw new InvalidArgumentsException();
				}
				else //argument is optional, but if default value exists and argument was not entered then prepare default value object for it  
				{
					if (descriptor.getDefaultValue() != null && !_arguments.containsKey(descriptor.getName()))
					{
	    				// Default-valued optional arguments appear as if entered, so getArgument
	    				// returns them without a null check.
	    				CommandLineArgument argument = createArgument(descriptor);
    					_arguments.put(descriptor.getName(), argument);
					}
				}
			}
		}
	}
	
	/**
	 * Create command line argument object
	 * 
	 * @param descriptor  Argument/option descriptor
	 * @param value       Argument/option value	(entered in the command line)
	 * @return            Command line argument object corresponding to argument/option descriptor
	 */
	private CommandLineArgument createArgument(CommandLineArgumentDescriptor descriptor, String value) throws InvalidArgumentsException
	{
		CommandLineArgument argument;
		switch (descriptor.getType())
		{
		case CommandLineArgumentDescriptor.INT:
	        argument = new IntCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.LONG:
	        argument = new LongCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.FLOAT:
	        argument = new FloatCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.DOUBLE:
	        argument = new DoubleCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.BOOLEAN:
	        argument = new BooleanCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.INPUT_FILE:
	        argument = new InputFileCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.OUTPUT_FILE:
	        argument = new OutputFileCommandLineArgument(descriptor.getName(), value);
			break;
		case CommandLineArgumentDescriptor.STRING:
	        argument = new StringCommandLineArgument(descriptor.getName(), value);
			break;
		// TOGGLE and unknown types yield null here; a TOGGLE never gets a value because its
		// argument count is 0.
		default:
			argument = null;
			break;
		}
		return argument;
	}
	
	/**
	 * Create command line argument object
	 * 
	 * @param descriptor  Argument/option descriptor
	 * @return            Command line argument object corresponding to argument/option descriptor
	 */
	private CommandLineArgument createArgument(CommandLineArgumentDescriptor descriptor) throws InvalidArgumentsException
	{
		CommandLineArgument argument;
		switch (descriptor.getType())
		{
		case CommandLineArgumentDescriptor.INT:
			if (descriptor.hasValue())
			{
				// The cast is safe because checkArguments tied the default's class to the type.
				Integer defaultValue = (Integer)descriptor.getDefaultValue();
				// Valued types entered without a value need a default; otherwise the entry is
				// invalid.
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new IntCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new IntCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.LONG:
			if (descriptor.hasValue())
			{
				Long defaultValue = (Long)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new LongCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new LongCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.FLOAT:
			if (descriptor.hasValue())
			{
				Float defaultValue = (Float)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new FloatCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new FloatCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.DOUBLE:
			if (descriptor.hasValue())
			{
				Double defaultValue = (Double)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new DoubleCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new DoubleCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.BOOLEAN:
			if (descriptor.hasValue())
			{
				Boolean defaultValue = (Boolean)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new BooleanCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new BooleanCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.INPUT_FILE:
			if (descriptor.hasValue())
			{
				String defaultValue = (String)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new InputFileCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new InputFileCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.OUTPUT_FILE:
			if (descriptor.hasValue())
			{
				String defaultValue = (String)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new OutputFileCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new OutputFileCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.STRING:
			if (descriptor.hasValue())
			{
				String defaultValue = (String)descriptor.getDefaultValue();
				if (defaultValue == null)
					throw new InvalidArgumentsException();
		        argument = new StringCommandLineArgument(descriptor.getName(), defaultValue);
			}
			else
		        argument = new StringCommandLineArgument(descriptor.getName());
			break;
		case CommandLineArgumentDescriptor.TOGGLE:
	        // Toggles carry no value; their presence alone marks them as set.
	        argument = new ToggleCommandLineArgument(descriptor.getName());
			break;
		default:
			// Unknown type codes store a null argument in the map, so getArgument can return null
			// for an entered option.
			argument = null;
			break;
		}
		return argument;
	}
}
