/*
 * Supplies SPNEGO authentication schemes to Apache HttpClient. The factory keeps a service
 * principal name and a GSS mechanism OID, and passes both to a new ISFSPNegoScheme on each
 * request.
 */
package com.ibm.iis.isf.security.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.params.HttpParams;
import org.ietf.jgss.Oid;

public class ISFSPNegoSchemeFactory implements AuthSchemeFactory {

	/**
	 * Set once in the constructor and handed unchanged to every scheme this factory creates.
	 */
	private final String spn;
	private final Oid gssOid;
    private final static Logger log = Logger
		.getLogger(ISFSPNegoSchemeFactory.class.getName());

    public ISFSPNegoSchemeFactory(String spn, Oid gssOid) {
    	// The FINER check means the argument array is built only when tracing is on.
    	if (log.isLoggable(Level.FINER)) {
    	    log.entering(this.getClass().getName(), "ISFSPNegoSchemeFactory", new Object[] {spn, gssOid});
    	}

        this.spn = spn;
        this.gssOid = gssOid;

        if (log.isLoggable(Level.FINER)) {
            log.exiting(this.getClass().getName(), "ISFSPNegoSchemeFactory");
        }
    }
    
    /**
     * The params argument is only logged, and each call returns a separate scheme object.
     */
    public AuthScheme newInstance(final HttpParams params) {
    	if (log.isLoggable(Level.FINER)) {
    	    log.entering(this.getClass().getName(), "newInstance", new Object[] {params});
    	}

    	if (log.isLoggable(Level.FINER)) {
    	    log.exiting(this.getClass().getName(), "newInstance");
    	}

        return new ISFSPNegoScheme(this.spn, this.gssOid);
    }
    
}
