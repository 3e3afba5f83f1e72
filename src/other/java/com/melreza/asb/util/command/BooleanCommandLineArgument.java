/*
 * Gives CommandLineArgument a boolean view. Its constructors and addValue turn text into Boolean
 * objects that the superclass stores. The getters unwrap those objects to primitives and read a
 * null entry as false.
 */
package com.melreza.asb.util.command;

public class BooleanCommandLineArgument
    extends CommandLineArgument
{

    /**
     * Creates the argument with no stored value. CommandLine uses this for a BOOLEAN descriptor
     * that takes no value.
     */
    BooleanCommandLineArgument(String name)
    {
        super(name, CommandLineArgumentDescriptor.BOOLEAN);
    }

    BooleanCommandLineArgument(String name, String valueString)
        throws InvalidArgumentsException
    {
        super(name, CommandLineArgumentDescriptor.BOOLEAN);

        try
        {
            // new Boolean(String) gives true only for "true" in any letter case, so "yes", "1" or
            // null all become false.
            addValue(new Boolean(valueString));
        }
        catch (NumberFormatException exc)
        {
            throw new InvalidArgumentsException();
        }
    }

    BooleanCommandLineArgument(String name, Boolean value)
    {
        super(name, CommandLineArgumentDescriptor.BOOLEAN);

        addValue(value);
    }
    
    public void addValue(String valueString)
    	throws InvalidArgumentsException
    {
        try
        {
            addValue(new Boolean(valueString));
        }
        catch (NumberFormatException exc)
        {
            throw new InvalidArgumentsException();
        }
    }

    public boolean getValue()
    {
        return getValue(0);
    }

    public boolean getValue(int index)
    {
        Boolean value = (Boolean) getValueObject(index);
        
        // A null slot reads as false, so getValue on an argument built without a value returns
        // false.
        if (value == null)
            return false;
        else
            return value.booleanValue();
    }
    
    public boolean[] getValues()
    {
        // Copies every stored value, in order, into a fresh primitive array. An argument with no
        // values gives an empty array.
        int valueCount = getValueCount();
        boolean[] values = new boolean[valueCount];
        
        for (int index = 0; index < valueCount; index++)
        {
            values[index] = getValue(index);
        }
        
        return values;
    }
    
}
