/*
 * Unchecked exception recording the name of a service that could not be found. Its message is the
 * E_SERVICE_NOT_FOUND text, filled with the service name and, when given, the cause.
 */
package com.ibm.iis.isf.service;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public final class ServiceNotFoundException
    extends RuntimeException
{
	
    static final long serialVersionUID = 1L; 
    private final String _serviceName;
    
    public ServiceNotFoundException ( String serviceName )
    {
        // The helpers are static because the message must be built inside the super call, before
        // any field is set.
        super(getExceptionMessage().getText(getExceptionParameters(serviceName, null)));
        _serviceName = serviceName;
    }

    public ServiceNotFoundException ( String serviceName, Throwable cause )
    {
        super(getExceptionMessage().getText(getExceptionParameters(serviceName, cause)), cause);
        _serviceName = serviceName;
    }
    
    public String getServiceName()
    {
        return _serviceName;
    }

    //
    // Helper Methods.
    //

    private static ErrorMessage getExceptionMessage ()
    {
        return Strings_Core.E_SERVICE_NOT_FOUND;
    }

    /**
     * Gives one parameter for a null cause and two otherwise. For example, ("X", null) yields
     * {"X"}, while ("X", e) yields {"X", e}.
     */
    private static Object [] getExceptionParameters ( String serviceName, Throwable cause )
    {
        if (cause == null)
            return new Object [] { serviceName };
        return new Object [] { serviceName, cause };
    }
    
}
