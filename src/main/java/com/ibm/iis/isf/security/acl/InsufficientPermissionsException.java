package com.ibm.iis.isf.security.acl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * This SOAException is thrown to indicate that some ACL update
 * failed bcause of insufficient permissions.
 *
 */
public class InsufficientPermissionsException extends SOAException
{
    /**
     * Carries only a message describing the refused ACL change.
     */
    public InsufficientPermissionsException (String msg)
    {
        super(msg);

    }

    public InsufficientPermissionsException (Throwable inner)
    {
        super(inner);
    }

    /**
     * Keeps both the message and the underlying cause of the refused change.
     */
    public InsufficientPermissionsException (String msg,
                                             Throwable inner)
    {
        super(msg, inner);
    }

}
