/*
 * Client stub for report asset import that forwards each call to the inherited callOperation with
 * a /checked/ path built from the importer interface, the method name and its parameter types,
 * passing every argument through getWrapper. The estimate and import methods return cast results,
 * while importCompleted returns nothing and is the only call here that passes true as the final
 * flag. Any failure other than RemoteException is wrapped in a RemoteException carrying the
 * original as cause.
 */
package com.ibm.iis.isf.reporting.javahttp;

/**
 * Client stub that forwards ReportsAssetImporter calls over the Java HTTP binding.
 */
 
public class JavaHttpReportsAssetImporter extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements
        com.ibm.iis.isf.reporting.ReportsAssetImporter {

  final public static String CONTEXT_ROOT="/ibm/iis/isf/javahttp";

  public String getContextRoot() {
    return JavaHttpReportsAssetImporter.CONTEXT_ROOT;
  }

    public com.ibm.iis.istools.ai.spi.ImportEstimateResult
    getImportEstimates(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo,
        com.ibm.iis.istools.ai.spi.Asset asset,
        byte[] content,
        java.util.Properties properties) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        // The content bytes are a byte[] parameter, so the path spells that type as byte%5B%5D
        // with percent-encoded brackets.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetImporter/getImportEstimates.ContextInfo.Asset.byte%5B%5D.Properties",new Object[] {
        getWrapper(contextInfo),
        getWrapper(asset),
        getWrapper(content),
        getWrapper(properties),
        },false);
        // A null result is returned as null; a result that is not an ImportEstimateResult fails
        // the cast and surfaces as a RemoteException.
        return (com.ibm.iis.istools.ai.spi.ImportEstimateResult)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.istools.ai.spi.ImportResult
    importAsset(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo,
        com.ibm.iis.istools.ai.spi.Asset asset,
        byte[] content,
        java.util.Properties properties) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetImporter/importAsset.ContextInfo.Asset.byte%5B%5D.Properties",new Object[] {
        getWrapper(contextInfo),
        getWrapper(asset),
        getWrapper(content),
        getWrapper(properties),
        },false);
        return (com.ibm.iis.istools.ai.spi.ImportResult)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public void importCompleted(com.ibm.iis.istools.ai.spi.ContextInfo contextInfo) throws java.rmi.RemoteException {
      try {
        // Sends only the context, with true as the flag like the other void operations in these
        // stubs; whatever callOperation returns is ignored.
        callOperation("/checked/com.ibm.iis.isf.reporting.ReportsAssetImporter/importCompleted.ContextInfo",new Object[] {
        getWrapper(contextInfo),
        },true);
        return ;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }


}
