package com.ibm.iis.ds4j;

import java.util.logging.Logger;

/**
 * Used to retreive a Logger to be used for Logging Events within ds4j.
 */
public class DS4JLogHelper
{
  private static Logger logHelper;
  private final static String LOGGING_COMPONENT_NAME = "com.ibm.iis.ds4j";
  private final static String LOGGING_BUNDLE_NAME    = "com.ibm.iis.ds4j.LocalizedMessages";
  
  /**
   * Not instantiable; only the static accessor is used.
   */
  private DS4JLogHelper(){};

  /**
   * Returns a Logger to use for logging DS4j errors, warnings and info messages
   * @return - logHelper
   */
  public static synchronized Logger newLogHelper()
  {
    // Created lazily once and shared; the method is synchronized so concurrent first calls do not
    // race on the field.
    if (logHelper == null)
      logHelper = Logger.getLogger(LOGGING_COMPONENT_NAME, LOGGING_BUNDLE_NAME);
    return logHelper;
  }
}
