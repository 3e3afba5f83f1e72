/*
 * Server side of the reporting admin API. It deploys, redeploys and undeploys report template
 * packages and custom code packages from jar archives, deletes report results and report
 * templates, recovers report items that no user can see, and edits reporting engine and reporting
 * service configuration. The byte-array entry points write the archive to a temporary directory
 * and delegate to the path-based overloads. Those overloads parse the META-INF descriptor XML into
 * model objects, check them against the reporting engine provider, and store them through the
 * DAOs. Most public methods wrap one DAO call in a TransactionHelper and turn a logged failure
 * into a RemoteException in nested finally blocks. ACL and task schedule clean-up is collected
 * into lists during the transaction and handed to the ACL and scheduling services after it ends.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.DynamicParameterType;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.ReportFormatType;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifactContents;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.CustomCodePackageType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageAlreadyExistsException;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.parameter.ParameterFormat;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.InvalidIdException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.server.impl.TxnAwareCommonServiceBean;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.infrastructure.EARFileClassLoader;
import com.ibm.iis.isf.util.infrastructure.EARFileReader;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implementation of the ReportingAdminService API.
 * 
 * 
 */
public class ReportingAdminServiceBean extends AbstractServiceBean implements
        ReportingAdminService {

    /**
     * Created lazily by getSandbox and shared by every call on this bean instance until
     * releaseSandbox clears it; the deploy paths release it in their finally blocks, so one deploy
     * never reuses the sandbox of another.
     */
    private SandboxWrapper _sandbox;
    /**
     * Change tracking factory obtained from the current sandbox; it is cleared together with
     * _sandbox so that the next getFactory call takes its factory from the next sandbox and not
     * from a released one.
     */
    private ReportingFactory _factory;

    /**
     * Creates the sandbox on first use and returns the same instance on each later call until
     * releaseSandbox resets the field to null.
     */
    protected SandboxWrapper getSandbox() {
        if (_sandbox == null) {
            _sandbox = SandboxWrapperFactory.createSandboxWrapper();
        }
        return _sandbox;
    }
    
    /**
     * Does nothing when no sandbox is held. Otherwise it releases the sandbox and clears both
     * fields, so the next getSandbox or getFactory call starts from a new sandbox.
     */
    protected void releaseSandbox() {
        if (_sandbox != null) {
            _sandbox.release();
            _sandbox = null;
            _factory = null;
        }
    }
    
    /**
     * Asks the sandbox for a change tracking factory built from ReportingFactory.eINSTANCE.
     * Calling this creates a sandbox if none is held yet. Both checked sandbox exceptions become
     * an unchecked RuntimeException, so the descriptor importers that call it do not have to
     * declare them.
     */
    protected ReportingFactory getFactory() {
        if (_factory == null) {
            try {
                _factory = (ReportingFactory)
                    getSandbox().getChangeTrackingFactory(ReportingFactory.eINSTANCE);
            } catch (InvalidParameterException iex) {
                throw new RuntimeException(iex);
            } catch (ServiceException iex) {
                throw new RuntimeException(iex);
            }
        }
        return _factory;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deployReportTemplatePackage(
     * com.ibm.iis.isf.reporting.ReportTemplateProperty[], byte[])
     */
    @Override
    public ReportTemplatePackageDetails deployReportTemplatePackage(
            ReportTemplateProperty[] templateProps, byte[] templatePackageBytes
            ) throws ReportingException, RemoteException {
        // Byte-array entry point: the bytes are written to a temporary jar, and the path overload
        // does the parsing, the engine deployment and the storing. The temporary directory is
        // deleted in the finally block whether the delegate succeeds or throws.
        ReportTemplatePackageDetails reportTemplatePackageDetails = null;
        Utilities.assertNotNull(
                templatePackageBytes, Constants.REPORTING_ASSERT_TEMPLATE_PACKAGE_BYTES);

        ErrorMessage eMessage = Strings_CommonServices.E_FAIL_DEPLOY_REPORT_TEMPLATE_PACKAGE;
        File tmpDir = null;
        String error = null;
        try {
            // For an array, hashCode() is the identity hash and not a hash of the contents, so the
            // directory and file names depend on this array object, not on the package bytes.
            tmpDir = FileUtil.createTmpDir(templatePackageBytes.hashCode() + "");
            File archiveFile = new File(tmpDir, templatePackageBytes.hashCode() + ".jar");
            FileUtil.writeBytes(archiveFile, templatePackageBytes);
            // ReportingException and RemoteException from the path overload pass through
            // unchanged. Only IOException from writing the file or resolving the canonical path is
            // caught below.
            reportTemplatePackageDetails = deployReportTemplatePackage(
                    templateProps, archiveFile.getCanonicalPath());
        } catch (IOException ioe) {
            // The message takes no arguments here because no package id exists yet for a first
            // deployment; the logged text becomes the RemoteException message.
            error = Utilities.logException(eMessage, new Object[] {}, ioe);
            throw new RemoteException(error);
        } finally {
            // tmpDir is still null when createTmpDir itself failed, so the null check keeps the
            // clean-up from running on a directory that was never made.
            if (tmpDir != null && tmpDir.exists()) {
                FileUtil.deleteDirStructure(tmpDir);
            }
        }
        return reportTemplatePackageDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#exportReportTemplatePackageContents(
     * java.lang.String)
     */
    @Override
    public byte[] exportReportTemplatePackageContents(String rtpId
            ) throws ReportingException, RemoteException {
        // A null or empty id is rejected before a transaction is opened, so bad input never
        // reaches transaction.begin.
        Utilities.assertNotNullNorEmpty(rtpId, Constants.REPORTING_ASSERT_RTP_ID);
        byte[] rtpContents = new byte[0];
        String error = null;
        // The transaction is begun outside the try so that the finally block can always call end
        // on a begun transaction, whichever branch runs.
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            rtpContents = getReportingQueryDAO().findReportTemplatePackageBytesById(rtpId);
            // doCommit(true) is reached only when the DAO returned normally. After a DAO
            // exception, error carries the logged message into transaction.end instead.
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_EXPORT_REPORT_TEMPLATE_PACKAGE_CONTENTS, rde);
        } finally {
            try {
                // transaction.end receives the error string and returns the one to use afterwards.
                // The inner finally makes the null check run even if end throws; in that case
                // error keeps the value set in the catch, and a RemoteException thrown here
                // replaces the exception from end.
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        // The DAO's byte array is returned as given; the empty array set above is returned only if
        // the DAO call never assigned a value and no error was raised.
        return rtpContents;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#redeployReportTemplatePackage(
     * java.lang.String, byte[])
     */
    @Override
    public ReportTemplatePackageDetails redeployReportTemplatePackage(
            String reportTemplatePackageId, byte[] templatePackageBytes
            ) throws ReportingException, RemoteException {
        // Only null is checked for the id here, so an empty id reaches the path overload, which
        // runs its own assertions and the existence check on the file.
        Utilities.assertNotNull(reportTemplatePackageId, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_PACKAGE_ID);
        Utilities.assertNotNull(templatePackageBytes, Constants.REPORTING_ASSERT_TEMPLATE_PACKAGE_BYTES);

        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_REDEPLOY_REPORT_TEMPLATE_PACKAGE;
        // The package id is the only message argument, so a logged IOException names the package
        // that failed to redeploy.
        Object[] parameters = new Object[] {reportTemplatePackageId};
        ReportTemplatePackageDetails reportTemplatePackageDetails = null;
        File tmpDir = null;
        String error = null;
        try {
            // The same identity-hash naming as the deploy entry point is used, so two calls never
            // need distinct contents to get distinct file names.
            tmpDir = FileUtil.createTmpDir(templatePackageBytes.hashCode() + "");
            File archiveFile = new File(tmpDir, templatePackageBytes.hashCode() + ".jar");
            FileUtil.writeBytes(archiveFile, templatePackageBytes);
            // The absolute path of the temporary jar is passed on; the file is removed in the
            // finally block after the overload returns or throws.
            reportTemplatePackageDetails = redeployReportTemplatePackage(
                    reportTemplatePackageId, archiveFile.getAbsolutePath());
        } catch (IOException ioe) {
            // The IOException is logged and rethrown at once as a RemoteException; the finally
            // block still deletes the temporary directory before it propagates.
            error = Utilities.logException(eMessage, parameters, ioe);
            throw new RemoteException(error);
        } finally {
            if (tmpDir != null && tmpDir.exists()) {
                FileUtil.deleteDirStructure(tmpDir);
            }
        }
        return reportTemplatePackageDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deployCustomCodePackage(byte[])
     */
    @Override
    public CustomCodePackageDetails deployCustomCodePackage(byte[] customCodeBytes
            ) throws ReportingException, RemoteException {
        // Byte-array entry point for custom code: the bytes are written to a temporary jar and the
        // path overload does the descriptor checks, engine deployment and storing.
        Utilities.assertNotNull(customCodeBytes, Constants.REPORTING_CUSTOM_CODE_BYTES);
        CustomCodePackageDetails customCodePackageDetails = null;
        File tmpDir = null;
        String error = null;
        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_DEPLOY_CUSTOM_CODE_PACKAGE;
        try {
            // As for template packages, the names come from the array's identity hash, not from
            // the package contents.
            tmpDir = FileUtil.createTmpDir(customCodeBytes.hashCode() + "");
            File archiveFile = new File(tmpDir, customCodeBytes.hashCode() + ".jar");
            FileUtil.writeBytes(archiveFile, customCodeBytes);
            // The overload asserts that the written file exists and releases the sandbox when it
            // finishes, so nothing of that state remains for this method to clean up.
            customCodePackageDetails = deployCustomCodePackage(archiveFile.getAbsolutePath());
        } catch (IOException ioe) {
            // Only the IOException from writing the temporary jar is handled here; errors from the
            // overload keep their own RemoteException or ReportingException.
            error = Utilities.logException(eMessage, new Object[] {}, ioe);
            throw new RemoteException(error);
        } finally {
            if (tmpDir != null && tmpDir.exists()) {
                FileUtil.deleteDirStructure(tmpDir);
            }
        }
        return customCodePackageDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#findCustomCodePackagesByName(
     * java.lang.String)
     */
    @Override
    public CustomCodePackageDetails[] findCustomCodePackagesByName(String name
            ) throws RemoteException {
        // The name is not asserted and reaches the DAO as given, null included. The empty array is
        // only the initial value; a successful call returns whatever array the DAO found.
        CustomCodePackageDetails[] ccPackages = new CustomCodePackageDetails[0];
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // This lookup runs inside the usual begin, doCommit and end sequence even though it
            // only reads.
            ccPackages = getReportingQueryDAO().findCustomCodePackagesByName(name);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_FIND_CUSTOM_CODE_PACKAGES_BY_NAME, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return ccPackages;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#reDeployCustomCodePackage(
     * java.lang.String, byte[])
     */
    @Override
    public CustomCodePackageDetails reDeployCustomCodePackage(
            String customCodePackageId, byte[] customCodeBytes
            ) throws ReportingException, RemoteException {
        // Only the id is asserted here. A null customCodeBytes is caught by the assertion in the
        // byte-array deploy, which runs after the old package has already been undeployed.
        Utilities.assertNotNull(customCodePackageId, Constants.REPORTING_ASSERT_CUSTOM_CODE_PACKAGE_ID);
        // Undeploy runs first and in its own transaction. If the following deploy fails, the old
        // package is deployed again from its stored archive.
        byte[] oldContents = findCustomCodePackageContents(customCodePackageId);
        // Undeploy has to come first: the deploy path rejects a package whose name already exists
        // and any archive entry that another package already lists, so the old record must be gone
        // before the new one is checked.
        undeployCustomCodePackage(customCodePackageId);
        // The catch covers only ReportingException and RemoteException; any other exception from
        // the deploy propagates without the old package being deployed again.
        try {
            return deployCustomCodePackage(customCodeBytes);
        } catch (ReportingException | RemoteException e) {
            // oldContents is null when the id names no custom code package, and then there is
            // nothing to restore. The restore goes through the full deploy path, so the restored
            // package gets the current user as owner and a new created date.
            if (oldContents != null) {
                deployCustomCodePackage(oldContents);
            }
            // The first failure is rethrown even after a successful restore, so the caller learns
            // why the new package was rejected. If the restore itself throws, that exception
            // replaces this one.
            throw e;
        }
    }

    /**
     * Returns the stored archive of the custom code package, or null if the id names none.
     */
    private byte[] findCustomCodePackageContents(String customCodePackageId) throws RemoteException {
        // Reads the package root only (ROOT_ONLY) and outside any TransactionHelper. A DAO failure
        // is logged under the undeploy method name, because this lookup is the first step of a
        // redeploy.
        try {
            ASBObject asbObject = getReportingQueryDAO().findASBObjectById(customCodePackageId, LoadObjectsByRidOptions.ROOT_ONLY);
            // The instanceof test yields null both when nothing was found and when the id names an
            // object of another type, so the redeploy skips the restore in either case.
            return asbObject instanceof CustomCodePackage ? ((CustomCodePackage) asbObject).getContents() : null;
        } catch (ReportingDAOException rde) {
            throw new RemoteException(Utilities.logDAOException(
                    Constants.REPORTING_METHOD_UNDEPLOY_CUSTOM_CODE_PACKAGE, rde));
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#undeployCustomCodePackage(
     * java.lang.String)
     */
    @Override
    public CustomCodePackageDetails undeployCustomCodePackage(String customCodePackageId
            ) throws ReportingException, RemoteException {
        // The id is not asserted here, so null or empty ids reach deleteCustomCode unchanged; the
        // DAO's returned details are what this method returns.
        CustomCodePackageDetails ccpDetails = null;
        ErrorMessage eMessage = Strings_CommonServices.E_FAIL_UNDEPLOY_CUSTOM_CODE_PACKAGE;
        Object[] parameters = new Object[] {customCodePackageId};
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // Only the repository record is handled in this call; the DAO method is the single
            // place where the deletion happens for this service method.
            ccpDetails = getReportTemplateDAO().deleteCustomCode(customCodePackageId);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            // The message is built with the package id as its argument, so the log shows which
            // package could not be removed, unlike the logDAOException calls, which log only the
            // method name.
            error = Utilities.logException(eMessage, parameters, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return ccpDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#purgeAllReportFiles()
     */
    @Override
    public int purgeAllReportFiles() throws RemoteException {
        // Not implemented; no report files are purged.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deleteReportResultsByDate(
     * java.util.Date, java.util.Date)
     */
    @Override
    public ReportResultDetails[] deleteReportResultsByDate(Date fromDate, Date toDate)
        throws RemoteException {
        // At least one bound is required; a single null bound is passed to the DAO unchanged along
        // with the other.
        if (fromDate == null && toDate == null) {
            // This IllegalArgumentException is unchecked and is thrown before the transaction
            // begins, so it reaches the caller without being wrapped in a RemoteException.
            throw new IllegalArgumentException(
                    Strings_CommonServices.E_TWO_NULL_VALUES.getText(
                        new Object[] {
                            Constants.REPORTING_FROM_DATE,
                            Constants.REPORTING_TO_DATE}));
        }
        ReportResultDetails[] results = null;
        // The DAO fills this list with the task execution ids that belong to the deleted results.
        List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // The current user's id goes to the DAO together with the date range.
            results = getReportDAO().deleteReportResultsByDate(
                    fromDate, toDate, getUser(), toPurgeTaskExecutionIDList);
            // Task executions are purged before doCommit, so this work is part of the same
            // transaction as the deletion of the results.
            purgeTaskExecution(toPurgeTaskExecutionIDList);
            
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_DATE, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return results;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deleteReportResultsByUser(
     * java.lang.String)
     */
    @Override
    public ReportResultDetails[] deleteReportResultsByUser(String userID) throws RemoteException {
        // A null user id is rejected before the transaction is begun.
        Utilities.assertNotNull(userID, Constants.REPORTING_ASSERT_USER_ID);
        // Filled by the DAO with the task execution ids of the deleted results and purged before
        // the commit, as in the date-based variant.
        List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
        ReportResultDetails[] results = null;
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // The first argument selects whose results are deleted; the second is the calling
            // user, passed separately.
            results = getReportDAO().deleteReportResultsByUser(
                    userID, getUser(), toPurgeTaskExecutionIDList);
            // Purging inside the try means a ReportingDAOException from it is logged and turned
            // into a RemoteException like a failure of the deletion itself.
            purgeTaskExecution(toPurgeTaskExecutionIDList);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_USER, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return results;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deleteReportResultsByProductID(
     * java.lang.String)
     */
    @Override
    public ReportResultDetails[] deleteReportResultsByProductID(String productName)
        throws RemoteException {
        // The product name must be non-null; it is what the DAO receives as the product to delete
        // results for.
        Utilities.assertNotNull(productName, Constants.REPORTING_ASSERT_PRODUCT_NAME);
        List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
        ReportResultDetails[] results = null;
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // Same flow as the other delete variants: the DAO deletes and collects task execution
            // ids, which are purged before the commit.
            results = getReportDAO().deleteReportResultsByProductID(
                    productName, getUser(), toPurgeTaskExecutionIDList);
            purgeTaskExecution(toPurgeTaskExecutionIDList);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_PRODUCT_ID, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return results;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#deleteReportTemplates(
     * java.lang.String[])
     */
    @Override
    public ReportTemplateDetails[] deleteReportTemplates(String[] reportTemplateIds
            ) throws RemoteException {
        // Null is rejected, but an empty id array is passed to the DAO.
        Utilities.assertNotNull(reportTemplateIds, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_IDS);
        ReportTemplateDetails[] rtDetails = new ReportTemplateDetails[0];
        // The DAO fills these three lists during the deletion. The ACL owners and the task
        // schedule ids are acted on only after the transaction has ended without error, because a
        // non-null error throws from the finally block first.
        List<Object> toBeDeletedList = new ArrayList<Object>();
        List<Object> aclsToBeClearedList = new ArrayList<Object>();
        List<Object> taskScheduleList = new ArrayList<Object>();
        String error = null;
        
        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_DELETE_REPORT_TEMPLATES;
        // The ids are joined with commas for the log message; for example {"t1","t2"} gives
        // "t1,t2".
        Object[] parameters = new Object[] {
                ArrayUtil.toString(reportTemplateIds, ",")};
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            rtDetails = getReportTemplateDAO().deleteReportTemplates(reportTemplateIds,
                    toBeDeletedList, aclsToBeClearedList, taskScheduleList);
            transaction.doCommit(true);
            
        } catch (ReportingDAOException rde) {
            error = Utilities.logException(eMessage, parameters, rde);
            // For DAO failures the stack trace is appended to the text that becomes the
            // RemoteException message; a security failure sends only the logged message.
            error += ExceptionHelper.getTraceAsString(rde);
        } catch (ReportingSecurityException rse) {
            error = Utilities.logException(eMessage, parameters, rse);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        
        // Schedules are deleted after the transaction has ended, so an exception from the
        // scheduling service propagates with the templates already deleted.
        if (taskScheduleList.size() > 0) {
            getSchedulingService().deleteTaskSchedules(
                    taskScheduleList.toArray(new String[taskScheduleList.size()]));
        }
        
        // A permission failure while clearing ACLs is logged, and the details of the deleted
        // templates are still returned.
        try {
            if (aclsToBeClearedList.size() > 0) {
                // toArray with a String[] target requires every collected owner to be a String;
                // any other element type raises ArrayStoreException.
                getAclService().clearAcls(aclsToBeClearedList.toArray(
                        new String[aclsToBeClearedList.size()]));
            }
        } catch (InsufficientPermissionsException epe) {
            error = Utilities.logException(eMessage, parameters, epe);
        }
        
        return rtDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#replaceLogoImageForTemplatePackage(
     * java.lang.String, byte[])
     */
    @Override
    public void replaceLogoImageForTemplatePackage(String templatePackageId,
            byte[] imageContents
            ) throws ReportingException, RemoteException {
        // Both the package id and the image bytes must be non-null before the transaction is
        // begun.
        Utilities.assertNotNull(templatePackageId, Constants.REPORTING_ASSERT_TEMPLATE_PACKAGE_ID);
        Utilities.assertNotNull(imageContents, Constants.REPORTING_ASSERT_IMAGE_CONTENTS);
        // This message is passed into the DAO call rather than logged here.
        ErrorMessage eMessage =
            Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND;
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // The DAO's boolean result becomes the doCommit argument: true when the DAO returns
            // true, false otherwise, and no exception is raised in either case.
            if (getReportTemplateDAO().replaceLogoImageForTemplatePackage(templatePackageId,
                    imageContents, eMessage)) {
                transaction.doCommit(true);
            } else {
                transaction.doCommit(false);
            }
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_REPLACE_LOGO_FOR_TEMPLATE_PACKAGE, rde);
            // This RemoteException is thrown at once, but the finally block then sees a non-null
            // error and throws a second RemoteException with the string from transaction.end,
            // which replaces this one.
            throw new RemoteException(error);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#undeployReportTemplatePackage(
     * java.lang.String)
     */
    @Override
    public ReportTemplatePackageDetails undeployReportTemplatePackage(
            String reportTemplatePackageId
            ) throws RemoteException {
        // The start time is taken before the assertion, so the logged elapsed time covers the
        // whole method.
        long startTime = System.currentTimeMillis();
        // The trace call is guarded so that nothing is logged at trace level when tracing is off.
        if (getLogger().isTraceEnabled()) {
            getLogger().trace(Strings.T_START_UNDEPLOY_REPORT_TEMPLATE_PACKAGE);
        }
        Utilities.assertNotNull(
                reportTemplatePackageId, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_PACKAGE_ID);
        ReportTemplatePackageDetails rtpDetails = null;
        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_UNDEPLOY_REPORT_TEMPLATE_PACKAGE;
        Object[] parameters = new Object[] {reportTemplatePackageId};
        
        List<Object> taskScheduleList = new ArrayList<Object>();
        List<Object> aclsToClearList = new ArrayList<Object>();
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // The DAO removes the package and fills the ACL owner and task schedule lists. Each of
            // the three failure types is logged with the package id, and only DAO failures append
            // their stack trace.
            rtpDetails = getReportTemplateDAO().deleteReportTemplatePackage(
                    reportTemplatePackageId, aclsToClearList, taskScheduleList);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logException(eMessage, parameters, rde);
            error += ExceptionHelper.getTraceAsString(rde);
        } catch (ReportingSecurityException rse) {
            error = Utilities.logException(eMessage, parameters, rse);
        } catch (ReportingEngineException ree) {
            error = Utilities.logException(eMessage, parameters, ree);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        
        // Schedules are removed only after the transaction ended without error, since an error
        // throws from the finally block before this point.
        if (taskScheduleList.size() > 0) {
            String[] taskScheduleIds = taskScheduleList.toArray(new String[taskScheduleList.size()]);
            getSchedulingService().deleteTaskSchedules(taskScheduleIds);
        }
        
        
        // A permission failure here is logged only; completion and elapsed time are still logged,
        // and the package details are returned.
        try {
            if (aclsToClearList.size() > 0) {
            getAclService().clearAcls(
                    (aclsToClearList.toArray(new String[aclsToClearList.size()])));
            }
        } catch (InsufficientPermissionsException epe) {
            error = Utilities.logException(eMessage, parameters, epe);
        }
        // Completion and elapsed time are logged only on a path that reached this point, so a
        // failed transaction logs neither.
        logOperationCompleted(Constants.REPORTING_METHOD_UNDEPLOY_REPORT_TEMPLATE_PACKAGE);
        logElapsedTime(Constants.REPORTING_METHOD_UNDEPLOY_REPORT_TEMPLATE_PACKAGE, startTime);
        return rtpDetails;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#findReportTemplatePackagesByQuery(
     * com.ibm.iis.isf.reporting.ReportTemplatePackageDetails, java.lang.String)
     */
    @Override
    public ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(
            ReportTemplatePackageDetails rtpDetails, String logicalOperator
            ) throws RemoteException {
        // rtpDetails holds the values to match; a null operator falls back to OR.
        Utilities.assertNotNull(rtpDetails, "rtpDetails");
        if (logicalOperator == null) {
            logicalOperator = ReportDetails.OR_OPERATOR;
        }
        ReportTemplatePackageDetails[] matchingRTPDetails = new ReportTemplatePackageDetails[0];
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            // Set the query options for this query.
            ProxyStrategyOptions proxyStrOptions = new ProxyStrategyOptions();
            // Selective traversal follows only the reference named "ASBServer.applications", one
            // level deep, rather than loading the whole object graph of each matching package.
            List<String> references = new ArrayList<String>();
            references.add("ASBServer.applications");
            proxyStrOptions.setControlledDepth(1);
            proxyStrOptions.setSelectedReferenceNames(references);
            ProxyStrategy proxyStrategy = ProxyStrategy.SELECTIVE_TRAVERSAL;
            
            // The proxy options and the strategy are both set on one ObjectQueryOptions, which the
            // DAO receives with the query values and the operator.
            ObjectQueryOptions queryOptions = new ObjectQueryOptions();
            queryOptions.setProxyOptions(proxyStrOptions);
            queryOptions.setProxyStrategy(proxyStrategy);
        
            matchingRTPDetails = getReportingQueryDAO().findReportTemplatePackagesByQuery(
                    rtpDetails, logicalOperator, queryOptions);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATE_PACKAGE_BY_QUERY, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return matchingRTPDetails;
    }

    /**
     * Creates ACLs for the specified report templates.
     * @param reportTemplateList The list of report templates for which ACLs should
     * be created.
     * @param aclMap The map of ACLs that have to be granted to the report templates.
     * @throws InsufficientPermissionsException If the current user does not have
     * permissions to set ACLs on the specified report template.
     * @throws RemoteException If the Authorization service could not be invoked.
     * @throws InvalidIdException If invalid user information was set on the ACL object.
     */
    private void createAclsForTemplates(List<ReportTemplate> reportTemplateList,
            Map<String, Acl> aclMap) throws InsufficientPermissionsException,
            RemoteException, InvalidIdException {
        // Builds one ACL per template and grants them all in a single call; the call sites run it
        // after the DAO has stored the templates, inside the same transaction.
        List<Acl> reportTemplateAclList = new ArrayList<Acl>();
        Iterator<ReportTemplate> iter = reportTemplateList.iterator();
        while (iter.hasNext()) {
            ReportTemplate aReportTemplate = iter.next();
            // The map is keyed by template name and filled by
            // importReportTemplateArtifactFromDescriptor; a template whose descriptor had no ACL
            // element gets a new empty Acl.
            Acl rtAcl = aclMap.get(aReportTemplate.getName());
            if (rtAcl == null) {
                rtAcl = new Acl();
            }
            // The owner is the template's repository object id, so the ACLs attach to the stored
            // objects and not to their names.
            rtAcl.setOwner(aReportTemplate.get_xmeta_repos_object_id());
            // The current user is always appended after the descriptor's entries; for example, two
            // descriptor entries give three. An entry for the same user that is already in the
            // descriptor is kept, so both appear.
            AclEntry aclEntry = new AclEntry();
            aclEntry.setId(getUser());
            aclEntry.setIdType(IdType.USER);
            aclEntry.setPermissions(Utilities.getCurrentUserPermissions());
            List<AclEntry> aeList = new ArrayList<AclEntry>();
            AclEntry[] aclEntries = rtAcl.getEntries();
            // getEntries can return null for a new Acl, hence the check before copying the
            // existing entries.
            if (aclEntries != null) {
                aeList.addAll(Arrays.asList(aclEntries));
            }
            aeList.add(aclEntry);
            rtAcl.setEntries(aeList.toArray(new AclEntry[aeList.size()]));
            reportTemplateAclList.add(rtAcl);
        }
        Acl[] reportTemplateACLs = reportTemplateAclList.toArray(
                new Acl[reportTemplateAclList.size()]);
        // All templates' ACLs go to the ACL service in one call, so a permission failure affects
        // the whole set.
        getAclService().grantPermissions(reportTemplateACLs, false);
    }
    
    /**
     * Gets an attribute from an element.
     * @param element The XMLDom element from which the attribute has to be extracted
     * from.
     * @param attributeName The name of the attribute that has to be fetched.
     * @param required Specify if this attribute is mandatory for this index column.
     * @return The attribute value from the element.
     * @throws ReportingException If the specified attribute is required and no
     * value was specified in the element for this attribute.
     */
    private String getElementAttribute(Element element, String attributeName, 
            boolean required) throws ReportingException {
        // W3C DOM getAttribute returns an empty string for an absent attribute, so absent and
        // empty are treated the same. A required attribute that is missing raises an exception
        // naming it; an optional one comes back as "".
        String value = element.getAttribute(attributeName);
        if ((value == null || value.length() <= 0) && required) {
            throw new ReportingException(
                    Strings_CommonServices.E_PACKAGE_ATTRIBUTE_NOT_FOUND.getText(
                            new Object[] {attributeName}));
        }
        return value;
    }

    /**
     * Gets an attribute from an element.
     * @param element The XMLDom element from which the attribute has to be extracted
     * from.
     * @param attributeName The name of the attribute that has to be fetched.
     * @param required Specify if this attribute is mandatory for this index column.
     * @param defaultValue The value returned if the attribute is required and no
     * value was specified in the element for this attribute.
     * @return The attribute value from the element.
     * @throws ReportingException Declared for callers; not thrown.
     */
    private String getElementAttribute(Element element, String attributeName, 
            boolean required, String defaultValue) throws ReportingException {
        // The default is used only when required is true. With required false, an absent attribute
        // returns "" and the default is ignored; the custom code descriptor's type attribute is
        // read with required true, so a missing type becomes CUSTOM_DATASOURCE_STR.
        String value = element.getAttribute(attributeName);
        if ((value == null || value.length() <= 0) && required) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Gets an attribute from a parameter extracted from the XML Dom element.
     * @param reportTemplateDisplayName The report template to which the parameter value belongs to.
     * @param element The XMLDom element from which the attribute has to be extracted
     * from.
     * @param attributeName The name of the attribute that has to be fetched.
     * @param required Specify if this attribute is mandatory for this parameter.
     * @return The attribute value from the element.
     * @throws ReportingException If the specified attribute is required and no
     * value was specified in the element for this attribute.
     */
    private String getParameterElementAttribute(String reportTemplateDisplayName,
			Element element, String attributeName, boolean required
            ) throws ReportingException {
        // Same rule as getElementAttribute, but the message also names the report template's
        // display name, so a failure points to the template inside the package.
        String value = element.getAttribute(attributeName);
        if ((value == null || value.length() <= 0) && required) {
            throw new ReportingException(
                    Strings_CommonServices.E_PARAMETER_ATTRIBUTE_NOT_FOUND.getText(
                            new Object[] {reportTemplateDisplayName, attributeName}));
        }
        return value;
    }

    /**
     * Gets an attribute from a parameter extracted from the XML Dom element.
     * @param reportTemplateDisplayName The report template to which the parameter value belongs to.
     * @param element The XMLDom element from which the attribute has to be extracted
     * from.
     * @param attributeName The name of the attribute that has to be fetched.
     * @param defaultValue The default value to be set if the specified attributeName is not found.
     * @return The attribute value from the element.
     * @throws ReportingException Declared for callers; not thrown.
     */
    private String getParameterElementAttribute(String reportTemplateDisplayName,
    		Element element, String attributeName, 
            String defaultValue) throws ReportingException {
        // Returns the default whenever the attribute is absent or empty. A null default therefore
        // yields null, which the callers use to tell "not given" apart, for example for the
        // dynamic and type attributes.
        String value = element.getAttribute(attributeName);
        if ((value == null || value.length() <= 0)) {
        	return defaultValue;
        } else {
        	return value;
        }
    }
    
    /**
     * Loads a custom code package definition from its descriptor.
     * @param customCodeJarFileClassloader The classloader for the jar file of which the
     * descriptor is a part of.
     * @return The CustomCodePackage model object.
     * @throws ReportingException In situations where the descriptor file
     * was found with invalid contents.
     * @throws ReportingDAOException If the model objects could not be created.
     */
    private CustomCodePackage importCustomCodeDefnFromDescriptor(
            ClassLoader customCodeJarFileClassloader
            ) throws ReportingException, ReportingDAOException {
        // The descriptor is loaded through the class loader over the jar, so the path is a
        // resource name under META-INF inside the archive.
        String descriptorName =
            Constants.REPORTING_META_INF + CustomCodePackageDetails.DESCRIPTOR_NAME;
        try {
            Document doc = XMLUtil.loadDocument(
                    customCodeJarFileClassloader, descriptorName);
            // The model objects come from getFactory, the change tracking factory of the current
            // sandbox, so the caller must already hold the sandbox that later saves them.
            CustomCodePackage ccPackage = getFactory().createCustomCodePackage();
            Element rootElement = doc.getDocumentElement();
            // The name and display name are required and throw when absent; the description is
            // optional and may be "".
            ccPackage.setName(getElementAttribute(
                    rootElement, CustomCodePackageDetails.ATTR_NAME, true));
            ccPackage.setDisplayName(getElementAttribute(
                    rootElement, CustomCodePackageDetails.ATTR_DISPLAY_NAME, true));
            ccPackage.setDescription(getElementAttribute(
                    rootElement, CustomCodePackageDetails.ATTR_DESCRIPTION, false));
            // The type falls back to the custom data source type when absent; text that fromString
            // cannot map gives null, and the exception below names both the value and the
            // attribute.
            String type = getElementAttribute(rootElement,
                    CustomCodePackageDetails.ATTR_TYPE, true,
                    CustomCodePackageType.CUSTOM_DATASOURCE_STR);
            CustomCodePackageType customType = CustomCodePackageType.fromString(type); 
            if (customType == null) {
                Object[] objArgs = new Object[] {
                        type, CustomCodePackageDetails.ATTR_TYPE};
                throw new ReportingException(
                		Strings_CommonServices.E_INVALID_CUSTOM_CODE_PACKAGE_TYPE_TYPE_SPECIFIED.getText(objArgs));
            }
            ccPackage.setType(ModelConverter.convertToCustomCodePackageTypeMO(customType));
            // The engine name is stored upper-cased, the same way template packages store theirs,
            // so the name looked up later matches either way the descriptor spelled it.
            ccPackage.setReportingEngine(getElementAttribute(
                    rootElement, CustomCodePackageDetails.ATTR_REPORTING_ENGINE, true).toUpperCase());

            // Only direct child element nodes are examined, so whitespace text nodes are skipped,
            // and elements with other tags are ignored without an error.
            NodeList children = rootElement.getChildNodes();
            List<ImplementationClass> icList = new ArrayList<ImplementationClass>();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) children.item(i);
                    String tag = element.getTagName();
                    if (tag.equals(CustomCodePackageDetails.ELEMENT_IMPLEMENTATION_CLASS)) {
                        String className = getElementAttribute(
                                element, CustomCodePackageDetails.ATTR_NAME, true);
                        String description = getElementAttribute(
                                element, CustomCodePackageDetails.ATTR_DESCRIPTION, false);
                        ImplementationClass iClass = getFactory().createImplementationClass();
                        iClass.setName(className);
                        iClass.setDescription(description);
                        List<Attribute> parameterList = new ArrayList<Attribute>();
                        NodeList icChildren = element.getChildNodes();
                        // Each parameter child becomes an Attribute with a required name and an
                        // optional value, "" when the value attribute is absent.
                        for (int icIdx = 0; icIdx < icChildren.getLength(); icIdx++) {
                            if (icChildren.item(icIdx) instanceof Element) {
                                Element icElement = (Element) icChildren.item(icIdx);
                                if (icElement.getTagName().equals(
                                        CustomCodePackageDetails.ELEMENT_PARAMETER)) {
                                    String paramName = getElementAttribute(
                                            icElement, CustomCodePackageDetails.ATTR_NAME, true);
                                    String paramValue = getElementAttribute(
                                            icElement, CustomCodePackageDetails.ATTR_VALUE, false);
                                    Attribute attribute =
                                        ModelConverter.createAttribute(
                                                getFactory(), paramName, paramValue);
                                    parameterList.add(attribute);
                                }
                            }
                        }
                        // Attributes and classes are added in document order once each class
                        // element has been read completely.
                        iClass.getAttributes().addAll(parameterList);
                        icList.add(iClass);
                    }
                }
            }
            ccPackage.getClasses().addAll(icList);
            return ccPackage;
        } catch (SAXException se) {
            throw new ReportingException(se.getLocalizedMessage());
        } catch (ParserConfigurationException pce) {
            throw new ReportingException(pce.getLocalizedMessage());
        } catch (IOException ie) {
            throw new ReportingException(ie.getLocalizedMessage(), ie);
        }
    }

    /**
     * Imports the ACL entries from an ACL element.
     * @param aclElement The XMLDom element containing the ACL entries.
     * @return The array of ACL entries extracted from the XML element.
     * @throws SAXException In case of errors encountered when parsing the XML file.
     * @throws ParserConfigurationException In case of errors encountered when parsing the XML file.
     * @throws IOException In case of errors encountered when reading the XML file.
     * @throws ReportingException If the ACL element specified in the ACL elements was not valid.
     */
    private AclEntry[] importAclEntries(Element aclElement
    		)  throws SAXException, ParserConfigurationException, IOException, ReportingException {
    	// Each ACL entry element becomes one AclEntry. Child elements of the ACL with any other
    	// tag are skipped, while an unknown tag inside an entry raises an error.
    	List<AclEntry> aclEntryList = new ArrayList<AclEntry>();
    	// XMLUtil.getChildElements returns element children only, so text between elements never
    	// reaches the tag checks.
    	Element[] aclElements = XMLUtil.getChildElements(aclElement);
    	for (int aclIdx = 0; aclIdx < aclElements.length; aclIdx++) {
    		if (!aclElements[aclIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_ACL_ENTRY)) {
    			continue;
    		}
    		AclEntry aclEntry = new AclEntry();
            List<Permission> permissionList = new ArrayList<Permission>();
            Element[] aclEntryElements = XMLUtil.getChildElements(aclElements[aclIdx]);
    		// Permission elements accumulate. A user, group or role element sets the id and its
    		// type, and a later one overwrites an earlier one: a user followed by a group yields a
    		// GROUP entry with the group's id.
    		for (int aclEntryIdx = 0; aclEntryIdx < aclEntryElements.length; aclEntryIdx++) {
    			if (aclEntryElements[aclEntryIdx].getTagName().equals(
    					ReportTemplateDetails.ELEMENT_PERMISSION)) {
    				String permissionName = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
    				if (permissionName == null || permissionName.length() <= 0) {
    					throw new ReportingException(
    							Strings_CommonServices.E_ACL_PERMISSION_NOT_SPECIFIED.getText());
    				}
    				// The permission text is mapped by fromAccess; a name it does not know gives
    				// null, which raises an error naming the value and the permission element.
    				Permission permission = Permission.fromAccess(permissionName);
    				if (permission == null) {
                        Object[] objArgs = new Object[] {
                                permissionName, ReportTemplateDetails.ELEMENT_PERMISSION};
                        throw new ReportingException(
                        		Strings_CommonServices.E_INVALID_PERMISSION_TYPE_SPECIFIED.getText(objArgs));
    				}
    				permissionList.add(permission);
    			} else if (aclEntryElements[aclEntryIdx].getTagName().equals(
    					ReportTemplateDetails.ELEMENT_USER)) {
    				String principalId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
    				if (principalId == null || principalId.length() <= 0) {
    					throw new ReportingException(
    							Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(
    									ReportTemplateDetails.ELEMENT_USER));
    				}
				    // The user element's text becomes the principal id, typed as USER.
				    aclEntry.setId(principalId);
				    aclEntry.setIdType(IdType.USER);
    			} else if (aclEntryElements[aclEntryIdx].getTagName().equals(
    					ReportTemplateDetails.ELEMENT_GROUP)) {
    				String groupId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
    				if (groupId == null || groupId.length() <= 0) {
    					throw new ReportingException(
    							Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(
    									ReportTemplateDetails.ELEMENT_GROUP));
    				}
    				aclEntry.setId(groupId);
    				aclEntry.setIdType(IdType.GROUP);
				} else if (aclEntryElements[aclEntryIdx].getTagName().equals(
	            		ReportTemplateDetails.ELEMENT_ROLE)) {
					String roleId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
					if (roleId == null || roleId.length() <= 0) {
						throw new ReportingException(Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(
	                            ReportTemplateDetails.ELEMENT_ROLE));
	            	}
					aclEntry.setId(roleId);
					aclEntry.setIdType(IdType.ROLE);
	            } else {
	            	// Any tag other than permission, user, group or role is rejected, and the
	            	// message lists the allowed child element names.
	            	Object[] args = new Object[] {
	            	        aclEntryElements[aclEntryIdx].getTagName(),
	                        ReportTemplatePackageDetails.DESCRIPTOR_NAME,
	                        ArrayUtil.toString(ReportTemplateDetails.CHILD_ELEMENTS_OF_ACL_ENTRY, ",")};
	                throw new ReportingException(Strings_CommonServices.E_EXPECTING_ELEMENT.getText(args));
	            }
    		}
    		// Each entry needs an id and an id type. Permissions may be absent, in which case the
    		// entry gets an empty permission array.
    		if (!Utilities.notNullNorEmpty(aclEntry.getId()) || aclEntry.getIdType() == null) {
                Object[] args = new Object[] {
                        ArrayUtil.toString(ReportTemplateDetails.ACL_ENTRY_ID_ELEMENTS, ","),
                        ReportTemplatePackageDetails.DESCRIPTOR_NAME};
                throw new ReportingException(Strings_CommonServices.E_ELEMENTS_NOT_SPECIFIED.getText(args));
            }
			Permission[] permissions = permissionList.toArray(new Permission[permissionList.size()]);
			aclEntry.setPermissions(permissions);
            aclEntryList.add(aclEntry);
		}
    	// Entries are returned in document order.
    	return aclEntryList.toArray(new AclEntry[aclEntryList.size()]);
    }
    
    /**
     * Loads a report template package definition from a descriptor. The
     * descriptor contains references to other report template definitions as 
     * report template package definitions can be defined to include any
     * number of report templates.
     * @param factory The factory used to create the metadata object.
     * @param jarFileClassLoader The classloader for the jar file of which the
     * descriptor is a part of.
     * @param categoryMap The map of categories that will contain the contained
     * report template and the report template package categories specified in the
     * jar file.
     * @param aclMap The map of ACLs that will contain the contained report
     * template and the report template package ACLs specified in the jar file.
     * @param rAccessor The resource accessor used to resolve language dependent
     * values specified in the report template content-based package.
     * @return The ReportTemplateArtifact model object.
     * @throws ReportingException In situations where the descriptor file
     * was found with invalid contents.
     * @throws ReportingDAOException If the metadata repository could not be
     * accessed or the model objects could not be created.
     */
    private ReportTemplateArtifact importReportTemplateArtifactFromDescriptor(
            ReportingFactory factory,
            ClassLoader jarFileClassLoader,
            Map<String, String> categoryMap,
            Map<String, Acl> aclMap,
            ResourceAccessor rAccessor
            ) throws ReportingException, ReportingDAOException {
        // The descriptor is read from META-INF inside the jar through the given class loader. The
        // caller passes ReportingFactory.eINSTANCE, not the change tracking factory from the
        // sandbox.
        String descriptorName = 
            Constants.REPORTING_META_INF + ReportTemplatePackageDetails.DESCRIPTOR_NAME;
        try {
            Document doc = XMLUtil.loadDocument(jarFileClassLoader, descriptorName);
            ReportTemplateArtifact rtArtifact = factory.createReportTemplateArtifact();
            Element rootElement = doc.getDocumentElement(); 
            // The root element has to be the report template package element; any other root is
            // rejected, and the message names the tag found, the descriptor and the expected tag.
            if (!rootElement.getTagName().equals(
                    ReportTemplatePackageDetails.ELEMENT_REPORT_TEMPLATE_PACKAGE)) {
                Object[] args = new Object[] {
                        rootElement.getTagName(),
                        descriptorName,
                        ReportTemplatePackageDetails.ELEMENT_REPORT_TEMPLATE_PACKAGE};
                throw new ReportingException(Strings_CommonServices.E_EXPECTING_ELEMENT.getText(args));
            }
            // The name, display name and reporting engine are required and the description is
            // optional; the engine name is upper-cased as for custom code packages.
            rtArtifact.setName(getElementAttribute(
                    rootElement, ReportingItemDetails.ATTR_NAME, true));
            rtArtifact.setDisplayName(getElementAttribute(
                    rootElement, ReportingItemDetails.ATTR_DISPLAY_NAME, true));
            rtArtifact.setDescription(getElementAttribute(
                    rootElement, ReportingItemDetails.ATTR_DESCRIPTION, false));
            rtArtifact.setReportingEngine(getElementAttribute(
                    rootElement, ReportingItemDetails.ATTR_REPORTING_ENGINE, true).toUpperCase());
            // The artifact and all its templates share this one Date instance, which each template
            // also uses as its modified date.
            rtArtifact.setOwnedByUser(getUserWithNoException());
            Date createdDate = new Date();
            rtArtifact.setCreatedDate(createdDate);

            List<ReportTemplate> rtList = new ArrayList<ReportTemplate>();
            NodeList children = rootElement.getChildNodes();
            
            // System attributes that are direct children of the package belong to the artifact,
            // while the ones nested in a template belong to that template.
            List<Attribute> tpSysAttributeList = new ArrayList<Attribute>();
            Set<String> styleSheetNames =  new HashSet<String>();
            
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) children.item(i);
                    String tag = element.getTagName();
                    if(tag.equals(ReportTemplateDetails.ELEMENT_SYSTEM_ATTRIBUTES)) {
                    	String paramName = getElementAttribute(
                        		element, ReportingItemDetails.ATTR_NAME, true);
                        String paramValue = getElementAttribute(
                        		element, ReportParameter.ATTR_VALUE, true);
                        tpSysAttributeList.add(ModelConverter.createAttribute(
                        		factory, paramName, paramValue));
                    }
                    else if (tag.equals(ReportTemplateDetails.ELEMENT_REPORT_TEMPLATE)) {
                        ReportTemplate reportTemplate = factory.createReportTemplate();
                        // Each template starts with ANY as its only possible format, which a
                        // possible formats element replaces later.
                        reportTemplate.getPossibleFormatTypes().clear();
                        reportTemplate.getPossibleFormatTypes().add(ReportFormatType.ANY_LITERAL);
                        String name = getElementAttribute(
                                element, ReportTemplateDetails.ATTR_NAME, true);
                        reportTemplate.setName(name);
                        reportTemplate.setDisplayName(getElementAttribute(
                                element, ReportTemplateDetails.ATTR_DISPLAY_NAME, true));
                        reportTemplate.setDescription(getElementAttribute(
                                element, ReportTemplateDetails.ATTR_DESCRIPTION, false));
                        // Templates take the package's engine; no engine attribute is read per
                        // template.
                        reportTemplate.setReportingEngine(rtArtifact.getReportingEngine());
                        String styleSheetName = getElementAttribute(
                                element, ReportTemplateDetails.ATTR_STYLE_SHEET_NAME, false);
                        // A non-empty style sheet name sets the flag and goes into a set, so each
                        // distinct name is checked against the repository once after the loop.
                        if (styleSheetName != null && styleSheetName.length() > 0) {
                            reportTemplate.setContainsStyleSheet(true);
                            reportTemplate.setStyleSheetName(styleSheetName);
                            styleSheetNames.add(styleSheetName);
                        } else {
                            reportTemplate.setContainsStyleSheet(false);
                        }
                        reportTemplate.setParameterServiceName(getElementAttribute(
                                element, ReportTemplateDetails.ATTR_PARAMETER_SERVICE_NAME, false));
                        // The owning product is required for every template.
                        String ownedByProductName = getElementAttribute(
                                element, ReportTemplateDetails.ATTR_OWNED_BY_PRODUCT, true);
                        reportTemplate.setOwnedByProduct(ownedByProductName);
                        reportTemplate.setCreatedDate(createdDate);
                        reportTemplate.setModifiedDate(createdDate);
                        List<ParameterInfo> parameterInfoList = new ArrayList<ParameterInfo>();
                        List<Attribute> systemAttributeList = new ArrayList<Attribute>();
                        List<Attribute> metadataAttributeList = new ArrayList<Attribute>();
                        NodeList rtChildren = element.getChildNodes();
                        boolean atLeastOneDynamicParameter = false;
                        for (int rtIdx = 0; rtIdx < rtChildren.getLength(); rtIdx++) {
                            if (rtChildren.item(rtIdx) instanceof Element) {
                                Element rtSubElement = (Element) rtChildren.item(rtIdx);
                                if (rtSubElement.getTagName().equals(
                                        ReportTemplateDetails.ELEMENT_PARAMETER_INFO)) {
                                    // Parameters named in AUTO_GENERATED_PARAMETERS are dropped
                                    // even when declared, so they neither join the list nor mark
                                    // the template as dynamic.
                                    ParameterInfo paramInfo = importParameterInfo(
                                            factory, reportTemplate.getDisplayName(), rtSubElement, rAccessor);
                                    if (!ArrayUtil.contains(ReportParameterInfo.AUTO_GENERATED_PARAMETERS,
                                    		paramInfo.getName())) {
                                        parameterInfoList.add(paramInfo);
                                        if (!paramInfo.getDynamicParamType().equals(DynamicParameterType.NONE_LITERAL)) {
                                            atLeastOneDynamicParameter = true;
                                        }
                                    }
                                } else if (rtSubElement.getTagName().equals(
                                        ReportTemplateDetails.ELEMENT_ACL)) {
                                	// ACLs are stored by template name for createAclsForTemplates;
                                	// a second ACL element in the same template replaces the first
                                	// in the map.
                                	Acl acl = new Acl();
                                	AclEntry[] aclEntries = importAclEntries(rtSubElement);
                                	acl.setEntries(aclEntries);
                                	aclMap.put(reportTemplate.getName(), acl);
                                } else if (rtSubElement.getTagName().equals(
                                        ReportTemplateDetails.ELEMENT_CATEGORY)) {
                                    // Establish the association of the report template
                                    // with the specified category later when all the categories
                                    // from the archive have been specified.
                                    String categoryPath = rtSubElement.getFirstChild().getNodeValue();
                                    // The category path is made to start with
                                    // REPORT_TEMPLATE_ROOT: "Sales/Q1" becomes
                                    // REPORT_TEMPLATE_ROOT + "/Sales/Q1", "/Sales" becomes
                                    // REPORT_TEMPLATE_ROOT + "/Sales", and a path already starting
                                    // with the root is kept as is.
                                    if (categoryPath != null) {
                                    	if (!categoryPath.startsWith(CategoryItem.REPORT_TEMPLATE_ROOT)) {
                                            if (categoryPath.startsWith("/")) {
                                                categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT
                                                        + categoryPath;
                                            } else {
                                                categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT
                                                        + '/' + categoryPath;
                                            }
                                        }
                                    } else {
                                        categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT;
                                    }
                                    // Only one category per template is kept; a later category
                                    // element for the same template overwrites the earlier one in
                                    // the map.
                                    categoryMap.put(reportTemplate.getName(), categoryPath);
                                } else if (rtSubElement.getTagName().equals(
                                		ReportTemplateDetails.ELEMENT_POSSIBLE_FORMATS)) {
                                	// The formats returned replace the default list entirely, so
                                	// an element that lists no formats leaves the template with
                                	// none.
                                	ReportFormatType[] formatTypes = importPossibleFormats(reportTemplate, rtSubElement);
                                	//Remove default possible format and add the format specified in the package definition
                                	reportTemplate.getPossibleFormatTypes().clear();
                                	reportTemplate.getPossibleFormatTypes().addAll(Arrays.asList(formatTypes));
                                } else if(rtSubElement.getTagName().equals(
                                		ReportTemplateDetails.ELEMENT_SYSTEM_ATTRIBUTES)) {
                                	String paramName = getElementAttribute(
                                			rtSubElement, ReportingItemDetails.ATTR_NAME, true);
                                    String paramValue = getElementAttribute(
                                    		rtSubElement, ReportParameter.ATTR_VALUE, true);
                                    systemAttributeList.add(ModelConverter.createAttribute(
                                    		factory, paramName, paramValue));
                                } else if(rtSubElement.getTagName().equals(
                                		ReportTemplateDetails.ELEMENT_METADATA_ATTRIBUTES)) {
                                	String paramName = getElementAttribute(
                                			rtSubElement, ReportingItemDetails.ATTR_NAME, true);
                                    String paramValue = getElementAttribute(
                                    		rtSubElement, ReportParameter.ATTR_VALUE, true);
                                    metadataAttributeList.add(ModelConverter.createAttribute(
                                    		factory, paramName, paramValue));
                                }
                            }
                        }
                        // The check runs after all children are read: any dynamic parameter makes
                        // a parameter service name mandatory for the template.
                        if (atLeastOneDynamicParameter && 
                                (reportTemplate.getParameterServiceName() == null
                                    || reportTemplate.getParameterServiceName().length() <= 0)) {
                            throw new ReportingException(
                                    Strings_CommonServices.E_PARAMETER_SERVICE_NAME_NOT_DEFINED.getText(
                                            reportTemplate.getDisplayName()));
                        }
                        // Parameters are sorted by order number before they are attached; a
                        // parameter without one carries -1.
                        Utilities.sortParameterInfoByOrderNumber(parameterInfoList);
                        reportTemplate.getParameterInfos().addAll(parameterInfoList);
                        reportTemplate.getSystemAttributes().addAll(systemAttributeList);
                        reportTemplate.getMetadataAttributes().addAll(metadataAttributeList);
                        // When the new template has no default history policy, the DAO supplies
                        // its default policy, built with the same factory.
                        if (reportTemplate.getDefaultHistoryPolicy() == null) {
                            if (getLogger().isTraceEnabled()) {
                                getLogger().trace(Strings.T_SETTING_DUMMY_HISTORY_POLICY);
                            }
                            reportTemplate.setDefaultHistoryPolicy(
                                    getReportTemplateDAO().getDefaultHistoryPolicy(factory));
                        }
                        rtList.add(reportTemplate);
                    }
                }
            }
            // An existing style sheet with the same name only causes a warning; deployment goes
            // on.
            Iterator<String> iter = styleSheetNames.iterator();
            while (iter.hasNext()) {
                String ssName = iter.next();
                if (getReportingQueryDAO().doesStyleSheetExist(ssName)) {
                    getLogger().warn(
                            Strings_CommonServices.W_SPECIFIED_STYLE_SHEET_WOULD_OVERRIDE_EXISTING_ONE, ssName);
                }
            }
            rtArtifact.getAttributes().addAll(tpSysAttributeList);
            rtArtifact.getReportTemplates().addAll(rtList);
            return rtArtifact;
        } catch (SAXException se) {
            throw new ReportingException(se.getLocalizedMessage(), se);
        } catch (ParserConfigurationException pce) {
            throw new ReportingException(pce.getLocalizedMessage(), pce);
        } catch (IOException ie) {
            throw new ReportingException(ie.getLocalizedMessage(), ie);
        }
    }
    
    /**
     * Imports the report formats that can be generated using the report engine from the XML Element attributes.
     * @param reportTemplate The report template for which the report formats has to be extracted.
     * @param rootElement The XML root element.
     * @return The array of report formats present in the XML file.
     * @throws ReportingException If invalid report formats were specified in the XML file.
     */
    private ReportFormatType[] importPossibleFormats(ReportTemplate reportTemplate, Element rootElement
    		) throws ReportingException {
    	// Reads the format type children of the possible formats element in document order.
    	NodeList children = rootElement.getChildNodes();
        List<ReportFormatType> formatTypeList = new ArrayList<ReportFormatType>();
    
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
            	Element element = (Element) children.item(i);
            	String tag = element.getTagName();
	            if (tag.equals(ReportTemplateDetails.ELEMENT_FORMAT_TYPE)) {
	            	// The element's text is converted through the public ReportFormatType and then
	            	// into the model enum by its value; any exception during that conversion
	            	// becomes E_INVALID_REPORT_FORMAT, naming the text and the template.
	            	String formatTypeValue = element.getFirstChild().getNodeValue();
	            	try {
	            		ReportFormatType formatType = ReportFormatType.get(
	            				com.ibm.iis.isf.reporting.format.ReportFormatType.fromString(
	            								formatTypeValue).getValue());
	            		// ANY wins at once: a list such as PDF, ANY, HTML returns only ANY, and
	            		// the remaining elements are not read.
	            		if(formatType.equals(ReportFormatType.ANY_LITERAL)) {
	            			//if any had to be added, let it in any case.
	            			return new ReportFormatType[] {ReportFormatType.ANY_LITERAL};
	            		}
	            		formatTypeList.add(formatType);
	            	}catch (Exception e) {
	                    throw new ReportingException(
	                    		Strings_CommonServices.E_INVALID_REPORT_FORMAT.getText(
	                            new Object[] {formatTypeValue, reportTemplate.getDisplayName()}));
	            	}
	            }
            }
        }
        
    	// An element with no format type children yields an empty array.
    	return 	formatTypeList.toArray(new ReportFormatType[formatTypeList.size()]);
    }
    
    /**
     * Extracts the parameter information from the descriptor.
     * @param factory The factory used to create the metadata object.
     * @param reportTemplateDisplayName The display name of the report template.
     * @param rtSubElement The XML element from the descriptor.
     * @param rAccessor The resource accessor used to resolve the value for parameter type.
     * @return The Parameter Info form the XML Element.
     * @throws ReportingException If invalid parameter values were provided in the
     * descriptor.
     * @throws ReportingDAOException If the parameter values instances could not
     * be created from the parameter information.
     */
    private ParameterInfo importParameterInfo(ReportingFactory factory,
            String reportTemplateDisplayName, 
            Element rtSubElement, ResourceAccessor rAccessor) throws ReportingException, ReportingDAOException {
        // The name and display name are required; multipleValues and required default to false,
        // and Boolean.valueOf is true only for "true" in any letter case.
        String paramName = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportingItemDetails.ATTR_NAME, true);
        String multipleValuesStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_MULTIPLE_VALUES, Constants.REPORTING_STRING_FALSE);//default it to false if not specified
        boolean multipleValues = Boolean.valueOf(multipleValuesStr);
        String requiredStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_REQUIRED, Constants.REPORTING_STRING_FALSE);//default it to false if not specified
        boolean required = Boolean.valueOf(requiredStr);
        // The dynamic attribute has a null default, so null means the attribute was not given and
        // the parameter stays non-dynamic.
        String dynamicStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_DYNAMIC, null);
        String displayName = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_DISPLAY_NAME, true);
        
        com.ibm.iis.isf.reporting.DynamicParameterType dpType = null;
        boolean dynamic = false;
        
        // A value that, upper-cased, equals the true or false constant is the older boolean form:
        // true gives MULTI_DEPENDENT and false leaves the type null. Any other value is read as a
        // dynamic parameter type name, and a non-null type marks the parameter dynamic.
        if (dynamicStr != null) {
	        if (dynamicStr.toUpperCase().equals(Constants.REPORTING_STRING_TRUE_UPPER_CASE) || dynamicStr.toUpperCase().equals(Constants.REPORTING_STRING_FALSE_UPPER_CASE)) {
	        	dynamic = Boolean.valueOf(dynamicStr);
	            getLogger().debug(Strings.D_DEPRECATED_USG_OF_DYNAMIC_PARAM_TYPE);
	            
	            // Older packages specify the dynamic attribute as true or false
	            // instead of a dynamic parameter type.
	        	
	           if (dynamic) {
	        	   dpType =  com.ibm.iis.isf.reporting.DynamicParameterType.MULTI_DEPENDENT;
	           }
	        } else {
		        dpType = getDynamicParameterType(reportTemplateDisplayName, displayName, rtSubElement);
	            if (dpType != null) {
	            	dynamic = true;
	            }
	        }
	    } 
        // A missing order number becomes the minus-one constant; text that is not an integer
        // raises a ReportingException wrapping the NumberFormatException.
        String orderNumberStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_ORDER_NUMBER, Constants.NUMBER_MINUS_ONE);//default it to -1 if not set
        int orderNumber = -1;
        if (orderNumberStr != null && orderNumberStr.length() > 0) {
        	try {
        		orderNumber = Integer.parseInt(orderNumberStr);
        	} catch (NumberFormatException nfe) {
        		throw new ReportingException(nfe.getMessage(), nfe);
        	}
        }
        
        // The type comes either from a type attribute (older form) or from a type child element
        // that can also carry min and max; with neither, pFormat stays null and the exception
        // below names the template and the parameter.
        String type = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_TYPE, null);
        ParameterFormat pFormat = null;
       
        if(type != null && type.length() > 0) { //for coming from older version package
        	ReportParameterType rpType =  ReportParameterType.fromString(type);
        	pFormat = ModelConverter.createParameterFormatForType(rpType);
        	getLogger().debug(Strings.D_DEPRECATED_USG_OF_PARAM_TYPE);
        } else {//for coming from new version package
        	pFormat = getTypeValuesFromElement(reportTemplateDisplayName, displayName, rtSubElement);
        }
        
        if (pFormat == null) {
        	throw new ReportingException(Strings_CommonServices.E_PARAMETER_TYPE_NOT_DEFINED_IN_DESCRIPTOR.getText(
        				new Object[] {reportTemplateDisplayName, paramName}));
        }
        
        String description = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_DESCRIPTION, 
        		Strings.AUTO_GENERATED_REPORT_TEMPLATE_DESCRIPTION.getText() + reportTemplateDisplayName);//set a default value for description
        // changeable defaults to true; any explicit value other than "true" in some letter case
        // makes it false.
        String changeableStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_CHANGEABLE, Constants.REPORTING_STRING_TRUE);//default it to true if not set
        boolean changeable = true;
        if (changeableStr != null && changeableStr.length() > 0) {
        	changeable = Boolean.valueOf(changeableStr);
        } 
       
        // Possible values are read first because their presence changes how defaults are checked:
        // with possible values, defaults are validated as written; without them, defaults are
        // resolved through the resource accessor first.
        List<ParameterValue> possibleValuesList = getPossibleValuesFromElement(reportTemplateDisplayName, displayName, rtSubElement, pFormat);//get possible value from according to the parameter format used in descriptor.
        boolean doesPossibleValueExist = (possibleValuesList != null && possibleValuesList.size() > 0)? true : false;
        // The attribute default is used only when no default value elements exist: an attribute of
        // "5" with two default value elements keeps the two elements, while the attribute alone
        // gives a one-element array.
        ParameterValue defaultValue = getDefaultParameterValueFromElement(
        		reportTemplateDisplayName, displayName, rtSubElement, ReportParameterInfo.ATTR_DEFAULT_VALUE, false, pFormat, rAccessor, doesPossibleValueExist);
		
        ParameterValue[] defaultValues  = getAllDefaultValues(displayName, rtSubElement, 
        		ReportParameterInfo.ELEMENT_DEFAULT_VALUES, false, pFormat, rAccessor, doesPossibleValueExist);

        if (defaultValue != null && defaultValue.getDisplayValue().length() > 0) {
        	if (defaultValues.length <= 0) {
        		defaultValues = new ParameterValue[] {defaultValue};
        	}
        }

        ReportParameterValue[] defaultReportParameterValues = null;
        ReportParameterValue[] possibleReportParameterValues = null;
        // getAllDefaultValues returns an array even when empty, so this branch always runs;
        // expressions in the values are resolved here, with the resolution told whether possible
        // values exist.
        if (defaultValues != null) {
        	//resolve the expression, if any
	        defaultReportParameterValues = ModelConverter.getReportParameterValuesResolvingExpression(
	        		ModelConverter.getParameterFormatEquivalent(pFormat), defaultValues, true, !doesPossibleValueExist, rAccessor);
        }
        if (possibleValuesList != null) {
        	possibleReportParameterValues = ModelConverter.getReportParameterValuesResolvingExpression(ModelConverter.getParameterFormatEquivalent(pFormat), 
    				possibleValuesList.toArray(new ParameterValue[possibleValuesList.size()]), true);
        }

        // Only non-dynamic parameters are validated against the format here; defaults are
        // validated only when the resolved array holds non-empty values.
        if (!dynamic) {
        	if (Utilities.notNullNorEmptyStringArray(defaultReportParameterValues)) {//default value should be validated always
        		pFormat.validateParameter(defaultReportParameterValues);
        	}
        	pFormat.validateParameter(possibleReportParameterValues);
        }
        return ModelConverter.createParameterInfo(factory,  paramName, defaultValues, displayName, description, required, changeable, defaultValues, pFormat, possibleValuesList, dpType, multipleValues, orderNumber);
    }

	/**
	 * Creates the parameter values to be set as default values.
	 * @param parameterName The parameter name to which the values has to be set.
	 * @param rtSubElement The parameter element from which the nested elements has to be obtained.
     * @param element The name of the element where the value would be specified in XML file.
     * @param required Specify if this parameter value is an optional value or not.
     * @param paramFormat The parameter format object used to validate the parameter value.
     * @param rAccessor The resource accessor used to resolve the parameter value.
     * @param doesPossibleValueExists Indicates if there are any possible values defined. If there are possible values defined, then the default values are not localized values.
	 * @return The array of parameter values.
	 * @throws ReportingDAOException If the parameter value could not be converted to the ParameterValue model object.
	 * @throws ReportingException If the specified parameter value does not satisfy the parameter type.
	 */
	private ParameterValue[] getAllDefaultValues(String parameterName, Element rtSubElement, String element,
			boolean required, ParameterFormat paramFormat, ResourceAccessor rAccessor, boolean doesPossibleValueExists) 
			throws ReportingDAOException, ReportingException {
		// Each direct child element with the given tag contributes one value. Its text serves as
		// the display value, while the real value is passed through the date refactoring for date
		// formats.
		NodeList pvChildren = rtSubElement.getChildNodes();
        List<ParameterValue> defaultParamValuesList = new ArrayList<ParameterValue>();
        for (int pvIdx = 0; pvIdx < pvChildren.getLength(); pvIdx++) {
            if (pvChildren.item(pvIdx) instanceof Element) {
                Element pvElement = (Element) pvChildren.item(pvIdx);
                if (pvElement.getTagName().equals(element)) {
                	String displayValue = pvElement.getFirstChild().getNodeValue();
                	String realValue = displayValue;
                    realValue = Utilities.refactorNonExpressionValuesForDateTypes(
                    		ModelConverter.getParameterFormatEquivalent(paramFormat), realValue);
                    // If possible values are defined, those values are used as-is as display values in the possible list (without getting localized).
                    if (doesPossibleValueExists) {
                    	Utilities.checkValidityOfDataForType(parameterName, paramFormat, realValue, displayValue);
                    } else {// resolved value is used to validate if no possible values are defined.
		                // The resolved value serves only for validation; the stored real value
		                // stays the unresolved text.
		                String resolvedValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
		            	Utilities.checkValidityOfDataForType(parameterName, paramFormat, resolvedValue, displayValue);
                    }
                    
                	// Values are created with ReportingFactory.eINSTANCE directly, the same
                	// factory the caller uses for the parameter info.
                	defaultParamValuesList.add(ModelConverter.convertToParameterValues(
                			ReportingFactory.eINSTANCE, paramFormat, realValue, displayValue));
                    
                }
            }
        }
        
        return defaultParamValuesList.toArray(new ParameterValue[defaultParamValuesList.size()]);
	}

    /**
     * Creates the possible values from the XML element.
     * @param rtDisplayName The display name of the report template.
     * @param paramDisplayName The display name of the parameter.
     * @param rtSubElement The parameter element from which the nested element has to be obtained.
     * @param parameterFormat The parameter format used by the possible values.
     * @return The list of possible values.
     * @throws ReportingException If the real value was not specified for the possible values or if the possible value does not satisfy the parameter format.
     * @throws ReportingDAOException If the possible value could not be converted to the ParameterValue model object.
     */
    private List<ParameterValue> getPossibleValuesFromElement(String rtDisplayName,
			String paramDisplayName, Element rtSubElement, ParameterFormat parameterFormat) throws ReportingException, ReportingDAOException {
		// Each possible values child element yields one ParameterValue, in document order.
		NodeList pvChildren = rtSubElement.getChildNodes();
        List<ParameterValue> possibleValuesList = new ArrayList<ParameterValue>();
        for (int pvIdx = 0; pvIdx < pvChildren.getLength(); pvIdx++) {
            if (pvChildren.item(pvIdx) instanceof Element) {
                Element pvElement = (Element) pvChildren.item(pvIdx);
                if (pvElement.getTagName().equals(ReportParameterInfo.ELEMENT_POSSIBLE_VALUES)) {
                    
                    // The first child decides the form. A missing first child, a first child
                    // without a node value (such as an element) or whitespace-only text means the
                    // structured form with real value and display value child elements.
                    Node node = pvElement.getFirstChild();
                    ParameterValue rpValue = null;
                    
                    //A possible value is given either as real/display value child elements or,
                    //in the deprecated form, as the node value of the element itself.
                    //If no display value is specified, the real value is used as the display value.
                    if (node == null || node.getNodeValue() == null || node.getNodeValue().trim().length() <= 0) {
	                    NodeList pvGrandChildren = pvElement.getChildNodes();
	                    String realValue = null;
	                    String displayValue = null;
	                    for(int pvGCIdx = 0; pvGCIdx < pvGrandChildren.getLength(); pvGCIdx++) {
	                       if(pvGrandChildren.item(pvGCIdx) instanceof Element) {
	                          Element elementOne = (Element) pvGrandChildren.item(pvGCIdx);
		            	      // For example, a real value child "1" and a display value child
		            	      // "One" give real "1" and display "One"; a later child of the same
		            	      // tag overwrites the earlier one.
		            	      if (elementOne.getTagName().equals(ReportParameterValue.ELEMENT_REAL_VALUE))   {
		                    	 realValue = elementOne.getFirstChild().getNodeValue();
		                	  } else if (elementOne.getTagName().equals(ReportParameterValue.ELEMENT_DISPLAY_VALUE)) {
		                    	displayValue = elementOne.getFirstChild().getNodeValue();
		                      } else {
			                 	    // Any child element other than the real value or display value
			                 	    // element is rejected, with its tag named in the message.
			                 	    throw new ReportingException(Strings_CommonServices.E_INVALID_ELEMENTS_IN_PV_ELEMENT.getText(
				    	            		new Object[] {elementOne.getTagName()}));
			                  }
			               }
                    	}
		    		
				    		// The real value is mandatory, and the message names the element, the
				    		// possible values element, the template and the parameter. A missing
				    		// display value falls back to the real value.
				    		if (realValue == null || realValue.length() <= 0) {
				    			throw new ReportingException(Strings_CommonServices.E_REAL_VALUE_NOT_DEFINED_IN_POSSIBLE_VALUES.getText(
					    					new Object[] {ReportParameterValue.ELEMENT_REAL_VALUE,
		                                                  ReportParameterInfo.ELEMENT_POSSIBLE_VALUES,
		                                                  rtDisplayName, paramDisplayName}));
		            		}
				    		
				    		if (displayValue == null || displayValue.length() <= 0) {
				    			displayValue = realValue;
				    		}
				
				           // The date refactoring happens after the display fallback, so the
				           // display value keeps the original text while the real value may be
				           // reformatted.
				           realValue = Utilities.refactorNonExpressionValuesForDateTypes(
		                      ModelConverter.getParameterFormatEquivalent(parameterFormat), realValue);
				            
			                Utilities.checkValidityOfDataForType(paramDisplayName, parameterFormat,
			             		realValue, displayValue);
			            rpValue = ModelConverter.convertToParameterValues(
			              		ReportingFactory.eINSTANCE, parameterFormat, realValue, displayValue);
                    
                    } else {
                       
                       // In the older text form, the refactored text is used as both the real and
                       // the display value.
                       getLogger().debug(Strings.D_NODE_VALUE_IN_POSSIBLE_VALUES_ELEMENT_DEPRECATED, 
                        		node.getNodeValue());
	                    String realValue = node.getNodeValue();
	                    
	                    realValue = Utilities.refactorNonExpressionValuesForDateTypes(
	                    		ModelConverter.getParameterFormatEquivalent(parameterFormat), realValue);
	                    
	                    Utilities.checkValidityOfDataForType(paramDisplayName, parameterFormat,
	                   		realValue, realValue);
	                    rpValue = ModelConverter.convertToParameterValues(
	                    		ReportingFactory.eINSTANCE, parameterFormat, realValue, realValue);
                    }
                    
                    possibleValuesList.add(rpValue);
                }
            }
        }
        return possibleValuesList;
	}

	/**
     * Gets an default parameter value attribute from an element.
     * @param reportTemplateDisplayName The display name of the report template.
     * @param parameterDisplayName The display name name of the parameter.
     * @param element The XMLDom element from which the attribute has to be extracted
     * from.
     * @param attributeName The name of the attribute that has to be fetched.
     * @param required Specify if this attribute is mandatory for this index column.
     * @param paramFormat The parameter format object to which the default parameter
     * value object should adhere to.
     * @param rAccessor The resource accessor used to resolve the parameter value.
     * @param doesPossibleValueExists Indicates if there are any possible values defined. If there are possible values defined, then the default values are not localized values.
     * @return The attribute value from the element.
     * @throws ReportingException If the specified attribute is required and no
     * value was specified in the element for this attribute.
     * @throws ReportingDAOException If the parameter value could not be created from the specified data.
     */
    private ParameterValue getDefaultParameterValueFromElement(
    		String reportTemplateDisplayName, String parameterDisplayName,
    		Element element, String attributeName, boolean required, ParameterFormat paramFormat, ResourceAccessor rAccessor, boolean doesPossibleValueExists)
            throws ReportingDAOException, ReportingException {
        // Reads a single default from an attribute. The caller passes required as false, so an
        // absent attribute returns null rather than throwing.
        String value = element.getAttribute(attributeName);
        if ((value == null || value.length() <= 0) && required) {
            throw new ReportingException(
                    Strings_CommonServices.E_PARAMETER_VALUE_ATTRIBUTE_NOT_FOUND.getText(
                            new Object[] {reportTemplateDisplayName,
                            		parameterDisplayName, attributeName}));
        } else if (value != null && value.length() > 0){
            // The display value is the raw attribute text; only the real value goes through the
            // date refactoring.
            String displayValue = value;//the display value is taken to be the same as the real value
            String realValue = value;
            
            realValue = Utilities.refactorNonExpressionValuesForDateTypes(
            		ModelConverter.getParameterFormatEquivalent(paramFormat), realValue);
            
            if (doesPossibleValueExists) {
            	Utilities.checkValidityOfDataForType(parameterDisplayName, paramFormat, realValue, displayValue);
            } else {
    			// Without possible values, the localized resolution of the value is what gets
    			// validated, while the stored value stays unresolved.
    			String resolvedValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
    			Utilities.checkValidityOfDataForType(parameterDisplayName, paramFormat,resolvedValue, displayValue);
            }
           
            // The array form of the converter is used with one-element arrays, and the single
            // result is taken from index 0.
            return ModelConverter.convertToParameterValues(
            		ReportingFactory.eINSTANCE, paramFormat, new String[] {realValue}, new String[] {displayValue})[0];
        } else {
        	return null;
        }
    }
    
    /**
     * Gets the parameter type value from the XMLDOM Element.
     * @param reportTemplateDisplayName The report template name to which the parameter belongs to.
     * @param reportParameterDisplayName The parameter name to which the parameter type would be associated with.
     * @param rtSubElement The XML element from which the parmater type has to be extracted.
     * @return The parameter format object constructed from the XML element.
     * @throws ReportingException In case of invalid parameter type or minimal/maximum values that were set.
     */
    private ParameterFormat getTypeValuesFromElement(String reportTemplateDisplayName,
			String reportParameterDisplayName, Element rtSubElement) throws ReportingException {
        // The first type child element decides the format and any later ones are ignored; null is
        // returned when none exists, which the caller turns into an error.
        ReportParameterType rpType = null;
    	NodeList pvChildren = rtSubElement.getChildNodes();
        
        for (int pvIdx = 0; pvIdx < pvChildren.getLength(); pvIdx++) {
            if (pvChildren.item(pvIdx) instanceof Element) {
                Element pvElement = (Element) pvChildren.item(pvIdx);
                if (pvElement.getTagName().equals(ReportParameterInfo.ELEMENT_TYPE)) {
                	String name = getElementAttribute(pvElement, ReportingItemDetails.ATTR_NAME, true);
                	// min and max are optional and may come back as ""; each goes through
                	// evaluateParameterValue so an expression there is evaluated before the format
                	// is built.
                	String minLimit = getElementAttribute(pvElement, ParameterFormat.ATTR_MIN, false);
                	minLimit = Utilities.evaluateParameterValue(minLimit);//evaluate to see if any expression has to be evaluated.
                	String maxLimit = getElementAttribute(pvElement, ParameterFormat.ATTR_MAX, false);
                	maxLimit = Utilities.evaluateParameterValue(maxLimit);//evaluate to see if any expression has to be evaluated.
                	rpType =  ReportParameterType.fromValue( name);
                	return ModelConverter.createParameterFormatForType(rpType, minLimit, maxLimit);
                }
            }
        }
		return null;
	}
	
    /**
     * Gets the dynamic parameter type from an element.
     * @param reportTemplateDisplayName The display name of the report template.
     * @param reportParameterDisplayName The display name name of the parameter.
     * @param rtSubElement The XML Element from which the dynamic parameter type has to be extracted.
     * @return The dynamic parameter type value from the element.
     * @throws ReportingException If the specified attribute is required and no
     * value was specified in the element for this attribute.
     */
    private com.ibm.iis.isf.reporting.DynamicParameterType getDynamicParameterType(String reportTemplateDisplayName,
    		String reportParameterDisplayName, Element rtSubElement) throws ReportingException {
        // The dynamic attribute is read again here; a value equal to REPORTING_STRING_NONE after
        // upper-casing gives null, and anything else is passed to fromValue with its original
        // case.
        String dynamicStr = getParameterElementAttribute(reportTemplateDisplayName, rtSubElement, ReportParameterInfo.ATTR_DYNAMIC, null);
        if (dynamicStr != null && !dynamicStr.toUpperCase().equals(Constants.REPORTING_STRING_NONE)) {
        		return com.ibm.iis.isf.reporting.DynamicParameterType.fromValue(dynamicStr);
        } else {
        	return null;
        }
    }
  

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#findReportingEngineConfigDetails(java.lang.String)
     */
    @Override
    public ReportingEngineConfigDetails[]  findReportingEngineConfigDetails(String name)
            throws RemoteException {
        // Delegates with startIfStopped false. A ReportingException is discarded, and the empty
        // array is returned; a RemoteException still propagates.
        ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
        try {
            recDetails = findReportingEngineConfigDetails(name, false);
        } catch (ReportingException re) {
            re = null;
        }
        return recDetails;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#findReportingEngineConfigDetails(
     * java.lang.String, boolean)
     */
    @Override
    public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(
            String name, boolean startIfStopped) throws RemoteException, ReportingException {
        // Null names are rejected. The DAO receives the flag that says whether a stopped engine
        // should be started during the lookup.
        Utilities.assertNotNull(name, Constants.REPORTING_ASSERT_NAME);
        ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            recDetails = getReportingQueryDAO().findReportingEngineConfigDetailsByName(
                    name, startIfStopped);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_FIND_REPORTING_ENGINE_CONFIG_DETAILS, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return recDetails;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingAdminService#modifyReportingEngineAttributes
     * (java.lang.String, 
     * com.ibm.iis.isf.reporting.AttributeItem[], boolean)
     */
    @Override
    public ReportingEngineConfigDetails modifyReportingEngineAttributes(String recId,
            AttributeItem[] attributes, boolean tobeDeleted
    ) throws ReportingException, RemoteException {
        // recId must be non-null and attributes non-null and non-empty; the tobeDeleted flag goes
        // to the DAO unchanged.
        Utilities.assertNotNull(recId, Constants.REPORTING_ASSERT_REC_ID);
        Utilities.assertNotNullNorEmpty(attributes, Constants.REPORTING_ASSERT_ATTRIBUTES);
        String error = null;
        ReportingEngineConfigDetails repEngineConfigDet = null;
        ErrorMessage eMessage = Strings_CommonServices.E_FAIL_MODIFY_REPORTING_ENGINE;
        String reportEngineIdentifier = recId;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            repEngineConfigDet = getReportTemplateDAO().modifyReportingEngineAttributes(
                    recId, attributes, tobeDeleted);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            // The message takes the engine id and the DAO message, and the DAO stack trace is
            // appended to the text sent to the caller.
            error = Utilities.logException(eMessage,
                    new Object[] {reportEngineIdentifier , rde.getLocalizedMessage()}, rde);
            error += ExceptionHelper.getTraceAsString(rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return repEngineConfigDet;
    }

    
    /**
     * Gets the report template artifact from the specified archive file.
     * @param archiveFile The archive file from which the report template should
     * be constructed.
     * @param categoryMap The map that will contain the contained report
     * template and the report template package categories.
     * @param aclMap The map of ACLs that will contain the contained report
     * template and the report template package ACLs obtained from the package.
     * @param isReDeploy Specify if the contents of the specified report template
     * package have already been deployed in the system by a report template
     * package with the same name.
     * @return The ReportTemplateArtifact model object.
     * @throws ReportingException In situations where the descriptor file
     * was found with invalid contents or the report templates specified in the jar
     * file was not found in the jar archive.
     * @throws RemoteException If the parsing of the descriptor file was 
     * unsuccessful or a valid report template package name was not found in
     * the descriptor.
     */
    private ReportTemplateArtifact getReportTemplateArtifactWithoutException(
            File archiveFile, Map<String, String> categoryMap, Map<String, Acl> aclMap,
            boolean isReDeploy) throws ReportingException, RemoteException {
        // Parses the descriptor and checks it against the engine without changing the engine or
        // the repository. The category and ACL maps passed in are filled by the parser for the
        // caller's later deployment steps.
        JarFileClassLoader jarFileClassLoader = null;
        ReportTemplateArtifact rtArtifact = null;
        // A resource mapping loader is registered under a name made unique by the current
        // milliseconds and removed in the finally block, so localized lookups made while parsing
        // do not outlive this call.
        String tempResourceLoader = "tempAccess" + System.currentTimeMillis();
        try {
            // The jar class loader uses the thread's context class loader as parent and serves
            // both the descriptor and the package's resource files.
            jarFileClassLoader = new JarFileClassLoader(archiveFile,
                    Thread.currentThread().getContextClassLoader());
            LocalizationUtilities.createResourceMappingLoader(
                    tempResourceLoader, jarFileClassLoader, true);
            ResourceAccessor rAccessor = LocalizationUtilities.getResourceMappingLoaderByName(tempResourceLoader);
            String descriptorName =
                Constants.REPORTING_META_INF + ReportTemplatePackageDetails.DESCRIPTOR_NAME;
            Utilities.logTrace(Strings.T_PARSING_REPORT_TEMPLATE_PACKAGE_DESCRIPTOR,
            		new Object[] {descriptorName});
            rtArtifact = importReportTemplateArtifactFromDescriptor(
                    ReportingFactory.eINSTANCE, jarFileClassLoader,
                    categoryMap, aclMap, rAccessor);
            // A descriptor with no report templates is rejected.
            if (rtArtifact.getReportTemplates().size() <= 0) {
                throw new ReportingException(Strings_CommonServices.E_NO_REPORT_TEMPLATES_SPECIFIED_IN_DESCRIPTOR.getText(descriptorName));
            }
            // On a first deployment an existing package of the same name is rejected; redeploy
            // passes true to skip this check.
            if (!isReDeploy &&
            		getReportTemplateDAO().getReportTemplatePackageId(rtArtifact.getName()) != null) {
            	throw new ReportTemplatePackageAlreadyExistsException(rtArtifact.getName());
            }
            String reportingEngine = rtArtifact.getReportingEngine();
            ReportingEngineProvider reProvider = getReportTemplateDAO().getReportingEngine(reportingEngine);
            String ownedByProduct = ((ReportTemplate) rtArtifact.getReportTemplates().get(0)).getOwnedByProduct();
            Map<String,String> templateMap = new HashMap<String,String>();
            if (templateMap.get (ReportConstants.ATTR_FOLDER_NAME) == null) {
                templateMap.put (ReportConstants.ATTR_FOLDER_NAME,
                		Constants.REPORTING_STRING_TEST + ownedByProduct.toString() + archiveFile.hashCode());
            }
            // The engine reports which templates it finds in the archive, and each template named
            // in the descriptor must be among them. For example, a descriptor with A and B against
            // an engine that finds only A fails, listing B's display name.
            ReportTemplate[] engineReportTemplates = reProvider.getReportTemplates(
            		ReportingFactory.eINSTANCE, archiveFile);
            List<ReportTemplate> rtList = rtArtifact.getReportTemplates();
            List<Object> notFoundRTList = new ArrayList<Object>();
            String[] engineRTNames = Utilities.getNames(engineReportTemplates);
            Iterator<ReportTemplate> iter = rtList.iterator();
            while (iter.hasNext()) {
                ReportTemplate iterReportTemplate = iter.next();
                String rtName = iterReportTemplate.getName();
                if (!ArrayUtil.contains(engineRTNames, rtName)) {
                    notFoundRTList.add(iterReportTemplate.getDisplayName());
                }
            }
            if (notFoundRTList.size() > 0) {
                Object[] objArgs = new Object[] {
                    ArrayUtil.toString(notFoundRTList, ","), descriptorName};
                throw new ReportingException(
                		Strings_CommonServices.E_SPECIFIED_REPORT_TEMPLATES_NOT_FOUND_IN_ARCHIVE.getText(objArgs));
            }
            rtList = null;
            // An empty contents object is attached to the artifact before it is returned.
            ReportTemplateArtifactContents rtaContents =
                ReportingFactory.eINSTANCE.createReportTemplateArtifactContents();
            rtArtifact.setContents(rtaContents);
        } catch (ReportingDAOException rde) {
        	// DAO and I/O failures are both logged under the deploy method name, also for redeploy
        	// calls; a ReportingException, including the already-exists case, passes through
        	// unchanged.
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_DEPLOY_REPORT_TEMPLATE_PACKAGE, rde);
        	throw new RemoteException(error);
        } catch (IOException rde) {
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_DEPLOY_REPORT_TEMPLATE_PACKAGE, rde);
        	throw new RemoteException(error);
        } finally { 
        	LocalizationUtilities.removeResourceMappingLoaderForName(tempResourceLoader);
        	jarFileClassLoader = null;
        }
        return rtArtifact;
    }

	@Override
	public void modifyReportingServiceConfiguration(
			ReportingServiceConfigurationDetails rsConfigDetails,
			boolean deleteSpecifiedAttributes) throws ReportingException,
			RemoteException {
		// Null details are rejected; the deleteSpecifiedAttributes flag goes to the DAO unchanged.
		Utilities.assertNotNull(rsConfigDetails, Constants.REPORTING_ASSERT_REPORTING_SERVICE_CONFIG_DETAILS);
        String error = null;
        ReportingServiceConfiguration repSerConfig = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
            getReportTemplateDAO().modifyReportingServiceConfiguration(
                    rsConfigDetails, deleteSpecifiedAttributes);
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            // The DAO message goes into the logged text, and the stack trace is appended to the
            // text the caller receives.
            error = Utilities.logException(Strings_CommonServices.E_FAIL_MODIFY_REPORTING_SERVICE_CONFIGURATION,
                    new Object[] {repSerConfig , rde.getLocalizedMessage()}, rde);
            error += ExceptionHelper.getTraceAsString(rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
	}
	
	/**
     * {@inheritDoc}
     * 
     */
	@Override
	public void updateParameterValuesInExistingReports() throws ReportingException, RemoteException {
		// Loads every report the query finds and writes it back through modifyReports in one
		// transaction, logging how many were updated.
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_PARAMETER_VALUES);
        long startTime = System.currentTimeMillis();
        ReportDetails queryReportDetails = new ReportDetails();
        // The name "*" with null dates, no category, the OR operator and a limit of -1 asks the
        // DAO for all reports under this user.
        queryReportDetails.setName("*");
        ReportDetails[] reportDetails = null;
        String error = null;
        List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
        ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_UPDATE_REPORT_PARAMETER_VALUES;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
        	reportDetails = getReportingQueryDAO().findReportDetailsByQuery(
        			queryReportDetails, (Date) null, (Date) null, null, ReportDetails.OR_OPERATOR, -1L, getUser());
        	
        	// The fields set to null here are the ones this update leaves alone, so the modify
        	// call carries the remaining report data, parameter values included, back to the DAO.
        	for (int i=0; i<reportDetails.length; i++) {//don't update all the data of the report
        		reportDetails[i].setHistoryPolicyDetails(null);
        		reportDetails[i].setExpiryRule(null);
        		reportDetails[i].setContainedCategories(null);
        		reportDetails[i].setReportFormat(null);
        		reportDetails[i].setMetadataAttributes(null);
        		reportDetails[i].setUserDefinedResultName(null);
        	}
        	
        	// The count is the length of the array modifyReports returns and is logged only after
        	// doCommit.
        	int count = getReportDAO().modifyReports(
    				reportDetails, false, getUser(), toPurgeTaskExecutionIDList).length;
            transaction.doCommit(true);
            getLogger().info(Strings_CommonServices.I_UPDATED_REPORT_PARAMETER_VALUES_IN_EXISTING_REPORTS, new Integer(count));
        } catch (ReportingDAOException rde) {
        	Object[] errorArgs = new Object[] {ReportDetails.getNamesAsString(reportDetails), rde.getLocalizedMessage()};
            error = Utilities.logException(eMessage, errorArgs, rde);
            error += ExceptionHelper.getTraceAsString(rde);
        } catch (ReportingException rde) {
        	// A ReportingException is logged like a DAO failure but without the stack trace
        	// appended.
        	Object[] errorArgs = new Object[] {ReportDetails.getNamesAsString(reportDetails), rde.getLocalizedMessage()};
            error = Utilities.logException(eMessage, errorArgs, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
		logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_PARAMETER_VALUES);
        logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_PARAMETER_VALUES, startTime);
	}
	
	/**
     * {@inheritDoc}
     * 
     */
	@Override
	public void updateFontMap(String reportingEngineName, byte[] updatedFontMapXMLBytes) throws ReportingException, RemoteException{
		// Only the engine name is asserted; the font map bytes reach the DAO as given.
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_FONT_MAP);
        long startTime = System.currentTimeMillis();
        Utilities.assertNotNull(reportingEngineName, "ReportingEngine");
        ErrorMessage eMessage = Strings_CommonServices.E_UPDATE_FONT_MAP_FOR_REPORTING_ENGINE;
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
        	getReportTemplateDAO().updateFontMapForEngine(reportingEngineName, updatedFontMapXMLBytes);
            transaction.doCommit(true);
        } catch (ReportingEngineException ree) {
        	Object[] errorArgs = new Object[] {reportingEngineName, ree.getLocalizedMessage()};
            error = Utilities.logException(eMessage, errorArgs, ree);
        } catch (ReportingDAOException rde) {
        	Object[] errorArgs = new Object[] {reportingEngineName, rde.getLocalizedMessage()};
            error = Utilities.logException(eMessage, errorArgs, rde);
            error += ExceptionHelper.getTraceAsString(rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
		logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_FONT_MAP);
        logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_UPDATE_FONT_MAP, startTime);
	}

	@Override
	public ReportingItemDetails[] findInvisibleReportingItemDetailsByQuery(
			ReportingItemDetails riDetails, CategoryItemType[] itemTypes,
			QueryOptions queryOptions) throws RemoteException {
		// Missing query options are filled with defaults by correctQueryOptions before the
		// transaction begins.
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_FIND_INVISIBLE_REPORTS);
        long startTime = System.currentTimeMillis();
        Utilities.assertNotNull(riDetails, Constants.REPORTING_ASSERT_REPORT_ITEM_DETAILS);
        queryOptions = correctQueryOptions(queryOptions);
        
        ReportingItemDetails[] matchingRIDetails = null;
        String error = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
        	List<ReportingObject> aclsToBeAppliedList = new ArrayList<ReportingObject>();
        	matchingRIDetails = getReportingQueryDAO().findInvisibleReportingItemDetailsByQuery(
        			riDetails, itemTypes, queryOptions, getUser(), aclsToBeAppliedList);
            
            transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
        	rde.printStackTrace();
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_ADMIN_SERVICE_FIND_INVISIBLE_REPORTS, rde);
        } finally {
            try {
                error = transaction.end(error);
            } finally {
            	// Completion and elapsed time are logged in the inner finally, so they are logged
            	// whether or not the query failed.
            	logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_FIND_INVISIBLE_REPORTS);
            	logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_FIND_INVISIBLE_REPORTS, startTime);
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
        }
        return matchingRIDetails;
	}

	/**
     * {@inheritDoc}
     * 
     */
	@Override
	public ReportingItemDetails[] recoverInvisibleReportingItemDetails(
			ReportingItemDetails riDetails, Acl reportAssetAcl,
			CategoryItemType[] itemTypes) throws ReportingException,
			RemoteException {
		// The supplied ACL must be non-null and have at least one entry, since these entries are
		// what the recovered items receive.
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS);
        long startTime = System.currentTimeMillis();
        Utilities.assertNotNull(riDetails, Constants.REPORTING_ASSERT_REPORT_ITEM_DETAILS);
        Utilities.assertNotNull(reportAssetAcl, Constants.REPORTING_ASSERT_REPORT_ASSET_ACL);
        Utilities.assertNotNullNorEmpty(reportAssetAcl.getEntries(), 
        		Constants.REPORTING_ASSERT_REPORT_RESULT_ACL_ACL_ENTRY);
        // Default query options are used: ROOT_ONLY, no limit (-1) and the OR operator.
        QueryOptions queryOptions = correctQueryOptions(null);
        String error = null;
        List<ReportingObject> aclsToBeAppliedList = new ArrayList<ReportingObject>();
        
        ReportingItemDetails[] matchingRIDetails = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
        	// The DAO returns the matching items and fills the list with the objects whose ids
        	// then receive the supplied ACL inside the same transaction.
        	matchingRIDetails = getReportingQueryDAO().findInvisibleReportingItemDetailsByQuery(
        			riDetails, itemTypes, queryOptions, getUser(), aclsToBeAppliedList);
        	createAclsForObjects(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, 
        			reportAssetAcl, Utilities.getIDs(aclsToBeAppliedList));
        	transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, rde);
        } catch (IOException ie) {
        	// For an IOException only its message becomes the error text.
        	error = ie.getLocalizedMessage();
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
			// These logging calls run only when no error was thrown from the finally block above.
			logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS);
			logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, startTime);
        }
        return matchingRIDetails;
	}

	@Override
	public ReportingItemDetails[] recoverInvisibleReportingItemDetails(
			String[] reportItemIds, Acl reportAssetAcl)
			throws ReportingException, RemoteException {
		// Same flow as the query variant, but the items come from explicit ids instead of a query.
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS);
        long startTime = System.currentTimeMillis();
        Utilities.assertNotNull(reportItemIds, Constants.REPORTING_ASSERT_REPORT_ASSET_IDS);
        Utilities.assertNotNull(reportAssetAcl, Constants.REPORTING_ASSERT_REPORT_ASSET_ACL);
        Utilities.assertNotNullNorEmpty(reportAssetAcl.getEntries(), 
        		Constants.REPORTING_ASSERT_REPORT_RESULT_ACL_ACL_ENTRY);
        String error = null;
        List<ReportingObject> aclsToBeAppliedList = new ArrayList<ReportingObject>();
        
        ReportingItemDetails[] matchingRIDetails = null;
        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        try {
        	// The DAO resolves the ids and fills the list with the objects that receive the ACL.
        	matchingRIDetails = getReportingQueryDAO().findReportingItemDetailsByIDs(
        			reportItemIds, getUser(), aclsToBeAppliedList);
        	createAclsForObjects(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, 
        			reportAssetAcl, Utilities.getIDs(aclsToBeAppliedList));
        	transaction.doCommit(true);
        } catch (ReportingDAOException rde) {
            error = Utilities.logDAOException(
                    Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, rde);
        } catch (IOException ie) {
        	error = ie.getLocalizedMessage();
        } finally {
            try {
                error = transaction.end(error);
            } finally {
                if (error != null) {
                    throw new RemoteException(error);
                }
            }
			logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS);
			logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS, startTime);
        }
		return matchingRIDetails;
	}

	/**
	 * Gets the query options with the default value set.
	 * @param queryOptions The query options set by the user.
	 * @return The query options filled with default values (if any were not specified).
	 */
	private QueryOptions correctQueryOptions(QueryOptions queryOptions) {
		// A null argument becomes new options with ROOT_ONLY and a limit of -1. Options passed in
		// are changed in place, so the caller's object also gets the defaults.
		if (queryOptions == null) {
			queryOptions = new QueryOptions();
			queryOptions.setProxyStrategy(com.ibm.iis.isf.reporting.ProxyStrategy.ROOT_ONLY);
			queryOptions.setMaxResults(-1L);
		} else if (queryOptions.getProxyStrategy() == null) {
			queryOptions.setProxyStrategy(com.ibm.iis.isf.reporting.ProxyStrategy.ROOT_ONLY);
		}
        // The logical operator defaults to OR whether the options were supplied or created here.
        if (queryOptions.getLogicalOperator() == null) {
        	queryOptions.setLogicalOperator(ReportDetails.OR_OPERATOR);
        }
        return queryOptions;
	}

	/**
	 * Invokes the ISF Auth service to create an ACL for the specified objects.
	 * @param operationName The operation being invoked.
	 * @param suppliedAcl The ACL to be applied to all the specified owners.
	 * @param owners The array of owners for which the specified ACL has to be set.
	 * @throws ReportingSecurityException If the current user does not have access on one or more of the objects.
	 * @throws RemoteException If the Auth service could not be invoked.
	 */
	private void createAclsForObjects(
			String operationName, Acl suppliedAcl, String[] owners) 
			throws ReportingSecurityException, RemoteException {
		// Entries with a principal are granted per owner. Entries without one are granted to
		// everyone, and when several exist only the last one's permissions are used.
		AclEntry[] aclEntries = suppliedAcl.getEntries();
		List<AclEntry> nonNullPrincipalAEList = new ArrayList<AclEntry>();
		Permission[] everyonePermissions = null;
		boolean grantEveryonePermissions = false;
		try {
	        for (int aeIdx = 0; aeIdx < aclEntries.length; aeIdx++) {
	        	if (aclEntries[aeIdx].getId() != null) {
	        		// DELETE implies OWNER: [READ, DELETE] becomes [READ, DELETE, OWNER]. The
	        		// caller's AclEntry objects are changed in place, and OWNER is added again
	        		// even if it is already present.
	        		if (ArrayUtil.contains(aclEntries[aeIdx].getPermissions(), Permission.DELETE)) {
						List<Permission> permissionList = new ArrayList<Permission>(Arrays.asList(aclEntries[aeIdx].getPermissions()));
						permissionList.add(Permission.OWNER);
						Permission[] permissions = permissionList.toArray(new Permission[permissionList.size()]);
						aclEntries[aeIdx].setPermissions(permissions);
					}
	        		nonNullPrincipalAEList.add(aclEntries[aeIdx]);//all the rest are valid principals
	        	} else {
	        		everyonePermissions = aclEntries[aeIdx].getPermissions();
	        		grantEveryonePermissions = true;
	        	}
	        }
	        if (nonNullPrincipalAEList.size() > 0) {
	        	aclEntries = nonNullPrincipalAEList.toArray(new AclEntry[nonNullPrincipalAEList.size()]);
	        	// Each owner gets its own Acl, and all of them share the same entries array.
	        	Acl[] aclsToBeApplied = new Acl[owners.length];
	        	for (int aclIdx = 0; aclIdx < owners.length; aclIdx++) {
	        		aclsToBeApplied[aclIdx] = new Acl();
	        		aclsToBeApplied[aclIdx].setOwner(owners[aclIdx]);
	        		aclsToBeApplied[aclIdx].setEntries(aclEntries);
	        	}
	        	// The grant for named principals happens only when at least one such entry exists.
	        	getAclService().grantPermissions(aclsToBeApplied); 
	        }
	        if (grantEveryonePermissions) {//entries without a principal are granted to everyone separately
	        	if (everyonePermissions != null) {
	        		getAclService().grantEveryonePermissions(owners, everyonePermissions);
	        	}
	        }
        } catch (InsufficientPermissionsException epe) {
        	// A permission failure is reported as a security exception for the current user, the
        	// owners and the OWNER permission.
        	throw new ReportingSecurityException(operationName, 
        			getUser(), owners, Permission.OWNER, epe);
        }
	}

	/**
     * {@inheritDoc}
     * 
     */
	@Override
	public CustomCodePackageDetails deployCustomCodePackage(String archivePath) throws ReportingException, RemoteException {
		// The path must be non-null and name an existing file before anything is parsed.
		Utilities.assertNotNull(archivePath, Constants.REPORTING_CUSTOM_CODE_ARCHIVE_PATH);
		Utilities.assertFileExists(archivePath);
        String descriptorName =
            Constants.REPORTING_META_INF + CustomCodePackageDetails.DESCRIPTOR_NAME;
        CustomCodePackage ccPackage = null;
        CustomCodePackageDetails ccpDetails = null;
        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_DEPLOY_CUSTOM_CODE_PACKAGE;
        SandboxWrapper sandbox = null;
		try {
			// This class loader is used only to read the descriptor and is dropped right after the
			// import.
			JarFileClassLoader customCodeJarFileClassLoader = new JarFileClassLoader(new File(archivePath),
	                Thread.currentThread().getContextClassLoader());
			// The sandbox is taken before the import because the model objects come from the
			// sandbox's factory; the outer finally releases it in every outcome.
			sandbox = getSandbox();
			ccPackage = importCustomCodeDefnFromDescriptor(customCodeJarFileClassLoader);
			customCodeJarFileClassLoader = null;
			// Each failed check overwrites the previous one, so only the last missing attribute in
			// this order is reported; with both name and type missing, type is named.
			String undefinedAttribute = null;
			if (ccPackage.getName() == null || ccPackage.getName().length() <= 0) {
				undefinedAttribute = CustomCodePackageDetails.ATTR_NAME;
			}
			if (ccPackage.getDisplayName() == null || ccPackage.getDisplayName().length() <= 0) {
				undefinedAttribute = CustomCodePackageDetails.ATTR_DISPLAY_NAME;
			}
			if (ccPackage.getDescription() == null || ccPackage.getDescription().length() <= 0) {
				undefinedAttribute = CustomCodePackageDetails.ATTR_DESCRIPTION;
			}
			if (ccPackage.getReportingEngine() == null || ccPackage.getReportingEngine().length() <= 0) {
				undefinedAttribute = CustomCodePackageDetails.ATTR_REPORTING_ENGINE;
			}
			if (ccPackage.getType() == null) {
				undefinedAttribute = CustomCodePackageDetails.ATTR_TYPE;
			}
			
			if (undefinedAttribute != null) {
                Object[] args = new Object[] {undefinedAttribute, descriptorName};
                throw new ReportingException(
                		Strings_CommonServices.E_ATTR_NOT_FOUND_IN_DESCRIPTOR.getText(args));
			}
			
			// A package needs at least one implementation class.
			if (ccPackage.getClasses().size() <= 0) {
                throw new ReportingException(
                		Strings_CommonServices.E_NO_CLASSES_DEFINED_IN_DESCRIPTOR.getText(descriptorName));
			}
			// Each listed class must load from the archive through an EAR class loader; the first
			// missing class stops the deploy.
			EARFileClassLoader earClassLoader = new EARFileClassLoader(
					new EARFileReader(archivePath), Thread.currentThread().getContextClassLoader());
			List<ImplementationClass> classList = ccPackage.getClasses();
			Iterator<ImplementationClass> classIter = classList.iterator();
			while (classIter.hasNext()) {
			    ImplementationClass implementationClass = classIter.next();
			    try {
			        earClassLoader.loadClass(implementationClass.getName());
			    } catch (ClassNotFoundException cnfe) {
			        Utilities.logDebug(Strings.D_CLASS_MISSING_IN_CUSTOM_CODE_PACKAGE, new Object[] {implementationClass.getName()});
			        throw new ReportingException(cnfe.getLocalizedMessage(), cnfe);
			    }
			}
			
			// The engine provider is looked up before the transaction, with the same sandbox.
			ReportingEngineProvider reProvider = getReportTemplateDAO().getReportingEngine(sandbox, ccPackage.getReportingEngine());
			String error = null;
			boolean engineDeployed = false;
			TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
			transaction.begin();
			try {
				// The name uniqueness check runs inside the transaction that later saves the
				// package.
				if (getReportingQueryDAO().doesCustomCodePackageExistByName(sandbox, ccPackage.getName())) {
					throw new ReportingException(
		             		Strings_CommonServices.E_PACKAGE_ALREADY_EXISTS.getText(
		                            ccPackage.getName()));
				}
				ccPackage.setOwnedByUser(getUserWithNoException());
				ccPackage.setCreatedDate(new Date());
				// An archive without entries is rejected. An entry already listed by another
				// package rejects the deploy, and the message names the entry and the first
				// package that holds it.
				String[] fileNames = ArchiveUtil.getEntryNames(archivePath);
				if (fileNames.length <= 0) {
					throw new ReportingException(
		             		Strings_CommonServices.E_NO_JAR_FILES_FOUND_IN_PACKAGE.getText(
		                            ccPackage.getName()));
				}
				for (int idx=0; idx < fileNames.length; idx++) {
					String[] existingPackages = getReportingQueryDAO().getCustomCodePackageNamesByContainingEntryExist(sandbox, fileNames[idx]);
					if (existingPackages.length > 0) {
						throw new ReportingException(
			             		Strings_CommonServices.E_CUSTOM_CODE_PACKAGE_ENTRY_EXISTS.getText(
			                            new Object[] {fileNames[idx], existingPackages[0]}));
					}
				}
				// The entry names are stored with the package, which is what lets later deploys
				// find overlapping entries with the query above.
				ccPackage.getEntryNames().addAll(Arrays.asList(fileNames));
				// The engine deploy comes before the save; the flag marks that from here on a
				// failure must also undo the engine side.
				reProvider.deployCustomCodePackage(ccPackage, archivePath);
				engineDeployed = true;
				// The archive bytes are stored with the package; reDeployCustomCodePackage reads
				// them back to deploy the old package again after a failed redeploy.
				ccPackage.setContents(FileUtil.readBytes(new File(archivePath)));
				ccpDetails = getReportTemplateDAO().saveCustomCodePackage(sandbox, ccPackage);
				transaction.doCommit(true);
			} catch (ReportingDAOException rde) {
				error = Utilities.logException(eMessage, new Object[] {}, rde);
				error += ExceptionHelper.getTraceAsString(rde);
			} catch (IOException ie) {
				error = Utilities.logException(eMessage, new Object[] {}, ie);
			} finally {
				try {
					error = transaction.end(error);
				} finally {
					if (error != null) {
						//Undeploy the custom code package from the reporting engine if the request failed
						if (engineDeployed) {//The package reached the engine, do an undeploy cleanup procedure
							try {
								reProvider.undeployCustomCodePackage(ccPackage);
							} catch (ReportingEngineException ree) {
								error += ":" + ree.getLocalizedMessage()
										+ "[" + ExceptionHelper.getTraceAsString(ree.getCause()) + "]";
							}
						}
						throw new RemoteException(error);
					}
				}
			}
		} catch (ReportingDAOException rde) {
        	// These catches handle failures outside the transaction: the class loaders, the import
        	// and the engine lookup.
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_DEPLOY_CUSTOM_CODE_PACKAGE, rde);
        	throw new RemoteException(error);
		} catch (IOException e) {
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_DEPLOY_CUSTOM_CODE_PACKAGE, e);
        	throw new RemoteException(error);
		} finally {
			releaseSandbox();
		}
		return ccpDetails;
	}

    /* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportingAdminService#reDeployCustomCodePackage(
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public CustomCodePackageDetails reDeployCustomCodePackage(
			String customCodePackageId, String archivePath) throws ReportingException,
			RemoteException {
		// The file existence is checked before the undeploy, so a missing archive leaves the old
		// package in place.
		Utilities.assertNotNull(customCodePackageId, Constants.REPORTING_ASSERT_CUSTOM_CODE_PACKAGE_ID);
		Utilities.assertNotNull(archivePath, Constants.REPORTING_CUSTOM_CODE_ARCHIVE_PATH);
		Utilities.assertFileExists(archivePath);
        // The old package is removed in its own transaction before the new archive is deployed. A
        // failed deploy deploys the old package again from its stored archive.
        byte[] oldContents = findCustomCodePackageContents(customCodePackageId);
        // As in the byte-array variant, the old package is removed first so that the name and
        // entry checks of the deploy can pass.
        undeployCustomCodePackage(customCodePackageId);
        try {
            return deployCustomCodePackage(archivePath);
        } catch (ReportingException | RemoteException e) {
            if (oldContents != null) {
                deployCustomCodePackage(oldContents);
            }
            throw e;
        }
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportingAdminService#deployReportTemplatePackage(
	 * com.ibm.iis.isf.reporting.ReportTemplateProperty[], java.lang.String)
	 */
	@Override
	public ReportTemplatePackageDetails deployReportTemplatePackage(
            ReportTemplateProperty[] templateProps, String archivePath
			) throws ReportingException, RemoteException {
		// The path must be non-null and name an existing file before any parsing.
		Utilities.assertNotNull(archivePath, Constants.REPORTING_REPORT_TEMPLATE_PACKAGE_ARCHIVE_PATH);
		Utilities.assertFileExists(archivePath);
		
		logOperationStarted(Constants.REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE);
        long startTime = System.currentTimeMillis();
        ReportTemplatePackageDetails rtpDetails = null;
        ErrorMessage eMessage =
            Strings_CommonServices.E_FAIL_DEPLOY_REPORT_TEMPLATE_PACKAGE;
        
        ReportTemplate[] engineReportTemplates = null;
		
		try {
			
			// Both maps are filled while the descriptor is parsed: category paths and ACLs, each
			// keyed by template name.
			Map<String, String> categoryMap = new HashMap<String, String>();
			Map<String, Acl> aclMap = new HashMap<String, Acl>();
			// Passing false makes an existing package with the same name an error.
			ReportTemplateArtifact rtArtifact = getReportTemplateArtifactWithoutException(
					new File(archivePath), categoryMap, aclMap, false);
            String reportingEngine = rtArtifact.getReportingEngine();
            ReportingEngineProvider reProvider = getReportTemplateDAO().getReportingEngine(reportingEngine);
            // The caller's properties become the engine's template map; a missing folder name
            // defaults to the package name followed by the current milliseconds, so a package
            // named "Sales" gets "Sales" followed by a run of digits.
            Map<String, String> templateMap = ModelConverter.convertParametersToMap (templateProps);
            if (templateMap.get (ReportConstants.ATTR_FOLDER_NAME) == null) {
                templateMap.put (ReportConstants.ATTR_FOLDER_NAME, rtArtifact.getName() + 
                		System.currentTimeMillis());
            }

			// The custom code folder is upgraded before the engine deploy; getSandbox here creates
			// the sandbox that the finally block releases.
			Utilities.upgradeCustomCodeFolder(getSandbox(), reProvider, reProvider.getReportEngineName());
            // The engine deployment runs before and outside the repository transaction, and its
            // view of the templates is what the DAO receives.
            engineReportTemplates = reProvider.deployReportTemplates(templateMap,
            		rtArtifact, new File(archivePath));
            
            String error = null;
            TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
            transaction.begin();
            try {
                rtpDetails = getReportTemplateDAO().deployReportTemplatePackage (
                		templateMap, new File(archivePath), rtArtifact,
                		engineReportTemplates, categoryMap, getUser());
                // The ACLs are created after the DAO has stored the templates, inside the same
                // transaction, so a permission or id failure ends the transaction with an error.
                createAclsForTemplates(rtArtifact.getReportTemplates(), aclMap);
                transaction.doCommit(true);
            } catch (ReportingDAOException rde) {
                error = Utilities.logException(eMessage, new Object[] {}, rde);
                error += ExceptionHelper.getTraceAsString(rde);
            } catch (InsufficientPermissionsException ipe) {
                error = Utilities.logException(eMessage, new Object[] {}, ipe);
            } catch (InvalidIdException iie) {
            	error = Utilities.logException(Strings_CommonServices.E_INVALID_USER_ID, new Object[] {}, iie);
			} finally {
                try {
                    error = transaction.end(error);
                } finally {
                    if (error != null) {
                        throw new RemoteException(error);
                    }
                }
            }
		} catch (ReportingDAOException rde) {
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE, rde);
        	throw new RemoteException(error);
		} catch (IOException e) {
        	String error = Utilities.logDAOException(
        			Constants.REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE, e);
        	throw new RemoteException(error);
		} finally {
			releaseSandbox();
		}
		// Completion and elapsed time are logged only after a successful deploy.
		logOperationCompleted(Constants.REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE);
        logElapsedTime(Constants.REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE, startTime);
		return rtpDetails;
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportingAdminService#redeployReportTemplatePackage
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	public ReportTemplatePackageDetails redeployReportTemplatePackage(
			String reportTemplatePackageId, String archivePath
			) throws ReportingException, RemoteException {
		// Redeploys into the existing package: templates missing from the new archive are deleted,
		// the rest are redeployed, and ACLs are rebuilt from the new descriptor.
		Utilities.assertNotNull(reportTemplatePackageId, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_PACKAGE_ID);
		Utilities.assertNotNull(archivePath, Constants.REPORTING_REPORT_TEMPLATE_PACKAGE_ARCHIVE_PATH);
        Utilities.assertFileExists(archivePath);
        ReportTemplatePackageDetails rtpDetailsFinal = null;
		ErrorMessage eMessage =
		            Strings_CommonServices.E_FAIL_REDEPLOY_REPORT_TEMPLATE_PACKAGE;
        Object[] parameters = new Object[] {reportTemplatePackageId};
		ReportingEngineProvider reProvider = null;
		List<Object> taskScheduleList = new ArrayList<Object>();
		// The transaction begins before parsing, so parsing, the engine deploy and all repository
		// changes run inside one TransactionHelper.
		TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        String error = null;
		try {
			Map<String, String> categoryMap = new HashMap<String, String>();
			List<Object> aclsForMissingReportTemplates = new ArrayList<Object>();
			List<Object> reportTemplatesToBeDeletedList = new ArrayList<Object>();
			Map<String, Acl> aclMap = new HashMap<String, Acl>();
			// Passing true skips the already-exists check, since the package is expected to exist.
			ReportTemplateArtifact rtArtifact = getReportTemplateArtifactWithoutException(
					new File(archivePath), categoryMap, aclMap, true);
			reProvider = getReportTemplateDAO().getReportingEngine(rtArtifact.getReportingEngine());
			Utilities.upgradeCustomCodeFolder(getSandbox(), reProvider, reProvider.getReportEngineName());
			// The DAO checks the archive against the existing package, collects the ids of
			// templates no longer present and returns the folder name, which the engine deploy
			// reuses.
			String folderName = getReportTemplateDAO().validateAndPrepareForRedeployment(
					reportTemplatePackageId, new File(archivePath), rtArtifact, 
					reportTemplatesToBeDeletedList, reProvider);
			
		    Map<String,String> templateProps = new HashMap<String,String>();
		    templateProps.put(ReportConstants.ATTR_FOLDER_NAME, folderName);
		    //Deploy the report
		    ReportTemplate[] engineTemplates =
		        reProvider.deployReportTemplates(templateProps, rtArtifact, new File(archivePath));
		    Map<?,?> engineTemplatesMap = 
		    	ModelConverter.convertToReportTemplateMap(engineTemplates);
		    
		    // Templates missing from the new archive are deleted; their ACL owners and task
		    // schedules are collected for the clean-up below.
		    if (reportTemplatesToBeDeletedList.size() > 0) {
		    	String[] reportTemplateIds = reportTemplatesToBeDeletedList.toArray(
						new String[reportTemplatesToBeDeletedList.size()]);
	            List<Object> toBeDeletedList = new ArrayList<Object>();
				getReportTemplateDAO().deleteMissingReportTemplates(
						reportTemplateIds, toBeDeletedList, aclsForMissingReportTemplates,
						taskScheduleList);
		    }
		    //REDEPLOY
	        ReportTemplateArtifact redeployedArtifact = getReportTemplateDAO().redeployReportTemplatePackage(reportTemplatePackageId,
	                engineTemplatesMap, new File(archivePath), rtArtifact, categoryMap, getUser());
	        //ACL cleanup
	        List<ReportTemplate> aclsToClearList = new ArrayList<ReportTemplate>();
	        // The ACLs of every redeployed template and of each deleted one are cleared in one
	        // call before the descriptor ACLs are applied, so earlier ACL changes on these
	        // templates are replaced.
	        aclsToClearList.addAll(redeployedArtifact.getReportTemplates());
	        String[] ids = Utilities.getIDs(aclsToClearList);
        	List<Object> combinedACLDeletionList = new ArrayList<Object>();
        	combinedACLDeletionList.addAll(Arrays.asList(ids));
        	if (aclsForMissingReportTemplates.size() > 0) {
        		combinedACLDeletionList.addAll(aclsForMissingReportTemplates);
        	}
			getAclService().clearAcls(combinedACLDeletionList.toArray(new String[combinedACLDeletionList.size()]));
	        aclsToClearList.clear();
	        aclsToClearList = null;
	        //APPLY ACLS
	        createAclsForTemplates(redeployedArtifact.getReportTemplates(), aclMap);
	        // The result is built with a containment-only query option.
	        rtpDetailsFinal = ModelConverter.convertToReportTemplatePackageDetails(
	        		redeployedArtifact, Utilities.getObjectContainmentOnlyQueryOption(), false);
	        transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
            // A return inside a catch still runs the finally; error is non-null there, so the
            // finally throws and this return value never reaches the caller.
            error = Utilities.logException(eMessage, parameters, rde);
            error += ExceptionHelper.getTraceAsString(rde);
            // Clean-up handled in finally.
            return rtpDetailsFinal;
        } catch (InsufficientPermissionsException epe) {
            error = Utilities.logException(eMessage, parameters, epe);
            return rtpDetailsFinal;
        } catch (IOException e) {
        	error = Utilities.logException(eMessage, parameters, e);
        	return rtpDetailsFinal;
		} catch (InvalidIdException e) {
			error = Utilities.logException(eMessage, parameters, e);
        	return rtpDetailsFinal;
		} finally {
			try {
				error = transaction.end(error);
            } finally {
            	// The sandbox is released in every outcome, before any error handling.
            	releaseSandbox();
                if (error != null) {
                	// A non-null provider means the failure came after the engine lookup; a new
                	// transaction then asks the DAO to deploy the templates held in the repository
                	// to the engine again.
                	if (reProvider != null) {
                		transaction.begin();
	                  	try {
	                  		getReportTemplateDAO().reDeployReportTemplatesToReportingEngine();
	            			transaction.doCommit(true);
				        } catch (SOAException e) {
				        	// A failure of this second deployment is appended to the original
				        	// error instead of replacing it.
				        	error += ":" + e.getLocalizedMessage()
	                        	+ "[" + ExceptionHelper.getTraceAsString(e) + "]";
				        } catch (IOException e) {
				        	error += ":" + e.getLocalizedMessage()
		                    	+ "[" + ExceptionHelper.getTraceAsString(e) + "]";
		                } finally {
			            	error = transaction.end(error);
		                }
	                }
                    throw new RemoteException(error);
                }
            }
		}
		// Task schedules of deleted templates are removed only after a successful redeploy,
		// outside the transaction.
		if (taskScheduleList.size() > 0) {
			getSchedulingService().deleteTaskSchedules(
					taskScheduleList.toArray(new String[taskScheduleList.size()]));
		}
		return rtpDetailsFinal;
	}
}
