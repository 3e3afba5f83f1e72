/*
 * Client-side proxy that forwards each export operation over Java-over-HTTP: every method wraps
 * its arguments with getWrapper, sends them to a path built from the interface and method
 * signature, and casts the reply to the declared return type. Failures always reach the caller as
 * RemoteException, so callers handle one checked type whatever went wrong.
 */
package com.ibm.iis.isf.security.ai.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.ai.SecurityAssetExporter;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportEstimateResult;
import com.ibm.iis.istools.ai.spi.ExportResult;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

public class JavaHttpSecurityAssetExporter extends JavaHttpServiceCreator implements SecurityAssetExporter
{
    /**
     * Served under the same root as the importer proxy; the operation paths below are resolved
     * against it.
     */
    static public final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";
    
    public String getContextRoot()
    {
        return CONTEXT_ROOT;
    }
    
    public Map getAssetsToBeExported(ContextInfo param0, Map param1) throws RemoteException
    {
        // Holds the decoded reply of the call, not an identifier, and is cast just below.
        Object _asyncId = null;
        try
        {
            
            // The path is "/checked/", the interface's qualified name, then the method name and
            // parameter types joined by dots, so renaming or reordering a parameter type breaks
            // the match with the server. The last argument is false for every operation that
            // returns a value.
            _asyncId = callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetExporter/getAssetsToBeExported.ContextInfo.Map", new Object[] {getWrapper(param0), getWrapper(param1) }, false);
            return (Map)_asyncId;
        }
        catch(RemoteException exp)
        {
            // Rethrown unchanged so the first catch keeps the original remote failure instead of
            // wrapping it twice.
            throw exp;
        }
        catch(Throwable exp)
        {
            // Anything else is wrapped, including a ClassCastException from the cast above if the
            // reply has an unexpected type, because the cast sits inside the try.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public ExportEstimateResult getExportEstimate(ContextInfo param0, Asset param1, Properties param2) throws RemoteException
    {
        Object _asyncId = null;
        try
        {
            
            _asyncId = callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetExporter/getExportEstimate.ContextInfo.Asset.Properties", new Object[] {getWrapper(param0), getWrapper(param1), getWrapper(param2) }, false);
            // The same path pattern as above, with three parameter types in the order of the
            // method's arguments.
            return (ExportEstimateResult)_asyncId;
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
    
    public ExportResult exportAsset(ContextInfo param0, Asset param1, Properties param2) throws RemoteException
    {
        Object _asyncId = null;
        try
        {
            
            _asyncId = callOperation("/checked/com.ibm.iis.isf.security.ai.SecurityAssetExporter/exportAsset.ContextInfo.Asset.Properties", new Object[] {getWrapper(param0), getWrapper(param1), getWrapper(param2) }, false);
            return (ExportResult)_asyncId;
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
