/*
 * Exposes reporting administration operations by forwarding each call to a ReportingAdminService
 * implementation obtained from the local service factory. These cover template packages, custom
 * code packages, report results, engine configuration, logos, font maps and invisible reporting
 * items. Every method first passes a one-element role list holding "SuiteAdmin" to
 * SessionManager.checkAccess. It then wraps the delegate call in an anonymous TransactionalAction,
 * runs it through the current server's transaction manager with runUnderNoTransaction, and casts
 * the returned Object back to the interface's result type. Exceptions a method declares are
 * rethrown unchanged, and any other Throwable becomes a RemoteException that carries the original
 * message and cause. The only shared state is the delegate field, which is set when an instance is
 * built and never reassigned.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Implements ReportingAdminService by delegation and keeps no data beyond the delegate. Every
 * result and side effect therefore comes from the implementation held in _service; this layer adds
 * only the role check, the transaction-manager call and exception translation.
 */
public class LocalReportingAdminService implements ReportingAdminService {
    /**
     * Looked up from the LocalServiceFactory singleton by interface class when each instance is
     * built. If the factory hands back an object that is not a ReportingAdminService, the cast
     * fails and construction throws. Every method reads this field from inside an anonymous
     * TransactionalAction, so it must be set before any public call, which the field initializer
     * ensures.
     */
    private ReportingAdminService _service =
        (ReportingAdminService)LocalServiceFactory.getInstance().getServiceImpl(ReportingAdminService.class);

    /**
     * Empty because the only setup, the delegate lookup, happens in the field initializer, which
     * runs before this body.
     */
    public LocalReportingAdminService() {
    }

