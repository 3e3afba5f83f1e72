/*
 * A UniException subtype whose four constructors each forward their arguments to the matching
 * UniException constructor and then set errorType to 3.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniException;

public class UniCommandException extends UniException
{
	private static final long serialVersionUID = 1L;

	UniCommandException()
	{
		super();
		// The assignment comes after super(...) returns, so 3 is the value this exception carries,
		// whatever the superclass constructor set.
		errorType = 3;
	}

	UniCommandException(int aErrorCode)
	{
		super(aErrorCode);
		errorType = 3;
	}

	UniCommandException(String aError, int aErrorCode)
	{
		super(aError, aErrorCode);
		errorType = 3;
	}

	UniCommandException(int aErrorCode, String aExtraInfo)
	{
		super(aErrorCode, aExtraInfo);
		errorType = 3;
	}
}
