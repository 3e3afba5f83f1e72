/*
 * XML report format with a data-only flag and a schema file name.
 */
package com.melreza.asb.persistence.reporting;

public interface XMLReportFormat extends ReportFormat {
	boolean isOnlyData();
	void setOnlyData(boolean v);
	String getSchemaFileName();
	void setSchemaFileName(String v);
}
