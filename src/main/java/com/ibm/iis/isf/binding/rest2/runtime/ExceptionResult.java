/*
 * Carries the details of a failed REST call as four independent properties: the exception's class
 * name, its message, the request URI that produced it and an integer error code. Each getter and
 * setter only reads or writes its field, inside FINER entry and exit tracing. toString renders all
 * four on one line for logs. No field is validated, so any of the strings may be null, and the
 * code stays 0 until setErrorcode is called.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ExceptionResult {

    private String classname;

    private String message;

    private String requestURI;

    /**
     * No range is enforced; whatever int the caller passes is stored and printed as is.
     */
    private int errorcode;

    // variables used for doing tracing
    private static final String LOG_CLASSNAME = ExceptionResult.class.getName();
    /**
     * Logger.getLogger returns the same named logger for every instance, so this per-object lookup
     * does not create separate loggers.
     */
    private final Logger logger = Logger.getLogger(ExceptionResult.class.getName());

    public String getClassname() {
        final String LOG_METHODNAME = "getClassname()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return classname;
    }

    public void setClassname(final String classname) {
        final String LOG_METHODNAME = "setClassname()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Stored exactly as passed; nothing here derives the name from a Throwable, so it may
        // disagree with the message.
        this.classname = classname;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    public String getMessage() {
        final String LOG_METHODNAME = "getMessage()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return message;
    }

    public void setMessage(final String message) {
        final String LOG_METHODNAME = "setMessage()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        this.message = message;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    public int getErrorcode() {
        final String LOG_METHODNAME = "getErrorcode()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return errorcode;
    }

    public void setErrorcode(final int errorcode) {
        final String LOG_METHODNAME = "setErrorcode()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Overwrites any earlier code; there is no check against HTTP status ranges.
        this.errorcode = errorcode;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * 
     * @return Request URI of the REST API that resulted in the exception
     */
    public String getRequestURI() {
        final String LOG_METHODNAME = "getRequestURI()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return requestURI;
    }

    /**
     * 
     * @param requestURI Request URI of the REST API that resulted in the exception
     */
    public void setRequestURI(final String requestURI) {
        final String LOG_METHODNAME = "setRequestURI()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Kept as given, with no normalisation of query strings or encoding.
        this.requestURI = requestURI;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    @Override
    public String toString() {
        final String LOG_METHODNAME = "toString()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // The class name is written with a colon and the other fields with an equals sign, and
        // null strings print as the word null, e.g. classname: 'java.io.IOException',
        // message='null', requestURI='/a', errorcode=0.
        return "classname: '" + classname + "', message='" + message + "', requestURI='"
                + requestURI + "', errorcode=" + errorcode;
    }
}
