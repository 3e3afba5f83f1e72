/*
 * Client-side proxy that forwards each import operation over Java-over-HTTP: every method wraps
 * its arguments with getWrapper, posts them to a path naming the interface, method and parameter
 * types, and casts any reply to the declared type. RemoteException passes through unchanged and
 * any other Throwable is wrapped in one. The estimate, import and completion operations are
 * independent calls, and nothing here enforces the order they run in.
 */
package com.ibm.iis.isf.security.ai.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.ai.SecurityAssetImporter;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ImportEstimateResult;
import com.ibm.iis.istools.ai.spi.ImportResult;

import java.rmi.RemoteException;
import java.util.Properties;

public class JavaHttpSecurityAssetImporter extends JavaHttpServiceCreator implements SecurityAssetImporter
{
    /**
     * Must equal the exporter proxy's root, since both services are published under the same
     * Java-over-HTTP context.
     */
    static public final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";
    
    public String getContextRoot()
    {
        return CONTEXT_ROOT;
    }
    
    public ImportEstimateResult getImportEstimates(ContextInfo param0, Asset param1, byte[] param2, Properties param3) throws RemoteException
    {
        Object _asyncId = null;
        try
        {
            
            // The byte array type appears as "byte%5B%5D", the URL percent-encoding of "byte[]",
            // because brackets cannot appear raw in the path.
            _asyncId = callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetImporter/getImportEstimates.ContextInfo.Asset.byte%5B%5D.Properties", new Object[] {getWrapper(param0), getWrapper(param1), getWrapper(param2), getWrapper(param3) }, false);
            return (ImportEstimateResult)_asyncId;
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
    
    public ImportResult importAsset(ContextInfo param0, Asset param1, byte[] param2, Properties param3) throws RemoteException
    {
        Object _asyncId = null;
        try
        {
            
            _asyncId = callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetImporter/importAsset.ContextInfo.Asset.byte%5B%5D.Properties", new Object[] {getWrapper(param0), getWrapper(param1), getWrapper(param2), getWrapper(param3) }, false);
            // A ClassCastException from this cast is caught below and reported as a
            // RemoteException.
            return (ImportResult)_asyncId;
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
    
    public void importCompleted(ContextInfo param0) throws RemoteException
    {
        try
        {
            // The last argument is true only for this void operation, and the reply is ignored
            // because there is nothing to return.
            callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetImporter/importCompleted.ContextInfo", new Object[] {getWrapper(param0) }, true);
            return;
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
