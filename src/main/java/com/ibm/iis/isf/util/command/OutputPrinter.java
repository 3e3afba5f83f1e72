package com.ibm.iis.isf.util.command;

import java.io.PrintStream;

/**
 * Writes each message as one line to the configured stream, choosing the brief or verbose form.
 */
public class OutputPrinter {

    // Is verbose mode on
    private boolean _isVerboseOn = false;

    // Console output
    private PrintStream _outputStream;

    /**
     * Class constructor
     * 
     * @param isVerboseOn
     *            Indicate if verbose mode is on
     * @param outputStream
     *            Output stream
     */
    public OutputPrinter(boolean isVerboseOn, PrintStream outputStream) {
        _isVerboseOn = isVerboseOn;
        _outputStream = outputStream;
    }

    /**
     * Print message according to verbose setting
     * 
     * @param briefMessage
     *            Brief message
     * @param verboseMessage
     *            Verbose message
     */
    public void print(String briefMessage, String verboseMessage) {
        // Only one of the two messages is printed, never both.
        if (_isVerboseOn) {
            _outputStream.println(verboseMessage);
        } else {
            _outputStream.println(briefMessage);
        }
    }

    /**
     * Print message
     * 
     * @param message
     *            Message text
     */
    public void print(String message) {
        _outputStream.println(message);
    }

    /**
     * Print message if verbose mode is on
     * 
     * @param message
     *            Message text
     */
    public void printVerbose(String message) {
        // In non-verbose mode nothing is written, not even an empty line.
        if (_isVerboseOn) {
            print(message);
        }
    }

    /**
     * @return the _isVerboseOn
     */
    public boolean isVerboseOn() {
        return _isVerboseOn;
    }

    /**
     * @param isVerboseOn
     *            the _isVerboseOn to set
     */
    public void setVerboseOn(boolean isVerboseOn) {
        _isVerboseOn = isVerboseOn;
    }

    /**
     * @return the _outputStream
     */
    public PrintStream getOutputStream() {
        return _outputStream;
    }

    /**
     * @param outputStream
     *            the _outputStream to set
     */
    public void setOutputStream(PrintStream outputStream) {
        // Takes effect for every later print call.
        _outputStream = outputStream;
    }

}
