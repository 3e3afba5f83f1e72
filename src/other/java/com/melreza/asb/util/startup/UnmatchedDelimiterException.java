package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when a parameter has been opened through a
 * delimiter, but has not been closed by a matching one.
 */
public class UnmatchedDelimiterException extends StartupException {
    /**
     * The attribute <code>_delimiter</code> stores the delimiter
     * which has no matching closing delimiter.
     */
    private String _delimiter;
    /**
     * Constructs an <code>UnmatchedDelimiterException</code> object
     * for the delimiter <code>delimiter</code>.
     * @param  delimiter the unmatched delimiter character
     */
    public UnmatchedDelimiterException(char delimiter) {
        // A single character is turned into a one-character string, so both constructors store and
        // report the same form.
        this(Character.toString(delimiter));
    }
    /**
     * Constructs an <code>UnmatchedDelimiterException</code> object
     * for the delimiter <code>delimiter</code>.
     * @param  delimiter the unmatched delimiter
     */
    public UnmatchedDelimiterException(String delimiter) {
        super(getExceptionMessage().getText(getExceptionParameters(delimiter)));
        _delimiter = delimiter;
    }
    /**
     * Returns the unmatched delimiter.
     * @return delimiter used to start the parameter
     */
    public String getDelimiter() {
        return _delimiter;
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
        return getExceptionParameters(_delimiter);
    }
    /**
     * Returns the expected error message template for this exception.
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_UNMATCHED_DELIMITER;
    }
    /**
     * Returns the expected error message parameters for this exception.
     */
    private static Object[] getExceptionParameters(String delimiter) {
        return new Object[] { delimiter };
    }
	static final long serialVersionUID = 1L;
}
