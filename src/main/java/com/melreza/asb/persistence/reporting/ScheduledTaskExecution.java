/*
 * Repository object linking reporting, engine and execution task id strings with a ReportStatus.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ScheduledTaskExecution extends XMetaRepositoryObject {
	String getReportingTaskId();
	void setReportingTaskId(String v);
	String getEngineTaskId();
	void setEngineTaskId(String v);
	String getTaskExecutionId();
	void setTaskExecutionId(String v);
	ReportStatus getStatus();
	void setStatus(ReportStatus v);
}
