/*
 * Exception with three constructors that pass a message, a cause, or both to SOAException;
 * AclService declares it on every grant overload that takes an ignore flag.
 */
package com.ibm.iis.isf.security.acl;

import com.ibm.iis.isf.util.common.SOAException;

public class InvalidIdException extends SOAException
{
    public InvalidIdException (String msg)
    {
        super(msg);

    }

    public InvalidIdException (Throwable inner)
    {
        super(inner);
    }

    public InvalidIdException(String msg,
                                             Throwable inner)
    {
        super(msg, inner);
    }

}
