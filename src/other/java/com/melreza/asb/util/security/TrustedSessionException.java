package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;

/**
 * TrustedSessionException provides the exception SessionManager method throw
 * if some kind of trusted session exception occurs.
 */
public class TrustedSessionException extends SOAException
{
    /**
     * Keep this value fixed while the serialized form stays compatible; changing it breaks
     * deserializing older instances.
     */
    static final long serialVersionUID = 1L;

	/**
	 * Each constructor passes its arguments straight to SOAException.
	 */
	public TrustedSessionException(String msg)
    {
        super(msg);
    }

    public TrustedSessionException(Throwable inner)
    {
        super(inner);
    }

    public TrustedSessionException(String msg, Throwable inner)
    {
        super(msg, inner);
    }
}
