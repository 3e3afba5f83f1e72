/*
 * In-process ISFAdmin that gets the server-side implementation once, at construction, from
 * LocalServiceFactory and hands each call to it. Every operation first checks the caller against
 * the SuiteAdmin role, then makes the delegate call with no transaction through the current
 * server's transaction manager, turning any failure other than RemoteException into one.
 */
package com.ibm.iis.isf.admin.local;

import com.ibm.iis.isf.admin.ISFAdmin;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

public class LocalISFAdmin implements ISFAdmin {
    /**
     * Set once in the constructor and read by both operations' anonymous actions.
     */
    private ISFAdmin _service;

    public LocalISFAdmin() {
        _service = (ISFAdmin) LocalServiceFactory.getInstance().getServiceImpl(ISFAdmin.class);
    }

    public void onStartup() throws java.rmi.RemoteException {
        String[] rolesAllowed = {"SuiteAdmin"};
        // The access check sits outside the try block, so a rejected caller never reaches the
        // delegate and whatever the check throws passes up unwrapped.
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(
                new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.onStartup();
                        return null;
                    }
                });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public void onShutdown() throws java.rmi.RemoteException {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(
                new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.onShutdown();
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
