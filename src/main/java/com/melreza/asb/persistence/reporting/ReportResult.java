/*
 * Reporting object for a result linked back to its Report, holding a ReportFile, an expiry Date, a
 * URL, a transient flag and a parameter list.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface ReportResult extends ReportingObject {
	ReportFile getReportFile();
	void setReportFile(ReportFile v);
	Date getExpiryDate();
	void setExpiryDate(Date v);
	String getUrl();
	void setUrl(String v);
	boolean isTranzient();
	void setTranzient(boolean v);
	EList getParameters();
	Report getReport();
	void setReport(Report v);
}
