package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*============================================================================

	An option to pick up parameters from file was declared, but no file
	name follows it.

----------------------------------------------------------------------------*/
/**
 *  Purpose: Exception thrown if a list delimiter should be followed by the path name of a file but 
 *  no following token was found. <br>
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#retrieveOptionParameters(OptionDescription,String,int)} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class MissingPathNameException extends StartupException
{


	/*----( Instance variables )-------------------------------------------*/

	/**
	 * Delimiter the path name shall be introduced by.
	 */
	private String _delimiter;


	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 *
	 * @param delimiter delimiter the path name shall be introduced by
	 */
	public MissingPathNameException(final String delimiter)
	{
		// The delimiter is passed to the message so users see which list delimiter lacked a
		// following path.
		super(getExceptionMessage().getText(getExceptionParameters(delimiter)));
		_delimiter = delimiter;
	}



	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Gets the delimiter the path name shall be introduced by.
	 *
	 * @return delimiter the path name shall be introduced by
	 */
	public String getDelimiter()
	{
		return _delimiter;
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
		// Rebuilt from the stored field so formatting later yields the same text as the
		// constructor.
		return getExceptionParameters(_delimiter);
	}



	/*----( Private methods )----------------------------------------------*/
	/**
	 * Gets static version of exception message as defined in class Strings.
	 *
	 * @return message describing the error
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_MISSING_PATH_NAME;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @param delimiter delimiter the path name shall be introduced by
	 * @return parameters needed to create a runtime-specific exception message
	 */
	private static Object[] getExceptionParameters(final String delimiter)
	{
		// One-element array; the message is expected to take exactly one parameter.
		return new Object[] {delimiter};
	}




}
