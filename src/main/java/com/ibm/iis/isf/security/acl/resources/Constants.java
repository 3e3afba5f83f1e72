/*
 * Loads ACL logging settings from the ConstantData resource bundle through ResourceAccessor and
 * exposes them, with two fixed binding names and a date format, as static constants.
 */
package com.ibm.iis.isf.security.acl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

import java.text.SimpleDateFormat;

/**
 *
 * Constants
 */
public class Constants extends ResourceAccessor {
  /*~ FIELDS
   ***********************************************************/

  private static final Constants BUNDLE = new Constants(
      "ConstantData");

  /**
   * BUNDLE is declared first because static fields initialize in text order; moved below this line
   * it would still be null here.
   */
  public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");

  public static final String ACL_LOG_CATEGORY = BUNDLE.getValue("logging.category.acl");

  public static final String EJB_BINDING_NAME = "EJB";

  public static final String EJB_BINDING_JNDI_PROPERTY_ID = "JNDIName";

  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
      "MM/dd/yy HH:mm:ss:S a");

  /*~ METHODS
   ************************************************************/

  /**
   * Constructor.
   *
   * @param bundleName
   */
  public Constants(String bundleName) {
    super(bundleName);
  }

} // end: public class Constants
