/*
 * Repository object describing an expiry setting: an active flag, a period count with its
 * ExpiryPeriodType unit, and an absolute Date.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;

public interface ExpiryRule extends XMetaRepositoryObject {
	boolean isActive();
	void setActive(boolean v);
	int getPeriod();
	void setPeriod(int v);
	ExpiryPeriodType getPeriodType();
	void setPeriodType(ExpiryPeriodType v);
	Date getAbsoluteDate();
	void setAbsoluteDate(Date v);
}
