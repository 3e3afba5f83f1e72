package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class AuthenticationServiceCaller extends AbstractServiceCaller {

  public AuthenticationServiceCaller() {
    // In this three-argument form, inputObjects must hold a String, a char[] and a ClientInfo at
    // indexes 0 to 2. A shorter array throws ArrayIndexOutOfBoundsException before the service is
    // reached.
    methodCallers.put("login.String.char[].ClientInfo", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).login((java.lang.String)inputObjects[0], (char[])inputObjects[1], (com.ibm.iis.isf.security.ClientInfo)inputObjects[2]);
      }
    });
    // Differs from the entry above only by an extra String at index 2, which moves ClientInfo to
    // index 3. The key suffix .String.char[].String.ClientInfo is what keeps the two entries
    // apart.
    methodCallers.put("login.String.char[].String.ClientInfo", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).login((java.lang.String)inputObjects[0], (char[])inputObjects[1], (java.lang.String)inputObjects[2], (com.ibm.iis.isf.security.ClientInfo)inputObjects[3]);
      }
    });
    methodCallers.put("trustedLogin.String.boolean.ClientInfo", new MethodCaller() {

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
        // The primitive boolean parameter arrives boxed, so index 1 must be a Boolean. A null
        // there throws NullPointerException on booleanValue(), and any other type throws
        // ClassCastException.
        return ((AuthenticationService) serviceInstance).trustedLogin((java.lang.String)inputObjects[0], ((Boolean) inputObjects[1]).booleanValue(), (com.ibm.iis.isf.security.ClientInfo)inputObjects[2]);
      }
    });
    methodCallers.put("trustedLogin.String.boolean.String.ClientInfo", new MethodCaller() {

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
        // Index 1 is unboxed the same way as in the three-argument trustedLogin, and the extra
        // String at index 2 shifts ClientInfo to index 3.
        return ((AuthenticationService) serviceInstance).trustedLogin((java.lang.String)inputObjects[0], ((Boolean) inputObjects[1]).booleanValue(), (java.lang.String)inputObjects[2], (com.ibm.iis.isf.security.ClientInfo)inputObjects[3]);
      }
    });
    // Here the first String is followed directly by a raw List. Because the key records only List,
    // element types are not checked by this cast.
    methodCallers.put("trustedLogin.String.List", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).trustedLogin((java.lang.String)inputObjects[0], (java.util.List)inputObjects[1]);
      }
    });
    methodCallers.put("trustedLogin.String.String.List", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).trustedLogin((java.lang.String)inputObjects[0], (java.lang.String)inputObjects[1], (java.util.List)inputObjects[2]);
      }
    });
    // This is the only trustedLogin overload whose first argument is a TrustedToken rather than a
    // String, which gives it the key trustedLogin.TrustedToken.ClientInfo.
    methodCallers.put("trustedLogin.TrustedToken.ClientInfo", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).trustedLogin((com.ibm.iis.isf.security.TrustedToken)inputObjects[0], (com.ibm.iis.isf.security.ClientInfo)inputObjects[1]);
      }
    });
    // With no parameters, the key is the bare method name and isVoidInput is true. callService
    // never reads inputObjects.
    methodCallers.put("getTrustedToken", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).getTrustedToken();
      }
    });
    methodCallers.put("getSilentLoginUrl.String", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).getSilentLoginUrl((java.lang.String)inputObjects[0]);
      }
    });
    // Both flags are true because logout takes nothing and returns nothing. callService returns
    // null, which a caller should not read as a result.
    methodCallers.put("logout", new MethodCaller() {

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
        ((AuthenticationService) serviceInstance).logout();
        return null;
      }
    });
    // This touchSession takes no session id, unlike the String overload that
    // SessionAdminServiceCaller registers under touchSession.String.
    methodCallers.put("touchSession", new MethodCaller() {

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
        ((AuthenticationService) serviceInstance).touchSession();
        return null;
      }
    });
    methodCallers.put("getTrustedSessionId.String.String", new MethodCaller() {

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
        // The two Strings keep a fixed order: index 0 is passed as the first parameter and index 1
        // as the second. Swapping them in inputObjects is not detected, because both casts
        // succeed.
        return ((AuthenticationService) serviceInstance).getTrustedSessionId((java.lang.String)inputObjects[0], (java.lang.String)inputObjects[1]);
      }
    });
    // The no-argument and String overloads of getServerPublicKey coexist because their keys
    // differ: getServerPublicKey versus getServerPublicKey.String.
    methodCallers.put("getServerPublicKey", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).getServerPublicKey();
      }
    });
    methodCallers.put("getServerPublicKey.String", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).getServerPublicKey((java.lang.String)inputObjects[0]);
      }
    });
    methodCallers.put("getNodePublicKey.String", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).getNodePublicKey((java.lang.String)inputObjects[0]);
      }
    });
    // ssoLogin is registered twice: here with a String before the ClientInfo, and below with the
    // ClientInfo alone, where it sits at index 0.
    methodCallers.put("ssoLogin.String.ClientInfo", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).ssoLogin((java.lang.String)inputObjects[0], (com.ibm.iis.isf.security.ClientInfo)inputObjects[1]);
      }
    });
    methodCallers.put("ssoLogin.ClientInfo", new MethodCaller() {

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
        return ((AuthenticationService) serviceInstance).ssoLogin((com.ibm.iis.isf.security.ClientInfo)inputObjects[0]);
      }
    });

  }

  @Override
  public String getServiceName() {
    // Equals the fully qualified name of AuthenticationService, the type every callService here
    // casts serviceInstance to. A serviceInstance of another type fails with ClassCastException at
    // the call.
    return "com.ibm.iis.isf.security.auth.AuthenticationService";
  }

}
