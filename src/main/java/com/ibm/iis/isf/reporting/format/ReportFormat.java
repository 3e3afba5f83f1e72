package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Report formatting information. This is a base class; special
 * output format types are expressed through the implementation
 * subclasses.
 */

abstract public class ReportFormat implements Serializable {
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	/**
	 * Null only when the no-argument constructor is used; every subclass shown passes its own
	 * type.
	 */
	protected ReportFormatType formatType = null;

	/**
	 * Leaves formatType null until setType is called.
	 */
	public ReportFormat() {
	}
	
	public ReportFormat(ReportFormatType formatType) {
		this.formatType = formatType;
	}

	public ReportFormatType getFormatType() {
	    return formatType;
	}
	
	/**
	 * Lets subclasses replace the type after construction.
	 */
	protected void setType(ReportFormatType formatTypeArg) {
		this.formatType = formatTypeArg;
	}
		
	/**
	 * Static method that returns a DHTMLReportFormat instance.
	 * @return  NA The DHTMLReportFormat class.
	 */
	public static DHTMLReportFormat getDhtmlReportFormat() {
		// Every factory method builds a new instance with default settings and never returns a
		// shared one.
		return new DHTMLReportFormat();
	}

	/**
	 * Static method that returns an ExcelReportFormat class.
	 * @return  NA The ExcelReportFormat class.
	 */
	public static ExcelReportFormat getExcelReportFormat() {
		return new ExcelReportFormat();
	}

	/**
	 * Static method that returns an HTMLReportFormat class.
	 * @return  NA The HTMLReportFormat class.
	 */
	public static HTMLReportFormat getHtmlReportFormat() {
		return new HTMLReportFormat();
	}

	/**
	 * Static method that returns a PDFReportFormat class.
	 * @return  NA  The PDFReportFormat class.
	 */
	public static PDFReportFormat getPDFReportFormat() {
		return new PDFReportFormat();
	}

	/**
	 * Static method that returns a PSReportFormat class.
	 * @return  NA The PSReportFormat class.
	 */
	public static PSReportFormat getPSReportFormat() {
		return new PSReportFormat();
	}

	/**
	 * Static method that returns an RTFReportFormat class.
	 * @return NA The RTFReportFormat class.
	 */
	public static RTFReportFormat getRTFReportFormat() {
		return new RTFReportFormat();
	}

	/**
	 * Static method that returns a TextReportFormat class.
	 * @return NA The TextReportFormat class.
	 */
	public static TextReportFormat getTextReportFormat() {
		return new TextReportFormat();
	}

	/**
	 * Static method that returns an XMLReportFormat class.
	 * @return NA The XMLReportFormat class.
	 */
	public static XMLReportFormat getXMLReportFormat() {
		return new XMLReportFormat();
	}
}
