package com.ibm.iis.isf.security.acl.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception used by the server Acl DAO implementation to wrap internal exceptions.
 */
public class AclDAOException extends SOAException {
    
    /**
     * Fixed serial version; keep it unchanged while the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public AclDAOException(String msg) {
        super(msg);
    }

    /**
     * Wraps a lower-level cause so callers of the DAO see one exception type.
     */
    public AclDAOException(Throwable inner) {
        super(inner);
    }

    public AclDAOException(String msg, Throwable inner) {
        super(msg, inner);
    }

}
