package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 *  Purpose: Exception thrown if a backslash at the end of the provided command line prevents from further processing. <br>
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#buildCommandArguments()} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class EscapeSequenceMissingException extends StartupException
{


	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 * No parameters are required, as no parameters ever exist to store.
	 */
	public EscapeSequenceMissingException()
	{
		// The message has no parameters, so the text is fixed for every instance.
		super(getExceptionMessage().getText());
	}




	/*----( Protected methods )--------------------------------------------*/
	/**
	 * Gets exception message as defined in class Strings.
	 *
	 * @return message describing the exception
	 */
	@Override
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message from class instance data.
	 *
	 * @return parameters needed to create a runtime-specific exception message
	 */
	@Override
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters();
	}




	/*----( Private methods )----------------------------------------------*/
	/**
	 * Gets static version of exception message as defined in class Strings.
	 *
	 * @return message describing the error
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_ESCAPE_SEQUENCE_MISSING;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @return null, as this message has no parameters
	 */
	private static Object[] getExceptionParameters()
	{
		// Returning null rather than an empty array means ErrorMessage must accept null
		// parameters.
		return null;
	}




}
