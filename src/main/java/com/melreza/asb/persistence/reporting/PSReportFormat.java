/*
 * PostScript report format whose only added setting is the no-margin flag.
 */
package com.melreza.asb.persistence.reporting;

public interface PSReportFormat extends ReportFormat {
	boolean isNoMargin();
	void setNoMargin(boolean v);
}
