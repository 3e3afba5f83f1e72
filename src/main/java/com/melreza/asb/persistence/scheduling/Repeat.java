/*
 * Contract for a repeat rule held as seven String fields, from second through year plus day of
 * month and day of week; nothing here parses them.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Repeat extends XMetaRepositoryObject {
	String getSecond();
	void setSecond(String v);
	String getMinute();
	void setMinute(String v);
	String getHour();
	void setHour(String v);
	String getDayOfMonth();
	void setDayOfMonth(String v);
	String getMonth();
	void setMonth(String v);
	String getDayOfWeek();
	void setDayOfWeek(String v);
	String getYear();
	void setYear(String v);
}
