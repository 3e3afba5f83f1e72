package com.melreza.asb.util.security;

import com.ibm.is.isf.j2ee.security.J2EEPrincipal;

import java.security.Principal;

/**
 * Principal with additional methods to get principal specific information such as session, client, roles and groups.
 */
public interface ASBPrincipal extends Principal {

  /** The key to look for when associating this principal to external data */
  String ASBPRINCIPAL_KEY = "com.melreza.asb.util.security.ASBPrincipal";

  /**
   * Gets the unique name of the user.
   * 
   * @return The unique name.
   */
  String getUniqueName();

  /**
   * Gets the session id.
   * 
   * @return The session id.
   */
  SessionId getSessionId();

  /**
   * Gets the client id from the principal object.
   * 
   * @return The client id.
   */
  ClientId getClientId();

  /**
   * Gets the trusted session id of the principal.
   * 
   * @return The trusted session id.
   */
  SessionId getTrustedSessionId();

  /**
   * Whether the principal is trusted.
   * 
   * @return true if trusted.
   */
  boolean isTrusted();

  /**
   * Whether the principal is a system principal.
   * 
   * @return true if a system principal.
   */
  boolean isSystem();

  /**
   * Returns all the roles associated with this principal.
   * 
   * @return The roles associated with this principal.
   */
  String[] getRoles();

  /**
   * Returns all the groups associated with this principal.
   * 
   * @return The groups associated with this principal.
   */
  String[] getGroups();

  /**
   * Returns the underlying J2EEPrincipal object.
   * 
   * @return The underlying J2EEPrincipal object.
   */
  J2EEPrincipal getJ2EEPrincipal();
}
