/*
 * Ties a project name to its server and tracks its connection: a project counts as open exactly
 * when a connection handle is set.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.wrapper.SubroutineWrapper;

public class ProjectImpl extends Project {
	private SubroutineWrapper.ConnectionHandle connectionHandle;

	public ProjectImpl(Server server, String projectName) {
		this.server = server;
		this.projectName = projectName;
		// A new project starts with no handle, so isOpened is false until one is set; setting null
		// again returns the project to closed.
		setConnectionHandle(null);
	}


	public final SubroutineWrapper.ConnectionHandle getConnectionHandle() {
		return connectionHandle;
	}


	public final void setConnectionHandle(SubroutineWrapper.ConnectionHandle connectionHandle) {
		this.connectionHandle = connectionHandle;
	}


	public boolean isOpened() {
		return (getConnectionHandle() != null);
	}
}
