/*
 * Reporting exception for invalid report parameter values, carrying the offending ReportParameter
 * objects and one or more user-facing messages. Single-message constructors wrap the text in a
 * one-element array. Array constructors build the base message from both the parameters and the
 * messages through getUIMessage. getLocalizedMessage later rebuilds its text from the parameters
 * alone whenever they were supplied.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.ArrayList;
import java.util.List;

public class InvalidParameterValueException extends ReportingException {

	public InvalidParameterValueException(String uiMessage) {
		super(uiMessage);
		this.uiMessages = new String[] { uiMessage };
	}
	
	public InvalidParameterValueException(String uiMessage, ReportParameter[] reportParameters) {
		super(uiMessage);
		this.uiMessages = new String[] { uiMessage };
		this.reportParameters = reportParameters;
	}
	
	public InvalidParameterValueException(String uiMessage, Throwable e) {
		super(uiMessage, e);
		this.uiMessages = new String[] { uiMessage };
	}
	
	public InvalidParameterValueException(String uiMessage, ReportParameter[] reportParameters, Throwable e) {
		super(uiMessage, e);
		this.uiMessages = new String[] { uiMessage };
		this.reportParameters = reportParameters;
	}
	
	/**
	 * super must receive its text before any field can be set, so the message is composed by a
	 * static helper from the raw arguments.
	 */
	public InvalidParameterValueException(String[] uiMessages, ReportParameter[] reportParameters) {
		super(getUIMessage(uiMessages, reportParameters));
		this.uiMessages = uiMessages;
		this.reportParameters = reportParameters;
	}
	
	public InvalidParameterValueException(String[] uiMessages, ReportParameter[] reportParameters, Throwable e) {
		super(getUIMessage(uiMessages, reportParameters), e);
		this.uiMessages = uiMessages;
		this.reportParameters = reportParameters;
	}
	
	public ReportParameter[] getReportParameters() {
		return reportParameters;
	}
	
	public String[] getUIMessages() {
		return uiMessages;
	}
	
	public String getLocalizedMessage() {
		// When parameters are present, the returned text names only the parameters and drops
		// uiMessages; otherwise ReportingException's own handling applies.
		if (reportParameters != null) {
			return getMessage(reportParameters);
		} else {
			return super.getLocalizedMessage();
		}
	}

	/**
	 * Package-private, so other classes in this package can read or replace these directly.
	 */
	ReportParameter[] reportParameters;
	String[] uiMessages;
	
	static final long serialVersionUID = 1;
	
	private static String getUIMessage(String[] uiMessages, ReportParameter[] parameters) {
		String uiMessagesList = ArrayUtil.toString(uiMessages, Constants.REPORTING_DELIMITER_COMMA);
		String parameterList = getParameterString(parameters);
		return Strings_CommonServices.E_INVALID_REPORT_PARAMETERS_FOR_UI.getText(new Object[] { parameterList, uiMessagesList });
	}
	
	private static String getMessage(ReportParameter[] parameters) {
		String parameterMessage = getParameterString(parameters);
		return Strings_CommonServices.E_INVALID_REPORT_PARAMETERS.getText(parameterMessage);
	}

	/**
	 * A null array yields an empty list. Each element must be non-null because its toString is
	 * called, and the resulting strings are joined with the reporting comma delimiter.
	 */
	private static String getParameterString(ReportParameter[] parameters) {
		List parameterList = new ArrayList();
		if (parameters != null) {
			for (int idx = 0; idx < parameters.length; ++idx) {
				parameterList.add(parameters[idx].toString());
			}
		}
		return ArrayUtil.toString(
					(String[])parameterList.toArray(new String[parameterList.size()]), 
					Constants.REPORTING_DELIMITER_COMMA);
	}

}
