/*
 * Implements Task with a service name, three boolean flags and an argument list, each getter
 * calling g and each setter calling s under the property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Task;
import org.eclipse.emf.common.util.EList;

public class TaskImpl extends XObjectImpl implements Task {
	public String getServiceName() { return (String) g("serviceName"); }
	public void setServiceName(String v) { s("serviceName", v); }
	/**
	 * The three flag getters unbox a Boolean, so a null value throws NullPointerException instead
	 * of reading as false.
	 */
	public boolean isBackground() { return (Boolean) g("background"); }
	public void setBackground(boolean v) { s("background", v); }
	public boolean isCancellable() { return (Boolean) g("cancellable"); }
	public void setCancellable(boolean v) { s("cancellable", v); }
	public boolean isProgressMonitorable() { return (Boolean) g("progressMonitorable"); }
	public void setProgressMonitorable(boolean v) { s("progressMonitorable", v); }
	public EList getTaskArguments() { return (EList) g("taskArguments"); }
}