    /**
     * Deploys a template package supplied as raw bytes. The properties and bytes reach the
     * delegate's overload of the same signature untouched, so any check on an empty or null array
     * happens there, not here.
     */
    public ReportTemplatePackageDetails deployReportTemplatePackage(final ReportTemplateProperty[] _templateProps,
                                                                    final byte[] _templatePackageBytes) throws ReportingException,
                                                                                                               RemoteException {
        // A single required role; every method in this class checks this same one.
        final String roles[] = { "SuiteAdmin" };
        // Called outside the try block, so anything checkAccess throws propagates as is instead of
        // being wrapped by the catch-all below. The delegate is reached only after this call
        // returns normally.
        SessionManager.checkAccess(roles);
        // Holds the untyped result, because TransactionalAction.run returns Object.
        Object returnObj = null;
        try {
            // The delegate is not called directly. The call is packaged in an anonymous
            // TransactionalAction and run by the current server's transaction manager, and
            // whatever runUnderNoTransaction returns becomes this method's result.
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            // The parameters are declared final so this anonymous class can
                            // capture them.
                            return _service.deployReportTemplatePackage(_templateProps, _templatePackageBytes);
                        }
                    });
            // The cast sits inside the try. A result of an unexpected type therefore raises a
            // ClassCastException that the Throwable clause turns into a RemoteException, while a
            // null result passes the cast as null.
            return (ReportTemplatePackageDetails)returnObj;
        } catch (ReportingException exp) {
            // Checked exceptions that the interface declares are rethrown unchanged, so callers
            // can tell a reporting failure from a remote failure.
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            // Anything else is wrapped, including unchecked exceptions and Errors from the
            // delegate or the transaction manager. The new RemoteException keeps the original
            // message and carries the original throwable as its cause.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Same deployment as the byte-array overload, but the package is named by an archive path.
     * Because _archivePath is statically a String, overload resolution inside run picks the
     * delegate's String variant.
     */
    public ReportTemplatePackageDetails deployReportTemplatePackage(final ReportTemplateProperty[] _templateProps,
                                                                    final String _archivePath) throws ReportingException,
                                                                                                      RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deployReportTemplatePackage(_templateProps, _archivePath);
                        }
                    });
            return (ReportTemplatePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Removes a template package by id. Unlike the deploy methods, this one does not declare
     * ReportingException. If the delegate throws one, the Throwable clause catches it and the
     * caller receives a RemoteException whose cause is that ReportingException.
     */
    public ReportTemplatePackageDetails undeployReportTemplatePackage(final String _reportTemplatePackageId) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.undeployReportTemplatePackage(_reportTemplatePackageId);
                        }
                    });
            // A null returned by the delegate comes back to the caller as null; nothing here
            // checks for it.
            return (ReportTemplatePackageDetails)returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            // With only RemoteException declared, this clause covers every other checked exception
            // as well as unchecked ones.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Replaces the contents of an existing package, identified by id, with new package bytes. Both
     * arguments go to the delegate as given, and its ReportingException or RemoteException reaches
     * the caller unchanged.
     */
    public ReportTemplatePackageDetails redeployReportTemplatePackage(final String _reportTemplatePackageId,
                                                                      final byte[] _templatePackageBytes) throws ReportingException,
                                                                                                                 RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.redeployReportTemplatePackage(_reportTemplatePackageId, _templatePackageBytes);
                        }
                    });
            return (ReportTemplatePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Path-based counterpart of the redeploy above; the package id and the archive path are
     * forwarded in that order.
     */
    public ReportTemplatePackageDetails redeployReportTemplatePackage(final String _reportTemplatePackageId,
                                                                      final String _archivePath) throws ReportingException,
                                                                                                        RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.redeployReportTemplatePackage(_reportTemplatePackageId, _archivePath);
                        }
                    });
            return (ReportTemplatePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Query by example: _rtpDetails and _logicalOperator are passed straight through, so the
     * delegate decides how the example's fields are combined. The result is cast to an array type,
     * so an array of any other runtime type surfaces as a RemoteException.
     */
    public ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(final ReportTemplatePackageDetails _rtpDetails,
                                                                            final String _logicalOperator) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.findReportTemplatePackagesByQuery(_rtpDetails, _logicalOperator);
                        }
                    });
            return (ReportTemplatePackageDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Deploys a custom code package from raw bytes. Unlike the template package deploy methods, it
     * takes no template properties.
     */
    public CustomCodePackageDetails deployCustomCodePackage(final byte[] _customCodeBytes) throws ReportingException,
                                                                                                  RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deployCustomCodePackage(_customCodeBytes);
                        }
                    });
            // Same in-try cast as the template methods, so a mismatched delegate result becomes a
            // RemoteException.
            return (CustomCodePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Archive-path variant of the custom code deploy; the path string is forwarded unchanged.
     */
    public CustomCodePackageDetails deployCustomCodePackage(final String _archivePath) throws ReportingException,
                                                                                              RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deployCustomCodePackage(_archivePath);
                        }
                    });
            return (CustomCodePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Redeploys the custom code package with the given id from bytes. The arguments keep the order
     * id, then bytes, matching the delegate call.
     */
    public CustomCodePackageDetails reDeployCustomCodePackage(final String _customCodePackageId,
                                                              final byte[] _customCodeBytes) throws ReportingException,
                                                                                                    RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.reDeployCustomCodePackage(_customCodePackageId, _customCodeBytes);
                        }
                    });
            return (CustomCodePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Path-based redeploy of a custom code package, with the same exception handling as the
     * byte-array variant.
     */
    public CustomCodePackageDetails reDeployCustomCodePackage(final String _customCodePackageId,
                                                              final String _archivePath) throws ReportingException,
                                                                                                RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.reDeployCustomCodePackage(_customCodePackageId, _archivePath);
                        }
                    });
            return (CustomCodePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Undeploys by id and returns the delegate's details object. Unlike the template package
     * undeploy, this one declares ReportingException and passes it through without wrapping.
     */
    public CustomCodePackageDetails undeployCustomCodePackage(final String _customCodePackageId) throws ReportingException,
                                                                                                        RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.undeployCustomCodePackage(_customCodePackageId);
                        }
                    });
            return (CustomCodePackageDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Looks up custom code packages by name through the delegate. Only RemoteException escapes as
     * is; every other failure arrives as a RemoteException.
     */
    public CustomCodePackageDetails[] findCustomCodePackagesByName(final String _name) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.findCustomCodePackagesByName(_name);
                        }
                    });
            return (CustomCodePackageDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns the package contents as the byte array produced by the delegate.
     */
    public byte[] exportReportTemplatePackageContents(final String _rtpId) throws ReportingException, RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.exportReportTemplatePackageContents(_rtpId);
                        }
                    });
            // The cast from Object to byte[] succeeds only when the delegate returned a byte array
            // or null.
            return (byte[])returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns the count produced by the delegate's purge.
     */
    public int purgeAllReportFiles() throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            // run must return an object, so the delegate's int is boxed here and
                            // unboxed once the transaction manager returns.
                            return new Integer(_service.purgeAllReportFiles());
                        }
                    });
            // The unboxing is inside the try. If the transaction manager returned null, the
            // resulting NullPointerException would be wrapped in a RemoteException rather than
            // escape unchecked.
            return ((Integer)returnObj).intValue();
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Uses the same boxing scheme as purgeAllReportFiles: the delegate's int travels back through
     * an Integer.
     */
    public int updateReportStatusForExpiredReports() throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return new Integer(_service.updateReportStatusForExpiredReports());
                        }
                    });
            return ((Integer)returnObj).intValue();
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Both dates go to the delegate unchanged. Nothing in this layer orders them or interprets a
     * null bound.
     */
    public ReportResultDetails[] deleteReportResultsByDate(final Date _fromDate,
                                                           final Date _toDate) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deleteReportResultsByDate(_fromDate, _toDate);
                        }
                    });
            return (ReportResultDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Deletes by user id and returns the deleted result details exactly as the delegate reports
     * them.
     */
    public ReportResultDetails[] deleteReportResultsByUser(final String _userID) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deleteReportResultsByUser(_userID);
                        }
                    });
            return (ReportResultDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Forwards _productName as the only argument to the delegate's deleteReportResultsByProductID.
     */
    public ReportResultDetails[] deleteReportResultsByProductID(final String _productName) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deleteReportResultsByProductID(_productName);
                        }
                    });
            return (ReportResultDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * This layer does not copy the id array; the caller's array itself is handed to the delegate.
     */
    public ReportTemplateDetails[] deleteReportTemplates(final String[] _reportTemplateIds) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.deleteReportTemplates(_reportTemplateIds);
                        }
                    });
            return (ReportTemplateDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Schedules deletion using the supplied Timer and returns nothing. TimerWillNeverFireException
     * is rethrown as is, while any other failure besides RemoteException is wrapped.
     */
    public void scheduleExpiredReportResultDeletion(final Timer _timer) throws TimerWillNeverFireException,
                                                                               RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.scheduleExpiredReportResultDeletion(_timer);
                        // Returns null only to satisfy run's Object return type, since the
                        // delegate method is void.
                        return null;
                    }
                });
            // Reached only when runUnderNoTransaction returns normally; its null result is
            // discarded.
            return;
        } catch (TimerWillNeverFireException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Single-argument engine configuration lookup. It declares only RemoteException, so a
     * ReportingException from the delegate would arrive wrapped.
     */
    public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(final String _name) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.findReportingEngineConfigDetails(_name);
                        }
                    });
            return (ReportingEngineConfigDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Overload with a start flag that also declares ReportingException. Here the RemoteException
     * clause comes before the ReportingException clause; since each is rethrown unchanged, the
     * order does not alter the outcome.
     */
    public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(final String _name,
                                                                           final boolean _startIfStopped) throws RemoteException,
                                                                                                                 ReportingException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.findReportingEngineConfigDetails(_name, _startIfStopped);
                        }
                    });
            return (ReportingEngineConfigDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (ReportingException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Forwards the configuration id, the attribute items and the deletion flag in that order, and
     * returns the updated details from the delegate.
     */
    public ReportingEngineConfigDetails modifyReportingEngineAttributes(final String _recId,
                                                                        final AttributeItem[] _attributes,
                                                                        final boolean _tobeDeleted) throws ReportingException,
                                                                                                           RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.modifyReportingEngineAttributes(_recId, _attributes, _tobeDeleted);
                        }
                    });
            return (ReportingEngineConfigDetails)returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Void operation with the same exception handling as the deploy methods; this layer hands the
     * image bytes over without copying them.
     */
    public void replaceLogoImageForTemplatePackage(final String _templatePackageId,
                                                   final byte[] _imageContents) throws ReportingException, RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.replaceLogoImageForTemplatePackage(_templatePackageId, _imageContents);
                        return null;
                    }
                });
            return;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Forwards the configuration details together with the boolean flag, and returns nothing on
     * success.
     */
    public void modifyReportingServiceConfiguration(final ReportingServiceConfigurationDetails _rsConfig,
                                                    final boolean _deleteSpecifiedAttributes) throws ReportingException,
                                                                                                     RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.modifyReportingServiceConfiguration(_rsConfig, _deleteSpecifiedAttributes);
                        return null;
                    }
                });
            return;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Takes no arguments, so the whole update happens in the delegate. This wrapper contributes
     * only the role check, the transaction-manager call and exception translation.
     */
    public void updateParameterValuesInExistingReports() throws ReportingException, RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.updateParameterValuesInExistingReports();
                        return null;
                    }
                });
            return;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * The engine name and the font map bytes are forwarded together. Any failure other than
     * ReportingException or RemoteException comes back as a RemoteException.
     */
    public void updateFontMap(final String _reportingEngine,
                              final byte[] _updatedFontMapXMLBytes) throws ReportingException, RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                    public Object run() throws Exception {
                        _service.updateFontMap(_reportingEngine, _updatedFontMapXMLBytes);
                        return null;
                    }
                });
            return;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Forwards an example item, the item types and the query options unchanged. ReportingException
     * is not declared, so one raised by the delegate arrives wrapped in a RemoteException.
     */
    public ReportingItemDetails[] findInvisibleReportingItemDetailsByQuery(final ReportingItemDetails _riDetails,
                                                                           final CategoryItemType[] _itemTypes,
                                                                           final QueryOptions _qOptions) throws RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.findInvisibleReportingItemDetailsByQuery(_riDetails, _itemTypes, _qOptions);
                        }
                    });
            return (ReportingItemDetails[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Recovers items matching the example and the item types, passing along the Acl for the
     * recovered assets. The delegate's array result is cast and returned.
     */
    public ReportingItemDetails[] recoverInvisibleReportingItemDetails(final ReportingItemDetails _riDetails,
                                                                       final Acl _reportAssetAcl,
                                                                       final CategoryItemType[] _itemType) throws ReportingException,
                                                                                                                  RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.recoverInvisibleReportingItemDetails(_riDetails, _reportAssetAcl, _itemType);
                        }
                    });
            return (ReportingItemDetails[])returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Id-based recovery overload: the explicit id array and the Acl are forwarded without any
     * lookup by example, and the same two checked exceptions pass through unwrapped.
     */
    public ReportingItemDetails[] recoverInvisibleReportingItemDetails(final String[] _reportItemIds,
                                                                       final Acl _reportAssetAcl) throws ReportingException,
                                                                                                         RemoteException {
        final String roles[] = { "SuiteAdmin" };
        SessionManager.checkAccess(roles);
        Object returnObj = null;
        try {
            returnObj =
                J2EEFactory.getCurrentServer().getTransactionManager().runUnderNoTransaction(new TransactionalAction() {
                        public Object run() throws Exception {
                            return _service.recoverInvisibleReportingItemDetails(_reportItemIds, _reportAssetAcl);
                        }
                    });
            return (ReportingItemDetails[])returnObj;
        } catch (ReportingException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
}
