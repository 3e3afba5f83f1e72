// Stand-in for the application server's unit-of-work API (outside code): failure to begin or complete.
package com.ibm.wsspi.uow;

public class UOWException extends Exception {
    private static final long serialVersionUID = 1L;

    public UOWException(Throwable cause) { super(cause); }
}
