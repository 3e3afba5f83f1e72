/*
 * The constructors turn null into an empty string, so length and toString need no null check;
 * value is protected for subclasses that rewrite it.
 */
package com.ibm.iis.uo4j.uniclientlibs;

/**
 * A string value read from the server.
 */
public class UniString
{
    protected String value;

    public UniString()
    {
        this("");
    }

    public UniString(String aValue)
    {
        value = aValue == null ? "" : aValue;
    }

    public int length()
    {
        return value.length();
    }

    @Override
    public String toString()
    {
        return value;
    }
}
