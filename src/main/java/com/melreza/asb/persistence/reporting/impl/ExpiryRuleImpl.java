/*
 * Stores an expiry rule as four keyed values: an active flag, a period, its ExpiryPeriodType and
 * an absolute Date. Each is read through g and written through s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import java.util.Date;

public class ExpiryRuleImpl extends XObjectImpl implements ExpiryRule {
	/**
	 * The cast result is unboxed on return, so a null stored under active would raise
	 * NullPointerException.
	 */
	public boolean isActive() { return (Boolean) g("active"); }
	public void setActive(boolean v) { s("active", v); }
	public int getPeriod() { return (Integer) g("period"); }
	public void setPeriod(int v) { s("period", v); }
	public ExpiryPeriodType getPeriodType() { return (ExpiryPeriodType) g("periodType"); }
	public void setPeriodType(ExpiryPeriodType v) { s("periodType", v); }
	public Date getAbsoluteDate() { return (Date) g("absoluteDate"); }
	public void setAbsoluteDate(Date v) { s("absoluteDate", v); }
}
