/*
 * Keeps this server's semaphore bookkeeping up to date and runs one-off cleanup steps through a
 * shared SemaphoreDAO. updateSemaphoreCaches throttles refreshes. It compares the time since the
 * static lastRefreshTime with the low and high time marks from SecurityConfigImpl, then hands the
 * work to _updateSemaphoreCaches, which retries its DAO calls. The other public methods each get a
 * UserTransaction from the current server and run DAO steps. They log DAO failures at WARNING
 * without rethrowing them, so only a failure to obtain the transaction reaches the caller.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.UserTransaction;

public class Util {
    private static final String CLASSNAME = Util.class.getName();
    private static Logger logger = Logger.getLogger(Util.class.getName());
    /**
     * Shared by every caller of updateSemaphoreCaches; 0 means no refresh has happened yet, so the
     * first call can never take the overdue-warning branch.
     */
    private static long lastRefreshTime = 0;
    private static final SemaphoreDAO semaphoreDAO = new SemaphoreDAO();

    public static boolean updateSemaphoreCaches(boolean bImmeditate) {
        final String methodName = "updateSemaphoreCaches";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { Boolean.valueOf(bImmeditate) });
        }
        long t2 = System.currentTimeMillis();
        long lapse = t2 - lastRefreshTime;
        boolean rc = true;

        // An overdue refresh, for example with a high mark of 60000 and a lapse of 70000, logs a
        // warning, refreshes anyway and returns false so the caller learns the refresh was late.
        if (lapse > SecurityConfigImpl.getSemaphoreMonitorRefreshHighTimeMark() && lastRefreshTime > 0) {
            logger.logp(Level.WARNING, CLASSNAME, methodName,
                    Strings_CommonServices.TXT_UTIL_SEMAPHORE_REFRESH_LONG.getText(Long.toString(lapse)));
            try {
                _updateSemaphoreCaches(J2EEFactory.getServerId());
            } catch (Exception e) {
                logger.logp(Level.SEVERE, CLASSNAME, methodName,
                        Strings_CommonServices.TXT_UTIL_SEMAPHORE_REFRESH_EXCEPTION.getText(e.getLocalizedMessage()), e);
            }
            // The time is recorded even when the refresh threw, so a failed refresh is not retried
            // before the next mark passes.
            lastRefreshTime = t2;
            rc = false;
        } else if (bImmeditate || lapse > SecurityConfigImpl.getSemaphoreMonitorRefreshLowTimeMark()) {
            try {
                _updateSemaphoreCaches(J2EEFactory.getServerId());
            } catch (Exception e) {
                logger.logp(Level.SEVERE, CLASSNAME, methodName,
                        Strings_CommonServices.TXT_UTIL_SEMAPHORE_REFRESH_EXCEPTION.getText(e.getLocalizedMessage()), e);
            }
            lastRefreshTime = t2;
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, Boolean.valueOf(rc));
        }

        return rc;
    }

    static void _updateSemaphoreCaches(String serverId) throws Exception {
        final String methodName = "_updateSemaphoreCaches";

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { serverId });
        }
        UserTransaction ut = null;
        // The same transaction object is reused for every retry below.
        ut = J2EEFactory.getCurrentServer().getUserTransaction();

        long curTouchTime = System.currentTimeMillis();
        // The cutoff is fixed once before the loop; with a timeout of 300000 and a current time of
        // 1000000 it is 700000.
        long expiredTouchTime = curTouchTime - SecurityConfigImpl.getSemaphoreMonitorServerTimeOut();

        int count = 0;
        boolean bDone = false;
        while (!bDone) {
            try {
                // Both DAO calls repeat on each retry, so a failure in cleanSemaphores also
                // repeats touchServerTable.
                semaphoreDAO.touchServerTable(serverId, curTouchTime, expiredTouchTime, ut);
                semaphoreDAO.cleanSemaphores(ut, true);
                bDone = true;
            } catch (Exception e) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.logp(Level.FINEST, CLASSNAME, methodName, e.getMessage(), e);
                }
                // The post-increment allows the configured count plus one attempts. With a max of
                // 3, failures with count 0, 1 and 2 sleep, and the fourth failure rethrows the
                // last exception.
                if (count++ < SecurityConfigImpl.getSemaphoreMonitorMaxTryCount()) {
                    try {
                        Thread.sleep(SecurityConfigImpl.getSemaphoreMonitorMaxTrySleepTime());
                    } catch (Exception e1) {
                    }
                } else {
                    throw (e);
                }
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }
    }

    public static void cleanSemaphoreForSession(String sessionId) throws J2EEServerException {
        final String methodName = "cleanSemaphoreForSession";

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { sessionId });
        }
        UserTransaction ut = J2EEFactory.getCurrentServer().getUserTransaction();
        try {
            // Any DAO failure here is logged and dropped, so callers cannot tell whether the
            // session's semaphores were removed.
            semaphoreDAO.cleanSemaphoreForSession(sessionId, ut);
        } catch (Exception e) {
            logger.logp(Level.WARNING, CLASSNAME, methodName, e.getMessage(), e);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }
    }

    public static void createServerEntry(String serverId) throws J2EEServerException {
        final String methodName = "createServerEntry";

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, serverId);
        }
        UserTransaction ut = J2EEFactory.getCurrentServer().getUserTransaction();
        try {
            // The entry is stamped with the current time.
            semaphoreDAO.createServerEntry(ut, serverId, System.currentTimeMillis());
        } catch (Exception e) {
            logger.logp(Level.WARNING, CLASSNAME, methodName, e.getMessage(), e);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }
    }

    public static void cleanSemaphoreServerTable() throws J2EEServerException {
        final String methodName = "cleanSemaphoreServerTable";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName);
        }
        UserTransaction ut = J2EEFactory.getCurrentServer().getUserTransaction();
        try {
            // Long.MAX_VALUE as the cutoff means every server entry is removed, not only the
            // expired ones.
            semaphoreDAO.cleanExpiredServer(ut, Long.MAX_VALUE);
        } catch (Exception e) {
            logger.logp(Level.WARNING, CLASSNAME, methodName, e.getMessage(), e);
        }
        // Runs in its own try block, so it still happens when removing the server entries failed.
        // It passes false where the periodic refresh passes true.
        try {
            semaphoreDAO.cleanSemaphores(ut, false);
        } catch (Exception e) {
            logger.logp(Level.WARNING, CLASSNAME, methodName, e.getMessage(), e);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }

    }

}
