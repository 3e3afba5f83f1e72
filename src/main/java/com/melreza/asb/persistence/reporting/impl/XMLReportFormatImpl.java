/*
 * XML report settings on ReportFormatImpl: an onlyData flag, whose Boolean unboxing throws on
 * null, and a schema file name String.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.XMLReportFormat;

public class XMLReportFormatImpl extends ReportFormatImpl implements XMLReportFormat {
	public boolean isOnlyData() { return (Boolean) g("onlyData"); }
	public void setOnlyData(boolean v) { s("onlyData", v); }
	public String getSchemaFileName() { return (String) g("schemaFileName"); }
	public void setSchemaFileName(String v) { s("schemaFileName", v); }
}
