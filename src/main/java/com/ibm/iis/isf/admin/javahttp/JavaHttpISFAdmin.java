/*
 * Client-side ISFAdmin that sends each operation over HTTP through the inherited callOperation,
 * using a fixed context root and a path of the form /checked/<interface>/<operation>. Both methods
 * pass no arguments, rethrow RemoteException unchanged and wrap any other Throwable in one with
 * its message and cause.
 */
package com.ibm.iis.isf.admin.javahttp;

import com.ibm.iis.isf.admin.ISFAdmin;
import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;

import java.rmi.RemoteException;

public class JavaHttpISFAdmin extends JavaHttpServiceCreator implements ISFAdmin {
    public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

    public String getContextRoot() {
        return CONTEXT_ROOT;
    }

    public void onStartup() throws java.rmi.RemoteException {
        try {
            callOperation("/checked/com.ibm.iis.isf.admin.ISFAdmin/onStartup", null, true);
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void onShutdown() throws java.rmi.RemoteException {
        try {
            callOperation("/checked/com.ibm.iis.isf.admin.ISFAdmin/onShutdown", null, true);
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
}
