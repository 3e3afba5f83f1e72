package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class AuthorizationServiceCaller extends AbstractServiceCaller {

  public AuthorizationServiceCaller() {
    // The single String[] parameter occupies index 0 as one array object. Passing the role names
    // as separate elements of inputObjects would fail the cast.
    methodCallers.put("isUserInRole.String[]", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).isUserInRole((java.lang.String[])inputObjects[0]);
      }
    });
    // isUserInRoleForOwner adds a leading owner String, so the role array moves from index 0 to
    // index 1.
    methodCallers.put("isUserInRoleForOwner.String.String[]", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).isUserInRoleForOwner((java.lang.String)inputObjects[0], (java.lang.String[])inputObjects[1]);
      }
    });
    // The key is bare and isVoidInput is true, so callService never reads inputObjects.
    methodCallers.put("getUserRoles", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return true;
      }

      @Override
      public boolean isVoidOutput() {
        return false;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        return ((AuthorizationService) serviceInstance).getUserRoles();
      }
    });
    // Single-String counterpart of getUserRoles, keyed with a .String suffix.
    methodCallers.put("getUserRolesForOwner.String", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).getUserRolesForOwner((java.lang.String)inputObjects[0]);
      }
    });
    // hasAccess has a single form and an array form. Their keys, hasAccess.String.Permission and
    // hasAccess.String[].Permission[], differ only in the brackets, so the array entry must be
    // given a String[] and a Permission[] rather than single objects.
    methodCallers.put("hasAccess.String.Permission", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).hasAccess((java.lang.String)inputObjects[0], (com.ibm.iis.isf.security.acl.Permission)inputObjects[1]);
      }
    });
    methodCallers.put("hasAccess.String[].Permission[]", new MethodCaller() {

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
        // Both arrays are passed through as received; this adapter does not compare their lengths
        // or pair their elements.
        return ((AuthorizationService) serviceInstance).hasAccess((java.lang.String[])inputObjects[0], (com.ibm.iis.isf.security.acl.Permission[])inputObjects[1]);
      }
    });
    // The three DataStage entries share one shape, a String at index 0 and a returned Object, and
    // differ only in which service method they invoke.
    methodCallers.put("getDataStageMappedUserName.String", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).getDataStageMappedUserName((java.lang.String)inputObjects[0]);
      }
    });
    methodCallers.put("getDataStageCredential.String", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).getDataStageCredential((java.lang.String)inputObjects[0]);
      }
    });
    methodCallers.put("getNodeEncryptedDataStageCredential.String", new MethodCaller() {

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
        return ((AuthorizationService) serviceInstance).getNodeEncryptedDataStageCredential((java.lang.String)inputObjects[0]);
      }
    });

  }

  @Override
  public String getServiceName() {
    // The interface name that ties these keys to AuthorizationService.
    return "com.ibm.iis.isf.security.auth.AuthorizationService";
  }

}
