/*
 * A UniException subtype whose four constructors each forward to the matching UniException
 * constructor and then set errorType to 5.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniException;

public class UniNLSException extends UniException
{
	private static final long serialVersionUID = 1L;

	UniNLSException()
	{
		super();
		// This runs after super(), so every instance ends up with errorType 5.
		errorType = 5;
	}

	UniNLSException(int aErrorCode)
	{
		super(aErrorCode);
		errorType = 5;
	}

	UniNLSException(String aError, int aErrorCode)
	{
		super(aError, aErrorCode);
		errorType = 5;
	}

	UniNLSException(int aErrorCode, String aExtraInfo)
	{
		super(aErrorCode, aExtraInfo);
		errorType = 5;
	}
}
