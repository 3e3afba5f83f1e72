/*
 * RTF report format whose only added setting is the no-margin flag.
 */
package com.melreza.asb.persistence.reporting;

public interface RTFReportFormat extends ReportFormat {
	boolean isNoMargin();
	void setNoMargin(boolean v);
}
