/*
 * Contract for scheduler settings: a long late time window and the count and priority of a thread
 * pool, all primitives.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface SchedulingConfiguration extends XMetaRepositoryObject {
	long getLateTimeWindow();
	void setLateTimeWindow(long v);
	int getThreadPoolCount();
	void setThreadPoolCount(int v);
	int getThreadPoolPriority();
	void setThreadPoolPriority(int v);
}
