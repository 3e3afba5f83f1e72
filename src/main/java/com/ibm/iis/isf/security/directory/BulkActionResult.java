/*
 * Carries the error description and error trace reported for one item of a bulk action.
 */
package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

public class BulkActionResult implements Serializable {
    static final long serialVersionUID = 1L;
    private final String errorDescription;
    private final String errorTrace;

    /**
     * Both values are final, so the result cannot be changed after it is built; either may be
     * null.
     */
    public BulkActionResult(String errorDescription, String errorTrace) {
        this.errorDescription = errorDescription;
        this.errorTrace = errorTrace;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorTrace() {
        return errorTrace;
    }
}
