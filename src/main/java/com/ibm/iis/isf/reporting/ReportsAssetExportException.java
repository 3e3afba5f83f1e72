/*
 * Signals a failed asset export, passing a message, a cause or both straight to SOAException
 * unchanged.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.util.common.SOAException;

public class ReportsAssetExportException extends SOAException {

    private static final long serialVersionUID = 1L;

    public ReportsAssetExportException(String msg) {
        super(msg);
    }

    public ReportsAssetExportException(Throwable inner) {
        super(inner);
    }

    public ReportsAssetExportException(String msg, Throwable inner) {
        super(msg, inner);
    }
}
