/*
 * Implements Repeat with seven String fields, each getter calling g and each setter calling s
 * under a key equal to the property name. No parsing or checking of the values happens in this
 * class.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Repeat;

public class RepeatImpl extends XObjectImpl implements Repeat {
	/**
	 * Because the type is String, a null from g is returned as null rather than raising an error.
	 */
	public String getSecond() { return (String) g("second"); }
	public void setSecond(String v) { s("second", v); }
	public String getMinute() { return (String) g("minute"); }
	public void setMinute(String v) { s("minute", v); }
	public String getHour() { return (String) g("hour"); }
	public void setHour(String v) { s("hour", v); }
	public String getDayOfMonth() { return (String) g("dayOfMonth"); }
	public void setDayOfMonth(String v) { s("dayOfMonth", v); }
	public String getMonth() { return (String) g("month"); }
	public void setMonth(String v) { s("month", v); }
	public String getDayOfWeek() { return (String) g("dayOfWeek"); }
	public void setDayOfWeek(String v) { s("dayOfWeek", v); }
	public String getYear() { return (String) g("year"); }
	public void setYear(String v) { s("year", v); }
}
