/*
 * Builds the ACL trace messages from the StringData bundle, each tied to the ACL log category read
 * from Constants, so loading this class also initializes Constants.
 */
package com.ibm.iis.isf.security.acl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TraceMessage;

/**
 *
 * Strings
 */

public class Strings extends ResourceAccessor {
  /*~ FIELDS
   ***********************************************************/

  private static final Strings BUNDLE = new Strings("StringData");

  /**
   * These calls need BUNDLE already set, so it must stay above them in the file; each key names an
   * entry in StringData.
   */
  public static final TraceMessage T_ACL_CALL = BUNDLE.getTrace(
      "trace.aclCall", Constants.ACL_LOG_CATEGORY);

  public static final TraceMessage T_ACL_GRANT_PERMISSIONS = BUNDLE.getTrace(
      "trace.grantPermissions", Constants.ACL_LOG_CATEGORY);

  public static final TraceMessage T_ACL_REVOKE_PERMISSIONS = BUNDLE.getTrace(
      "trace.revokePermissions", Constants.ACL_LOG_CATEGORY);

  public static final TraceMessage T_ACL_GRANT_PERMISSIONS_COUNT = BUNDLE.getTrace(
      "trace.grantPermissions.count", Constants.ACL_LOG_CATEGORY);

  /*~ METHODS
   ************************************************************/

  public Strings(String bundleName) {
    super(bundleName);
  }

} // end: public class Strings
