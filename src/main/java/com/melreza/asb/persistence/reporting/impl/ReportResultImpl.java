/*
 * Records one report result: a ReportFile, an expiry date, a URL, a tranzient flag, a parameter
 * list and the owning Report. Each value is kept by key through g and s as listed in the
 * ReportResult entry.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportResult;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class ReportResultImpl extends ReportingObjectImpl implements ReportResult {
	public ReportFile getReportFile() { return (ReportFile) g("reportFile"); }
	public void setReportFile(ReportFile v) { s("reportFile", v); }
	public Date getExpiryDate() { return (Date) g("expiryDate"); }
	public void setExpiryDate(Date v) { s("expiryDate", v); }
	public String getUrl() { return (String) g("url"); }
	public void setUrl(String v) { s("url", v); }
	public boolean isTranzient() { return (Boolean) g("tranzient"); }
	public void setTranzient(boolean v) { s("tranzient", v); }
	public EList getParameters() { return (EList) g("parameters"); }
	/**
	 * The package declares report with ~reportResults, pairing it with the reportResults list in
	 * the Report entry, so both ends must be renamed together.
	 */
	public Report getReport() { return (Report) g("report"); }
	public void setReport(Report v) { s("report", v); }
}
