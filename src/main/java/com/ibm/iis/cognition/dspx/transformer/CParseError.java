/*
 * Records the single parse error or warning that a parse keeps, with its token text, position and
 * expected state, and renders it as a localized message. SetError follows a priority rule through
 * Overwritable: in syntax type 2 the first error sticks, and otherwise a later hard error replaces
 * a stored warning (codes 15, 16, 17, 23) but never the reverse. ExternalSetError skips that rule
 * and stores free text under code 37. Init sets the syntax type for these checks, and
 * ContinueValidation and ContinuePreCompile tell callers whether the stored code still lets work
 * go on.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
* Represents context information pertaining to a parsing error.
*/

public class CParseError
{
	private int mErrorNumber;
	/**
	 * -1 when no expected state was given.
	 */
	private short mExpectState;
	private String mTokenText;
	private int mTokenStart;
	private int mTokenLength;
	/**
	 * Text returned for code 37; only ExternalSetError sets it, and Clear leaves it as it is.
	 */
	private String mExternalErrorDesc;
	/**
	 * A value of 2 makes every check strict, and any other value allows warnings; Init sets it,
	 * and it is 0 until then.
	 */
	private short mSyntaxType;
	/**
	 * Running total that getStartPos subtracts from mTokenStart; SetError keeps it, and Clear
	 * resets it.
	 */
	private int mPosDecrement;
	public final String getDescription()
	{
		String tempDescription = null;
		// Code 0 and any code without a branch give the empty string; codes such as 11 or 24 pass
		// the token text into the message.
		if (mErrorNumber == 0)
		{
			tempDescription = "";
		}
		else if (mErrorNumber == 1)
		{
			tempDescription = LocaleHandler.Message((short)2015);
		}
		else if (mErrorNumber == 2)
		{
			tempDescription = LocaleHandler.Message((short)2012);
		}
		else if (mErrorNumber == 3)
		{
			tempDescription = LocaleHandler.Message((short)2014);
		}
		else if (mErrorNumber == 4)
		{
			tempDescription = LocaleHandler.Message((short)2016);
		}
		else if (mErrorNumber == 5)
		{
			tempDescription = LocaleHandler.Message((short)2011);
		}
		else if (mErrorNumber == 6)
		{
			tempDescription = LocaleHandler.Message((short)2000);
		}
		else if (mErrorNumber == 7)
		{
			tempDescription = LocaleHandler.Message((short)2007);
		}
		else if (mErrorNumber == 8)
		{
			tempDescription = LocaleHandler.Message((short)2001);
		}
		else if (mErrorNumber == 9)
		{
			tempDescription = LocaleHandler.Message((short)2013);
		}
		else if (mErrorNumber == 10)
		{
			tempDescription = LocaleHandler.Message((short)2008);
		}
		else if (mErrorNumber == 11)
		{
			tempDescription = LocaleHandler.Message((short)2002,mTokenText);
		}
		else if (mErrorNumber == 12)
		{
			tempDescription = LocaleHandler.Message((short)2004,mTokenText);
		}
		else if (mErrorNumber == 13)
		{
			tempDescription = LocaleHandler.Message((short)2005,mTokenText);
		}
		else if (mErrorNumber == 20)
		{
			tempDescription = LocaleHandler.Message((short)2006,mTokenText);
		}
		else if (mErrorNumber == 14)
		{
			tempDescription = LocaleHandler.Message((short)270,mTokenText);
		}
		else if (mErrorNumber == 15)
		{
			tempDescription = LocaleHandler.Message((short)2019,mTokenText);
		}
		else if (mErrorNumber == 16)
		{
			tempDescription = LocaleHandler.Message((short)2017,mTokenText);
		}
		else if (mErrorNumber == 17)
		{
			tempDescription = LocaleHandler.Message((short)2018,mTokenText);
		}
		else if (mErrorNumber == 18)
		{
			tempDescription = LocaleHandler.Message((short)2009);
		}
		else if (mErrorNumber == 19)
		{
			tempDescription = LocaleHandler.Message((short)2010);
		}
		else if (mErrorNumber == 22)
		{
			tempDescription = LocaleHandler.Message((short)2021);
		}
		else if (mErrorNumber == 23)
		{
			tempDescription = LocaleHandler.Message((short)2022,mTokenText);
		}
		else if (mErrorNumber == 26)
		{
			tempDescription = LocaleHandler.Message((short)2026);
		}
		else if (mErrorNumber == 27)
		{
			tempDescription = LocaleHandler.Message((short)2027);
		}
		else if (mErrorNumber == 24)
		{
			tempDescription = LocaleHandler.Message((short)2024,mTokenText);
		}
		else if (mErrorNumber == 32)
		{
			tempDescription = LocaleHandler.Message((short)2030,mTokenText);
		}
		else if (mErrorNumber == 28)
		{
			tempDescription = LocaleHandler.Message((short)2028,mTokenText);
		}
		else if (mErrorNumber == 26)
		{
			tempDescription = LocaleHandler.Message((short)2026);
		}
		else if (mErrorNumber == 29)
		{
			tempDescription = LocaleHandler.Message((short)2029);
		}
		else if (mErrorNumber == 30)
		{
			tempDescription = LocaleHandler.Message((short)2020,mTokenText);
		}
		else if (mErrorNumber == 31)
		{
			tempDescription = LocaleHandler.Message((short)2023,mTokenText);
		}
		else if (mErrorNumber == 33)
		{
			tempDescription = LocaleHandler.Message((short)2034,mTokenText);
		}
		else if (mErrorNumber == 34)
		{
			tempDescription = LocaleHandler.Message((short)2035,mTokenText);
		}
		else if (mErrorNumber == 40)
		{
			tempDescription = LocaleHandler.Message((short)2050,mTokenText);
		}
		else if (mErrorNumber == 35)
		{
			tempDescription = LocaleHandler.Message((short)2036);
		}
		else if (mErrorNumber == 37)
		{
			// Code 37 returns the caller's own text, not a localized message.
			tempDescription = mExternalErrorDesc;
		}
		else if (mErrorNumber == 41)
		{
			tempDescription = LocaleHandler.Message((short)2052,mTokenText);
		}
		else
		{
			tempDescription = "";
		}
		return tempDescription;
	}
	public final short getExpectState()
	{
		return mExpectState;
	}
	public final int getLength()
	{
		return mTokenLength;
	}
	public final int getNumber()
	{
		return mErrorNumber;
	}
	public final boolean getOccurred()
	{
		return mErrorNumber != 0;
	}
	public final int getStartPos()
	{
		// Example: a token at 20, after DecrementOffset(5) and DecrementOffset(3), reports 12.
		return mTokenStart - mPosDecrement;
	}
	public final String getToken()
	{
		return mTokenText;
	}
	public final void DecrementOffset(int NewIncr)
	{
		mPosDecrement += NewIncr;
	}
	public final void Clear()
	{
		// Leaves mSyntaxType and mExternalErrorDesc untouched.
		mErrorNumber = 0;
		mExpectState = -1;
		mTokenText = "";
		mTokenStart = 0;
		mTokenLength = 0;
		mPosDecrement = 0;
	}
	public final void SetError(int errNumber, Short ExpectState, String tokenText, Integer tokenStart)
	{
		// The shorter overloads pass null for the fields they omit, and those fields keep their
		// reset defaults.
		SetError(errNumber, ExpectState, tokenText, tokenStart, null);
	}
	public final void SetError(int errNumber, Short ExpectState, String tokenText)
	{
		SetError(errNumber, ExpectState, tokenText, null, null);
	}
	public final void SetError(int errNumber, Short ExpectState)
	{
		SetError(errNumber, ExpectState, null, null, null);
	}
	public final void SetError(int errNumber)
	{
		SetError(errNumber, null, null, null, null);
	}
	public final void SetError(int errNumber, Short ExpectState, String tokenText, Integer tokenStart, Integer tokenLength)
	{
		// Example outside syntax type 2: a stored 15 is replaced by a new 5; a stored 5 keeps it
		// against a new 15 or a new 7. A new 0 also counts as a warning, so SetError cannot clear
		// an error; use Clear for that.
		if (getOccurred())
		{

			if (Overwritable(errNumber))
			{
				//A new warning never replaces the stored error.
				return;
			}
			else
			{
				//A new error only replaces the stored one if that one was a warning.
				if (!Overwritable(mErrorNumber))
				{
					return;
				}
			}
		}
		// Every token field is reset first, so nothing from the earlier error survives into the
		// new one; mPosDecrement is kept.
		mExpectState = -1;
		mTokenText = "";
		mTokenStart = 0;
		mTokenLength = 0;
		mErrorNumber = errNumber;
		if (ExpectState != null)
		{
			mExpectState = ExpectState;
		}
		if (tokenText != null)
		{
			mTokenText = String.valueOf(tokenText);
		}
		if (tokenStart != null)
		{
			mTokenStart = tokenStart;
		}
		if (tokenLength != null)
		{
			mTokenLength = tokenLength;
		}

	}
	public final boolean ContinueValidation()
	{
		// True while the stored code is none or a warning; in syntax type 2, true only when no
		// error is stored.
		return Overwritable(mErrorNumber);
	}
	public final boolean ContinuePreCompile()
	{
		// Stricter than ContinueValidation: of the warning codes, only 15 and 23 let pre-compile
		// go on, while 16 and 17 stop it.
		boolean tempContinuePreCompile = false;
			tempContinuePreCompile = false;
			if (mSyntaxType == 2)
			{
				//In this syntax mode no warnings are allowed.
				tempContinuePreCompile = (mErrorNumber == 0);
			}
			else
			{
				//Otherwise warnings are allowed.
				if (mErrorNumber == 0)
				{
					tempContinuePreCompile = true;
				}
				else if (mErrorNumber == 15)
				{
					tempContinuePreCompile = true;
				}
				else if (mErrorNumber == 23)
				{
					tempContinuePreCompile = true;
				}
			}
		return tempContinuePreCompile;
	}
	private boolean Overwritable(int errNumber)
	{
		boolean tempOverwritable = false;
			tempOverwritable = false;

			// In syntax type 2 the answer ignores errNumber and depends only on the stored code,
			// so once any error is stored, both tests in SetError turn the new one away.
			if (mSyntaxType == 2)
			{
				//In this syntax mode only a "no error" state may be overwritten.
				tempOverwritable = (mErrorNumber == 0);
			}
			else
			{
				//An error's ability to overwrite another error depends on how bad it itself is.
				//   1) If an error is a warning, then it can be overwritten by any other error.
				//   2) If an error is an error, then it's only allowed to overwrite a warning.
				if ((short) errNumber == 0 || (short) errNumber == 15 || (short) errNumber == 16 || (short) errNumber == 17 || (short) errNumber == 23)
				{
					tempOverwritable = true;
				}
			}
		return tempOverwritable;
	}
	public final boolean Init(Short nSyntaxType)
	{
		boolean tempInit = true;

			// nSyntaxType must not be null, since it is unboxed. Only the error number is cleared,
			// and token fields and offset stay, so call Clear for a full reset; the result is
			// always true.
			mSyntaxType = nSyntaxType;
			mErrorNumber = 0;


		return tempInit;
	}
	public final void ExternalSetError(String ErrDescription, Short ExpectState, String tokenText, Integer tokenStart)
	{
		ExternalSetError(ErrDescription, ExpectState, tokenText, tokenStart, null);
	}
	public final void ExternalSetError(String ErrDescription, Short ExpectState, String tokenText)
	{
		ExternalSetError(ErrDescription, ExpectState, tokenText, null, null);
	}
	public final void ExternalSetError(String ErrDescription, Short ExpectState)
	{
		ExternalSetError(ErrDescription, ExpectState, null, null, null);
	}
	public final void ExternalSetError(String ErrDescription)
	{
		ExternalSetError(ErrDescription, null, null, null, null);
	}
	public final void ExternalSetError(String ErrDescription, Short ExpectState, String tokenText, Integer tokenStart, Integer tokenLength)
	{
		// No priority check: the external error replaces whatever is stored, whether warning or
		// error; mPosDecrement is kept.
		mExpectState = -1;
		mTokenText = "";
		mTokenStart = 0;
		mTokenLength = 0;
		mErrorNumber = 37;
		mExternalErrorDesc = ErrDescription;
		if (ExpectState != null)
		{
			mExpectState = ExpectState;
		}
		if (tokenText != null)
		{
			mTokenText = String.valueOf(tokenText);
		}
		if (tokenStart != null)
		{
			mTokenStart = tokenStart;
		}
		if (tokenLength != null)
		{
			mTokenLength = tokenLength;
		}
	}
	private void Class_Initialize_Renamed()
	{
		// Starts with no error and an expected state of -1; the syntax type stays 0 until Init.
		Clear();
	}
	public CParseError()
	{
		Class_Initialize_Renamed();
	}
}
