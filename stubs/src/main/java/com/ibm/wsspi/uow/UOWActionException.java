// Stand-in for the application server's unit-of-work API (outside code): checked exception of the action.
package com.ibm.wsspi.uow;

public class UOWActionException extends Exception {
    private static final long serialVersionUID = 1L;

    public UOWActionException(Exception cause) { super(cause); }
}
