/*
 * Checked exception for report asset import failures, built from a message, a cause, or both.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

public class ReportsAssetImportException extends SOAException {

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
