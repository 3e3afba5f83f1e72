package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniException;

/**
 * Every constructor sets errorType to 1 after the super call, so each instance of this class
 * reports that error type.
 */
public class UniSessionException extends UniException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only this package creates session exceptions.
	 */
	UniSessionException()
	{
		super();
		// Type 1 marks session errors. It is set after super() because the base constructors leave
		// it 0.
		errorType = 1;
	}

	UniSessionException(int aErrorCode)
	{
		super(aErrorCode);
		errorType = 1;
	}

	UniSessionException(String aError, int aErrorCode)
	{
		super(aError, aErrorCode);
		errorType = 1;
	}

	UniSessionException(int aErrorCode, String aExtraInfo)
	{
		super(aErrorCode, aExtraInfo);
		errorType = 1;
	}
}
