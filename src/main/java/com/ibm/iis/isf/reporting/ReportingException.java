package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * A problem occurred during a reporting operation. Check the underlying <code>getCause()</code> to determine the problem.
 */
public class ReportingException extends SOAException {
    
    static final long serialVersionUID = 1;

    /**
     * Callers are expected to inspect the cause to tell what failed.
     */
    public ReportingException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public ReportingException(String message) {
        super(message);
    }
}
