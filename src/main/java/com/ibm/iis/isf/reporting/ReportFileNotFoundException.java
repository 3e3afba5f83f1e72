package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * 
 * This exception can be thrown in following scenarios:
 * <p><ul>
 * <li>Report files not found in the locale bundle
 * </ul>
 * 
 *
 */
public class ReportFileNotFoundException extends ReportingException {

	/**
	 * Always non-null when built through the single-path constructor; the array constructor stores
	 * whatever array it is given.
	 */
	private String[] reportFilePaths; 
	
	public ReportFileNotFoundException(String reportFilePath){
		// The message is built from the path before the field is set, because super must be the
		// first call.
		super(Strings_CommonServices.E_REPORT_FILE_NOT_FOUND.getText(reportFilePath));
		this.reportFilePaths = new String[1];
		this.reportFilePaths[0] = reportFilePath;
	}
	
	/**
	 * The array is kept by reference; the message lists every path joined with the reporting comma
	 * delimiter.
	 */
	public ReportFileNotFoundException(String[] reportFilePaths){
		super(Strings_CommonServices.E_REPORT_FILE_NOT_FOUND.getText(ArrayUtil.toString(reportFilePaths, Constants.REPORTING_DELIMITER_COMMA)));
		this.reportFilePaths = reportFilePaths;
	}

	/**
	 * @return the reportFilePaths
	 */
	public String[] getReportFilePaths() {
		return reportFilePaths;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage(){
		// The text is rebuilt from the stored paths on each call rather than reusing the message
		// passed to super.
		return Strings_CommonServices.E_REPORT_FILE_NOT_FOUND.getText(ArrayUtil.toString(reportFilePaths, Constants.REPORTING_DELIMITER_COMMA));
	}
	
}
