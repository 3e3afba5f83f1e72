/*
 * In-process counterpart of the import service: it fetches the implementation once from
 * LocalServiceFactory, and each operation checks for SuiteAdmin, runs the delegate in a
 * transaction, then casts or discards the result. Any failure inside the try is reported as
 * RemoteException, while a failed access check escapes unwrapped because it happens before the
 * try.
 */
package com.ibm.iis.isf.security.ai.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.ai.SecurityAssetImporter;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ImportEstimateResult;
import com.ibm.iis.istools.ai.spi.ImportResult;

import java.rmi.RemoteException;
import java.util.Properties;

public class LocalSecurityAssetImporter implements SecurityAssetImporter
{
    /**
     * Obtained once in the constructor and used by every operation through the enclosing-instance
     * reference.
     */
    private SecurityAssetImporter _service;
    
    public LocalSecurityAssetImporter()
    {
        // A failed lookup surfaces when the proxy is constructed, not on first use.
        this._service = (SecurityAssetImporter) LocalServiceFactory.getInstance().getServiceImpl(SecurityAssetImporter.class);
    }
    
    public ImportEstimateResult getImportEstimates(final ContextInfo context, final Asset asset, final byte[] exportedData, final Properties properties) throws RemoteException
    {
        // Must match @RolesAllowed on SecurityAssetImporter so local and remote access rules
        // agree.
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // exportedData is captured as the same array reference, and the delegate receives it
            // without a copy made here.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    return LocalSecurityAssetImporter.this._service.getImportEstimates(context, asset, exportedData, properties);
                }
            });
            return (ImportEstimateResult) returnObj;
        }
        catch(RemoteException exp)
        {
         throw exp;
        }
        catch(Throwable exp)
        {
         // Wraps checked exceptions thrown from run or by the transaction manager, keeping the
         // original as the cause.
         throw new RemoteException(exp.getMessage(), exp);
        }
    }        
        
    public ImportResult importAsset(final ContextInfo context, final Asset asset, final byte[] exportedData, final Properties properties) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // Each import runs in its own transaction, separate from the estimate call made
            // beforehand.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    return LocalSecurityAssetImporter.this._service.importAsset(context, asset, exportedData, properties);
                }
            });
            return (ImportResult) returnObj;
        }
        catch(RemoteException exp)
        {
         throw exp;
        }
        catch(Throwable exp)
        {
         throw new RemoteException(exp.getMessage(), exp);
        }
    }        
        
    public void importCompleted(final ContextInfo context) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try
        {
            // The action's return value is discarded because importCompleted is void.
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    LocalSecurityAssetImporter.this._service.importCompleted(context);
                    // TransactionalAction.run must return an Object, so null stands in for the
                    // void call.
                    return null;
                }
            });
        }
        catch(RemoteException exp)
        {
         throw exp;
        }
        catch(Throwable exp)
        {
         throw new RemoteException(exp.getMessage(), exp);
        }
    }        
        
}
