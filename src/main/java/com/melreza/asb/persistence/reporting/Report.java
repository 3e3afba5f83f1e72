/*
 * Reporting object tying a template to a chosen format, expiry rule, history policy, status and
 * task schedule. It also holds transient flags, a result sequence number, a user-defined result
 * name, and lists of parameters, metadata attributes and task executions.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface Report extends ReportingObject {
	ReportTemplate getReportTemplate();
	void setReportTemplate(ReportTemplate v);
	ReportFormat getReportFormat();
	void setReportFormat(ReportFormat v);
	ExpiryRule getExpiryRule();
	void setExpiryRule(ExpiryRule v);
	HistoryPolicy getHistoryPolicy();
	void setHistoryPolicy(HistoryPolicy v);
	ReportStatus getStatus();
	void setStatus(ReportStatus v);
	com.melreza.asb.persistence.scheduling.TaskSchedule getTaskSchedule();
	void setTaskSchedule(com.melreza.asb.persistence.scheduling.TaskSchedule v);
	boolean isTranzient();
	void setTranzient(boolean v);
	boolean isTranzientSchedule();
	void setTranzientSchedule(boolean v);
	/**
	 * Plain int counter; nothing in this interface increments it.
	 */
	int getReportResultSequenceNumber();
	void setReportResultSequenceNumber(int v);
	String getUserDefndResultName();
	void setUserDefndResultName(String v);
	EList getParameters();
	EList getMetadataAttributes();
	EList getTaskExecutions();
}
