/*
 * Serves the synchronization calls in-process by handing each one to the implementation returned
 * by LocalServiceFactory. Every method first checks the caller's roles through SessionManager:
 * SuiteUser for most methods and SuiteAdmin for cleanAllSemaphore, matching the interface's
 * annotations. It then wraps the call in a TransactionalAction and runs it with the current
 * server's transaction manager under no transaction, casting the Object it gets back.
 * RemoteException, and SynchronizationException in the polling acquire, pass through unchanged;
 * any other Throwable is wrapped in a RemoteException that keeps its message and cause.
 */
package com.ibm.iis.isf.synchronization.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import com.ibm.iis.isf.synchronization.SemaphoreInfo;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationService;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Local access to the synchronization service; each call checks the caller's roles and
 * runs outside of a transaction.
 */
public class LocalSynchronizationService implements SynchronizationService {

    /**
     * Resolved once when each instance is created, in a field initializer that runs before the
     * empty constructor body; every method delegates to this object.
     */
    private SynchronizationService _service = (SynchronizationService) LocalServiceFactory.getInstance().getServiceImpl(
            SynchronizationService.class);

    public LocalSynchronizationService() {
    }

    @Override
    public AcquisitionStatus acquireSemaphore(final String _semaphoreName, final String _description)
            throws RemoteException {
        // The access check runs before the try block, so anything it throws reaches the caller
        // without being wrapped in a RemoteException.
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try {
            // runUnderNoTransaction returns the action's result as a plain Object, so each method
            // has to cast it back to the interface's return type.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
                    .runUnderNoTransaction(new TransactionalAction() {
                        @Override
                        public Object run() throws Exception {
                            // The parameters are final so the anonymous action can capture them.
                            return _service.acquireSemaphore(_semaphoreName, _description);
                        }
                    });
            return (AcquisitionStatus) returnObj;
        } catch (RemoteException exp) {
            // Rethrown first so a RemoteException from the delegate is not wrapped a second time
            // by the Throwable clause below.
            throw exp;
        } catch (Throwable exp) {
            // Checked exceptions, runtime exceptions and errors all end up here, so callers only
            // ever see a RemoteException.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    @Override
    public String acquireSemaphore(final String _semaphoreName, final String _description, final long _pollingInterval,
            final long _maxWaitTime) throws SynchronizationException, RemoteException {
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
                    .runUnderNoTransaction(new TransactionalAction() {
                        @Override
                        public Object run() throws Exception {
                            return _service.acquireSemaphore(_semaphoreName, _description, _pollingInterval,
                                    _maxWaitTime);
                        }
                    });
            return (String) returnObj;
        } catch (SynchronizationException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    @Override
    public void releaseSemaphore(final String _semaphoreRid) throws RemoteException {
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                @Override
                public Object run() throws Exception {
                    _service.releaseSemaphore(_semaphoreRid);
                    // run must return an Object, so void delegate calls return null and the result
                    // is ignored.
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    @Override
    public SemaphoreInfo getSemaphoreInfo(final String _semaphoreName) throws RemoteException {
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
                    .runUnderNoTransaction(new TransactionalAction() {
                        @Override
                        public Object run() throws Exception {
                            return _service.getSemaphoreInfo(_semaphoreName);
                        }
                    });
            return (SemaphoreInfo) returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }

    }

    @Override
    public Collection getSemaphoreInfos() throws RemoteException {
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
                    .runUnderNoTransaction(new TransactionalAction() {
                        @Override
                        public Object run() throws Exception {
                            return _service.getSemaphoreInfos();
                        }
                    });
            // The cast only checks that the result is a Collection, not what type its elements
            // have.
            return (Collection) returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    @Override
    public void cleanUnusedSemaphore() throws RemoteException {
        final String[] rolesAllowed = new String[] { "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                @Override
                public Object run() throws Exception {
                    _service.cleanUnusedSemaphore();
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    @Override
    public void cleanAllSemaphore() throws RemoteException {
        // Requires SuiteAdmin rather than SuiteUser, because this call removes every semaphore and
        // not only the unused ones.
        final String[] rolesAllowed = new String[] { "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                @Override
                public Object run() throws Exception {
                    _service.cleanAllSemaphore();
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

}
