/*
 * Provides the SynchronizationService operations on top of SemaphoreDAO. Each method gets a
 * UserTransaction from the current server, forwards to the DAO and turns failures into
 * RemoteException. The non-blocking acquireSemaphore ties a semaphore to the current session and
 * server id. It returns status 0 with the semaphore rid, or status 1 with no rid when the DAO
 * reports the semaphore as held. The blocking overload calls it in a loop, touching the current
 * session and sleeping between attempts, until it succeeds, fails or runs past maxWaitTime.
 * releaseSemaphore also passes the session id, and the cleanup methods differ in the cutoff and
 * flag they give the DAO.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import com.ibm.iis.isf.synchronization.SemaphoreInfo;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationService;
import com.ibm.iis.isf.synchronization.resources.Constants;
import com.ibm.iis.isf.synchronization.resources.Strings;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.UserTransaction;

public class XMetaSynchronizationServiceImpl implements SynchronizationService {

    private static final long serialVersionUID = -7386381218455744103L;

    private static Logger logger = Logger.getLogger(XMetaSynchronizationServiceImpl.class.getName());
    private static final String CLASSNAME = XMetaSynchronizationServiceImpl.class.getName();

    static final String AUTH_SVC_CLS = "com.ibm.iis.isf.security.auth.client.AuthenticationService";
    static Class<?> authSvcClass;
    static Method getCurrSession;

    @Override
    public AcquisitionStatus acquireSemaphore(String semaphoreName, String description) throws RemoteException {
        final String methodName = "acquireSemaphore";
        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASSNAME, methodName, new Object[] { semaphoreName, description });

        AcquisitionStatus status;
        UserTransaction ut = null;
        try {
            // A failure to get the transaction or the session id lands in the catch below as a
            // plain exception and comes back out as RemoteException.
            ut = getUserTransaction();

            String currentSessionID = getCurrentISFSessionID();

            String rid = semaphoreDAO.acquireSemaphore(semaphoreName, description, ut, currentSessionID,
                    J2EEFactory.getServerId());
            status = new AcquisitionStatus(0, rid);
        } catch (Exception e) {
            // Only a SemaphoreDAOException can become a busy status; every other exception is
            // logged at WARNING and rethrown carrying just its message.
            if (!(e instanceof SemaphoreDAOException))
            {
                String msg = Strings_CommonServices.TXT_ACQUIRESEMAPHORE_FAILED_EXCEPTION
                        .getText(e.getLocalizedMessage());
                logger.logp(Level.WARNING, CLASSNAME, methodName, msg, e);
                throw new RemoteException(e.getLocalizedMessage());
            }
            // type 1: the semaphore is held by someone else
            if (((SemaphoreDAOException) e).getType() != 1) {
                String msg = Strings_CommonServices.TXT_ACQUIRESEMAPHORE_FAILED_EXCEPTION
                        .getText(e.getLocalizedMessage());
                logger.logp(Level.WARNING, CLASSNAME, methodName, msg, e);
                throw new RemoteException(e.getLocalizedMessage());
            }
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, CLASSNAME, methodName, "acquireSemaphore catch informational exception: {0}",
                        e.getMessage());
            // A busy semaphore is a normal outcome rather than an error, so it is logged only at
            // FINER and reported as status 1 with a null rid.
            status = new AcquisitionStatus(1, null);
        }
        logger.exiting(CLASSNAME, methodName, status);
        return status;
    }

    @Override
    public String acquireSemaphore(String semaphoreName, String description, long pollingInterval, long maxWaitTime)
            throws SynchronizationException, RemoteException {
        final String methodName = "acquireSemaphore";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName,
                    new Object[] { semaphoreName, description, Long.toString(pollingInterval),
                            Long.toString(maxWaitTime) });
        }
        // Elapsed time is measured from before the first attempt, so time spent inside the DAO
        // calls counts toward maxWaitTime.
        long t1 = System.currentTimeMillis();
        long t2;
        do {
            AcquisitionStatus status;
            try {
                status = acquireSemaphore(semaphoreName, description);
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName,
                            Constants.T_MBEAN_ACQUIRE_STATUS.getText(status.toString()));
                }
                // Any status other than 0 falls through to the wait below.
                if (status.getStatus() == 0) {
                    logger.exiting(CLASSNAME, methodName, status.getSemaphoreRid());
                    return status.getSemaphoreRid();
                }
            } catch (Exception e) {
                logger.logp(Level.SEVERE, CLASSNAME, methodName,
                        Strings_CommonServices.E_MBEAN_ACQUIRE_FAILED_EXCEPTION.getText(e.getLocalizedMessage()), e);
                throw new SynchronizationException(0, e.getLocalizedMessage());
            }

            try {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, Constants.T_MBEAN_TOUCH_SESSION.getText());
                }

                // Runs only after a busy attempt. If the touch fails, the wait ends with code 0.
                SessionManager.touchCurrentSession();
            } catch (Exception e) {
                logger.logp(Level.SEVERE, CLASSNAME, methodName,
                        Strings_CommonServices.E_MBEAN_TOUCH_SESSION_EXCEPTION.getText(e.getLocalizedMessage()), e);
                throw new SynchronizationException(0, e.getLocalizedMessage());
            }

            try {
                // An interrupted or failed sleep is ignored and the loop goes straight to the time
                // check.
                Thread.sleep(pollingInterval);
            } catch (Exception e) {
            }
            // The check runs only after a sleep, so a wait can overrun maxWaitTime by up to one
            // interval. With pollingInterval 1000 and maxWaitTime 3500, attempts run near 0, 1000,
            // 2000 and 3000 ms, t2 reaches about 4000 and the loop stops.
            t2 = System.currentTimeMillis() - t1;
            // a non-positive maxWaitTime means wait without limit
        } while (maxWaitTime <= 0 || t2 < maxWaitTime);
        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, CLASSNAME, methodName, Constants.T_MBEAN_TIMEOUT.getText());
        }
        // The message carries the measured elapsed milliseconds rather than maxWaitTime.
        throw new SynchronizationException(1,
                Strings.TXT_MBEAN_TIMEOUT_MSG.getText(String.valueOf(t2)));
    }

    @Override
    public void releaseSemaphore(String semaphoreRid) throws RemoteException {
        final String methodName = "releaseSemaphore";
        logger.entering(CLASSNAME, methodName, semaphoreRid);

        try {
            UserTransaction ut = getUserTransaction();
            String currentSessionID = getCurrentISFSessionID();
            // The current session id goes to the DAO along with the rid.
            semaphoreDAO.releaseSemaphore(semaphoreRid, ut, currentSessionID);
        } catch (Exception e) {
            String msg = Strings_CommonServices.TXT_RELEASESEMAPHORE_FAILED_EXCEPTION
                    .getText(e.getLocalizedMessage());
            // The stack trace is logged only when FINER is enabled; WARNING gets the message
            // alone.
            logger.logp(Level.WARNING, CLASSNAME, methodName, msg);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, msg, e);
            }
            throw new RemoteException(e.getLocalizedMessage());
        }

        logger.exiting(CLASSNAME, methodName);
    }

    @Override
    public SemaphoreInfo getSemaphoreInfo(String semaphoreName) throws RemoteException {
        final String methodName = "getSemaphoreInfo";
        SemaphoreInfo info = null;
        logger.entering(CLASSNAME, methodName, semaphoreName);

        try {
            UserTransaction ut = getUserTransaction();
            // The DAO result is returned unchanged.
            info = semaphoreDAO.getSemaphoreInfo(semaphoreName, ut);
        } catch (Exception e) {
            String msg = Strings_CommonServices.TXT_GETSEMAPHOREINFO_FAILED_EXCEPTION
                    .getText(e.getLocalizedMessage());
            logger.logp(Level.WARNING, CLASSNAME, methodName, msg);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, msg, e);
            }
            throw new RemoteException(e.getLocalizedMessage());
        }

        logger.exiting(CLASSNAME, methodName, info);
        return info;
    }

    @Override
    public Collection<SemaphoreInfo> getSemaphoreInfos() throws RemoteException {
        final String methodName = "getSemaphoreInfos";
        Collection<SemaphoreInfo> col = null;
        logger.entering(CLASSNAME, methodName);

        try {
            UserTransaction ut = getUserTransaction();
            col = semaphoreDAO.getSemaphoreInfos(ut);
        } catch (Exception e) {
            String msg = Strings_CommonServices.TXT_GETSEMAPHOREINFOS_FAILED_EXCEPTION
                    .getText(e.getLocalizedMessage());
            logger.logp(Level.WARNING, CLASSNAME, methodName, msg);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, msg, e);
            }
            throw new RemoteException(e.getLocalizedMessage());
        }

        logger.exiting(CLASSNAME, methodName, col);
        return col;
    }

    @Override
    public void cleanUnusedSemaphore() throws RemoteException {
        final String methodName = "cleanUnusedSemaphore";
        logger.entering(CLASSNAME, methodName);

        try {
            UserTransaction ut = getUserTransaction();
            // Uses the same server cutoff as the periodic refresh in Util, now minus the server
            // timeout. If this step throws, cleanSemaphores is skipped.
            semaphoreDAO
                    .cleanExpiredServer(ut, System.currentTimeMillis() - SecurityConfigImpl.getSemaphoreMonitorServerTimeOut());
            semaphoreDAO.cleanSemaphores(ut, true);

            logger.logp(Level.INFO, CLASSNAME, methodName,
                    Strings_CommonServices.INFO_CLEAN_UNUSED_RELEASE_SEMAPHORE.getText());
        } catch (Exception e) {
            String msg = Strings_CommonServices.TXT_CLEANUNUSEDSEMAPHORE_FAILED_EXCEPTION
                    .getText(e.getLocalizedMessage());
            logger.logp(Level.WARNING, CLASSNAME, methodName, msg);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, msg, e);
            }
            throw new RemoteException(e.getLocalizedMessage());
        }

        logger.exiting(CLASSNAME, methodName);
    }

    @Override
    public void cleanAllSemaphore() throws RemoteException {
        final String methodName = "cleanAllSemaphore";
        logger.entering(CLASSNAME, methodName);

        try {
            UserTransaction ut = getUserTransaction();
            // Passes false where cleanUnusedSemaphore passes true, and removes no server entries
            // first.
            semaphoreDAO.cleanSemaphores(ut, false);

            logger.logp(Level.INFO, CLASSNAME, methodName,
                    Strings_CommonServices.INFO_CLEANALL_RELEASE_SEMAPHORE.getText());
        } catch (Exception e) {
            String msg = Strings_CommonServices.TXT_CLEANALL_FAILED_EXCEPTION.getText(e.getLocalizedMessage());
            logger.logp(Level.WARNING, CLASSNAME, methodName, msg, e);
            throw new RemoteException(e.getLocalizedMessage());
        }

        logger.exiting(CLASSNAME, methodName);
    }

    /**
     * An instance field, so each service object has its own DAO, separate from the static one in
     * Util. It is initialised at construction even though it is declared after the methods.
     */
    private final SemaphoreDAO semaphoreDAO = new SemaphoreDAO();

    private static String getCurrentISFSessionID() {
        // Any exception raised while reading the session is caught by the calling method and
        // reported as RemoteException.
        return SessionManager.getCurrentSession().getId();
    }

    /**
     * Unlike the other rethrows in this class, this one keeps the J2EEServerException as the
     * cause.
     */
    private UserTransaction getUserTransaction() throws RemoteException {
        try {
            return J2EEFactory.getCurrentServer().getUserTransaction();
        } catch (J2EEServerException e) {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
    }

}
