/*
 * In-process counterpart of the export service: it obtains the implementation from
 * LocalServiceFactory once, and each call enforces the SuiteAdmin role itself, then runs the
 * delegate inside a transaction and casts its result. This repeats by hand what the interface
 * annotations declare for remote callers, so that in-process calls get the same access control and
 * transaction handling.
 */
package com.ibm.iis.isf.security.ai.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.ai.SecurityAssetExporter;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportEstimateResult;
import com.ibm.iis.istools.ai.spi.ExportResult;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

public class LocalSecurityAssetExporter implements SecurityAssetExporter
{
    /**
     * Set once in the constructor and shared by every call; the anonymous actions reach it through
     * the enclosing instance.
     */
    private SecurityAssetExporter _service;
    
    public LocalSecurityAssetExporter()
    {
        // Looks up the implementation by interface when the proxy is constructed, so a failed
        // lookup shows up here rather than on the first call.
        this._service = (SecurityAssetExporter) LocalServiceFactory.getInstance().getServiceImpl(SecurityAssetExporter.class);
    }
    
    public Map getAssetsToBeExported(final ContextInfo context, final Map parameters) throws RemoteException
    {
        // Mirrors @RolesAllowed on the interface; it must change with it.
        String[] rolesAllowed = {"SuiteAdmin"};
        // The check sits outside the try, so a denial propagates as thrown rather than being
        // wrapped, and no transaction is started for a rejected caller.
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // Parameters are final so the anonymous action can capture them; run may throw any
            // Exception, and the catches below turn all of them into RemoteException.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    return LocalSecurityAssetExporter.this._service.getAssetsToBeExported(context, parameters);
                }
            });
            // The transaction manager returns Object, so the delegate's Map is cast back here.
            return (Map) returnObj;
        }
        catch(RemoteException exp)
        {
         throw exp;
        }
        catch(Throwable exp)
        {
         // Checked exceptions from the delegate or the transaction manager end here, keeping the
         // original as the cause.
         throw new RemoteException(exp.getMessage(), exp);
        }
    }        
        
    public ExportEstimateResult getExportEstimate(final ContextInfo context, final Asset asset, final Properties properties) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteAdmin"};
        // The same role check as above, again done before any transaction begins.
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // Same pattern: the delegate call runs inside the action, and its result is carried
            // back out through runUnderTransaction.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    return LocalSecurityAssetExporter.this._service.getExportEstimate(context, asset, properties);
                }
            });
            return (ExportEstimateResult) returnObj;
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
        
    public ExportResult exportAsset(final ContextInfo context, final Asset asset, final Properties properties) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // The export itself also runs in its own transaction, exactly like the estimate call.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,  new TransactionalAction() {
                public Object run()throws Exception
                {
                    return LocalSecurityAssetExporter.this._service.exportAsset(context, asset, properties);
                }
            });
            return (ExportResult) returnObj;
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
