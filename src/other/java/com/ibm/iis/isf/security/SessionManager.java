/*
 * Static helpers that bind a Session to the current thread and act on it: get, set, clear, renew
 * through SessionFactory, close, and check the user's roles. The ThreadLocal is the shared state,
 * and each thread sees only the session it set. touchCurrentSession and both closeCurrentSession
 * variants need a session to be bound already, otherwise they throw IllegalStateException. Access
 * checks forward to SessionFactory, and the SSO-logout flag forwards to SecurityConfigImpl.
 */
package com.ibm.iis.isf.security;

import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;

import java.io.Serializable;
import java.rmi.AccessException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SessionManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With every member static and the constructor private, no instance is created outside this
	 * class.
	 */
	private SessionManager() {}

    
    /**
     * A value stays on the thread until it is replaced or cleared, so a pooled thread keeps the
     * previous request's session unless clearCurrentSession or setCurrentSession runs.
     */
    private static final ThreadLocal<Session>  CURRENT_SESSION     = new ThreadLocal<Session>();
    /**
     * A random UUID generated once, when the class is loaded.
     */
    public static String JVM_UNIQUE_ID = UUID.randomUUID().toString();

    
    public static Session getCurrentSession() {
        return CURRENT_SESSION.get();
    }
    
    
    public static void setCurrentSession(Session session) {
        CURRENT_SESSION.set(session);
    }
    
    
    public static Session touchCurrentSession() throws SessionExpiredException {
        Session currentSession = getCurrentSession();
        if (currentSession != null) {
            // The factory looks the session up by id and returns the instance to use from now on,
            // which replaces the thread's copy. A SessionExpiredException thrown here leaves the
            // old binding in place.
            currentSession = SessionFactory.getInstance().touchSession( currentSession.getId() );
            setCurrentSession(currentSession);
            return currentSession;
        } else {
            throw new IllegalStateException();
        }
    }
    
    public static void clearCurrentSession() {
    	CURRENT_SESSION.set(null);
    }
    
    public static void closeCurrentSession() throws SessionExpiredException {
        Session currentSession = getCurrentSession();
        if (currentSession != null) {
            // The session is unbound first, so the thread holds no session even if deleteSession
            // then throws.
            clearCurrentSession();
            SessionFactory.getInstance().deleteSession( currentSession );
        } else {
            throw new IllegalStateException();
        }
    }
    
    public static void closeCurrentSession(HttpServletRequest request, HttpServletResponse response ) throws SessionExpiredException {
        // The nested finally blocks run three steps in order whatever fails: revoking remember-me,
        // then closing the session, then clearing the cookies. Cookie clearing still runs when no
        // session is bound and closeCurrentSession throws IllegalStateException.
        try {
        	SessionFactory.getInstance().revokeRememberMe(request, response);
        } finally {
            try {
                closeCurrentSession();
            } finally {
                SessionFactory.getInstance().clearSessionTrackingCookies( request, response );
            }
        }
    }
    
    public static boolean isUserInRole(String role) {
        Session session = getCurrentSession();
        if (session != null && role != null) {
            String[] roles = session.getUserRoles();
            if (roles != null && roles.length > 0) {
                for (int i = 0; i < roles.length; i++) {
                    // The match is exact and case-sensitive, so role "SuiteAdmin" matches a user
                    // role "SuiteAdmin" but not "suiteadmin".
                    if (roles[i] != null && roles[i].equals(role)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    
    public static boolean isUserInRoles(String[] roles) {
        Session session = getCurrentSession();
        if (session != null && roles != null && roles.length > 0) {
            String[] userRoles = session.getUserRoles();
            if (userRoles != null && userRoles.length > 0) {
                // Returns true on the first requested role found among the user's roles. With
                // requested roles {"DataStageUser","SuiteUser"} and user roles {"SuiteUser"}, the
                // match comes at i=1, j=0. Null requested entries are skipped.
                for (int i = 0; i < roles.length; i++) {
                    for (int j = 0; j < userRoles.length; j++) {
                        if (roles[i] != null && roles[i].equals(userRoles[j])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    
    public static void checkAccess(String role) throws AccessException {
        SessionFactory.checkAccess(role);
    }

    
    
    public static void checkAccess(String[] roles) throws AccessException {
        SessionFactory.checkAccess(roles);
    }

    
    public static boolean isRevokeSsoOnLogout() {
        return SecurityConfigImpl.isRevokeSsoOnLogout();
    }
    
}
