package com.ibm.iis.isf.security;

import com.ibm.iis.isf.auditing.server.impl.AuditingService;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionFactoryImpl;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.rmi.AccessException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Session managment capabilities for the server tier.
 */
public abstract class SessionManager implements Serializable {

	/**
	 * Fixed serial version. The class holds only static state and cannot be instantiated, so this
	 * never affects a serialized instance.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * logger for this class
	 */
	private static Logger logger = Logger.getLogger(SessionManager.class.getName());		

	/**
	 * Use class name for logging
	 */
	public final static String classname = SessionManager.class.getName();
	
	/*
	 * Make the static unique identifier representing this JVM available to all
	 */
	public static String JVM_UNIQUE_ID = 
			UUID.randomUUID().toString();				
	
	/**
	 * Private constructor: the class cannot be subclassed from outside or instantiated, despite
	 * being abstract.
	 */
	private SessionManager() {
	}
	
	/**
	 * The session of the current thread.
	 */
	private final static ThreadLocal<Session> CURRENT_SESSION = new ThreadLocal<Session>();

	/**
	 * Returns the session bound to the current thread, or null if there is none.
	 */
	public static Session getCurrentSession() 
	{
		// Binding is per thread, so a pooled worker thread keeps its session until it is cleared.
		// Callers must clear it when a request ends.
		logger.entering(classname, "getCurrentSession");
		
		Session session = CURRENT_SESSION.get();

		if (logger.isLoggable(Level.FINEST)) {
			// At FINEST level, a new Exception is logged only to record the calling stack trace.
			logger.logp(Level.FINEST, classname, "getCurrentSession", session != null ? session.getId() : "null", new Exception());			
		}
		
		logger.exiting(classname, "getCurrentSession", session);
		
		return session;
	}

