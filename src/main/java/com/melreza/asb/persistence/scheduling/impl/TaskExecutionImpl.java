/*
 * Implements TaskExecution: each getter calls the inherited g and each setter calls s, under a key
 * equal to the property name. The record mixes ids, the executing user, three dates, a
 * TaskExecutionStatus, progress and elapsed time, result and error texts, and references to a Task
 * and a TaskSchedule.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Task;
import com.melreza.asb.persistence.scheduling.TaskExecution;
import com.melreza.asb.persistence.scheduling.TaskExecutionStatus;
import com.melreza.asb.persistence.scheduling.TaskSchedule;
import java.util.Date;

public class TaskExecutionImpl extends XObjectImpl implements TaskExecution {
	public String getExecutionID() { return (String) g("executionID"); }
	public void setExecutionID(String v) { s("executionID", v); }
	public String getExecutionUserId() { return (String) g("executionUserId"); }
	public void setExecutionUserId(String v) { s("executionUserId", v); }
	/**
	 * Boxed Boolean cast, so null comes back as null here, unlike the primitive getters below.
	 */
	public Boolean getIsExecutionSystemUser() { return (Boolean) g("isExecutionSystemUser"); }
	public void setIsExecutionSystemUser(Boolean v) { s("isExecutionSystemUser", v); }
	public Date getExecutionDate() { return (Date) g("executionDate"); }
	public void setExecutionDate(Date v) { s("executionDate", v); }
	public Date getScheduledExecutionDate() { return (Date) g("scheduledExecutionDate"); }
	public void setScheduledExecutionDate(Date v) { s("scheduledExecutionDate", v); }
	public Date getLastStatusUpdate() { return (Date) g("lastStatusUpdate"); }
	public void setLastStatusUpdate(Date v) { s("lastStatusUpdate", v); }
	/**
	 * Returns the enum constant itself; to go from an int code, use TaskExecutionStatus.get, where
	 * get(2) gives FINISHED_LITERAL.
	 */
	public TaskExecutionStatus getStatus() { return (TaskExecutionStatus) g("status"); }
	public void setStatus(TaskExecutionStatus v) { s("status", v); }
	/**
	 * Integer cast with unboxing: a null progress value throws NullPointerException rather than
	 * reading as 0.
	 */
	public int getProgress() { return (Integer) g("progress"); }
	public void setProgress(int v) { s("progress", v); }
	/**
	 * Cast to Long, matching the :l type of executionTime in the package spec; an Integer cast
	 * here would throw ClassCastException.
	 */
	public long getExecutionTime() { return (Long) g("executionTime"); }
	public void setExecutionTime(long v) { s("executionTime", v); }
	public String getExecutionResult() { return (String) g("executionResult"); }
	public void setExecutionResult(String v) { s("executionResult", v); }
	public String getErrorMessage() { return (String) g("errorMessage"); }
	public void setErrorMessage(String v) { s("errorMessage", v); }
	public String getErrorStackTrace() { return (String) g("errorStackTrace"); }
	public void setErrorStackTrace(String v) { s("errorStackTrace", v); }
	public void setScheduleCounterId(int v) { s("scheduleCounterId", v); }
	/**
	 * task and taskSchedule are declared with a single > in the package spec, unlike the >> used
	 * for TaskSchedule's own task and timer.
	 */
	public Task getTask() { return (Task) g("task"); }
	public void setTask(Task v) { s("task", v); }
	public TaskSchedule getTaskSchedule() { return (TaskSchedule) g("taskSchedule"); }
	public void setTaskSchedule(TaskSchedule v) { s("taskSchedule", v); }
}
