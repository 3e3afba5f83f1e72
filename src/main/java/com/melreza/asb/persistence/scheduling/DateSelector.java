/*
 * Contract for a date range with lower and upper bounds plus a Duration, reached through
 * get_Duration and set_Duration.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.util.Date;

public interface DateSelector extends XMetaRepositoryObject {
	Date getLowerDate();
	void setLowerDate(Date v);
	Date getUpperDate();
	void setUpperDate(Date v);
	Duration get_Duration();
	void set_Duration(Duration v);
}
