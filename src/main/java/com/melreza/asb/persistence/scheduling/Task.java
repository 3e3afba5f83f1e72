/*
 * Contract for a task naming a service, with background, cancellable and progress-monitorable
 * flags and a TaskArgument list reached only through its getter.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Task extends XMetaRepositoryObject {
	String getServiceName();
	void setServiceName(String v);
	boolean isBackground();
	void setBackground(boolean v);
	boolean isCancellable();
	void setCancellable(boolean v);
	boolean isProgressMonitorable();
	void setProgressMonitorable(boolean v);
	EList getTaskArguments();
}
