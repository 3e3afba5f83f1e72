/*
 * Implements SchedulingConfiguration with one long and two int settings, each getter calling g and
 * each setter calling s under the property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.SchedulingConfiguration;

public class SchedulingConfigurationImpl extends XObjectImpl implements SchedulingConfiguration {
	/**
	 * Cast to Long, not Integer, matching the :l type given to lateTimeWindow in
	 * SchedulingPackageImpl.
	 */
	public long getLateTimeWindow() { return (Long) g("lateTimeWindow"); }
	public void setLateTimeWindow(long v) { s("lateTimeWindow", v); }
	public int getThreadPoolCount() { return (Integer) g("threadPoolCount"); }
	public void setThreadPoolCount(int v) { s("threadPoolCount", v); }
	public int getThreadPoolPriority() { return (Integer) g("threadPoolPriority"); }
	public void setThreadPoolPriority(int v) { s("threadPoolPriority", v); }
}
