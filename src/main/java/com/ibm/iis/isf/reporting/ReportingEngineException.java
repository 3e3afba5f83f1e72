/*
 * A ReportingException subtype that passes a message and an optional cause straight to its
 * superclass.
 */
package com.ibm.iis.isf.reporting;

public class ReportingEngineException extends ReportingException {

    public ReportingEngineException(String msg, Throwable th) {
        super(msg, th);
    }

    public ReportingEngineException(String msg) {
        super(msg);
    }
}
