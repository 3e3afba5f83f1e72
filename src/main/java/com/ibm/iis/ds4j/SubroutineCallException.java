package com.ibm.iis.ds4j;

/**
 * Exception that is thrown when a specific invocation of a builtin/user-defined subroutine failed.
 *
 * @see Project
 */
public class SubroutineCallException extends ProjectException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new subroutine call exception.
	 * @param originalException The original exception that caused the method call to fail, or <code>null</code> if there were no exception.
	 * @param routineName The subroutine name, cannot be <code>null</code>.
	 * @param project The <code>Project</code> object that caused the exception.
	 */
	public SubroutineCallException(Exception originalException, String routineName, Project project) {
		// The project supplies both the context and its name for the message, so project must not
		// be null.
		super(originalException, project, Strings.E_PROJECT_SUBROUTINE_CALL_FAILED, new String[] {routineName, project.getName()});
	}
}
