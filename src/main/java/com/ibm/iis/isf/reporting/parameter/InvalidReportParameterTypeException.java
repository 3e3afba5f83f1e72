/*
 * Reports that one or more parameter values do not match the expected report parameter type, and
 * keeps the offending display values together with that type. The message joins the values with
 * the reporting comma delimiter and passes them, along with the type, to the
 * E_INVALID_REPORT_PARAMETER_TYPE text. getLocalizedMessage rebuilds that message from the stored
 * fields on each call.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class InvalidReportParameterTypeException extends ParameterException {
	static final long serialVersionUID = 1L;

	private String[] reportParameterValues;       // ReportParameterValue.getDisplayValue()
	private ReportParameterType reportParameterType;  // expected type
	
	public InvalidReportParameterTypeException(String[] reportParameterValues, ReportParameterType rpType, Exception cause) {
		super(getMessage(reportParameterValues, rpType), cause);
		this.reportParameterValues = reportParameterValues;
		this.reportParameterType = rpType;
	}
	
	public InvalidReportParameterTypeException(String reportParameterValue, ReportParameterType rpType, Exception cause) {
		// Wraps the single value in a one-element array, so the message and
		// getReportParameterValues treat it like the array form; a null value becomes an array
		// holding null.
		this(new String[]{reportParameterValue}, rpType, cause);
	}
	public InvalidReportParameterTypeException(String reportParameterValue, ReportParameterType rpType) {
		// Same wrapping as above but with no cause; the array is built twice, once for the message
		// and once for the field, because the super call must come first.
		super(getMessage(new String[]{reportParameterValue}, rpType));
		this.reportParameterValues = new String[]{reportParameterValue};
		this.reportParameterType = rpType;
	}

    private static String getMessage(String[] reportParameterValues, ReportParameterType rpType) {
    	return Strings_CommonServices.E_INVALID_REPORT_PARAMETER_TYPE.getText(new Object[]{
    			ArrayUtil.toString(reportParameterValues, Constants.REPORTING_DELIMITER_COMMA), rpType});
    }

    public ReportParameterType getReportParameterType() {
		return this.reportParameterType;
	}
    
    public String[] getReportParameterValues() {
    	return this.reportParameterValues;
    }

    public String getLocalizedMessage() {
    	return getMessage(this.reportParameterValues, this.reportParameterType);
    }
}
