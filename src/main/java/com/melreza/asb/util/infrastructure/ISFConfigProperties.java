package com.melreza.asb.util.infrastructure;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

public final class ISFConfigProperties {

  // Constant with the resource name of the isfconfig.properties file
  private static final String ISFCONFIG_RESOURCENAME =
    "/isfconfig.properties";

  /**
   * Shared by all callers. Both load methods replace its contents in place.
   */
  private static final Properties PROPS = new Properties ();

  static {
    loadProperties();
  }

  /**
   * Private constructor
   */
  private ISFConfigProperties () {}

  public static String getProperty(String key) {
    return PROPS.getProperty(key);
  }

  public static String getProperty(String key, String defaultValue) {
    return PROPS.getProperty(key, defaultValue);
  }

  /**
   * Reloads the properties from the classpath resource
   */
  public static void loadProperties () {
    // Cleared first, so a reload never keeps stale keys. Callers reading during a reload may
    // briefly see no keys.
    PROPS.clear();

    InputStream is =
      ISFConfigProperties.class.getResourceAsStream(ISFCONFIG_RESOURCENAME);

    // If successfully loaded then try to load the properties
    if (is != null) {
      try {
        // A failed load leaves the properties empty rather than partly filled.
        PROPS.load(is);
      } catch (Exception eIOEx) {
        eIOEx.printStackTrace();
        // Ignore exception and continue with no properties
        PROPS.clear();
      } finally {
        try {
          // Close the stream
          is.close();
        } catch (Exception e) {
          // Ignore exception
        }
      }
    }
  }

  /**
   * Loads the properties from the physical file path
   */
  public static void loadProperties(String resourcePath) throws FileNotFoundException {
    PROPS.clear();
    // Throws if the file is missing, after the properties have already been cleared, so they stay
    // empty.
    FileInputStream is = new FileInputStream(resourcePath);

    // If successfully loaded then try to load the properties
    if (is != null) {
      try {
        PROPS.load(is);
      } catch (Exception eIOEx) {
        eIOEx.printStackTrace();
        // Ignore exception and continue with no properties
        PROPS.clear();
      } finally {
        try {
          // Close the stream
          is.close();
        } catch (Exception e) {
          // Ignore exception
        }
      }
    }
  }
}
