package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for interaction with informational message.
 */
public interface InfoMessage extends MessageResource
{
}
