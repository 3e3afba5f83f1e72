/*
 * Describes an engine server by its host, port and credentials, and opens and closes projects on
 * it. Listing project names is handed to ServerWrapper with this server as the argument. Opening
 * builds a ProjectImpl bound to this server and opens it before returning it, and closing just
 * calls close on the project.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.ProjectOpenFailedException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.ds4j.wrapper.ServerWrapper;

/**
 * An engine server given by host, port and credentials; each opened project holds its own session.
 */
public class ServerImpl implements Server {
	private final String host, user, password;
	private final int port;

	public ServerImpl(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public String getHost() { return host; }
	public int getPort() { return port; }
	public String getUser() { return user; }
	public String getPassword() { return password; }

	public String[] getProjectNames() throws HostNotRespondingException, SessionConnectException, SessionDisconnectException {
		return ServerWrapper.getProjectNames(this);
	}

	public Project openProject(String projectName) throws HostNotRespondingException, ProjectOpenFailedException, SessionConnectException {
		// The project is returned only after open succeeds; if open throws, the new object is
		// dropped and the exception propagates.
		Project project = new ProjectImpl(this, projectName);
		project.open();
		return project;
	}

	public void closeProject(Project project) throws SessionDisconnectException {
		project.close();
	}
}
