package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class SessionAdminServiceCaller extends AbstractServiceCaller {

  public SessionAdminServiceCaller() {
    // For a single-id delete, index 0 must be a String. The method is void, so callService returns
    // null after the call completes, and any exception from the service propagates through the
    // throws Throwable clause.
    methodCallers.put("deleteSession.String", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).deleteSession((java.lang.String)inputObjects[0]);
        return null;
      }
    });
    // Array variant of deleteSession, keyed with String[]. The whole array is one element at index
    // 0, so several ids must be wrapped as a single String[] inside inputObjects rather than
    // spread across it.
    methodCallers.put("deleteSessions.String[]", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).deleteSessions((java.lang.String[])inputObjects[0]);
        return null;
      }
    });
    // deleteAllSessions and deleteAllSystemSessions below are both void in and out. Each adapter
    // reads nothing from inputObjects and returns null.
    methodCallers.put("deleteAllSessions", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return true;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).deleteAllSessions();
        return null;
      }
    });
    methodCallers.put("deleteAllSystemSessions", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return true;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).deleteAllSystemSessions();
        return null;
      }
    });
    // A lookup by one id returns the service's result as an Object; the plural getSessionByIds
    // below takes a String[] at index 0 instead.
    methodCallers.put("getSessionById.String", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSessionById((java.lang.String)inputObjects[0]);
      }
    });
    methodCallers.put("getSessionByIds.String[]", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSessionByIds((java.lang.String[])inputObjects[0]);
      }
    });
    // getAllSessions and getAllSystemSessions take no arguments but, unlike the delete-all pair,
    // return a value, so isVoidInput is true while isVoidOutput is false.
    methodCallers.put("getAllSessions", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getAllSessions();
      }
    });
    methodCallers.put("getAllSystemSessions", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getAllSystemSessions();
      }
    });
    // The count methods take no arguments. If the service returns a primitive count, it reaches
    // the caller boxed as an Object.
    methodCallers.put("getSessionCount", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSessionCount();
      }
    });
    methodCallers.put("getSystemSessionCount", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSystemSessionCount();
      }
    });
    // touchSession.String, touchSessions.String[] and touchAllSessions mirror the delete trio
    // (single id, id array and no argument), and all three are void on output.
    methodCallers.put("touchSession.String", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).touchSession((java.lang.String)inputObjects[0]);
        return null;
      }
    });
    methodCallers.put("touchSessions.String[]", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).touchSessions((java.lang.String[])inputObjects[0]);
        return null;
      }
    });
    methodCallers.put("touchAllSessions", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return true;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).touchAllSessions();
        return null;
      }
    });
    // Configuration is read through this no-argument getter and written through the void setter
    // below, whose SessionConfiguration argument sits at index 0.
    methodCallers.put("getSessionConfiguration", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSessionConfiguration();
      }
    });
    methodCallers.put("setSessionConfiguration.SessionConfiguration", new MethodCaller() {

      @Override
      public boolean isVoidInput() {
        return false;
      }

      @Override
      public boolean isVoidOutput() {
        return true;
      }

      @Override
      public Object callService(Object serviceInstance, Object[] inputObjects) throws Throwable {
        ((SessionAdminService) serviceInstance).setSessionConfiguration((com.ibm.iis.isf.util.security.SessionConfiguration)inputObjects[0]);
        return null;
      }
    });
    // Like getSessionById, this takes one String at index 0 and returns a value, so isVoidOutput
    // is false.
    methodCallers.put("getSessionCacheSize.String", new MethodCaller() {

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
        return ((SessionAdminService) serviceInstance).getSessionCacheSize((java.lang.String)inputObjects[0]);
      }
    });

  }

  @Override
  public String getServiceName() {
    // Names the SessionAdminService interface that every callService above casts to. It differs
    // from the AuthenticationService name, even though both classes register touchSession methods,
    // under the keys touchSession and touchSession.String.
    return "com.ibm.iis.isf.security.auth.SessionAdminService";
  }

}
