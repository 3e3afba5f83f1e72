/*
 * Implements SchedulingView: each getter calls the inherited g and each setter calls s, under a
 * key equal to the property name. It carries two sets of display texts, the view-prefixed ones and
 * plain displayName and description, plus a shared flag, four lists and three DateSelector ranges.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.DateSelector;
import com.melreza.asb.persistence.scheduling.SchedulingView;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class SchedulingViewImpl extends XObjectImpl implements SchedulingView {
	public String getViewDisplayName() { return (String) g("viewDisplayName"); }
	public void setViewDisplayName(String v) { s("viewDisplayName", v); }
	public String getViewDescription() { return (String) g("viewDescription"); }
	public void setViewDescription(String v) { s("viewDescription", v); }
	public String getViewOwner() { return (String) g("viewOwner"); }
	public void setViewOwner(String v) { s("viewOwner", v); }
	public Date getViewCreationDate() { return (Date) g("viewCreationDate"); }
	public void setViewCreationDate(Date v) { s("viewCreationDate", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	/**
	 * The Boolean cast unboxes, so a null under shared throws NullPointerException instead of
	 * reading as false.
	 */
	public boolean isShared() { return (Boolean) g("shared"); }
	public void setShared(boolean v) { s("shared", v); }
	/**
	 * The four list getters have no setters. Their EList results are raw-typed, so casting each
	 * element is left to the caller.
	 */
	public EList getCreators() { return (EList) g("creators"); }
	public EList getScheduleStatuses() { return (EList) g("scheduleStatuses"); }
	public EList getExecutionStatuses() { return (EList) g("executionStatuses"); }
	public EList getScheduleOrigins() { return (EList) g("scheduleOrigins"); }
	/**
	 * These three return DateSelector objects holding lower and upper dates and a Duration, not
	 * single Date values.
	 */
	public DateSelector getCreationDate() { return (DateSelector) g("creationDate"); }
	public void setCreationDate(DateSelector v) { s("creationDate", v); }
	public DateSelector getExecutionDate() { return (DateSelector) g("executionDate"); }
	public void setExecutionDate(DateSelector v) { s("executionDate", v); }
	public DateSelector getLastStatusUpdate() { return (DateSelector) g("lastStatusUpdate"); }
	public void setLastStatusUpdate(DateSelector v) { s("lastStatusUpdate", v); }
}
