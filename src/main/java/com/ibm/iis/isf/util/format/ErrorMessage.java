package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for interaction with error message.
 */
public interface ErrorMessage extends MessageResource
{
}
