/*
 * Adds a single noMargin flag to a report format, stored by key through g and s under the same key
 * the HTML, PDF and RTF formats use.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.PSReportFormat;

public class PSReportFormatImpl extends ReportFormatImpl implements PSReportFormat {
	public boolean isNoMargin() { return (Boolean) g("noMargin"); }
	public void setNoMargin(boolean v) { s("noMargin", v); }
}
