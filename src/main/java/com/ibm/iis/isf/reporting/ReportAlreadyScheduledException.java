/*
 * Exception naming reports that are already scheduled; the names are joined with the reporting
 * comma delimiter into the message text.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Signals that the named reports are already scheduled.
 */
public class ReportAlreadyScheduledException extends ReportingException {
	
	/**
	 * Kept as given, so getReportNames returns the caller's array itself.
	 */
	private String[] reportNames;

	public ReportAlreadyScheduledException(String[] reportNames) {
		super(Strings_CommonServices.E_REPORTS_ALREADY_SCHEDULED
				.getText(
						ArrayUtil.toString(reportNames, Constants.REPORTING_DELIMITER_COMMA)
				));
		this.reportNames = reportNames;
	}
	
	public String[] getReportNames() {
		
		return reportNames; 
		
	}
	
	/**
	 * Recomputes the same text from reportNames on each call instead of reading the stored
	 * message.
	 */
	public String getLocalizedMessage() {
		return Strings_CommonServices.E_REPORTS_ALREADY_SCHEDULED.
			getText(ArrayUtil.toString(reportNames, Constants.REPORTING_DELIMITER_COMMA));
	}
	
}