	/**
	 * Set the current session.
	 * @param session the session object that you want to be the current session
	 */
	public static void setCurrentSession(Session session) 
	{
		logger.entering(classname, "setCurrentSession", session);

		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, classname, "setCurrentSession", session != null ? session.getId() : "null",  new Exception());			
		}
		
		CURRENT_SESSION.set(session);
				
		logger.exiting(classname, "setCurrentSession");
	}

	/**
	 * Call this method to dynamically touch (i.e. keep the cache open) the 
	 * current session (i.e. the session we just accessed).
	 * @throws SessionExpiredException
	 * @return the session object after touching it
	 */
	public static Session touchCurrentSession() throws SessionExpiredException
	{
		logger.entering(classname, "touchCurrentSession");
		
		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "touchCurrentSession", session != null ? session.toString() : "null");	
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "touchCurrentSession", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		if ( session != null ) {
			// Touch the session through the session factory
			session = SessionFactory.getInstance().touchSession(session.getId());
			setCurrentSession(session);
			
			logger.exiting(classname, "touchCurrentSession", session);
					
			return session;
		}
		else {
			// Having no bound session is a programming error, not an expiry, so this throws
			// IllegalStateException rather than SessionExpiredException.
			IllegalStateException isex = new IllegalStateException();
			logger.throwing(classname, "touchCurrentSession", isex);
			throw isex;
		}
	}
	
	/**
	 * Clear the current session.
	 */
	public static void clearCurrentSession() 
	{
		logger.entering(classname, "clearCurrentSession.");
		
		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "clearCurrentSession", session != null ? session.toString() : "null");
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "clearCurrentSession", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		// Clears only the thread binding; the session itself stays in the session store.
		CURRENT_SESSION.set(null);
		
		logger.exiting(classname, "clearCurrentSession");
	}

	/**
	 * Close the current session and, in the server environment, audit the close operation
	 * through the AuditingService. The session is cleared via <code>clearCurrentSession</code>
	 *
	 * Close it, clear it and audit it!
	 * 
	 * @see #clearCurrentSession so that the current session can be cleared.
	 * @throws SessionExpiredException
	 */
	public static void closeCurrentSession() throws SessionExpiredException
	{
		logger.entering(classname, "closeCurrentSession");
		
		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "closeCurrentSession", session != null ? session.toString() : "null");			
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "closeCurrentSession", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		if ( session != null ) {
			// Clear the thread's current session and delete the session from the session store 
			clearCurrentSession();
			SessionFactory.getInstance().deleteSession(session.getId());
			
			
			if (J2EEFactory.isInServerEnvironment()) {
				Level auditLevel = Level.INFO;
				// System sessions are audited at a finer level.
				if (session.isSystem()) {
					auditLevel = Level.FINE;
				}
				ClientType type = ClientType.fromValue(session.getClientType());
				// Falls back to the raw client-type string when it does not map to a known
				// ClientType.
				String client = (type != null) ? type.getDisplayName() : session.getClientType();
				
				AuditingService
						.audit(auditLevel,
								Strings_CommonServices.I_LOGOUT.getIdentifier(),
								new Object[] { session.getUserId(), 
											   session.getUserId(), 
											   client,
											   session.getClientHostName(), 
											   session.getId() });
			}
			
			logger.exiting(classname, "closeCurrentSession");

		} else {
			IllegalStateException isex = new IllegalStateException();
			logger.throwing(classname, "closeCurrentSession", isex);
			throw isex;
		}
	}
	

	/**
	 * Perform an unconditional close operation: revoke the 'remember me' cookie, close the session
	 * as indicated by <code>closeCurrentSession</code> and clear the session tracking cookies.
	 * Each step runs even if the previous one failed.
	 *
	 * @throws SessionExpiredException
	 */

	public static void closeCurrentSession(HttpServletRequest request, HttpServletResponse response) throws SessionExpiredException
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(classname, "closeCurrentSession", new Object[]{request, response});
		}
		
		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "closeCurrentSession", session != null ? session.toString() : "null");
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "closeCurrentSession", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		// The nested finally blocks make all three steps run, and the first exception propagates.
		// Closing the session still throws IllegalStateException when no session is bound, but the
		// cookies are cleared before that exception leaves the method.
		try {
			// Revoke 'remember me'. 
			((SessionFactoryImpl)SessionFactory.getInstance()).revokeRememberMe(request, response);
		}
		finally {
			try {
				// close ISF session		
				closeCurrentSession();
			}
			
			finally {
				// Clear out ISF session tracking cookies.
				SessionFactory.getInstance().clearSessionTrackingCookies(request, response);
			}
		}
		
		logger.exiting(classname, "closeCurrentSession");
	}
		
	/**
	 * Test an individual user role against the roles granted to the user of the current session. 
	 *
	 * @return true or false, if the role is contained in the set of roles for the subject
	 * 
	 */
	public static boolean isUserInRole(String roleCanidate) 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(classname, "isUserInRole", roleCanidate);
		}

		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "isUserInRole", session != null ? session.toString() : "null");			
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "isUserInRole", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		boolean ret = isUserInRole(session, roleCanidate);
		
		logger.exiting(classname, "isUserInRole", ret);
		
		return ret;		
	}
	
	/**
	 * Matching is exact and case sensitive. A null session, a null role, or missing roles all give
	 * false, never an exception.
	 */
	static boolean isUserInRole(Session session, String roleCandidate){
		if(session == null || roleCandidate == null) return false;
		String[] userRoles = session.getUserRoles();
		if((userRoles == null) || (userRoles.length <= 0)){
			return false;
		}

		for (int i = 0; i < userRoles.length; i++) {
			if((userRoles[i] != null) && (userRoles[i].equals(roleCandidate))) 
				return true;
		}
		return false;		
	}

	/** 
	 *
	 * Compares a list of possible roles against the roles granted to the user of the current session. 
	 *
	 * @return true or false, if any of the roles are contained in the set of roles for the subject
	 */
	public static boolean isUserInRoles(String[] subset) 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(classname, "isUserInRoles", subset);
		}

		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "isUserInRoles", session != null ? session.toString() : "null");
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "isUserInRoles", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		boolean ret = isUserInRoles(session, subset);
		
		logger.exiting(classname, "isUserInRoles", ret);

		return ret;		
	}

	/**
	 * Returns true on the first requested role the user holds. A null or empty subset gives false,
	 * and null entries in the subset are skipped.
	 */
	static boolean isUserInRoles(Session session, String[] subset){
		if((session == null) || (subset == null) || (subset.length <= 0)) return false;
		String[] userRoles = session.getUserRoles();
		if((userRoles == null) || (userRoles.length <= 0)){
			return false;
		}

		for (int i = 0; i < subset.length; i++) {
			for (int j = 0; j < userRoles.length; j++){
				if((subset[i] != null) && (subset[i].equals(userRoles[j]))) return true;
			}
		}
		return false;
	}

	/** 
	 * 
	 * Throws an exception if a user role is not contained in the set of roles granted to the user on the current session. If an 
	 * exception is thrown, it implies the user does not have the role being checked against.
	 */
	public static void checkAccess(String role) throws AccessException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(classname, "checkAccess", role);
		}

		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "checkAccess", session != null ? session.toString() : "null");
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "checkAccess", session != null ? session.getId() : "null",  new Exception());			
			}
		}
		
		// The check is made by SessionFactory; the session read above is used only for logging.
		SessionFactory.checkAccess(role);
		
		logger.exiting(classname, "checkAccess");
	}

	/** 
	 * 
	 * Throws an exception if none of the given roles is contained in the set of roles granted to the user on the current session. If an 
	 * exception is thrown, it implies the user does not have the roles being checked against.
	 */
	public static void checkAccess(String[] roles) throws AccessException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(classname, "checkAccess", roles);
		}

		Session session = CURRENT_SESSION.get();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, "checkAccess", session != null ? session.toString() : "null");
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, classname, "checkAccess", session != null ? session.getId() : "null",  new Exception());			
			}
		}
				
		// As with the single-role check, access passes if any one of the roles is held.
		SessionFactory.checkAccess(roles);
		
		logger.exiting(classname, "checkAccess");
	}

}
