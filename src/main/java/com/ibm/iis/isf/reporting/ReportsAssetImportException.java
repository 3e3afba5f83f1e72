/*
 * Signals a failed asset import, passing a message, a cause or both straight to SOAException
 * unchanged.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.util.common.SOAException;

public class ReportsAssetImportException extends SOAException {

    private static final long serialVersionUID = 1L;

    public ReportsAssetImportException(String msg) {
        super(msg);
    }

    public ReportsAssetImportException(Throwable inner) {
        super(inner);
    }

    public ReportsAssetImportException(String msg, Throwable inner) {
        super(msg, inner);
    }
}
