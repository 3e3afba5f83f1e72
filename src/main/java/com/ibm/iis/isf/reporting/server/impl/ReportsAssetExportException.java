/*
 * Checked exception for report asset export failures, built from a message, a cause, or both.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

public class ReportsAssetExportException extends SOAException {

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
