// Stand-in for the engine engine accessor (outside code): project and job administration over the project's ds4j/uo4j client against the engine (see StandInEngine).
package com.ibm.datastage.repository.universe;

import com.ibm.datastage.exception.DSServiceException;
import com.ibm.datastage.repository.exception.UniverseAuthorizationException;
import com.ibm.iis.cognition.helper.DSPXRuntimeHelper;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.impl.ServerImpl;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.security.DSEncryption;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;

public class UVAccessor {
	private final String host;
	private final int port;
	private String project, user = "", password = "";
	private UniSession session;

	public UVAccessor(String host, int port, String project) {
		this.host = host;
		this.port = port;
		this.project = project;
	}

	public void setDSUser(String user) { this.user = user; }
	public void setDSEncryptedPassword(String encrypted) { this.password = encrypted == null || encrypted.isEmpty() ? encrypted : DSEncryption.decrypt(encrypted); }
	/** The caller's engine credentials for this host's node (the user's own, else the node's default), from the authorization service. */
	public void setDataStageCredentials() throws DSServiceException {
		try {
			String node = host;
			for (ASBNode n : ServiceFactory.getInstance().getService(RegistrationService.class).getRegisteredNodes())
				if (n.getName().equalsIgnoreCase(host)) node = n.getName(); // as the engine's port is looked up: the name in any case
			DataStageCredential c = DSPXRuntimeHelper.getRequestedDSCredentials(node);
			setDSUser(c.getUserName());
			setDSEncryptedPassword(c.getPassword());
		} catch (Exception e) {
			throw new DSServiceException(e);
		}
	}
	public void setProject(String project) { this.project = project; }
	public Server getServer() { return new ServerImpl(host, port, user, password); }
	public UniSession GetUniSession() { return session; }
	public String getCurrentPlatform() { return System.getProperty("os.name").startsWith("Windows") ? "WINDOWS" : "UNIX"; }

	private void connect(String account) throws DSServiceException {
		if (user.isEmpty()) setDataStageCredentials();
		disconnect();
		UniSession newSession = new UniSession();
		newSession.setHostName(host);
		if (port > 0) newSession.setHostPort(port);
		newSession.setUserName(user);
		newSession.setPassword(password);
		newSession.setAccountPath(account);
		newSession.setConnectionString("dscs");
		try {
			newSession.connect();
		} catch (Exception e) {
			throw new DSServiceException(e);
		}
		session = newSession;
	}

	public void setUniverseConnection() {}
	public void openGlobalProject() throws DSServiceException { connect("UV"); }
	public void openProject() throws DSServiceException { connect(project); }
	public void closeProject() { disconnect(); }

	public void disconnect() {
		try {
			if (session != null) session.disconnect();
		} catch (Exception e) {
			// already gone
		}
		session = null;
	}

	/** Logs in to the project; false if the engine refuses the credentials. */
	public boolean authorise() throws DSServiceException, UniverseAuthorizationException {
		try {
			openProject();
			return true;
		} catch (DSServiceException e) {
			if (e.getCause() instanceof com.ibm.iis.uo4j.uniclientlibs.UniException) {
				int code = ((com.ibm.iis.uo4j.uniclientlibs.UniException) e.getCause()).getErrorCode();
				if (code == 80011 || code == 39125) throw new UniverseAuthorizationException(e.getCause());
			}
			throw e;
		}
	}

	public boolean isUniverseAuthorised() { return session != null && session.isActive(); }

	/** Calls an engine subroutine with a selection key; returns the arguments after the call, error text in [0]. */
	private String[] call(String name, String... args) throws DSServiceException {
		try {
			if (session == null) openProject();
			UniSubroutine sub = session.subroutine(name, args.length + 2);
			for (int i = 0; i < args.length; i++) sub.setArg(i, args[i]);
			sub.call();
			String[] out = new String[args.length + 2];
			for (int i = 0; i < out.length; i++) out[i] = sub.getArg(i);
			if (!out[0].isEmpty()) throw new DSServiceException(out[0]);
			return out;
		} catch (DSServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new DSServiceException(e);
		}
	}

	public String getProjectAccountPath() throws DSServiceException { return call("*DataStage*DSR.ADMIN", "26", project, "", "")[3]; }
	public boolean isProjectProtected() throws DSServiceException { return "1".equals(call("*DataStage*DSR.ADMIN", "52", project)[2]); }
	public void createProject(String name, String location) throws DSServiceException { call("*DataStage*DSR.ADMIN", "50", name, location == null ? "" : location); }
	public void deleteProject(String name, String location) throws DSServiceException { call("*DataStage*DSR.ADMIN", "51", name, location == null ? "" : location); }
	public void createJob(String category, String name) throws DSServiceException { call("DSR_JOB", "1", name, category == null ? "" : category); }
	public boolean isJobExisting(String name) throws DSServiceException { return !call("DSR_JOB", "2", name)[2].isEmpty(); }
	public String getJobNumber(String name) throws DSServiceException { return call("DSR_JOB", "2", name)[2]; }
	public String getJobCategory(String name) throws DSServiceException { return call("DSR_JOB", "4", name)[2]; }
	public void updateJobCategory(String name, String category) throws DSServiceException { call("DSR_JOB", "5", name, category); }
	public void unlockJob(String name) throws DSServiceException { call("DSR_JOB", "19", name); }
	public void lockForDeleteJob(String name) throws DSServiceException { call("DSR_JOB", "20", name); }
	public void unlockForDeleteJob(String name) throws DSServiceException { call("DSR_JOB", "19", name); }
	public void lockJobExecutable(String name) throws DSServiceException { call("DSR_EXECJOB", "13", name); }
	public void unlockJobExecutable(String name) throws DSServiceException { call("DSR_EXECJOB", "14", name); }
}
