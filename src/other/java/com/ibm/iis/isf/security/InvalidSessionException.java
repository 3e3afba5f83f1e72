/*
 * A checked exception that carries only a message supplied by the caller.
 */
package com.ibm.iis.isf.security;

public class InvalidSessionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidSessionException(String msg) {
        super(msg);
    }

}
