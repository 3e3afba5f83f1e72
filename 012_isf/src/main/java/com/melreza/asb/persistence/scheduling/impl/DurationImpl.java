package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.*;

public class DurationImpl extends XObjectImpl implements Duration {
	public Integer getSeconds() { return (Integer) g("seconds"); }
	public void setSeconds(Integer v) { s("seconds", v); }
	public Integer getMinutes() { return (Integer) g("minutes"); }
	public void setMinutes(Integer v) { s("minutes", v); }
	public Integer getHours() { return (Integer) g("hours"); }
	public void setHours(Integer v) { s("hours", v); }
	public Integer getDays() { return (Integer) g("days"); }
	public void setDays(Integer v) { s("days", v); }
	public Integer getMonths() { return (Integer) g("months"); }
	public void setMonths(Integer v) { s("months", v); }
	public Integer getYears() { return (Integer) g("years"); }
	public void setYears(Integer v) { s("years", v); }
}
