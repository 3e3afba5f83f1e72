/*
 * Each constructor sets errorType to 5 after the super call, so every instance reports that type,
 * while UniSessionException uses 1.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniException;

public class UniSubroutineException extends UniException
{
	private static final long serialVersionUID = 1L;

	UniSubroutineException()
	{
		super();
		errorType = 5;
	}

	UniSubroutineException(int aErrorCode)
	{
		super(aErrorCode);
		errorType = 5;
	}

	UniSubroutineException(String aError, int aErrorCode)
	{
		super(aError, aErrorCode);
		errorType = 5;
	}

	UniSubroutineException(int aErrorCode, String aExtraInfo)
	{
		super(aErrorCode, aExtraInfo);
		errorType = 5;
	}
}
