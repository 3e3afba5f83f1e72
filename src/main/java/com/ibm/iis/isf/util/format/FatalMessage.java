package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for interaction with fatal message.
 */
public interface FatalMessage extends MessageResource
{
}
