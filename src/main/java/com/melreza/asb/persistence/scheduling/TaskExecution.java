/*
 * Contract for one execution record: ids and the executing user, scheduled, actual and last-update
 * dates, a TaskExecutionStatus, progress and elapsed time, result and error texts, and links to a
 * Task and a TaskSchedule.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;

public interface TaskExecution extends XMetaRepositoryObject {
	String getExecutionID();
	void setExecutionID(String v);
	String getExecutionUserId();
	void setExecutionUserId(String v);
	/**
	 * Boxed Boolean rather than boolean, so null is a possible value here, unlike the primitive
	 * getters.
	 */
	Boolean getIsExecutionSystemUser();
	void setIsExecutionSystemUser(Boolean v);
	Date getExecutionDate();
	void setExecutionDate(Date v);
	Date getScheduledExecutionDate();
	void setScheduledExecutionDate(Date v);
	Date getLastStatusUpdate();
	void setLastStatusUpdate(Date v);
	TaskExecutionStatus getStatus();
	void setStatus(TaskExecutionStatus v);
	int getProgress();
	void setProgress(int v);
	long getExecutionTime();
	void setExecutionTime(long v);
	String getExecutionResult();
	void setExecutionResult(String v);
	String getErrorMessage();
	void setErrorMessage(String v);
	String getErrorStackTrace();
	void setErrorStackTrace(String v);
	void setScheduleCounterId(int v);
	Task getTask();
	void setTask(Task v);
	TaskSchedule getTaskSchedule();
	void setTaskSchedule(TaskSchedule v);
}
