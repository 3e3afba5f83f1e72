/*
 * Contract for a schedule: display texts, creator and whether it is a system user, creation and
 * modification dates, an int counter id, a TaskScheduleStatus, and links to its origin, Task and
 * Timer.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;

public interface TaskSchedule extends XMetaRepositoryObject {
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	String getCreator();
	void setCreator(String v);
	/**
	 * Boxed Boolean, so null can be returned here.
	 */
	Boolean getIsCreatorSystemUser();
	void setIsCreatorSystemUser(Boolean v);
	Date getCreationDate();
	void setCreationDate(Date v);
	Date getLastModificationDate();
	void setLastModificationDate(Date v);
	int getCounterId();
	void setCounterId(int v);
	TaskScheduleStatus getStatus();
	void setStatus(TaskScheduleStatus v);
	TaskScheduleOrigin getOrigin();
	void setOrigin(TaskScheduleOrigin v);
	Task getTask();
	void setTask(Task v);
	Timer getTimer();
	void setTimer(Timer v);
}
