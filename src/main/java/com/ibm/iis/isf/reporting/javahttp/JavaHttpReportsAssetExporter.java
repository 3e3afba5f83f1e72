/*
 * Client stub for report asset export: each of the three methods forwards its arguments through
 * getWrapper to the inherited callOperation under a /checked/ path naming the exporter interface,
 * the method and its parameter types, then casts the returned Object to the declared type. All
 * three pass false as the last flag, and each returns a value. Only RemoteException is declared,
 * so it is rethrown as is and every other Throwable is wrapped in one with the original as cause.
 */
package com.ibm.iis.isf.reporting.javahttp;

/**
 * Client stub that forwards ReportsAssetExporter calls over the Java HTTP binding.
 */
 
public class JavaHttpReportsAssetExporter extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements
        com.ibm.iis.isf.reporting.ReportsAssetExporter {

  /**
   * Same literal as the other stubs in this package.
   */
  final public static String CONTEXT_ROOT="/ibm/iis/isf/javahttp";

  public String getContextRoot() {
    return JavaHttpReportsAssetExporter.CONTEXT_ROOT;
  }

    public java.util.Map
    getAssetsToBeExported(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo,
        java.util.Map params) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        // The Map travels as a raw type; the cast below checks only that the result is a Map, so
        // callers must know the key and value types.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetExporter/getAssetsToBeExported.ContextInfo.Map",new Object[] {
        getWrapper(contextInfo),
        getWrapper(params),
        },false);
        return (java.util.Map)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.istools.ai.spi.ExportEstimateResult
    getExportEstimate(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo,
        com.ibm.iis.istools.ai.spi.Asset asset,
        java.util.Properties properties) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        // ContextInfo, Asset and Properties are spelled out in the path in parameter order, the
        // same sequence exportAsset uses below.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetExporter/getExportEstimate.ContextInfo.Asset.Properties",new Object[] {
        getWrapper(contextInfo),
        getWrapper(asset),
        getWrapper(properties),
        },false);
        return (com.ibm.iis.istools.ai.spi.ExportEstimateResult)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.istools.ai.spi.ExportResult
    exportAsset(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo,
        com.ibm.iis.istools.ai.spi.Asset asset,
        java.util.Properties properties) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetExporter/exportAsset.ContextInfo.Asset.Properties",new Object[] {
        getWrapper(contextInfo),
        getWrapper(asset),
        getWrapper(properties),
        },false);
        return (com.ibm.iis.istools.ai.spi.ExportResult)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }


}
