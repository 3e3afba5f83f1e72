/*
 * Plugs a CustomAuthenticationProvider2 into WebSphere's trust association interceptor contract.
 * initialize loads the provider by the class name from J2EEProperties and has to succeed before
 * the other methods run, since both request methods call the shared provider field.
 * isTargetInterceptor lets the provider decide whether a request is a custom authentication
 * request; negotiateValidateandEstablishTrust then calls authenticate and turns its credential map
 * into a TAIResult, either a bare user id or a Subject carrying the credentials, with a failed
 * login mapped to 401.
 */
package com.ibm.iis.isf.j2ee.impl.was.security;

import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.security.spi.CustomAuthenticationProvider2;
import com.ibm.websphere.security.WebTrustAssociationException;
import com.ibm.websphere.security.WebTrustAssociationFailedException;
import com.ibm.wsspi.security.tai.TAIResult;
import com.ibm.wsspi.security.tai.TrustAssociationInterceptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WASTrustAssociationInterceptor2 implements TrustAssociationInterceptor {

  private static Logger logger = Logger.getLogger(WASTrustAssociationInterceptor2.class.getName());

  /**
   * Holds the one provider instance for this interceptor; it stays null until initialize succeeds.
   */
  protected CustomAuthenticationProvider2 provider;

  public WASTrustAssociationInterceptor2() {
    logger.entering(getClass().getName(), "constructor");
    logger.exiting(getClass().getName(), "constructor");
  }

  public boolean isTargetInterceptor(HttpServletRequest req) throws WebTrustAssociationException {
    boolean finer = logger.isLoggable(Level.FINER);
    if (finer) logger.entering(getClass().getName(), "isTargetInterceptor", req.getRequestURL().toString());
    if (provider.isCustomAuthenticationRequest(req)) {
      logger.exiting(getClass().getName(), "isTargetInterceptor", Boolean.TRUE);
      return true;
    } else {
      logger.exiting(getClass().getName(), "isTargetInterceptor", Boolean.FALSE);
      return false;
    }
  }

  public TAIResult negotiateValidateandEstablishTrust(HttpServletRequest req, HttpServletResponse resp)
      throws WebTrustAssociationFailedException {
    if (logger.isLoggable(Level.FINER))
      logger.entering(getClass().getName(), "negotiateValidateandEstablishTrust", new Object[] { req, resp });

    try {
      Map<String, Object> creds = provider.authenticate(req, resp);

      String userId = (String) creds.get(CustomAuthenticationProvider2.USER_ID_KEY);
      String userUniqueId = (String) creds.get(CustomAuthenticationProvider2.USER_UNIQUE_ID_KEY);
      // The groups value is cast to ArrayList, so the provider has to supply an ArrayList or
      // nothing under that key.
      ArrayList<?> userGroups = (ArrayList<?>) creds.get(CustomAuthenticationProvider2.USER_GROUPS_KEY);

      // A non-null token is copied onto the request under the same key name, so code later in this
      // request can read it.
      if (creds.get(CustomAuthenticationProvider2.USER_TOKEN) != null) {
        req.setAttribute(CustomAuthenticationProvider2.USER_TOKEN, creds.get(CustomAuthenticationProvider2.USER_TOKEN));
      }

      // Example: USER_ID u1 with no unique id takes the first branch and yields SC_OK for u1;
      // adding USER_UNIQUE_ID x9 takes the subject branch, with uniqueId and cacheKey both x9.
      if (userId != null && userUniqueId == null) {
        // Without a unique id, no subject is built and the user id is handed to WAS directly;
        // in this case, any groups returned from authenticate are ignored.
        logger.exiting(getClass().getName(), "negotiateValidateandEstablishTrust", "SC_OK");
        return TAIResult.create(HttpServletResponse.SC_OK, userId);
      } else {
        // Otherwise give WAS a subject object carrying these credentials.
        Hashtable<String, Object> pubCreds = new Hashtable<String, Object>();

        // this is the user unique id
        pubCreds.put("com.ibm.wsspi.security.cred.uniqueId", userUniqueId);
        
        // this is the user id
        if (userId != null) {
          // Hashtable rejects null values, so the user id and the groups are put only when
          // present.
          pubCreds.put("com.ibm.wsspi.security.cred.securityName", userId);
        }
        
        // this is the list of groups
        if (userGroups != null) {
          pubCreds.put("com.ibm.wsspi.security.cred.groups", userGroups);
        }
        
        // this one serves as a cache key for the JAAS subject
        pubCreds.put("com.ibm.wsspi.security.cred.cacheKey", userUniqueId);

        Subject subject = new Subject();
        subject.getPublicCredentials().add(pubCreds);

        logger.exiting(getClass().getName(), "negotiateValidateandEstablishTrust", "SC_OK");
        // The literal "ignored" fills the principal argument; the identity travels in the
        // Subject's credentials.
        return TAIResult.create(HttpServletResponse.SC_OK, "ignored", subject);
      }
    } catch (LoginException e) {
      logger.logp(Level.WARNING, getClass().getName(), "negotiateValidateandEstablishTrust",
          "Failed to validate and establish trust for user [???]", e);
      logger.exiting(getClass().getName(), "negotiateValidateandEstablishTrust", "SC_UNAUTHORIZED");
      // A LoginException yields a 401 result instead of an exception; runtime exceptions from
      // authenticate propagate to the caller.
      return TAIResult.create(HttpServletResponse.SC_UNAUTHORIZED);
    }
  }

  @Override
  public int initialize(Properties props) throws WebTrustAssociationFailedException {
    logger.entering(getClass().getName(), "initialize", props);

    try {
      // The provider is created through its public no-argument constructor; class-not-found,
      // access and instantiation failures are logged and rethrown as RuntimeException, so
      // initialize never reports failure through its return value.
      provider = (CustomAuthenticationProvider2) Class.forName(J2EEProperties.getCustomAuthenticationProvider2ClassName())
        .newInstance();

    } catch (ClassNotFoundException e) {
      logger.throwing(getClass().getName(), "initialize", e);
      throw new RuntimeException(e.getMessage(), e);
    } catch (IllegalAccessException e) {
      logger.throwing(getClass().getName(), "initialize", e);
      throw new RuntimeException(e.getMessage(), e);
    } catch (InstantiationException e) {
      logger.throwing(getClass().getName(), "initialize", e);
      throw new RuntimeException(e.getMessage(), e);
    }

    // Zero is returned on success; props is only logged, never read.
    logger.exiting(getClass().getName(), "initialize", new Integer(0));
    return 0;
  }

  @Override
  public String getVersion() {
    return "1.0";
  }

  @Override
  public String getType() {
    // Reports the runtime class name, so a subclass identifies itself under its own name.
    return getClass().getName();
  }

  /**
   * Nothing is released; the provider field keeps its instance.
   */
  @Override
  public void cleanup() {
    
  }

}
