package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when an option name cannot be recognized.
 */
public class OptionNotFoundException extends StartupException {
    /**
     * The attribute <code>_optionName</code> stores the name thought to
     * be an invalid startup option.
     */
    private String _optionName;
    /**
     * Constructs an <code>OptionNotFoundException</code> object
     * for the invalid option <code>optionName</code>.
     * @param  optionName name of the unrecognized option
     */
    public OptionNotFoundException(String optionName) {
        // The message text is fixed at construction, and getLocalizedMessage rebuilds it from the
        // same template and parameters.
        super(getExceptionMessage().getText(getExceptionParameters(optionName)));
        _optionName = optionName;
    }
    /**
     * Returns the unrecognized option name.
     * @return literal of the unrecognized option name.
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
        // The static helpers let the constructor build the message before the field is set, and
        // let the template methods reuse it afterwards.
        return Strings.E_STARTUP_OPTION_NOT_FOUND;
    }
    /**
     * Returns the expected error message parameters for this exception.
     */
    private static Object[] getExceptionParameters(String optionName) {
        return new Object[] { optionName };
    }
	static final long serialVersionUID = 1L;
}
