/*
 * Represents a report: its template, output format, expiry rule, history policy, status, schedule,
 * two flags, a sequence number, a result name and three lists. All of these are kept by key
 * through g and s. Dates, owner and favourites come from ReportingObjectImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFormat;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import org.eclipse.emf.common.util.EList;

public class ReportImpl extends ReportingObjectImpl implements Report {
	public ReportTemplate getReportTemplate() { return (ReportTemplate) g("reportTemplate"); }
	public void setReportTemplate(ReportTemplate v) { s("reportTemplate", v); }
	public ReportFormat getReportFormat() { return (ReportFormat) g("reportFormat"); }
	public void setReportFormat(ReportFormat v) { s("reportFormat", v); }
	public ExpiryRule getExpiryRule() { return (ExpiryRule) g("expiryRule"); }
	public void setExpiryRule(ExpiryRule v) { s("expiryRule", v); }
	public HistoryPolicy getHistoryPolicy() { return (HistoryPolicy) g("historyPolicy"); }
	public void setHistoryPolicy(HistoryPolicy v) { s("historyPolicy", v); }
	public ReportStatus getStatus() { return (ReportStatus) g("status"); }
	public void setStatus(ReportStatus v) { s("status", v); }
	/**
	 * The Report package entry names scheduling.TaskSchedule, and init passes
	 * SchedulingPackage.eINSTANCE to build alongside the descriptors.
	 */
	public com.melreza.asb.persistence.scheduling.TaskSchedule getTaskSchedule() { return (com.melreza.asb.persistence.scheduling.TaskSchedule) g("taskSchedule"); }
	public void setTaskSchedule(com.melreza.asb.persistence.scheduling.TaskSchedule v) { s("taskSchedule", v); }
	/**
	 * tranzient and tranzientSchedule use separate keys, so setting one leaves the other
	 * untouched.
	 */
	public boolean isTranzient() { return (Boolean) g("tranzient"); }
	public void setTranzient(boolean v) { s("tranzient", v); }
	public boolean isTranzientSchedule() { return (Boolean) g("tranzientSchedule"); }
	public void setTranzientSchedule(boolean v) { s("tranzientSchedule", v); }
	/**
	 * The number is only stored here; nothing in this class increments it.
	 */
	public int getReportResultSequenceNumber() { return (Integer) g("reportResultSequenceNumber"); }
	public void setReportResultSequenceNumber(int v) { s("reportResultSequenceNumber", v); }
	/**
	 * The abbreviated key userDefndResultName is spelled the same way in the package entry, and
	 * the two must stay identical.
	 */
	public String getUserDefndResultName() { return (String) g("userDefndResultName"); }
	public void setUserDefndResultName(String v) { s("userDefndResultName", v); }
	/**
	 * None of the three lists has a setter; the package declares each with >> and a trailing
	 * asterisk.
	 */
	public EList getParameters() { return (EList) g("parameters"); }
	public EList getMetadataAttributes() { return (EList) g("metadataAttributes"); }
	public EList getTaskExecutions() { return (EList) g("taskExecutions"); }
}
