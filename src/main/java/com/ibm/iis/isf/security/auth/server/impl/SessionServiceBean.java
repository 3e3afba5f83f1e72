/*
 * Serves session requests for the caller, whose session comes from
 * SessionManager.getCurrentSession() rather than from an id. When that returns null, most methods
 * that declare SessionExpiredException throw it, while isSessionValid answers false instead.
 * Cached objects are key/value pairs stored straight into that Session through put and get.
 * Deleting a session by id goes through SessionFactory and is allowed only when both sessions
 * carry the same non-null user id.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.SessionService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.CachedObject;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.io.Serializable;
import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * <p>
 * The implementation for known <tt>SessionService</tt> service contracts.
 */
public class SessionServiceBean implements SessionService {
	
	public SessionServiceBean() {
	}
	
	@Override
	public Session getSession() throws SessionExpiredException, RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			return session;
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public Serializable putCachedObject(Serializable key, Serializable value) throws SessionExpiredException,
			RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			return (Serializable) session.put(key, value);
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public Serializable getCachedObject(Serializable key) throws SessionExpiredException, RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			return (Serializable) session.get(key);
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public CachedObject[] putCachedObjects(CachedObject[] cachedObjects) throws SessionExpiredException,
			RemoteException {
		ArrayList<CachedObject> oldCachedObjects = new ArrayList<CachedObject>();
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			if (cachedObjects != null) {
				for (int i = 0; i < cachedObjects.length; i++) {
					// Only keys that already held a non-null value are reported, so the result can
					// be shorter than the input and is not aligned by index. For example, putting
					// keys a and b when only b existed returns one entry for b. A null input array
					// gives an empty result rather than an error.
					Serializable oldValue = (Serializable) session.put(cachedObjects[i].getKey(),
							cachedObjects[i].getValue());
					if (oldValue != null) {
						oldCachedObjects.add(new CachedObject(cachedObjects[i].getKey(), oldValue));
					}
				}
			}
			return oldCachedObjects.toArray(new CachedObject[oldCachedObjects.size()]);
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public CachedObject[] getCachedObjects(Serializable[] keys) throws SessionExpiredException, RemoteException {
		ArrayList<CachedObject> cachedObjects = new ArrayList<CachedObject>();
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			if (keys != null) {
				for (int i = 0; i < keys.length; i++) {
					// One entry is made per requested key, in request order, holding whatever
					// session.get returned, so a key with nothing stored still appears with that
					// value.
					cachedObjects.add(new CachedObject(keys[i], (Serializable) session.get(keys[i])));
				}
			}
			return cachedObjects.toArray(new CachedObject[cachedObjects.size()]);
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public void touchSession() throws SessionExpiredException, RemoteException {
		SessionManager.touchCurrentSession();
	}
	
	@Override
	public boolean isSessionValid() throws RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			try {
				// Having a current session is not enough: the factory must still find it by id,
				// and its SessionExpiredException is turned into false.
				SessionFactory.getInstance().getSession(session.getId());
				return true;
			} catch (SessionExpiredException e) {
				return false;
			}
		}
		return false;
	}
	
	@Override
	public void deleteSession() throws SessionExpiredException, RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			// remove the session for the current user
			SessionManager.closeCurrentSession();
			return;
		}
		throw new SessionExpiredException();
	}
	
	@Override
	public void deleteSession(String sessionId) throws SessionExpiredException, AccessException,
			RemoteException {
		// The target is looked up first, so a SessionExpiredException from this lookup ends the
		// call before any permission check.
		Session sessionToDelete = SessionFactory.getInstance().getSession(sessionId);
		Session currentSession = SessionManager.getCurrentSession();
		
		// Any null session or user id denies the request. For example, a current user alice may
		// delete another alice session but not one owned by bob, and the error message then shows
		// alice, the id and bob, with "null" for missing values.
		if (sessionToDelete != null && currentSession != null && sessionToDelete.getUserId() != null
				&& currentSession.getUserId() != null
				&& sessionToDelete.getUserId().equals(currentSession.getUserId())) {
			// remove the session from cache
			SessionFactory.getInstance().deleteSession(sessionId);
			return;
		} else {
			// user does not have permission to delete requested session
			throw new AccessException(Strings_CommonServices.E_NO_SESSION_DELETE_PERMISSION.getText(new Object[] {
					currentSession != null ? currentSession.getUserId() : "null", sessionId,
					sessionToDelete != null ? sessionToDelete.getUserId() : "null" }));
		}
	}
	
	@Override
	public SessionConfiguration getSessionConfiguration() {
		return SessionFactory.getInstance().getSessionConfiguration();
	}
	
	@Override
	public int getCurrentSessionCacheSize() throws SessionExpiredException, RemoteException {
		Session session = SessionManager.getCurrentSession();
		if (session != null) {
			return session.size();
		}
		throw new SessionExpiredException();
	}
}
