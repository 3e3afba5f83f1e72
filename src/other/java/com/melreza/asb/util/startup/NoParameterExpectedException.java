package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/*============================================================================

	An option that does not expect any parameters was found 
	with a following parameter that must not occur there!

----------------------------------------------------------------------------*/
/**
 *  Purpose: Exception thrown if an option is followed by an explicit parameter in contrast with 
 *  the option's description, for instance an option that only raises a flag. 
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#retrieveOptionParameters(OptionDescription,String,int)} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class NoParameterExpectedException extends StartupException
{


	/*----( Instance variables )-------------------------------------------*/

	/*  Option that should not be followed by any explicit parameter.
	 */
	private String _optionName;


	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 *
	 * @param optionName option that should not be followed by any explicit parameter
	 */
	public NoParameterExpectedException(final String optionName)
	{
		// Built statically because instance fields are not yet available while the superclass
		// constructor runs.
		super(getExceptionMessage().getText(getExceptionParameters(optionName)));
		_optionName = optionName;
	}



	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Gets the option that should not be followed by any explicit parameter.
	 *
	 * @return option that should not be followed by any explicit parameter
	 */
	public String getOptionName()
	{
		return _optionName;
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
		// Uses the stored option name so a re-formatted message matches the original.
		return getExceptionParameters(_optionName);
	}


	/*----( Private methods )----------------------------------------------*/
	/**
	 * Gets static version of exception message as defined in class Strings.
	 *
	 * @return message describing the exception
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings.E_STARTUP_NO_PARAMETER_EXPECTED;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @param optionName option that should not be followed by any explicit parameter
	 * @return parameters needed to create a runtime-specific exception message
	 */
	private static Object[] getExceptionParameters(final String optionName)
	{
		// The option name is the single placeholder value for this message.
		return new Object[] {optionName};
	}




}
