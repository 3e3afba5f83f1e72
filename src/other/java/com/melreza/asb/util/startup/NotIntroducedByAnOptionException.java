package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/*============================================================================

	Every token of a command line has to be related to an option.
	If that does not work out, this exception signals it.

----------------------------------------------------------------------------*/
/**
 *  Purpose: Exception thrown if a token from a command line does not seem to be introduced by a considered option. 
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#retrieveOptionDescription(java.lang.String)} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class NotIntroducedByAnOptionException extends StartupException
{


	/*----( Instance variables )-------------------------------------------*/

	/**
	 * Argument we were unable to relate to any option.
	 */
	private String _argument;



	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 *
	 * @param argument Argument we were unable to relate to any option.
	 */
	public NotIntroducedByAnOptionException(final String argument)
	{
		// The unmatched argument is shown as it was given, without the option delimiter removed.
		super(getExceptionMessage().getText(getExceptionParameters(argument)));
		_argument = argument;
	}



	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Gets the argument that could not be related to any option.
	 *
	 * @return Argument we were unable to relate to any option.
	 */
	public String getArgument()
	{
		return _argument;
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
		// Rebuilt from the stored argument so re-formatting gives the constructor's text.
		return getExceptionParameters(_argument);
	}


	/*----( Private methods )----------------------------------------------*/
	/**
	 * Gets static version of exception message as defined in class Strings.
	 *
	 * @return message describing the exception
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings.E_STARTUP_NOT_INTRODUCED_BY_AN_OPTION;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @param argument Argument we were unable to relate to any option.
	 * @return parameters needed to create a runtime-specific exception message
	 */
	private static Object[] getExceptionParameters(final String argument)
	{
		// One-element array holding the argument that matched no option.
		return new Object[] {argument};
	}




}
