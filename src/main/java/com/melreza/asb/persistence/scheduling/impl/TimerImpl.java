/*
 * Keeps a timer's dates, repeat count, delays and repeats list as repository object features, read
 * through g and written through s by feature name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Duration;
import com.melreza.asb.persistence.scheduling.Timer;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class TimerImpl extends XObjectImpl implements Timer {
	public Date getStartDate() { return (Date) g("startDate"); }
	public void setStartDate(Date v) { s("startDate", v); }
	public Date getEndDate() { return (Date) g("endDate"); }
	public void setEndDate(Date v) { s("endDate", v); }
	/**
	 * The value is cast to Integer and then unboxed, so a null stored value throws
	 * NullPointerException rather than giving zero.
	 */
	public int getRepeatCount() { return (Integer) g("repeatCount"); }
	public void setRepeatCount(int v) { s("repeatCount", v); }
	public Duration getStartDelay() { return (Duration) g("startDelay"); }
	public void setStartDelay(Duration v) { s("startDelay", v); }
	public Duration getEndDelay() { return (Duration) g("endDelay"); }
	public void setEndDelay(Duration v) { s("endDelay", v); }
	/**
	 * Repeats has no setter.
	 */
	public EList getRepeats() { return (EList) g("repeats"); }
}
