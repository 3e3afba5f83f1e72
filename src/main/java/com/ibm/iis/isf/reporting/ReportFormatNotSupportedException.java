package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.format.ReportFormatType;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * This exception will be thrown when the specific report format type is not supported by the report viewer.
 * 
 *
 */
public class ReportFormatNotSupportedException extends ReportingEngineException{
	
	/**
	 * Unsupported report format.
	 */
	private ReportFormatType unsupportedFormat; 
	
	/**
	 * @param reportFormat	the unsupported report format
	 */
	public ReportFormatNotSupportedException(ReportFormatType reportFormat){
		// A static helper is used because instance fields cannot be read before super runs; a null
		// format throws NullPointerException here.
		super(getMessage(reportFormat));
		this.unsupportedFormat = reportFormat;
	}

	/**
	 * Static so that it can be called from the constructor before the instance exists.
	 */
	private static String getMessage(ReportFormatType reportFormat){
		return Strings_CommonServices.E_UNSUPPORTED_REPORT_FORMAT.getText(reportFormat.toString());
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage(){
		// Reads the saved format, so it gives the same text as the constructor message.
		return Strings_CommonServices.E_UNSUPPORTED_REPORT_FORMAT.getText(unsupportedFormat.toString());
	}
	
}
