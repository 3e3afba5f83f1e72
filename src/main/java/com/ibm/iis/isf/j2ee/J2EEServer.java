package com.ibm.iis.isf.j2ee;

import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.transaction.J2EETransactionManager;

import java.util.concurrent.ScheduledExecutorService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

/**
 * Access to the facilities of the running application server, such as identity, transactions,
 * directory and scheduling.
 */
public interface J2EEServer {

	/**
	 * Return type of Application Server
	 */
	public abstract ServerType getServerType();

	/**
	 * Returns the name of the application server or cluster (WebSphere) the application runs on..
	 */
	public abstract String getServerName() throws J2EEServerException;

	/**
	 * Returns the local name of the application server instance (WebSphere) the application runs on..
	 */	
	public abstract String getLocalServerName() throws J2EEServerException;
	
	public abstract J2EEDirectory getJ2EEDirectory();

	/**
	 * Retrieves the root cause of the login error, if any. The root cause is
	 * for example useful to classify the login error.
	 * 
	 * @return the root cause of the login error or null, if not applicable
	 */
	public abstract Throwable getRootLoginException();

	/**
	 * Reports which kind of user registry the server is configured with.
	 */
	public abstract UserRegistryType getConfiguredUserRegistry() throws J2EEServerException;

	public abstract String getDefaultAdminId() throws J2EEServerException;

	public abstract boolean isClustered() throws J2EEServerException;
	
	/**
	 * Ends the current HTTP session of the request.
	 */
	public abstract void invalidCurrentHTTPSession(HttpServletRequest request, HttpServletResponse response) throws J2EEServerException;
	
    public abstract ScheduledExecutorService getScheduledExecutorService() throws J2EEServerException;

	public abstract J2EETransactionManager getTransactionManager() throws J2EEServerException;
	
	public abstract UserTransaction getUserTransaction() throws J2EEServerException;
}
