/*
 * Client-side ConfigService that forwards each call over HTTP through the inherited callOperation.
 * Each operation is named by a path built from the interface name, method name and parameter
 * types. Arguments go through getWrapper into an Object array, and the result is cast to the
 * declared return type. RemoteException passes through unchanged, and any other Throwable is
 * wrapped in a RemoteException that keeps its message and cause.
 */
package com.ibm.iis.isf.config.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;

import java.rmi.RemoteException;

public class JavaHttpConfigService extends JavaHttpServiceCreator implements com.ibm.iis.isf.config.ConfigService {

    /**
     * Handed to the inherited service creator through getContextRoot.
     */
    public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

    public String getContextRoot() {
        return CONTEXT_ROOT;
    }

    public void setProperty(String _key, String _value) throws java.rmi.RemoteException {

        try {
           // The last argument is true in the three void operations and false in the three that
           // return a value; its meaning is defined by callOperation.
           callOperation("/checked/com.ibm.iis.isf.config.ConfigService/setProperty.String.String",
                new Object[] { getWrapper(_key), getWrapper(_value)}, true);
                             return;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

    public void unSetProperty(String _key) throws java.rmi.RemoteException {

        try {
           callOperation("/checked/com.ibm.iis.isf.config.ConfigService/unSetProperty.String",
                new Object[] { getWrapper(_key)}, true);
                             return;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

    /**
     * The parameter is the prefix declared by the interface. The reply is cast to a raw HashMap,
     * so a reply of another type raises ClassCastException, which the Throwable branch turns into
     * a RemoteException.
     */
    public java.util.HashMap getProperties(String _key) throws java.rmi.RemoteException {

        Object ret = null;
        try {
           ret = callOperation("/checked/com.ibm.iis.isf.config.ConfigService/getProperties.String",
                new Object[] { getWrapper(_key)}, false);
                             return (java.util.HashMap) ret;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

    public String getDescription(String _key) throws java.rmi.RemoteException {

        Object ret = null;
        try {
           ret = callOperation("/checked/com.ibm.iis.isf.config.ConfigService/getDescription.String",
                new Object[] { getWrapper(_key)}, false);
                             return (String) ret;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

    /**
     * The ".String.Locale" suffix tells the server this overload from the one-argument
     * getDescription, and the Locale is wrapped like the key.
     */
    public String getDescription(String _key, java.util.Locale _clientLocale) throws java.rmi.RemoteException {

        Object ret = null;
        try {
           ret = callOperation("/checked/com.ibm.iis.isf.config.ConfigService/getDescription.String.Locale",
                new Object[] { getWrapper(_key), getWrapper(_clientLocale)}, false);
                             return (String) ret;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

    public void refreshPropertiesCache() throws java.rmi.RemoteException {

        try {
           // No parameters, so null is sent instead of an empty argument array.
           callOperation("/checked/com.ibm.iis.isf.config.ConfigService/refreshPropertiesCache",
                null, true);
                             return;
        } catch (RemoteException ex) {
          throw ex;
        } catch (Throwable ex) {
          throw new RemoteException(ex.getMessage(),ex);
        }

    }

}
