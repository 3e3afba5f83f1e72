/*
 * Adds one noMargin flag to a report format, read and written by key through g and s, using the
 * same key as PSReportFormatImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.RTFReportFormat;

public class RTFReportFormatImpl extends ReportFormatImpl implements RTFReportFormat {
	public boolean isNoMargin() { return (Boolean) g("noMargin"); }
	public void setNoMargin(boolean v) { s("noMargin", v); }
}
