/*
 * Implements DateSelector with two Date bounds and a Duration, each getter calling g and each
 * setter calling s under the property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.DateSelector;
import com.melreza.asb.persistence.scheduling.Duration;
import java.util.Date;

public class DateSelectorImpl extends XObjectImpl implements DateSelector {
	public Date getLowerDate() { return (Date) g("lowerDate"); }
	public void setLowerDate(Date v) { s("lowerDate", v); }
	public Date getUpperDate() { return (Date) g("upperDate"); }
	public void setUpperDate(Date v) { s("upperDate", v); }
	/**
	 * The key keeps the leading underscore, matching the _Duration entry in the DateSelector spec
	 * in SchedulingPackageImpl.
	 */
	public Duration get_Duration() { return (Duration) g("_Duration"); }
	public void set_Duration(Duration v) { s("_Duration", v); }
}
