/*
 * Parses program arguments against the application's option descriptors, with seven built-in
 * options always placed first: verbosity, results file, three log files, log level and help. The
 * constructor runs three steps in order: build the shared default descriptors, validate names and
 * shortcuts into the parallel _options and _synonyms arrays, then let CommandDescription analyze
 * the arguments. Each matched option becomes a typed argument stored under its full name in
 * _arguments. getArgument, getLogHelper and getOutputPrinter read that map. The default
 * descriptors, the latest application descriptors and the default logger and printer are static
 * and shared by every instance.
 */
package com.melreza.asb.util.command;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;
import com.melreza.asb.util.logging.event.Level;
import com.melreza.asb.util.startup.CommandDescription;
import com.melreza.asb.util.startup.OptionDescription;
import com.melreza.asb.util.startup.StartupException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CommandLine
{
    /**
     * Command line argument prefix
     */
    static final char ARGUMENT_PREFIX = '-';

    /**
     * Indices of the default arguments in the option arrays.
     */
    private static final int VERBOSE_MODE_INDEX = 0;
    /**
     * Each index must equal the position of its descriptor in the array built by
     * initializeDefaultArguments. The default descriptors fill the first seven slots of _options,
     * so reordering either one breaks the lookups in getLogHelper, getOutputPrinter and isHelpOn.
     */
    private static final int OUTPUT_MODE_INDEX = 1;
    private static final int LOG_MODE_INDEX = 2;
    private static final int LOGERROR_MODE_INDEX = 3;
    private static final int LOGINFO_MODE_INDEX = 4;
    private static final int LOGLEVEL_MODE_INDEX = 5;
    private static final int HELP_MODE_INDEX = 6;
    
    /**
     * Default command line argument names and shortcuts
     */
    private static final String VERBOSE_MODE_ARGUMENT_NAME = "verbose";
    private static final String VERBOSE_MODE_ARGUMENT_SHORTCUT = "v";
    private static final String OUTPUT_MODE_ARGUMENT_NAME = "results";
    private static final String OUTPUT_MODE_ARGUMENT_SHORTCUT = "res";
    private static final String LOG_MODE_ARGUMENT_NAME = "log";
    private static final String LOG_MODE_ARGUMENT_SHORTCUT = "l";
    private static final String LOGERROR_MODE_ARGUMENT_NAME = "logerror";
    private static final String LOGERROR_MODE_ARGUMENT_SHORTCUT = "error";
    private static final String LOGINFO_MODE_ARGUMENT_NAME = "loginfo";
    private static final String LOGINFO_MODE_ARGUMENT_SHORTCUT = "info";
    private static final String LOGLEVEL_MODE_ARGUMENT_NAME = "loglevel";
    private static final String LOGLEVEL_MODE_ARGUMENT_SHORTCUT = "level";
    private static final String HELP_MODE_ARGUMENT_NAME = "help";
    /**
     * Full names and shortcuts share one uniqueness check in initializeDescriptors. An application
     * descriptor that reuses any of these names or shortcuts, such as "log" or "v", is rejected.
     */
    private static final String HELP_MODE_ARGUMENT_SHORTCUT = "?";

    /**
     * Message pattern to use for command line logging
     */
    private static final String LOG_MESSAGE_PATTERN = "%p %m%n";

    /**
     * Default and application command line arguments
     */
    private static CommandLineArgumentDescriptor[] _defaultArguments = null;
    /**
     * Static, and overwritten by every constructor call, so usageForThis lists the descriptors of
     * whichever CommandLine was built last.
     */
    private static CommandLineArgumentDescriptor[] _appArguments = null;

    /**
     * Default command line logger
     */
    private static StreamLogHelper _defaultLogHelper = null;
    /**
     * Built on the first getLogHelper call and reused afterwards. Its target streams are fixed
     * from then on.
     */
    private StreamLogHelper _log = null;

    /**
     * Default command line output printer
     */
    private static OutputPrinter _defaultOutputPrinter = null;
    /**
     * Built on the first getOutputPrinter call and reused, so verbosity and the results file are
     * read only once.
     */
    private OutputPrinter _out = null;

    /**
     * Map of command line argument names and their descriptors
     */
    private HashMap _descriptors;

    /**
     * Map of command line argument names and their arguments
     */
    private HashMap _arguments;

    /**
     * Option descriptions, one per argument descriptor
     */
    private OptionDescription[] _options;

    /**
     * Shortcut options, parallel to _options (null where there is no shortcut)
     */
    private OptionDescription[] _synonyms;

    /**
     * Create a command line.
     * @param descriptors Array of command line argument descriptors.
     * @param args Command line arguments to create command line from.
     * @exception InvalidArgumentsException Thrown if the arguments used to
     * create the command line are invalid.
     * @exception IllegalArgumentDescriptorException Thrown if any of the
     * command line argument descriptors are invalid.
     */
    public CommandLine(CommandLineArgumentDescriptor[] descriptors, String[] args)
        throws InvalidArgumentsException, IllegalArgumentDescriptorException
    {
        super();
        // The order is required. initializeDescriptors reads _defaultArguments, and
        // initializeFromArguments needs the _options, _synonyms and _descriptors that
        // initializeDescriptors fills.
        initializeDefaultArguments();
        initializeDescriptors(descriptors);
        initializeFromArguments(args);
    }

    /**
     * Get command line argument by name.
     * @param name Name of command line argument to get.
     * @return Command line argument with specified name.
     */
    public CommandLineArgument getArgument(String name)
    {
        // The map is keyed by full names only, so looking up a shortcut such as "v" returns null,
        // as does any option that got no entry.
        return (CommandLineArgument)_arguments.get(name);
    }

    /**
     * Check if the help flag is on. If it is then required arguments are
     * not checked and defaults are not applied.
     * @return True if the help flag is set, false otherwise.
     */
    public boolean isHelpOn()
    {
        // Help is always at index 6 because default descriptors are placed before the
        // application's.
        return _options[HELP_MODE_INDEX].isOptionSelected();
    }

    /**
     * Return the default command line log helper. By default all levels are
     * enabled.
     */
    public static LogHelper getDefaultCommandLogHelper()
    {
        // Created once on the first call and then shared by all callers. Unlike getLogHelper, it
        // ignores every command line option: output goes to System.out, errors to System.err, and
        // every level is enabled.
        if (_defaultLogHelper == null)
        {
            _defaultLogHelper = new StreamLogHelper(System.out, System.err);
            _defaultLogHelper.setAutoFlush(true);
            _defaultLogHelper.setMessagePattern(LOG_MESSAGE_PATTERN);
            _defaultLogHelper.setAllEnabled();
        }

        return _defaultLogHelper;
    }
    
    /**
     * Return log helper for handling logger argument.
     * @return Log helper for handling logger argument.
     */
    public LogHelper getLogHelper()
    {
        // Stream choice: info goes to the loginfo file, else the log file, else System.out. Errors
        // go to the logerror file, else the log file, else System.err. For example, "-log a.txt"
        // alone sends both info and errors to a.txt, while "-logerror e.txt" alone sends info to
        // System.out and errors to e.txt.
        if (_log == null)
        {
            OutputFileCommandLineArgument logArgument =
                (OutputFileCommandLineArgument)_arguments.get(_options[LOG_MODE_INDEX].getOptionName());
            OutputFileCommandLineArgument infoArgument =
                (OutputFileCommandLineArgument)_arguments.get(_options[LOGINFO_MODE_INDEX].getOptionName());
            OutputFileCommandLineArgument errorArgument =
                (OutputFileCommandLineArgument)_arguments.get(_options[LOGERROR_MODE_INDEX].getOptionName());

            // Each file argument's stream is wrapped in its own PrintStream. When only the log
            // file is given, info and errors share this one wrapper.
            PrintStream logStream = (logArgument == null) ? System.out :
                new PrintStream(logArgument.getStream());
            PrintStream infoStream = (infoArgument == null) ? logStream :
                new PrintStream(infoArgument.getStream());
            PrintStream errorStream = (errorArgument == null) ?
                ((logArgument == null) ? System.err : logStream) :
                new PrintStream(errorArgument.getStream());

            _log = new StreamLogHelper(infoStream, errorStream);
            _log.setAutoFlush(true);
        }

        // The pattern and the level below are reapplied on every call, even though the streams
        // were fixed at the first call.
        _log.setMessagePattern(LOG_MESSAGE_PATTERN);

        // The loglevel default of INFO is filled in except in help mode, where the argument is
        // absent and INFO is used here.
        StringCommandLineArgument loglevelArgument =
            (StringCommandLineArgument)_arguments.get(_options[LOGLEVEL_MODE_INDEX].getOptionName());
        // The value is upper-cased before lookup, so "-loglevel debug" selects DEBUG. If the
        // result matches none of the eight levels tested below, no setter runs and the helper
        // keeps the levels it already had.
        Level level = (loglevelArgument == null) ? Level.INFO :
            Level.fromString(loglevelArgument.getValue().toUpperCase());

        // Each branch calls exactly one of the helper's level setters, so the chosen level alone
        // decides what is enabled.
        if (level == Level.ALL)
        {
            _log.setAllEnabled();
        }
        else if (level == Level.TRACE)
        {
            _log.setTraceEnabled();
        }
        else if (level == Level.DEBUG)
        {
            _log.setDebugEnabled();
        }
        else if (level == Level.INFO)
        {
            _log.setInfoEnabled();
        }
        else if (level == Level.WARN)
        {
            _log.setWarnEnabled();
        }
        else if (level == Level.ERROR)
        {
            _log.setErrorEnabled();
        }
        else if (level == Level.FATAL)
        {
            _log.setFatalEnabled();
        }
        else if (level == Level.OFF)
        {
            _log.setNoneEnabled();
        }

        return _log;
    }

    /**
     * Get the default command line output printer.
     * @return Default command line output printer.
     */
    public static OutputPrinter getDefaultOutputPrinter()
    {
        // Shared, non-verbose and bound to System.out. The static usage methods print through it
        // because they have no parsed options.
        if (_defaultOutputPrinter == null)
        {
            _defaultOutputPrinter = new OutputPrinter(false, System.out);
        }

        return _defaultOutputPrinter;
    }

    /**
     * Get the output helper for handling output modes.
     * @return Output printer for handling output modes.
     */
    public OutputPrinter getOutputPrinter()
    {
        if (_out == null)
        {
            OutputFileCommandLineArgument outputArgument =
                (OutputFileCommandLineArgument)_arguments.get(_options[OUTPUT_MODE_INDEX].getOptionName());

            // Without a results file, output goes to System.out. Verbosity comes from whether the
            // verbose toggle was selected.
            PrintStream outputStream = (outputArgument == null) ? System.out :
                new PrintStream(outputArgument.getStream());

            _out = new OutputPrinter(_options[VERBOSE_MODE_INDEX].isOptionSelected(), outputStream);
        }

        return _out;
    }

    /**
     * Print default usage of this command line application.
     * @param appClass Class of application to invoke command line for.
     */
    public static void usage(Class appClass)
    {
        // Passing null means only the built-in options are described.
        usage(appClass, null);
    }

    /**
     * Print default usage of this command line application.
     * @param appClass Class of application to invoke command line for.
     */
    public static void usage(Class appClass, CommandLineArgumentDescriptor[] descriptors)
    {
        // _defaultArguments is set only by a CommandLine constructor, so it is still null here if
        // no CommandLine has been built yet.
        getDefaultOutputPrinter().print(
            Strings.USAGE_PATTERN.getText(new Object[] {
                appClass.getName(), _defaultArguments, descriptors }));
    }

    /**
     * Print default usage of this command line application.
     */
    public static void usage(String appClass, CommandLineArgumentDescriptor[] descriptors)
    {
        // Same as the Class version, but takes the application name as a plain string and uses the
        // USAGE_PATTERN_NEW text.
        getDefaultOutputPrinter().print(
            Strings.USAGE_PATTERN_NEW.getText(new Object[] {
                appClass, _defaultArguments, descriptors }));
    }

    /**
     * Print usage of this command line application as initialized.
     * @param appClass Class of application to invoke command line for. Normally
     * this is the class that is using this command line.
     */
    public void usageForThis(Class appClass)
    {
        // Prints through the instance printer, so the results file and verbose option apply. It
        // lists the static _appArguments, which belong to the most recently built CommandLine.
        getOutputPrinter().print(
            Strings.USAGE_PATTERN.getText(new Object[] {
                appClass.getName(), _defaultArguments, _appArguments }));
    }

    /**
     * Initialize the default command line argument descriptors.
     */
    private static void initializeDefaultArguments()
    {
        // Runs once per process. If any descriptor throws, the stack trace is printed and
        // _defaultArguments stays null, so the next call tries again.
        if (_defaultArguments == null)
        {
            try
            {
                // The array order must match the *_INDEX constants. All seven entries are optional
                // and single-instance. The two toggles take no value, as checkArguments requires.
                // The loglevel default must be a String to pass the STRING default check.
                _defaultArguments = new CommandLineArgumentDescriptor[]
                {
                    new CommandLineArgumentDescriptor
                    (
                        VERBOSE_MODE_ARGUMENT_NAME,
                        VERBOSE_MODE_ARGUMENT_SHORTCUT,
                        Strings.VERBOSE_MODE_ARGUMENT_HELP.getText(),
                        true,
                        false,
                        false,
                        CommandLineArgumentDescriptor.TOGGLE,
                        null
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        OUTPUT_MODE_ARGUMENT_NAME,
                        OUTPUT_MODE_ARGUMENT_SHORTCUT,
                        Strings.OUTPUT_MODE_ARGUMENT_HELP.getText(),
                        true,
                        true,
                        false,
                        CommandLineArgumentDescriptor.OUTPUT_FILE,
                        null
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        LOG_MODE_ARGUMENT_NAME,
                        LOG_MODE_ARGUMENT_SHORTCUT,
                        Strings.LOG_MODE_ARGUMENT_HELP.getText(),
                        true,
                        true,
                        false,
                        CommandLineArgumentDescriptor.OUTPUT_FILE,
                        null
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        LOGERROR_MODE_ARGUMENT_NAME,
                        LOGERROR_MODE_ARGUMENT_SHORTCUT,
                        Strings.LOGERROR_MODE_ARGUMENT_HELP.getText(),
                        true,
                        true,
                        false,
                        CommandLineArgumentDescriptor.OUTPUT_FILE,
                        null
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        LOGINFO_MODE_ARGUMENT_NAME,
                        LOGINFO_MODE_ARGUMENT_SHORTCUT,
                        Strings.LOGINFO_MODE_ARGUMENT_HELP.getText(),
                        true,
                        true,
                        false,
                        CommandLineArgumentDescriptor.OUTPUT_FILE,
                        null
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        LOGLEVEL_MODE_ARGUMENT_NAME,
                        LOGLEVEL_MODE_ARGUMENT_SHORTCUT,
                        Strings.LOGLEVEL_MODE_ARGUMENT_HELP.getText(),
                        true,
                        true,
                        false,
                        CommandLineArgumentDescriptor.STRING,
                        Level.INFO.getKey()
                    ),
                    new CommandLineArgumentDescriptor
                    (
                        HELP_MODE_ARGUMENT_NAME,
                        HELP_MODE_ARGUMENT_SHORTCUT,
                        Strings.HELP_MODE_ARGUMENT_HELP.getText(),
                        true,
                        false,
                        false,
                        CommandLineArgumentDescriptor.TOGGLE,
                        null
                    )
                };
            }
            catch (IllegalArgumentDescriptorException eIllegalArgumentDescriptor)
            {
                eIllegalArgumentDescriptor.printStackTrace();
            }
        }
    }

    /**
     * Validate and initialize the command line argument descriptors.
     * @param descriptors Array of command line argument descriptors to check.
     */
    private void initializeDescriptors(CommandLineArgumentDescriptor[] descriptors)
        throws IllegalArgumentDescriptorException
    {
        // Defaults come first. With 7 defaults and 3 application descriptors, count is 10: indices
        // 0 to 6 read _defaultArguments, and 7 to 9 read descriptors[index - 7].
        int count = _defaultArguments.length + ((descriptors == null) ? 0 : descriptors.length);
        HashMap shortcuts = new HashMap(count);
        CommandLineArgumentDescriptor descriptor;
        int numberOfValues;

        // Static assignment, so it replaces the descriptors of any earlier instance for
        // usageForThis.
        _appArguments = descriptors;
        
        _descriptors = new HashMap(count);
        _options = new OptionDescription[count];
        _synonyms = new OptionDescription[count];

        for (int index = 0; index < count; index++)
        {
            descriptor = (index < _defaultArguments.length) ?
                _defaultArguments[index] :
                descriptors[index - _defaultArguments.length];

            // Names and shortcuts share one check across defaults and application descriptors. A
            // null shortcut skips the shortcut test, so many descriptors may have none.
            if (_descriptors.containsKey(descriptor.getName()) ||
                ((descriptor.getShortcut() != null) &&
                shortcuts.containsKey(descriptor.getShortcut())))
            {
                throw new IllegalArgumentDescriptorException();
            }

            _descriptors.put(descriptor.getName(), descriptor);
            // A null shortcut is stored as a null key, but the test above never reads it, so it
            // cannot cause a clash.
            shortcuts.put(descriptor.getShortcut(), descriptor.getName());
            
            // Parameter count codes passed to OptionDescription
            numberOfValues = (descriptor.getType() ==
                CommandLineArgumentDescriptor.TOGGLE) ? 0 :
                (descriptor.hasValue() ? ((descriptor.isMultiInstance() ?
                -1 : 1)) :
                -2);
    
            // The full name and the shortcut each get an OptionDescription with the same value
            // code. They share an index so the shortcut can later be matched back to its full
            // name.
            _options[index] =
                    new OptionDescription(descriptor.getName(), false, numberOfValues);
            // A null slot marks a descriptor without a shortcut. The later loops test for it
            // before use.
            _synonyms[index] = (descriptor.getShortcut() == null) ? null :
                new OptionDescription(descriptor.getShortcut(), false, numberOfValues);
        }
    }

    /**
     * Validate and initialize the command line from the supplied command line
     * arguments.
     * @param args Command line arguments.
     */
    private void initializeFromArguments(String[] args)
        throws InvalidArgumentsException
    {
        // Builds the flat option list for CommandDescription, with each full name followed by its
        // shortcut when there is one, for example verbose, v, results, res.
        ArrayList options = new ArrayList();
        int count = (_options == null) ? 0 : _options.length;
        CommandDescription commandDescription;
        OptionDescription option;
        CommandLineArgumentDescriptor descriptor;
        CommandLineArgument argument = null;
        String[] values;
        String value;
        int valueCount;

        for (int index = 0; index < count; index++)
        {
            options.add(_options[index]);

            if (_synonyms[index] != null)
                options.add(_synonyms[index]);
        }

        commandDescription = new CommandDescription(args,
            (OptionDescription[])options.toArray(new OptionDescription[options.size()]));
        
        try
        {
            // Any StartupException from analysis or from folding shortcuts is turned into
            // InvalidArgumentsException with the same localized message.
            commandDescription.analyzeArguments();
            
            for (int index = 0; index < count; index++)
            {
                if (_synonyms[index] != null)
                {
                    // The loops below read only _options, so each shortcut's option is passed to
                    // reduceSynonym on its full-name option once analysis is done.
                    _options[index].reduceSynonym(_synonyms[index]);
                }
            }
        }
        catch (StartupException eStartup)
        {
            throw new InvalidArgumentsException(eStartup.getLocalizedMessage());
        }
        
        // Sized to the descriptor count, since at most one argument is stored per full name.
        _arguments = new HashMap(_descriptors.size());

        for (int index = 0; index < count; index++)
        {
            option = _options[index];
            
            descriptor =
                (CommandLineArgumentDescriptor)_descriptors.get(option.getOptionName());
            
            values = option.getParameters();
            
            // A null parameter array stores nothing. Such an option may still get a default entry
            // in the check below.
            if (values != null)
            {
                valueCount = values.length;

                // An empty array stores an argument built from the descriptor alone. This is how a
                // TOGGLE gets its entry, because the value-taking createArgument returns null for
                // TOGGLE. A value-taking type with no default makes this throw
                // InvalidArgumentsException.
                if (valueCount == 0)
                {
                    argument = createArgument(descriptor);
                    _arguments.put(descriptor.getName(), argument);
                }

                for (int valueNumber = 0; valueNumber < valueCount; valueNumber++)
                {
                    value = values[valueNumber];
                    
                    // The first value creates the typed argument and later ones are appended to
                    // that same object. For values {"a", "b", "c"}, the argument is created with
                    // "a", then addValue("b") and addValue("c") follow.
                    if (valueNumber == 0)
                    {
                        argument = createArgument(descriptor, value);
                        _arguments.put(descriptor.getName(), argument);
                    }
                    else
                    {
                        argument.addValue(value);
                    }
                }
            }
        }

        // In help mode, required options are not enforced and defaults are not filled in.
        if (!isHelpOn())
        {
            Iterator iterator = _descriptors.values().iterator();

            while (iterator.hasNext())
            {
                descriptor = (CommandLineArgumentDescriptor)iterator.next();

                // A required descriptor with no entry fails the whole command line. HashMap
                // iteration order decides which missing option is found first, but the exception
                // carries no name either way.
                if (!descriptor.isOptional() &&
                    !_arguments.containsKey(descriptor.getName()))
                {
                    throw new InvalidArgumentsException();
                }
                else if (descriptor.isOptional() && (descriptor.getDefaultValue() != null) &&
                    !_arguments.containsKey(descriptor.getName()))
                {
                    argument = createArgument(descriptor);
                    _arguments.put(descriptor.getName(), argument);
                }
            }
        }
    }

    /**
     * Create new command line argument for supplied argument values.
     * @param descriptor Command line argument descriptor to be supplied.
     * @param value First argument value.
     * @return new command line argument with supplied argument values.
     * @exception InvalidArgumentsException Thrown if the argument values
     * are invalid.
     */
    private CommandLineArgument createArgument
    (
        CommandLineArgumentDescriptor descriptor,
        String value
    )
        throws InvalidArgumentsException
    {
        CommandLineArgument argument;

        // Chooses the typed argument class from the descriptor's type code and passes the raw text
        // to its constructor, where parsing happens. Exceptions from those constructors, such as
        // InvalidArgumentsException from BooleanCommandLineArgument, pass straight to the caller.
        switch (descriptor.getType())
        {
            case CommandLineArgumentDescriptor.INT:
            {
                argument = new IntCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.LONG:
            {
                argument = new LongCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.FLOAT:
            {
                argument = new FloatCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.DOUBLE:
            {
                argument = new DoubleCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.BOOLEAN:
            {
                argument = new BooleanCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.INPUT_FILE:
            {
                argument = new InputFileCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.OUTPUT_FILE:
            {
                argument = new OutputFileCommandLineArgument(descriptor.getName(), value);
                break;
            }

            case CommandLineArgumentDescriptor.STRING:
            {
                argument = new StringCommandLineArgument(descriptor.getName(), value);
                break;
            }

            // TOGGLE and any unknown type code return null, which the caller stores in the map
            // as-is.
            case CommandLineArgumentDescriptor.TOGGLE:
            default:
            {
                argument = null;
                break;
            }
        }

        return argument;
    }

    /**
     * Create new command line argument for default values.
     * @param descriptor Command line argument descriptor to be supplied.
     * @return new command line argument with default values.
     * @exception InvalidArgumentsException Thrown if the argument values
     * are invalid.
     */
    private CommandLineArgument createArgument
    (
        CommandLineArgumentDescriptor descriptor
    )
        throws InvalidArgumentsException
    {
        CommandLineArgument argument;

        // Builds an argument without command line text. A value-taking descriptor must carry a
        // default, or InvalidArgumentsException is thrown. A descriptor without a value uses the
        // name-only constructor.
        switch (descriptor.getType())
        {
            case CommandLineArgumentDescriptor.INT:
            {
                if (descriptor.hasValue())
                {
                    // The cast holds because checkArguments accepts a non-null default only when
                    // its wrapper type matches the type code. The same holds in each case below.
                    Integer value = (Integer)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new IntCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new IntCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.LONG:
            {
                if (descriptor.hasValue())
                {
                    Long value = (Long)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new LongCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new LongCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.FLOAT:
            {
                if (descriptor.hasValue())
                {
                    Float value = (Float)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new FloatCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new FloatCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.DOUBLE:
            {
                if (descriptor.hasValue())
                {
                    Double value = (Double)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new DoubleCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new DoubleCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.BOOLEAN:
            {
                if (descriptor.hasValue())
                {
                    Boolean value = (Boolean)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new BooleanCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new BooleanCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.INPUT_FILE:
            {
                if (descriptor.hasValue())
                {
                    String value = (String)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new InputFileCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new InputFileCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.OUTPUT_FILE:
            {
                if (descriptor.hasValue())
                {
                    String value = (String)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new OutputFileCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new OutputFileCommandLineArgument(descriptor.getName());
                }

                break;
            }

            case CommandLineArgumentDescriptor.STRING:
            {
                if (descriptor.hasValue())
                {
                    String value = (String)descriptor.getDefaultValue();

                    if (value == null)
                        throw new InvalidArgumentsException();
                    else
                        argument = new StringCommandLineArgument(descriptor.getName(), value);
                }
                else
                {
                    argument = new StringCommandLineArgument(descriptor.getName());
                }

                break;
            }

            // A toggle always gets an argument here, so a toggle given on the command line has a
            // map entry.
            case CommandLineArgumentDescriptor.TOGGLE:
            {
                argument = new ToggleCommandLineArgument(descriptor.getName());
                break;
            }

            // An unknown type code yields null, which the callers store in the map unchanged.
            default:
            {
                argument = null;
                break;
            }
        }

        return argument;
    }
}
