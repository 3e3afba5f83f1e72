package com.ibm.iis.isf.registration.server.impl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * String accessor for the registration server resources.
 **/
public class Strings extends ResourceAccessor
{
  /**
   * The bundle name is resolved by ResourceAccessor; this single instance is the shared accessor
   * for this package's strings.
   */
  private static final Strings BUNDLE = new Strings("StringData");
  public static final String LOGGING_COMPONENT_NAME = "ISF";
  /**
   * Expands to "ISF-REGISTRATION"; log categories for registration code are expected to sit under
   * this root.
   */
  public static final String ROOT_LOG_CATEGORY = LOGGING_COMPONENT_NAME + "-REGISTRATION";

  /**
   * Bundle constructor.
   *
   * @param bundleName name of the resource bundle
   */
  public Strings(String bundleName)
  {
    super(bundleName);
  }
}
