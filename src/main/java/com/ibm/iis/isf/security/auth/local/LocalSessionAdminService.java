/*
 * Wraps the SessionAdminService implementation from LocalServiceFactory and requires the
 * SuiteAdmin role through SessionManager.checkAccess on every method. Each method builds a
 * one-element role list, runs the check, and then forwards its arguments and return value to the
 * delegate. Only setSessionConfiguration goes through the current server's transaction manager,
 * and it turns every failure except RemoteException into a RemoteException.
 */
package com.ibm.iis.isf.security.auth.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.rmi.RemoteException;

public class LocalSessionAdminService implements SessionAdminService {
	/**
	 * Resolved once per instance and shared by every administrative method below.
	 */
	private SessionAdminService _service = (SessionAdminService) LocalServiceFactory.getInstance().getServiceImpl(
			SessionAdminService.class);

	public LocalSessionAdminService() {
	}

	public void deleteSession(String _sessionId) throws SessionExpiredException, RemoteException {
		// Every method in this class checks for SuiteAdmin, unlike the SuiteUser check used by the
		// session and authentication wrappers.
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteSession(_sessionId);
	}

	/**
	 * The id array is forwarded as it is; this wrapper does not check it for null, empty or
	 * duplicate ids.
	 */
	public void deleteSessions(String[] _sessionIds) throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteSessions(_sessionIds);
	}

	/**
	 * Deletion of every session happens only after the SuiteAdmin check returns normally.
	 */
	public void deleteAllSessions() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteAllSessions();
	}

	public void deleteAllSystemSessions() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteAllSystemSessions();
	}

	public Session getSessionById(String _sessionId) throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionById(_sessionId);
	}

	public Session[] getSessionByIds(String[] _sessionIds) throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionByIds(_sessionIds);
	}

	public Session[] getAllSessions() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getAllSessions();
	}

	public Session[] getAllSystemSessions() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getAllSystemSessions();
	}

	/**
	 * The count comes directly from the delegate; the wrapper does not compute it from
	 * getAllSessions.
	 */
	public int getSessionCount() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionCount();
	}

	public int getSystemSessionCount() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSystemSessionCount();
	}

	/**
	 * This touches a session named by id. LocalSessionService.touchSession, which takes no id and
	 * requires only SuiteUser, is the other form.
	 */
	public void touchSession(String _sessionId) throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.touchSession(_sessionId);
	}

	public void touchSessions(String[] _sessionIds) throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.touchSessions(_sessionIds);
	}

	public void touchAllSessions() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		_service.touchAllSessions();
	}

	public SessionConfiguration getSessionConfiguration() throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionConfiguration();
	}

	public void setSessionConfiguration(final SessionConfiguration _sessionConfiguration)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		try {
			// The transaction manager's return value is ignored, because setting the configuration
			// produces no result.
			J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							_service.setSessionConfiguration(_sessionConfiguration);
							// The delegate method is void, so the action returns null to satisfy
							// TransactionalAction.run.
							return null;
						}
					});
		} catch (RemoteException exp) {
			// Only RemoteException is passed through unchanged; there is no separate
			// SessionExpiredException catch here.
			throw exp;
		} catch (Throwable exp) {
			// Any other Throwable, checked or not, becomes a RemoteException that keeps the
			// original message and cause.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * The cache size reported is the one for the session named by the given id; checkAccess still
	 * runs first.
	 */
	public int getSessionCacheSize(String _sessionId) throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteAdmin" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionCacheSize(_sessionId);
	}
}
