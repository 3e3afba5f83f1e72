package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when a parameter is missing after an option
 * which expects one.
 */
public class ParameterExpectedException extends StartupException {
    /**
     * The attribute <code>_optionName</code> stores the name of the
     * option whose parameter is missing.
     */
    private String _optionName;
    /**
     * Constructs a <code>ParameterExpectedException</code> object
     * for the option <code>optionName</code>.
     * @param  optionName name of the option whose parameter is missing
     */
    public ParameterExpectedException(String optionName) {
        // The message is built from a static helper, because instance fields cannot be used before
        // super returns.
        super(getExceptionMessage().getText(getExceptionParameters(optionName)));
        _optionName = optionName;
    }
    /**
     * Returns the option name.
     * @return literal of the option name.
     */
    public String getOptionName() {
        return _optionName;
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
        return getExceptionParameters(_optionName);
    }
    /**
     * Returns the expected error message template for this exception.
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_PARAMETER_EXPECTED;
    }
    /**
     * Returns the expected error message parameters for this exception.
     */
    private static Object[] getExceptionParameters(String optionName) {
        return new Object[] { optionName };
    }
	static final long serialVersionUID = 1L;
}
