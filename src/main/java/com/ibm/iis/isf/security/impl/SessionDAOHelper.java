/*
 * Wraps each session repository operation in a transaction from the current server's transaction
 * manager and reports any failure as a SessionCacheException. The constructor loads the repository
 * implementation by name and keeps that one instance for every later call. Each public method
 * builds an anonymous TransactionalAction that passes the method's arguments to the matching
 * repository method, runs it through runUnderTransaction(true, ...), and casts the returned object
 * to the expected type. Entry, exit and the wrapped exception are traced through
 * java.util.logging, mostly guarded by a FINER check.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.util.common.ArrayUtil;

import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state besides the repository instance, so one helper can serve any number of calls;
 * every call looks up the current server and its transaction manager afresh instead of caching
 * them.
 */
public class SessionDAOHelper {
	
	/**
	 * Passed as the source class to entering, exiting and throwing so that trace records from
	 * every method carry the same class name.
	 */
	private static final String CLASSNAME = SessionDAOHelper.class.getName();
	private static final Logger logger = Logger.getLogger(SessionDAOHelper.class.getName());
	
	/**
	 * The loaded class must have a public no-argument constructor and implement ISessionDAO; a
	 * class that does not implement it fails the cast with a ClassCastException, which the
	 * constructor does not catch and so propagates unwrapped.
	 */
	private static final String SESSIONREPOSITORY_CLASSNAME = "com.ibm.iis.isf.security.auth.server.impl.SessionDAO";
	
	/**
	 * Set once by the constructor and read by each anonymous action, which reaches it through the
	 * enclosing instance.
	 */
	private ISessionDAO sessionDAO = null;

	public SessionDAOHelper() {
		// The session repository implementation is loaded by name through the
		// context class loader rather than referenced directly
		try {
			sessionDAO = (ISessionDAO)Thread.currentThread().getContextClassLoader().loadClass(SESSIONREPOSITORY_CLASSNAME).newInstance();
		} catch (IllegalAccessException e) {
			// SessionCacheException is thrown here without a throws clause, so it is unchecked; a
			// failed load therefore aborts construction and no helper exists without a repository.
			throw new SessionCacheException(e);
		} catch (InstantiationException e) {
			throw new SessionCacheException(e);
		} catch (ClassNotFoundException e) {
			throw new SessionCacheException(e);
		}
	}
	
