package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.logging.LogHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * StartupException is an abstract exception grouping the exceptions
 * related to startup options and parameters.
 * It provides template methods for getting its own error message and
 * message parameters, and provides methods for logging messages through
 * <code>LogHelper</code> and converting
 * stack trace information to a <code>String</code> object.
 */
abstract public class StartupException extends Exception {
    /**
     * Constructs an instance of <code>StartupException</code>
     * with the specified detail message.
     * @param message the detail message.
     */
    public StartupException(String message) {
        super(message);
    }
    /**
     * Constructs an instance of <code>StartupException</code>
     * with the specified detail message and attached cause.
     * @param message the detail message.
     * @param cause the cause.
     */
    public StartupException(String message, Throwable cause) {
        super(message, cause);
    }
    /**
     * Constructs an instance of <code>StartupException</code>
     * with the specified cause.
     * @param cause the cause.
     */
    public StartupException(Throwable cause) {
        // A null cause gives a null message instead of failing when the message is built.
        super(cause == null? null: cause.toString(), cause);
    }
    /**
     * Builds the message from the template methods
     * <code>getErrorMessage</code>, returning the corresponding
     * error message object, and <code>getMessageParameters</code>,
     * returning the message parameters.
     */
    @Override
    public String getLocalizedMessage() {
        // The message is rebuilt from the subclass templates on each call. A subclass template
        // method must therefore work on a fully built object, even though the superclass
        // constructor stores a separate text.
        return getErrorMessage().getText(getMessageParameters());
    }
    /**
     * Returns the appropriate message template for this exception.
     * Derived classes must return their own error message template.
     */
    protected abstract ErrorMessage getErrorMessage();
    /**
     * Returns the appropriate parameters for the message template.
     * Derived classes must return their own message parameters.
     */
    protected abstract Object[] getMessageParameters();
    /**
     * The method <code>logMessage</code> uses the template methods
     * <code>getErrorMessage</code> and <code>getMessageParameters</code>
     * for logging this exception as an error to the specified
     * <code>LogHelper</code>.
     * @param  log logging helper where this error condition is registered
     */
    public void logMessage(LogHelper log) {
        // Logging passes the template and its parameters, not the formatted text, so the
        // formatting is left to LogHelper.
        log.error(getErrorMessage(), getMessageParameters());
    }
    /**
     * The method <code>getStackTrace</code> returns the stack trace
     * of a <code>Throwable</code> as a String.
     * @param  cause object containing the stack information
     * @return the stack dump of <code>cause</code> as a String, or
     *         <code>null</code> if <code>cause</code> is null
     */
    public static String getStackTrace(Throwable cause) {
        // A null cause returns null rather than an empty trace.
        if (cause == null)
            return null;
        StringWriter stackTrace = new StringWriter();
        cause.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
	static final long serialVersionUID = 1L;
}
