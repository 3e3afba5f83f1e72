package com.ibm.iis.isf.agent;

/*
 * The base class of the agent exceptions.
 */
public class AgentException extends Exception {
    /**
     * Fixed at 1 so serialized instances stay readable across builds that keep the same class
     * shape.
     */
    static final long serialVersionUID = 1L;

    public AgentException(String msg) {
        super(msg);
    }

    public AgentException(String msg, Throwable t) {
        super(msg, t);
    }
}
