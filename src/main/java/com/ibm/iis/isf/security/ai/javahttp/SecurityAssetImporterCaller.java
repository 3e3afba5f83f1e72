package com.ibm.iis.isf.security.ai.javahttp;

import com.ibm.iis.isf.security.ai.SecurityAssetImporter;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class SecurityAssetImporterCaller extends AbstractServiceCaller {

  public SecurityAssetImporterCaller() {
    // Keys keep array brackets, as in byte[]. The expected inputObjects layout is therefore
    // ContextInfo, Asset, byte array, Properties, in that order.
    methodCallers.put("getImportEstimates.ContextInfo.Asset.byte[].Properties", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return false;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        return ((SecurityAssetImporter) serviceInstance).getImportEstimates((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0], (com.ibm.iis.istools.ai.spi.Asset)inputObjects[1], (byte[])inputObjects[2], (java.util.Properties)inputObjects[3]);
      }
    });
    methodCallers.put("importAsset.ContextInfo.Asset.byte[].Properties", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return false;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        return ((SecurityAssetImporter) serviceInstance).importAsset((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0], (com.ibm.iis.istools.ai.spi.Asset)inputObjects[1], (byte[])inputObjects[2], (java.util.Properties)inputObjects[3]);
      }
    });
    methodCallers.put("importCompleted.ContextInfo", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        // True because importCompleted returns nothing, so callService below returns null in place
        // of a result.
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SecurityAssetImporter) serviceInstance).importCompleted((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0]);
        return null;
      }
    });

  }

  @Override
  public String getServiceName() {
    // Matches the fully qualified name of the interface that every adapter casts serviceInstance
    // to.
    return "com.ibm.iis.isf.security.ai.SecurityAssetImporter";
  }

}
