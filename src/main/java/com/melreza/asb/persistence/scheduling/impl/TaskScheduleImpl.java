/*
 * Implements TaskSchedule: each getter calls the inherited g and each setter calls s, under a key
 * equal to the property name. It holds display texts, creator details, two dates, an int counter
 * id and a TaskScheduleStatus. It also holds references to a TaskScheduleOrigin, a Task and a
 * Timer.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Task;
import com.melreza.asb.persistence.scheduling.TaskSchedule;
import com.melreza.asb.persistence.scheduling.TaskScheduleOrigin;
import com.melreza.asb.persistence.scheduling.TaskScheduleStatus;
import com.melreza.asb.persistence.scheduling.Timer;
import java.util.Date;

public class TaskScheduleImpl extends XObjectImpl implements TaskSchedule {
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getCreator() { return (String) g("creator"); }
	public void setCreator(String v) { s("creator", v); }
	/**
	 * Boxed Boolean, so null comes back as null rather than false.
	 */
	public Boolean getIsCreatorSystemUser() { return (Boolean) g("isCreatorSystemUser"); }
	public void setIsCreatorSystemUser(Boolean v) { s("isCreatorSystemUser", v); }
	public Date getCreationDate() { return (Date) g("creationDate"); }
	public void setCreationDate(Date v) { s("creationDate", v); }
	public Date getLastModificationDate() { return (Date) g("lastModificationDate"); }
	public void setLastModificationDate(Date v) { s("lastModificationDate", v); }
	/**
	 * Integer cast with unboxing; a null counterId throws NullPointerException instead of reading
	 * as 0.
	 */
	public int getCounterId() { return (Integer) g("counterId"); }
	public void setCounterId(int v) { s("counterId", v); }
	/**
	 * Returns the enum constant; to turn an int code into this type, use TaskScheduleStatus.get,
	 * where get(2) gives STOPPED_LITERAL.
	 */
	public TaskScheduleStatus getStatus() { return (TaskScheduleStatus) g("status"); }
	public void setStatus(TaskScheduleStatus v) { s("status", v); }
	/**
	 * The three object getters return null unchanged, since a reference cast of null always
	 * succeeds.
	 */
	public TaskScheduleOrigin getOrigin() { return (TaskScheduleOrigin) g("origin"); }
	public void setOrigin(TaskScheduleOrigin v) { s("origin", v); }
	public Task getTask() { return (Task) g("task"); }
	public void setTask(Task v) { s("task", v); }
	public Timer getTimer() { return (Timer) g("timer"); }
	public void setTimer(Timer v) { s("timer", v); }
}
