package com.ibm.iis.isf.web.server;

import com.ibm.iis.isf.web.WebServiceException;

/**
 * 
 * A base class for exceptions thrown by the repository.
 *
 */
public class WebRepositoryException extends WebServiceException {

     
     /**
     * Constructs an instance of <code>Exception</code> with the specified detail message.
     * @param msg the detail message.
     */
    public WebRepositoryException(String msg) {
        // The message goes to WebServiceException unchanged; this class adds no state of its own.
        super(msg);
    }


    /**
     * Constructs an instance of <code>Exception</code> with the specified detail message and cause.
     * @param msg The detail message.
     * @param cause  The cause.
     */
    public WebRepositoryException(String msg, Throwable cause) {
        // Keeps the underlying cause so callers can inspect the original failure chain.
        super(msg, cause);
    }
    
   /**
    * Constructs an instance of <code>Exception</code> with the specified cause.
    * @param cause The cause
    */
    public WebRepositoryException(Throwable cause) {
        // With only a cause, the detail message comes from whatever WebServiceException does with
        // it.
        super(cause);
    }

}
