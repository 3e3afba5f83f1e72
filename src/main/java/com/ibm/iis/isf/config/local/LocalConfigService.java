/*
 * In-process ConfigService that checks the caller's roles through SessionManager and then
 * delegates to the implementation obtained from LocalServiceFactory. Setting, unsetting, listing
 * and cache refresh run inside runUnderTransaction through an anonymous TransactionalAction. The
 * two getDescription overloads call the implementation directly, outside any transaction. The role
 * lists match the interface: SuiteAdmin for writes and refresh, SuiteUser for reads.
 */
package com.ibm.iis.isf.config.local;

import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Locale;

public class LocalConfigService implements ConfigService {

    /**
     * Resolved once per instance, when the object is created, so every method here reaches the
     * same implementation object. The cast fails at creation if the factory returns another type.
     */
    private ConfigService _service = (ConfigService)LocalServiceFactory.getInstance().getServiceImpl(ConfigService.class);
 
    public void setProperty(final String _key, final String _value)
        throws RemoteException {

        final String[] rolesAllowed = {
            "SuiteAdmin"
        };
        // Sits outside the try block, so an access failure propagates exactly as checkAccess
        // throws it and no transaction is started.
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
                true,
                new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.setProperty(_key, _value);
                        return null;
                    }
                }
            );
            return; // void
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
        
    }

    public void unSetProperty(final String _key) throws RemoteException {
        final String[] rolesAllowed = {
            "SuiteAdmin"
        };
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
                true,
                new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.unSetProperty(_key);
                        return null;
                    }
                }
            );
            return; // void
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public HashMap getProperties(final String _key) throws RemoteException {

        final String[] rolesAllowed = {
            "SuiteUser"
        };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj=null;
        try {
            // The action's return value comes back through runUnderTransaction and is cast to
            // HashMap. The void operations return null from their actions and ignore this result.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
                true,
                new TransactionalAction() {
                    public Object run() throws Exception {
                        return _service.getProperties(_key);
                    }
                }
            );
            return (HashMap) returnObj; 
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public String getDescription(final String _key) throws RemoteException {

        final String[] rolesAllowed = {
            "SuiteUser"
        };
        SessionManager.checkAccess(rolesAllowed);

        // No transaction wrapper here, in line with the SUPPORTS attribute the interface declares
        // for getDescription. Exceptions from the implementation propagate unchanged, without the
        // wrapping used by the transactional methods.
        return _service.getDescription(_key);
    }

    public String getDescription(final String _key, final Locale _clientLocale)
        throws RemoteException {

        final String[] rolesAllowed = {
            "SuiteUser"
        };
        SessionManager.checkAccess(rolesAllowed);

        // Same path as the one-argument overload; the locale is passed to the implementation
        // untouched.
        return _service.getDescription(_key, _clientLocale);
    }

    public void refreshPropertiesCache() throws RemoteException {
        final String[] rolesAllowed = {
            "SuiteAdmin"
        };
        SessionManager.checkAccess(rolesAllowed);

        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
                true,
                new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.refreshPropertiesCache();
                        return null;
                    }
                }
            );
            return; // void
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

}
