/*
 * Holds one registered response rule for exceptions: a fixed response status, an optional header
 * string, and an ordered list pairing exception classes with integer codes. addCheckedException
 * fills the list, resolving each class name to a Class when it is registered. lookupExceptionCode
 * reads the list and returns the code of the first listed class the thrown exception is an
 * instance of. The no-argument constructor gives status 500 with no header, and the header
 * constructor gives status 200.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExceptionRegistryEntry {

    private final int responseStatus;

    private String responseHeader; // nullable

    /**
     * Each element is a two-slot array: slot 0 holds the resolved Class and slot 1 the boxed code.
     * Insertion order is the order lookupExceptionCode matches in.
     */
    private final List<Object []> exceptionCodeList = new ArrayList<Object []>();

    static final int RESP_COMPAT_FLAG = 200;

    static final int DFLT_RESP_CODE = 500;

    // variables used for doing tracing
    private static final String LOG_CLASSNAME = ExceptionRegistryEntry.class.getName();
    private final Logger logger = Logger.getLogger(ExceptionRegistryEntry.class.getName());

    /**
     * Package-private; it leaves responseHeader null and fixes the status at DFLT_RESP_CODE.
     */
    ExceptionRegistryEntry() {
        final String LOG_METHODNAME = "ExceptionRegistryEntry()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // default error response code
        this.responseStatus = DFLT_RESP_CODE;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * 
     *  @param hdr nullable
     */
    public ExceptionRegistryEntry(final String hdr) {
        final String LOG_METHODNAME = "ExceptionRegistryEntry(String)";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // default success response code 
        this.responseStatus = RESP_COMPAT_FLAG;
        
        // The header is stored as given, so a null hdr makes getResponseHeader return null while
        // the status stays RESP_COMPAT_FLAG.
        this.responseHeader = hdr;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    public int getResponseStatus() {
        final String LOG_METHODNAME = "getResponseStatus()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return responseStatus;
    }

    /**
     * Nullable if no response header was given.
     */
	public String getResponseHeader() {
        final String LOG_METHODNAME = "getResponseHeader()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return responseHeader;
    }

    /**
     * Resolves excName through the thread context class loader and falls back to this class's own
     * loader when that throws ClassNotFoundException. A name neither loader finds surfaces as a
     * RuntimeException wrapping that exception, and nothing is added. Registering the same name
     * twice adds a second pair that lookup never reaches.
     */
    public void addCheckedException(final String excName, final int code) {
        final String LOG_METHODNAME = "addCheckedException()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        try {
            Class<?> excClass = null;
            // First attempt to load the exception class from the thread
            // context classloader. If not found, then try loading from the
            // runtime's classloader.
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null) {
                try {
                    excClass = cl.loadClass(excName);
                } catch (ClassNotFoundException cnfe) {
                    // try again using the runtime's classloader
                    excClass = getClass().getClassLoader().loadClass(excName);
                }
            }
            exceptionCodeList.add(new  Object[] {excClass, new Integer(code)});
        } catch (ClassNotFoundException cnfe) {
            throw new RuntimeException(cnfe);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * Given an exception, looks up the error code that should be sent in the
     * response to the client.
     * 
     * @param ex
     * @return integer (0 if no exceptionCode found)
     */
    public int lookupExceptionCode(final Throwable ex) {
        final String LOG_METHODNAME = "lookupExceptionCode()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Scans in insertion order and returns on the first isInstance match, so a superclass
        // registered before its subclass shadows it: with (IOException, 5) then
        // (FileNotFoundException, 7), a FileNotFoundException yields 5.
        for (Iterator<Object []> iter = this.exceptionCodeList.iterator(); iter.hasNext();) {
            Object [] o = iter.next();
            if (((Class<?>)o[0]).isInstance(ex)) {
                return ((Integer)o[1]).intValue();
            }
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Reached when no class matches, which includes a null ex, since isInstance is false for
        // null.
        return 0;
    }
}
