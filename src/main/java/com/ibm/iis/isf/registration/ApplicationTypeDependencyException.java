/*
 * Remote exception whose message is the E_APPLICATION_TYPE_DEPENDENCY_EXCEPTION text, filled with
 * an application, a list of detail strings and a dependency type.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.List;

public class ApplicationTypeDependencyException extends RemoteException {
    static final long serialVersionUID = 1;

    public ApplicationTypeDependencyException(String application,
                                              List<String> exceptionDetail,
                                              String depType,
                                              LogHelper logHelper) {
        // Resolved inside the super(...) argument, so the helpers are static and run before the
        // instance exists.
        super(getExceptionMessage().getText(getExceptionParameters(application,
                                                                   exceptionDetail, 
                                                                   depType)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_APPLICATION_TYPE_DEPENDENCY_EXCEPTION;
    }

    private static Object[] getExceptionParameters(String application,
                                                   List<String> exceptionDetail,
                                                   String depType) {
        // The list is passed as one element rather than spread out, so the array always has three
        // entries: application, detail list, dependency type.
        Object[] params =
        { application, exceptionDetail, depType };
        return params;
    }
}
