package com.ibm.iis.isf.j2ee.impl.common.security;

import java.util.Properties;

/**
 * Provides interface to implement authentication against an O.S. registry
 * 
 * 
 */
public interface AuthenticationInterface {

    /**
     * Initialize the authentication with the given properties.
     * @param properties security properties
     * @exception SecurityException if initialization of any service fails
     */
   public void init(Properties properties) throws SecurityException; 
       
    /**
     * Authenticate a user in the implementing registry
     * 
     * @param userName user's name, can be unique or just the security name
     * @param protectedIPass user's password as protected token
     * @return the unique ID of the user in this registry realm
     * @exception SecurityException if authentication fails
     */
    public String authenticate(String userName, String protectedIPass) 
        throws SecurityException;
}
