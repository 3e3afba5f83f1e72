/*
 * Describes one command line option: its name, optional shortcut, help text, whether it is
 * optional, takes a value or may repeat, its type code and its default. Every constructor
 * validates the settings with checkArguments before assigning any field, and nothing changes them
 * afterwards. The short constructors describe a required, single, value-taking STRING option with
 * no default. toString renders the usage line through the Strings patterns.
 */
package com.melreza.asb.util.command;

public class CommandLineArgumentDescriptor
{
    /**
     * Type codes 0 to 8. CommandLine switches on these values to choose the argument class, so
     * changing a number changes the class it selects.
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

    private String name;
    private String shortcut;
    private String help;
    private boolean optional;
    private boolean hasValue;
    private int type;
    private Object defaultValue;
    private boolean multiInstance;

    /**
     * Yields a required STRING option that takes a value and has no shortcut or help. Because of
     * the defaults set here, only the null-name check can fail.
     */
    public CommandLineArgumentDescriptor(String name)
        throws IllegalArgumentDescriptorException
    {
        super();

        shortcut = null;
        optional = false;
        hasValue = true;
        type = STRING;
        defaultValue = null;
        multiInstance = false;

        checkArguments(name, optional, hasValue, multiInstance, type, defaultValue);

        this.name = name;
        this.help = null;
    }

    /**
     * Like the one-argument form, plus a shortcut, which may be null.
     */
    public CommandLineArgumentDescriptor(String name, String shortcut)
        throws IllegalArgumentDescriptorException
    {
        super();

        optional = false;
        hasValue = true;
        type = STRING;
        defaultValue = null;
        multiInstance = false;

        checkArguments(name, optional, hasValue, multiInstance, type, defaultValue);

        this.name = name;
        this.shortcut = shortcut;
        this.help = null;
    }

    public CommandLineArgumentDescriptor(String name, String shortcut, String help)
        throws IllegalArgumentDescriptorException
    {
        super();

        optional = false;
        hasValue = true;
        type = STRING;
        defaultValue = null;
        multiInstance = false;

        checkArguments(name, optional, hasValue, multiInstance, type, defaultValue);

        this.name = name;
        this.shortcut = shortcut;
        this.help = help;
    }

    public CommandLineArgumentDescriptor(
        String name,
        String shortcut,
        String help,
        boolean isOptional,
        boolean hasValue,
        boolean multiInstance,
        int type,
        Object defaultValue)
        throws IllegalArgumentDescriptorException
    {
        super();

        // Validation runs before any field is set, so a rejected call throws
        // IllegalArgumentDescriptorException and never yields a descriptor.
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

    private void checkArguments(
        String name,
        boolean isOptional,
        boolean hasValue,
        boolean multiInstance,
        int type,
        Object defaultValue)
        throws IllegalArgumentDescriptorException
    {
        if (name == null)
        {
            throw new IllegalArgumentDescriptorException();
        }

        // A required option must take a value. For example, a non-optional STRING descriptor with
        // hasValue false is rejected.
        if (!hasValue && !isOptional)
        {
            throw new IllegalArgumentDescriptorException();
        }

        // A toggle must be optional, without value and single instance
        if ((type == TOGGLE) && (hasValue || !isOptional || multiInstance))
        {
            throw new IllegalArgumentDescriptorException();
        }

        if (type < INT && type > TOGGLE)
        {
            throw new IllegalArgumentDescriptorException();
        }

        // A default is checked only when it is non-null. Each numeric or boolean type needs its
        // matching wrapper, and the two file types and STRING all need a String. For example,
        // STRING with Integer 5 is rejected.
        if (defaultValue != null)
        {
            switch (type)
            {
                case CommandLineArgumentDescriptor.INT :
                    {
                        if (!(defaultValue instanceof Integer))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                case CommandLineArgumentDescriptor.LONG :
                    {
                        if (!(defaultValue instanceof Long))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                case CommandLineArgumentDescriptor.FLOAT :
                    {
                        if (!(defaultValue instanceof Float))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                case CommandLineArgumentDescriptor.DOUBLE :
                    {
                        if (!(defaultValue instanceof Double))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                case CommandLineArgumentDescriptor.BOOLEAN :
                    {
                        if (!(defaultValue instanceof Boolean))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                case CommandLineArgumentDescriptor.INPUT_FILE :
                case CommandLineArgumentDescriptor.OUTPUT_FILE :
                case CommandLineArgumentDescriptor.STRING :
                    {
                        if (!(defaultValue instanceof String))
                        {
                            throw new IllegalArgumentDescriptorException();
                        }
                        break;
                    }

                // Any non-null default on a TOGGLE is rejected.
                case CommandLineArgumentDescriptor.TOGGLE :
                    {
                        throw new IllegalArgumentDescriptorException();
                    }

                // A type code outside the listed cases passes the default check unchanged.
                default :
                    {
                        break;
                    }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public String getShortcut()
    {
        return shortcut;
    }

    public boolean isOptional()
    {
        return optional;
    }

    public boolean hasValue()
    {
        return hasValue;
    }

    public boolean isMultiInstance()
    {
        return multiInstance;
    }

    public int getType()
    {
        return type;
    }

    public Object getDefaultValue()
    {
        return defaultValue;
    }

    public String toString()
    {
        // The fourth flag is hasValue or non-toggle, and the sixth is no value on a non-toggle.
        // For example, loglevel gives true and false, help gives false and false, and a non-toggle
        // without a value gives true and true.
        return Strings.USAGE_PATTERN_HELP.getText(
            new Object[] {
                new Boolean(optional),
                name,
                shortcut,
                new Boolean(hasValue || (type != TOGGLE)),
                help,
                new Boolean(!hasValue && (type != TOGGLE)),
                new Boolean(multiInstance),
                Strings.USAGE_PATTERN_VALUE.getText()});
    }
    
}
