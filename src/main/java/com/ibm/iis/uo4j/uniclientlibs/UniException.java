package com.ibm.iis.uo4j.uniclientlibs;

/**
 * Base of the client exceptions: an engine error code, an error type set by each subclass and an
 * optional text.
 */
public class UniException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Left 0 by every constructor here. Each subclass sets its own type after the super call.
     */
    protected int errorType;
    private final int errorCode;

    public UniException()
    {
        this(0);
    }

    public UniException(int aErrorCode)
    {
        // With no text, the message carries only the code, for example "UniObjects error 14002".
        this("UniObjects error " + aErrorCode, aErrorCode);
    }

    public UniException(String aError, int aErrorCode)
    {
        super(aError);
        errorCode = aErrorCode;
    }

    public UniException(int aErrorCode, String aExtraInfo)
    {
        this("UniObjects error " + aErrorCode + ": " + aExtraInfo, aErrorCode);
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getErrorType()
    {
        return errorType;
    }
}
