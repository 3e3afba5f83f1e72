package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * 
 * This exception can be thrown in following scenarios:
 * <p><ul>
 * <li>Report with the supplied id was not found
 * </ul>
 * 
 *
 */
public class ReportNotFoundException extends ReportingException {

	/**
	 * Report Ids which were not found.
	 */
	private String[] reportIDs; 
	
	/**
	 * @param reportID
	 */
	public ReportNotFoundException(String reportID){
		// The single ID is formatted directly, while the array constructor joins IDs with the
		// comma delimiter.
		super(Strings_CommonServices.E_REPORT_NOT_FOUND.getText(reportID));
		this.reportIDs = new String[1];
		this.reportIDs[0] = reportID;
	}
	
	/**
	 * The array is stored by reference, so later changes to it show in getReportIDs and the
	 * message.
	 */
	public ReportNotFoundException(String[] reportIDs){
		super(Strings_CommonServices.E_REPORT_NOT_FOUND.getText(ArrayUtil.toString(reportIDs, Constants.REPORTING_DELIMITER_COMMA)));
		this.reportIDs = reportIDs;
	}

	/**
	 * @return the reportIDs
	 */
	public String[] getReportIDs() {
		return reportIDs;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage(){
		// Recomputed each time from reportIDs, so it reflects the current array contents.
		return Strings_CommonServices.E_REPORT_NOT_FOUND.getText(ArrayUtil.toString(reportIDs, Constants.REPORTING_DELIMITER_COMMA));
	}
	
}
