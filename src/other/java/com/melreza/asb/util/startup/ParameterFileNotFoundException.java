package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when the parameter file given to the
 * <code>OptionDescription.addParameters</code> method cannot be found.
 * The constructor needs as arguments the path name and the
 * <code>FileNotFoundException</code> thrown when opening the file.
 */
public class ParameterFileNotFoundException extends StartupException {
    /**
     * The attribute <code>_pathName</code> stores the path name under
     * which no parameter file can be found.
     */
    private String _pathName;
    /**
     * Constructs a <code>ParameterFileNotFoundException</code> object
     * with path name <code>pathName</code>.
     * @param  pathName name of the file, which cannot be opened
     * @param  cause <code>Throwable</code> object defining
     *         the cause of the exception
     */
    public ParameterFileNotFoundException(String pathName, Throwable cause) {
        // The cause is passed both as a message parameter and as the exception cause, so the
        // file-open failure appears in the text and in the chain.
        super(getExceptionMessage().getText(getExceptionParameters(pathName, cause)), cause);
        _pathName = pathName;
    }
    /**
     * Retrieves the path name of the missing file.
     * @return path name of the file that could not be found
     */
    public String getPathName() {
        return _pathName;
    }
    /**
     * Returns the appropriate message template for this exception.
     */
    @Override
    protected ErrorMessage getErrorMessage() {
        return getExceptionMessage();
    }
    /**
     * Returns the appropriate parameters for the message template.
     */
    @Override
    protected Object[] getMessageParameters() {
        // getCause returns the cause given to the constructor, which keeps the parameters equal to
        // those used for the detail message.
        return getExceptionParameters(_pathName, getCause());
    }
    /**
     * Returns the expected error message template for this exception.
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_PARAMETER_FILE_NOT_FOUND;
    }
    /**
     * Returns the expected error message parameters for this exception.
     */
    private static Object[] getExceptionParameters(String pathName, Throwable cause) {
        return new Object[] { pathName, cause };
    }
	static final long serialVersionUID = 1L;
}
