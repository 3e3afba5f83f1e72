/*
 * Runs one pass of the session monitor each time it is invoked, normally on the fixed-delay
 * schedule that SessionMonitorHelper sets up. Each pass first installs a logged-in internal
 * session as the thread's current session, reusing the one cached from the previous pass while it
 * can still be touched. Unless the missed-heartbeat count is 0, the pass then fetches all sessions
 * and deletes each one whose last update is older than its client type's heartbeat times that
 * count. Every pass ends by refreshing the semaphore caches and clearing the thread's current
 * session, and failures are logged rather than thrown.
 */
package com.ibm.iis.isf.security.session.monitor;

import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.synchronization.server.impl.Util;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

/**
 * <p>
 * MonitorRunnable is a thread that is used to verify the session state. Every
 * single session is checked and killed when is not responding. The way for
 * checking this is configurable.
 * </p>
 * 
 */

public class MonitorRunnable implements Runnable {
    private static final String LOG_CLASSNAME = MonitorRunnable.class.getName();
    private static Logger logger = Logger.getLogger(LOG_CLASSNAME);
    private boolean bDone = false; // Running flag

    int maxAllowedMissedHeartbeatCount;
    /**
     * Set only by the constructor, when the count is 0. run then skips session checking, which
     * would otherwise use a zero threshold and delete every session with a positive gap.
     */
    boolean semaphoreRefresOnly = false;

    private AuthenticationService authSvc;
    private SessionAdminService sessionAdminService;
    /**
     * Internal session cached across passes, so later runs reuse it instead of logging in each
     * time; it is null before the first pass and after it is found expired.
     */
    private Session authenticatedSession;

    /**
     * <p>
     * Constructs a new Monitor runnable. A session is killed when it has not
     * been updated for more than its client type's heart beat multiplied by
     * the given count of allowed missed heart beats. A count of 0 means that
     * only the semaphore caches are refreshed.
     * </p>
     * 
     * 
     * @throws J2EEServerException
     */
    public MonitorRunnable(int maxAllowedMissedHeartbeatCount)
            throws J2EEServerException {
        final String LOG_METHOD = "MonitorThread"; //$NON-NLS-1$

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHOD,
                    Integer.toString(maxAllowedMissedHeartbeatCount));
        }

        this.maxAllowedMissedHeartbeatCount = maxAllowedMissedHeartbeatCount;
        // Both services are looked up once, at construction, and reused by every pass of run.
        authSvc = ServiceFactory.getInstance()
                .getService(AuthenticationService.class);
        sessionAdminService = ServiceFactory.getInstance()
                .getService(SessionAdminService.class);

        if (maxAllowedMissedHeartbeatCount == 0) {
            semaphoreRefresOnly = true;
        }

        authenticatedSession = null;

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHOD);
        }
    }

    @Override
    public void run() {
        final String LOG_METHOD = "run"; //$NON-NLS-1$
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHOD, semaphoreRefresOnly);
        }
        try {
            // Set current session
            setCurrentSession();
            // The session check sits in its own try, so a failure while listing or deleting
            // sessions is logged and the semaphore caches below are still refreshed.
            if (!semaphoreRefresOnly) {
                try {
                    Session[] sessions = sessionAdminService.getAllSessions();
                    int count = sessions == null ? 0 : sessions.length;
                    // One timestamp serves the whole pass, so every session's gap is measured
                    // against the same instant.
                    long ct = System.currentTimeMillis();
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.logp(Level.FINEST, LOG_CLASSNAME, LOG_METHOD,
                                Constants.T_MT_GETALLSESSION_COUNT, new Object[] {String.valueOf(count), new Date(ct) });
                    }
                    if (sessions != null) {
                        for (int i = 0; !bDone && i < sessions.length; i++) {
                            processSession(sessions[i], ct);
                        }
                    }
    
                } catch (Exception e) {
                    logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHOD,
                            Strings_Core.E_MT_SESSION_EXP, e);
                }            
            }
            Util.updateSemaphoreCaches(false);
        }
        catch (Exception e) {
            logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHOD,
                    e.getLocalizedMessage(), e);
        }
        finally {
            // Runs on every pass, so the worker thread does not keep the internal session as its
            // current session between runs.
            SessionManager.clearCurrentSession();
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHOD);
        }
    }

    private void processSession(Session session, long currentTime)
            throws SessionExpiredException, RemoteException {
        final String LOG_METHOD = "processSession"; //$NON-NLS-1$      
        long gap = currentTime - session.getLastUpdateDate();
        ClientType ct = ClientType.fromValue(session.getClientType());
        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD,
                    Constants.T_MT_PROC_SESSION, new Object[] {
                            session.getId(), ct == null ? null : ct.getId(), String.valueOf(gap) });
        }
        // A session whose client type is unknown, or whose heartbeat is 0 or less, is never
        // deleted.
        if (ct != null && ct.getHeartBeat()>0) {
            // The gap is in milliseconds and the heartbeat in seconds, hence the factor 1000. With
            // a heartbeat of 30 and a count of 3 the limit is 90000 ms, so a gap of 95000 ms
            // deletes the session while 85000 ms keeps it; the log reports the gap in whole
            // seconds, 95 here.
            if (gap > ct.getHeartBeat() * maxAllowedMissedHeartbeatCount * 1000) {
                logger.logp(Level.INFO, LOG_CLASSNAME, LOG_METHOD,
                        Strings_Core.INFO_MT_SESSION_KILLED, new Object[] {
                                ct.getId(), session.getId(),
                                session.getUserId(),
                                session.getClientHostName(),
                                String.valueOf(gap / 1000L) });
                // Kill the session
                sessionAdminService.deleteSession(session.getId());
            }
        }

    }

    /**
     * Sets the current session with a session for an internal service user.
     * 
     * @throws RemoteException
     */
    private synchronized void setCurrentSession() throws RemoteException {
        final String LOG_METHOD = "setCurrentSession";
        
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, "setCurrentSession");
        }
        
        // A cached session is touched first to learn whether it is still valid. If touching
        // reports it expired, the cache and the thread's current session are cleared, so the block
        // below logs in again.
        if (authenticatedSession != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD, "set current session " + authenticatedSession);
            }
            SessionManager.setCurrentSession(authenticatedSession);
            try {
                SessionManager.touchCurrentSession();
            } catch (SessionExpiredException e) {
                logger.logp(Level.WARNING, LOG_CLASSNAME, LOG_METHOD, e.getMessage(), e);
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD, "trusted session seemed to be expired. A new one will be " +
                            "created");                    
                }
                authenticatedSession = null;
                SessionManager.clearCurrentSession();
            }
        }
        if (authenticatedSession == null) {
            try {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD, "login as " + 
                            "InformationServerSystemUser");                    
                }
                // The new session is cached for later passes. A LoginException becomes a
                // RemoteException, which run logs, and the cache stays null so the next pass tries
                // again.
                authenticatedSession = authSvc.trustedLogin(
                        "InformationServerSystemUser", true, new ClientInfo(
                                ClientType.SERVER.getId()));
            } catch (LoginException e) {
                throw new RemoteException(e.getMessage(), e);
            }
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, "setCurrentSession");
        }
    }
}
