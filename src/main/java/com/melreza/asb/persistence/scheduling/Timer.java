/*
 * Contract for a timer: start and end dates, an int repeat count, start and end delays as Duration
 * objects, and a Repeat list with no setter.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface Timer extends XMetaRepositoryObject {
	Date getStartDate();
	void setStartDate(Date v);
	Date getEndDate();
	void setEndDate(Date v);
	int getRepeatCount();
	void setRepeatCount(int v);
	Duration getStartDelay();
	void setStartDelay(Duration v);
	Duration getEndDelay();
	void setEndDelay(Duration v);
	EList getRepeats();
}