	public void addSession(final Session session) throws SessionCacheException {
		final String methodName = "addSession";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, session);
		}
		
		try {
			// The action returns null only to satisfy the TransactionalAction signature;
			// addSession has no result to hand back, so the returned value is ignored.
			J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					sessionDAO.addSession(session);
					return null;
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			// The wrapped exception is recorded before being rethrown, so the trace shows the
			// exception the caller actually receives rather than the raw cause.
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}

		logger.exiting(CLASSNAME, methodName);
	}

	public Session getUserSession(final String sessionId) throws SessionCacheException {
		final String methodName = "getUserSession";
		logger.entering(CLASSNAME, methodName, sessionId);
		
		Session session = null;
		try {
			// A null from the repository survives the cast, so callers must handle a null Session
			// when no session matches the identifier.
			session = (Session)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getUserSession(sessionId);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}

		logger.exiting(CLASSNAME, methodName, session);
		return session;
	}

	public Session getSystemSession(final String sessionId) throws SessionCacheException {
		final String methodName = "getSystemSession";
		logger.entering(CLASSNAME, methodName, sessionId);
		
		Session session = null;
		try {
			session = (Session)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getSystemSession(sessionId);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}

		logger.exiting(CLASSNAME, methodName, session);
		return session;
	}

	public Session deleteSession(final String sessionId) throws SessionCacheException {
		final String methodName = "deleteSession";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, sessionId);
		}
		
		Session deletedSession = null;
		try {
			// The session returned by the repository is handed back to the caller unchanged, so
			// any null the repository returns reaches the caller too.
			deletedSession = (Session)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.deleteSession(sessionId);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		logger.exiting(CLASSNAME, methodName, deletedSession);
		return deletedSession;
	}
	
	public Session invalidateSession(final String sessionId) throws SessionCacheException {
		final String methodName = "deleteSession";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, sessionId);
		}
		
		Session deletedSession = null;
		try {
			// Goes through the repository's invalidateSession rather than deleteSession; the two
			// can behave differently even though this wrapper treats them the same way.
			deletedSession = (Session)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.invalidateSession(sessionId);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}

		logger.exiting(CLASSNAME, methodName, deletedSession);
		return deletedSession;
	}
	
	public Session[] getAllUserSessions() throws SessionCacheException {
		final String methodName = "getAllUserSessions";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}
		
		Session[] userSessions = null;

		try {
			// A null array from the repository is returned as is; it is not replaced with an empty
			// array.
			userSessions = (Session[])J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getAllUserSessions();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		// The comma-joined string of all sessions is built only when FINER is enabled, avoiding
		// the cost of formatting every session on each call.
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, ArrayUtil.toString(userSessions, ","));
		}

		return userSessions;
	}
	
	public Session[] getAllSystemSessions() throws SessionCacheException {
		final String methodName = "getAllSystemSessions";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}

		Session[] systemSessions = null;

		try {
			// Same flow as getAllUserSessions, but it reads from the repository's system-session
			// query.
			systemSessions = (Session[])J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getAllSystemSessions();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, ArrayUtil.toString(systemSessions, ","));
		}

		return systemSessions;
	}
	
	public int getUserSessionsCount() throws SessionCacheException {
		final String methodName = "getUserSessionsCount";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}

		int count = 0;

		try {
			// The Integer cast is unboxed inside the try block, so a null count from the
			// repository raises a NullPointerException that is caught below and surfaces as a
			// SessionCacheException with that cause.
			count = (Integer)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getUserSessionsCount();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, Integer.valueOf(count));
		}
		return count;
	}
	
	public int getSystemSessionsCount() throws SessionCacheException {
		final String methodName = "getSystemSessionsCount";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}

		int count = 0;

		try {
			// Same unboxing path as getUserSessionsCount, so a null from getSystemSessionsCount is
			// reported the same way.
			count = (Integer)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getSystemSessionsCount();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, Integer.valueOf(count));
		}
		return count;
	}
	
	public int getTrustedSessionsCount() throws SessionCacheException {
		final String methodName = "getTrustedSessionsCount";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}

		int count = 0;

		try {
			// Same unboxing path as the other count methods, so a null from
			// getTrustedSessionsCount ends in a SessionCacheException.
			count = (Integer)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.getTrustedSessionsCount();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, Integer.valueOf(count));
		}
		return count;
	}
	
	public Session[] deleteAllUserSessions() throws SessionCacheException {
		final String methodName = "deleteAllUserSessions";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}
	
		Session[] deletedSessions = null;

		try {
			// The deleted sessions come back from the repository inside the same transaction, so
			// the returned array reflects what that transaction removed.
			deletedSessions = (Session[])J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.deleteAllUserSessions();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, ArrayUtil.toString(deletedSessions, ","));
		}

		return deletedSessions;
	}
	
	public Session[] deleteAllSystemSessions() throws SessionCacheException {
		final String methodName = "deleteAllSystemSessions";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}
	
		Session[] deletedSessions = null;

		try {
			// Mirrors deleteAllUserSessions for system sessions; the resulting array is traced
			// with the same comma separator.
			deletedSessions = (Session[])J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.deleteAllSystemSessions();
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, ArrayUtil.toString(deletedSessions, ","));
		}

		return deletedSessions;
	}

	public SessionCache.TouchedSession touchSession(final String sessionId, final String clientType, final TimeZone clientTimeZone) throws SessionCacheException {
		final String methodName = "touchSession";
		if (logger.isLoggable(Level.FINER)) {
			// The three arguments are packed into one Object array because Logger.entering takes
			// either a single parameter or an array.
			logger.entering(CLASSNAME, methodName, new Object[]{sessionId, clientType, clientTimeZone});
		}
		
		SessionCache.TouchedSession tSession = null;
		try {
			// The result type is SessionCache.TouchedSession rather than Session, so the
			// repository's touchSession must return that nested type or the cast fails inside the
			// try and is wrapped.
			tSession = (SessionCache.TouchedSession)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return sessionDAO.touchSession(sessionId, clientType, clientTimeZone);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, tSession);
		}

		return tSession;
	}
	
	public Session updateSession(final String sessionId, final String userCredential, final ClientInfo clientInfo) throws SessionCacheException {
		final String methodName = "updateSession";
		if (logger.isLoggable(Level.FINER)) {
			// The credential value itself is never logged: a non-null credential appears as six
			// asterisks and a null one as the text null, so the trace shows only whether one was
			// supplied.
			logger.entering(CLASSNAME, methodName, new Object[]{sessionId, (userCredential != null)?"******":"null", clientInfo});
		}

		Session session = null;
		try {
			session = (Session)J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					// All three arguments, including the raw credential, are passed unchanged to
					// the repository, which decides how the session is updated.
					return sessionDAO.updateSession(sessionId, userCredential, clientInfo);
				}
			});
		} catch (Throwable e) {
			SessionCacheException ex = new SessionCacheException(e);
			logger.throwing(CLASSNAME, methodName, ex);
			throw ex;
		}
		
		
		// The updated session is traced on exit only at FINER, after the transaction has returned.
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, session);
		}
 
		return session;
	}
}
