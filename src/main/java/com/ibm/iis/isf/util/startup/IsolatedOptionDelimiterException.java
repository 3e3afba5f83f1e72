package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*============================================================================

	Delimiter that introduces a parameter string without option name
	following.

----------------------------------------------------------------------------*/
/**
 *  Purpose: Exception thrown if a delimiter that introduces a named parameter, but not the name itself, is encountered. 
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#retrieveOptionDescription(java.lang.String)} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class IsolatedOptionDelimiterException extends StartupException
{


	/*----( Instance variables )-------------------------------------------*/

	/**
	 * Delimiter that was detected without any name.
	 */
	private String _delimiter;


	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 *
	 * @param delimiter Delimiter that was detected without any name. 
	 */
	public IsolatedOptionDelimiterException(final String delimiter)
	{
		// The parameters are built statically because the delimiter field cannot be set before the
		// superclass constructor runs.
		super(getExceptionMessage().getText(getExceptionParameters(delimiter)));
		_delimiter = delimiter;
	}



	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Gets string that introduces a parameter not accompanied by a name.
	 *
	 * @return string that was detected without any parameter name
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
		// Rebuilt from the stored delimiter so later formatting matches the constructor's message.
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
		return Strings_Core.E_STARTUP_ISOLATED_OPTION_DELIMITER;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @param delimiter delimiter that was detected without any name
	 * @return parameters needed to create a runtime-specific exception message
	 */
	private static Object[] getExceptionParameters(final String delimiter)
	{
		// The delimiter is the only placeholder value for this message.
		return new Object[] {delimiter};
	}




}
