/*
 * Serializable bean describing an expiry either as a period count of an ExpiryPeriodType unit or
 * as an absolute date, with an active flag that starts false.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;
import java.util.Date;

public class ExpiryRule implements Serializable {

	static final long serialVersionUID = 1;
	private int period;
	private Date absoluteDate;
	private ExpiryPeriodType type;
	/**
	 * No setter checks the others, so period, type and absoluteDate can all be set at once.
	 */
	private boolean active = false;

	public Date getAbsoluteDate() {
		return absoluteDate;
	}

	public void setAbsoluteDate(Date date) {
		this.absoluteDate = date;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public ExpiryPeriodType getType() {
		return type;
	}

	public void setType(ExpiryPeriodType type) {
		this.type = type;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
