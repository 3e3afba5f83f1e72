/*
 * A UniException subtype whose four constructors each forward to the matching UniException
 * constructor and then set errorType to 4.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniException;

public class UniFileException extends UniException
{
	private static final long serialVersionUID = 1L;

	UniFileException()
	{
		super();
		// This runs after super(), so every instance ends up with errorType 4.
		errorType = 4;
	}

	UniFileException(int aErrorCode)
	{
		super(aErrorCode);
		errorType = 4;
	}

	UniFileException(String aError, int aErrorCode)
	{
		super(aError, aErrorCode);
		errorType = 4;
	}

	UniFileException(int aErrorCode, String aExtraInfo)
	{
		super(aErrorCode, aExtraInfo);
		errorType = 4;
	}
}
