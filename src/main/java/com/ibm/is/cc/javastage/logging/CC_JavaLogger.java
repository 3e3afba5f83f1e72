package com.ibm.is.cc.javastage.logging;

/**
 * A class that provides the logging functions used by the connector. These
 * functions are all do-nothing implementations.
 */
public class CC_JavaLogger
{
    public static void fatal(String msg)
    {
    }

    public static void warn(String msg)
    {
    }

    public static void warn(int eventCode, String msg)
    {
    }

    public static void info(String msg)
    {
    }

    public static void info(int eventCode, String msg)
    {
    }

    public static void debug(String msg)
    {
    }

    public static void debug(int eventCode, String msg)
    {
    }

    public static boolean isDebugEnabled()
    {
        // Always false, so callers that check this before debug output never build the message.
        return false;
    }

    /**
     * No component ID is kept; always returns null.
     */
    public static String getComponentID()
    {
        return null;
    }

    /**
     * The ID is discarded, so getComponentID still returns null afterwards.
     */
    public static void setComponentID(String compID)
    {
    }

}
