/*
 * Contract for a span split into separate int fields from seconds up to years, each with its own
 * getter and setter.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Duration extends XMetaRepositoryObject {
	int getSeconds();
	void setSeconds(int v);
	int getMinutes();
	void setMinutes(int v);
	int getHours();
	void setHours(int v);
	int getDays();
	void setDays(int v);
	int getMonths();
	void setMonths(int v);
	int getYears();
	void setYears(int v);
}
