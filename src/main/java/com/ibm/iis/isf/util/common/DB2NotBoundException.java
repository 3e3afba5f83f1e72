package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * This exception is thrown when DB2 is not bound.
 * 
 * 
 */
public class DB2NotBoundException extends Exception
{

    private static final long serialVersionUID = 1L;

    /**
     * common constructor
     */
    public DB2NotBoundException()
    {
        // The message text always comes from the shared string table, so callers cannot pass their
        // own.
        super(Strings_Core.E_DB2_NOT_BOUND_EXCEPTION.getText());
    }

    /**
     * Constructs an <code>DB2NotBoundException</code> with the specified root cause.
     * 
     * @param inner
     */
    public DB2NotBoundException(Throwable inner)
    {
        super(Strings_Core.E_DB2_NOT_BOUND_EXCEPTION.getText(), inner);
    }

    /**
     * The message is looked up again on each call rather than taken from the stored detail
     * message.
     */
    @Override
    public String getLocalizedMessage()
    {
        return Strings_Core.E_DB2_NOT_BOUND_EXCEPTION.getText();
    }

}
