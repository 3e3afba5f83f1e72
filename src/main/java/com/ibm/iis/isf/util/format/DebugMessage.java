package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for interaction with debug message.
 */
public interface DebugMessage extends MessageResource
{
}
