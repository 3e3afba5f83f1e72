/*
 * Contract for a view object with its own view name, description, owner and creation date, a
 * second display name and description, a shared flag, four lists and three DateSelector ranges.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface SchedulingView extends XMetaRepositoryObject {
	String getViewDisplayName();
	void setViewDisplayName(String v);
	String getViewDescription();
	void setViewDescription(String v);
	String getViewOwner();
	void setViewOwner(String v);
	Date getViewCreationDate();
	void setViewCreationDate(Date v);
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	boolean isShared();
	void setShared(boolean v);
	/**
	 * The four list getters have no setters, and the package spec types the two status lists with
	 * TaskScheduleStatus and TaskExecutionStatus.
	 */
	EList getCreators();
	EList getScheduleStatuses();
	EList getExecutionStatuses();
	EList getScheduleOrigins();
	DateSelector getCreationDate();
	void setCreationDate(DateSelector v);
	DateSelector getExecutionDate();
	void setExecutionDate(DateSelector v);
	DateSelector getLastStatusUpdate();
	void setLastStatusUpdate(DateSelector v);
}
