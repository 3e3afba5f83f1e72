/*
 * Implements ScheduledTaskExecution on XObjectImpl: each getter calls the inherited g and each
 * setter calls s, with a string key equal to the property name. Three String ids and a
 * ReportStatus are handled this way.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ScheduledTaskExecution;

public class ScheduledTaskExecutionImpl extends XObjectImpl implements ScheduledTaskExecution {
	public String getReportingTaskId() { return (String) g("reportingTaskId"); }
	public void setReportingTaskId(String v) { s("reportingTaskId", v); }
	public String getEngineTaskId() { return (String) g("engineTaskId"); }
	public void setEngineTaskId(String v) { s("engineTaskId", v); }
	public String getTaskExecutionId() { return (String) g("taskExecutionId"); }
	public void setTaskExecutionId(String v) { s("taskExecutionId", v); }
	public ReportStatus getStatus() { return (ReportStatus) g("status"); }
	public void setStatus(ReportStatus v) { s("status", v); }
}
