/*
 * Implements Duration with six int parts, each getter casting the g result to Integer and each
 * setter passing the value to s under its property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Duration;

public class DurationImpl extends XObjectImpl implements Duration {
	/**
	 * The cast unboxes, so if g returns null for a key, each getter here throws
	 * NullPointerException rather than returning 0.
	 */
	public int getSeconds() { return (Integer) g("seconds"); }
	public void setSeconds(int v) { s("seconds", v); }
	public int getMinutes() { return (Integer) g("minutes"); }
	public void setMinutes(int v) { s("minutes", v); }
	public int getHours() { return (Integer) g("hours"); }
	public void setHours(int v) { s("hours", v); }
	public int getDays() { return (Integer) g("days"); }
	public void setDays(int v) { s("days", v); }
	public int getMonths() { return (Integer) g("months"); }
	public void setMonths(int v) { s("months", v); }
	public int getYears() { return (Integer) g("years"); }
	public void setYears(int v) { s("years", v); }
}
