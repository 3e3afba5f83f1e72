package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Duration extends XMetaRepositoryObject {
	Integer getSeconds();
	void setSeconds(Integer v);
	Integer getMinutes();
	void setMinutes(Integer v);
	Integer getHours();
	void setHours(Integer v);
	Integer getDays();
	void setDays(Integer v);
	Integer getMonths();
	void setMonths(Integer v);
	Integer getYears();
	void setYears(Integer v);
}
