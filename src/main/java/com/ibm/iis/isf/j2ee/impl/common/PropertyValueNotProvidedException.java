/*
 * A checked exception whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package com.ibm.iis.isf.j2ee.impl.common;

public class PropertyValueNotProvidedException 
extends Exception {

    static final long serialVersionUID = 1L;

    public PropertyValueNotProvidedException(String msg) {
        super(msg);
    }

    public PropertyValueNotProvidedException(Throwable inner) {
        super(inner);
    }

    public PropertyValueNotProvidedException(String msg, Throwable inner) {
        super(msg, inner);
    }


}
