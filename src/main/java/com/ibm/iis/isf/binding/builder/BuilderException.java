package com.ibm.iis.isf.binding.builder;

/**
 *         
 *         This exception is the super class of all the exceptions which may be
 *         generated during the generation of the binding source code.
 *         
 */
public class BuilderException extends Exception {

    /**
     * Not private, so the field is visible within the package.
     */
    static final long serialVersionUID = 1L;

    public BuilderException (String errMsg) {
    	super(errMsg);
    }
    
    public BuilderException(String errMsg, Throwable t) {
    	super(errMsg, t);
    } 
    
    /**
     * With only a cause, the message comes from the cause's toString.
     */
    public BuilderException (Throwable t) {
    	super(t);
    }
}
