/*
 * Fetches the current Subject by calling a static getCurrentSubject method on an authentication
 * service class found by name through the thread's context class loader. The class and method are
 * looked up once and cached in static fields, and each reflective failure becomes a
 * RemoteException, with an invocation's wrapped cause unwrapped first.
 */
package com.melreza.asb.util.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.security.auth.Subject;

/**
 * Miscellaneous utility methods for a subject
 *
 */

public class SubjectUtil {
  static final String AUTH_SVC_CLS = "com.melreza.acs.security.auth.client.AuthenticationService";
  static Class authSvcClass;
  static Method getCurrSubj;

  /**
   * Retrieve the current subject before any use of
   * Subject.getSubject
   */
  public static Subject getCurrentSubject() throws RemoteException {
    try {
      if (authSvcClass==null) {
        authSvcClass = Class.forName(AUTH_SVC_CLS, true,
            Thread.currentThread().getContextClassLoader());
      }
      if (getCurrSubj==null) {
        getCurrSubj = authSvcClass.getMethod("getCurrentSubject", null);
      }
      // Method.invoke ignores the target object for a static method, so passing the class object
      // here has no effect.
      return (Subject) getCurrSubj.invoke(authSvcClass, null);
    } catch (ClassNotFoundException e) {
      throw new RemoteException(e.getMessage(), e);
    } catch (NoSuchMethodException e) {
      throw new RemoteException(e.getMessage(), e);
    } catch (IllegalAccessException e) {
      throw new RemoteException(e.getMessage(), e);
    } catch (InvocationTargetException e) {
      Throwable tt = e.getTargetException();
      throw new RemoteException(tt.getMessage(), tt);
    }
  }

}
