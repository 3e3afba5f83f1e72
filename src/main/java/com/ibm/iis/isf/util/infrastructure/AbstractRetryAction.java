package com.ibm.iis.isf.util.infrastructure;

/**
 * A retry action that carries the arguments its task works on.
 */
public abstract class AbstractRetryAction implements RetryAction {

    private final Object[] arguments;

    public AbstractRetryAction(Object[] arguments) {
        // Keeps the caller's array itself, so later changes to it show here.
        this.arguments = arguments;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
