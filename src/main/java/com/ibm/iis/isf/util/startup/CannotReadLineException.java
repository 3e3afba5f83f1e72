package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*============================================================================

	Exception because of a failure while reading the next parameter from
	a parameter file provided on the command line.

----------------------------------------------------------------------------*/
/**
 *  Purpose: Exception thrown if reading a command-line parameter stored in a parameter file failed.
 *  The exception that made reading fail is kept as cause. <br>
 *  <br>
 *  Extends: <code> {@link StartupException} </code><br>
 *  <br>
 *  Used by: <code> {@link CommandDescription#retrieveOptionParameters(OptionDescription,String,int)} </code>
 *  as one possible exception thrown by that method.
 *  <br>
 */

public class CannotReadLineException extends StartupException
{


	/*----( Instance variables )-------------------------------------------*/

	/**
	 * Path name of a file where parameters are to be used for the current command
	 */
	private String _pathName;


	/*----( Constants )----------------------------------------------------*/
	static final long serialVersionUID = 1L;



	/*----( Constructor )--------------------------------------------------*/

	/**
	 * Creates an object of this class, initialized with everything that is needed for exception handling.
	 * Derives the text of the exception message from the data passed here.
	 *
	 * @param pathName path name of a file where parameters are to be used for the current command
	 * @param cause cause of the current exception
	 */
	public CannotReadLineException(final String pathName, final Throwable cause)
	{
		// The message text is built from static helpers because instance fields cannot be read
		// before the superclass constructor returns; the same parameters are rebuilt later from
		// the stored fields.
		super(getExceptionMessage().getText(getExceptionParameters(pathName, cause)), cause);
		_pathName = pathName;
	}



	/*----( Public methods )-----------------------------------------------*/



	/**
	 * Gets path name of a file where parameters are to be used for the current command.
	 *
	 * @return path name of a file where parameters are to be used for the current command
	 */
	public String getPathName()
	{
		return _pathName;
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
		// Reads the cause back from the superclass, so the parameters match those used when the
		// message was first formatted in the constructor.
		return getExceptionParameters(_pathName, getCause());
	}



	/*----( Private methods )----------------------------------------------*/
	/**
	 * Gets static version of exception message as defined in class Strings.
	 *
	 * @return message describing the error
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_CANNOT_READ_LINE;
	}


	/**
	 * Gets parameters needed to create a runtime-specific exception message.<br>
	 *
	 * @param pathName path name of a file where parameters are to be used for the current command
	 * @param cause cause of the current exception
	 * @return parameters needed to create a runtime-specific exception message
	 */
	private static Object[] getExceptionParameters(final String pathName, final Throwable cause)
	{
		// The cause object itself is passed as a message parameter, so the message text depends on
		// how ErrorMessage formats a Throwable.
		return new Object[] {pathName, cause};
	}




}
