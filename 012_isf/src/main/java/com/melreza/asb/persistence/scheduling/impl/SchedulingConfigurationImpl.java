package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.*;

public class SchedulingConfigurationImpl extends XObjectImpl implements SchedulingConfiguration {
	public Long getLateTimeWindow() { return (Long) g("lateTimeWindow"); }
	public void setLateTimeWindow(Long v) { s("lateTimeWindow", v); }
	public Integer getThreadPoolCount() { return (Integer) g("threadPoolCount"); }
	public void setThreadPoolCount(Integer v) { s("threadPoolCount", v); }
	public Integer getThreadPoolPriority() { return (Integer) g("threadPoolPriority"); }
	public void setThreadPoolPriority(Integer v) { s("threadPoolPriority", v); }
}
