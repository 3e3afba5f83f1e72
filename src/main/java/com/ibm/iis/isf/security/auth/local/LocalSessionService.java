/*
 * Forwards each SessionService call to the implementation from LocalServiceFactory after a
 * SuiteUser check through SessionManager.checkAccess. No method here uses a transaction or
 * translates exceptions. Arguments and results, including the Serializable keys and values and the
 * CachedObject arrays of the session cache, pass through unchanged.
 */
package com.ibm.iis.isf.security.auth.local;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.SessionService;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.util.security.CachedObject;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.io.Serializable;
import java.rmi.AccessException;
import java.rmi.RemoteException;

public class LocalSessionService implements SessionService {
	/**
	 * Obtained once per instance from the factory, keyed by the interface class, and used by every
	 * method.
	 */
	private SessionService _service = (SessionService) LocalServiceFactory.getInstance().getServiceImpl(
			SessionService.class);

	public LocalSessionService() {
	}

	public Session getSession() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSession();
	}

	/**
	 * Whatever the delegate returns for the key is handed back; this layer neither validates nor
	 * serializes the key or the value.
	 */
	public Serializable putCachedObject(Serializable _key, Serializable _value)
			throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.putCachedObject(_key, _value);
	}

	public Serializable getCachedObject(Serializable _key) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getCachedObject(_key);
	}

	/**
	 * The batch put forwards the array as it is, so an empty or null array is handled by the
	 * delegate alone.
	 */
	public CachedObject[] putCachedObjects(CachedObject[] _cachedObjects) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.putCachedObjects(_cachedObjects);
	}

	public CachedObject[] getCachedObjects(Serializable[] _keys) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getCachedObjects(_keys);
	}

	public void touchSession() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		_service.touchSession();
	}

	/**
	 * Even this validity query is gated, so checkAccess runs before the delegate reports on the
	 * session.
	 */
	public boolean isSessionValid() throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.isSessionValid();
	}

	public void deleteSession() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteSession();
	}

	/**
	 * The session id is given explicitly, yet only SuiteUser is required here.
	 * LocalSessionAdminService.deleteSession asks for SuiteAdmin for a call with the same shape.
	 */
	public void deleteSession(String _sessionId) throws SessionExpiredException, AccessException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		_service.deleteSession(_sessionId);
	}

	/**
	 * This is a read-only counterpart under SuiteUser; setting a configuration exists only in
	 * LocalSessionAdminService, behind SuiteAdmin.
	 */
	public SessionConfiguration getSessionConfiguration() throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSessionConfiguration();
	}

	/**
	 * This reports the size for the caller's own session, while the admin form takes an explicit
	 * session id.
	 */
	public int getCurrentSessionCacheSize() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getCurrentSessionCacheSize();
	}
}
