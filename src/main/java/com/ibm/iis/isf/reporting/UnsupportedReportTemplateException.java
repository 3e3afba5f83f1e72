package com.ibm.iis.isf.reporting;

/**
 * This exception is thrown if an unsupported template for given engine is used. It could be due 
 * to the deployed template being of different engine than the one specified by the attached producer 
 * domain of reporting or due to the engine not being supported by the current release. 
 * 
 *
 */
public class UnsupportedReportTemplateException extends ReportingException {

	/**
	 * Raised when a template's engine does not match or is not supported.
	 */
	public UnsupportedReportTemplateException(String msg) {
		super(msg);
	}

	public UnsupportedReportTemplateException(String message, Throwable th) {
		super(message, th);
	}
}
