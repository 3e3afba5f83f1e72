package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when more parameters than expected are
 * given to an option, as specified by the
 * <code>OptionDescription.numberOfParametersExpected</code> attribute.
 */
public class TooManyParametersException extends StartupException {
    /**
     * The attribute <code>_optionName</code> stores the name of the
     * option which received too many parameters.
     */
    private String _optionName;
    /**
     * The attribute <code>_numberOfParametersExpected</code> stores the
     * number of parameters expected for <code>_optionName</code>.
     */
    private int _numberOfParametersExpected;
    /**
     * Constructs a <code>TooManyParametersException</code> object
     * for the option <code>optionName</code>.
     * @param  optionName name of the option which received too many parameters
     * @param  numberOfParametersExpected number of parameters expected for the option
     */
    public TooManyParametersException(String optionName, int numberOfParametersExpected) {
        super(getExceptionMessage().getText(getExceptionParameters(optionName, numberOfParametersExpected)));
        _optionName = optionName;
        _numberOfParametersExpected = numberOfParametersExpected;
    }
    /**
     * Returns the option name.
     * @return literal of the option name.
     */
    public String getOptionName() {
        return _optionName;
    }
    /**
     * Returns the number of parameters expected.
     * @return number of expected parameters for the option
     */
    public int getNumberOfParametersExpected() {
        return _numberOfParametersExpected;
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
        return getExceptionParameters(_optionName, _numberOfParametersExpected);
    }
    /**
     * Returns the expected error message template for this exception.
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_TOO_MANY_PARAMETERS;
    }
    /**
     * Returns the expected error message parameters for this exception.
     */
    private static Object[] getExceptionParameters(String optionName, int numberOfParametersExpected) {
        // The expected count is boxed because message parameters are objects; ONE_OR_MORE and
        // ZERO_OR_ONE appear here as -1 and -2.
        return new Object[] { optionName, new Integer(numberOfParametersExpected) };
    }
	static final long serialVersionUID = 1L;
}
