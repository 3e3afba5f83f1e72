package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface SchedulingConfiguration extends XMetaRepositoryObject {
	Long getLateTimeWindow();
	void setLateTimeWindow(Long v);
	Integer getThreadPoolCount();
	void setThreadPoolCount(Integer v);
	Integer getThreadPoolPriority();
	void setThreadPoolPriority(Integer v);
}
