/*
 * Adapts untyped calls onto the three SecurityAssetExporter methods. The constructor fills the
 * inherited methodCallers map with one MethodCaller per method, keyed by the method name plus its
 * parameter type names. Each callService casts the supplied instance and argument array to the
 * typed signature. getServiceName returns the name of the interface the keys belong to.
 */
package com.ibm.iis.isf.security.ai.javahttp;

import com.ibm.iis.isf.security.ai.SecurityAssetExporter;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class SecurityAssetExporterCaller extends AbstractServiceCaller {

  public SecurityAssetExporterCaller() {
    // The key is the method name followed by each parameter's simple type name, separated by dots.
    // This two-argument call therefore needs an inputObjects array of at least two elements, with
    // the ContextInfo first and the Map second.
    methodCallers.put("getAssetsToBeExported.ContextInfo.Map", new MethodCaller() {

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
        // This is a raw Map cast, so the entries are not type-checked here. A serviceInstance that
        // is not a SecurityAssetExporter, or arguments of other types, fail with
        // ClassCastException.
        return ((SecurityAssetExporter) serviceInstance).getAssetsToBeExported((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0], (java.util.Map)inputObjects[1]);
      }
    });
    methodCallers.put("getExportEstimate.ContextInfo.Asset.Properties", new MethodCaller() {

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
        return ((SecurityAssetExporter) serviceInstance).getExportEstimate((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0], (com.ibm.iis.istools.ai.spi.Asset)inputObjects[1], (java.util.Properties)inputObjects[2]);
      }
    });
    methodCallers.put("exportAsset.ContextInfo.Asset.Properties", new MethodCaller() {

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
        return ((SecurityAssetExporter) serviceInstance).exportAsset((com.ibm.iis.istools.ai.spi.ContextInfo)inputObjects[0], (com.ibm.iis.istools.ai.spi.Asset)inputObjects[1], (java.util.Properties)inputObjects[2]);
      }
    });

  }

  @Override
  public String getServiceName() {
    return "com.ibm.iis.isf.security.ai.SecurityAssetExporter";
  }

}
