/*
 * Declares administrative session operations that work on one session by id, on a list of ids, or
 * on all sessions at once. They delete, fetch, count and touch sessions, and read or change the
 * session configuration. It is bound through a named implementation bean and Java-over-HTTP only,
 * with no REST annotations. Every method requires SuiteAdmin rather than SuiteUser.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.rmi.RemoteException;

@Service(
		name = "SessionAdminService",
		applicationName = "ISFApplication"
)
@PojoImpl(
        implClassName="com.ibm.iis.isf.security.auth.server.impl.SessionAdminServiceBean"
)
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@RolesAllowed("SuiteAdmin")
public interface SessionAdminService
{                                                                                                           
	/**
	 * The single-id forms declare SessionExpiredException; the array and all-session forms do not.
	 */
	void deleteSession(String sessionId) throws SessionExpiredException, RemoteException;
	
	void deleteSessions(String [] sessionIds) throws RemoteException;
	
	void deleteAllSessions() throws RemoteException;
	
	/**
	 * System sessions have their own delete, list and count methods, separate from the general
	 * ones.
	 */
	void deleteAllSystemSessions() throws RemoteException;
	
	Session getSessionById(String sessionId) throws SessionExpiredException, RemoteException;

	Session[] getSessionByIds(String[] sessionIds) throws RemoteException;
	
	Session[] getAllSessions() throws RemoteException;
	
	Session[] getAllSystemSessions() throws RemoteException;
	
	int getSessionCount() throws RemoteException;
	
	int getSystemSessionCount() throws RemoteException;
	
	void touchSession(String sessionId) throws SessionExpiredException, RemoteException;

	void touchSessions(String[] sessionIds) throws RemoteException;

	void touchAllSessions() throws RemoteException;
	
	SessionConfiguration getSessionConfiguration() throws RemoteException;
	
	/**
	 * The only method here that overrides SUPPORTS with REQUIRED, so a configuration change runs
	 * in a transaction.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	void setSessionConfiguration(SessionConfiguration sessionConfiguration) throws RemoteException;
	
	/**
	 * Takes an explicit session id, unlike SessionService.getCurrentSessionCacheSize, which takes
	 * none.
	 */
	int getSessionCacheSize(String sessionId) throws SessionExpiredException, RemoteException;
}
