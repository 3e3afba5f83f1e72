package com.melreza.asb.util.infrastructure;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Class which exposes the value of properties defined in the asb.properties file.
 * Resource ASBPROPERTIES_RESOURCENAME is loaded when the class is loaded.
 * Note: This path must be visible from the ASB module containing the ASBProperties class.
 *
 */
public final class ASBProperties
{
  // Constant with the resource name of the asb.properties file
  private static final String ASBPROPERTIES_RESOURCENAME =
    "/asb.properties";

  // Constant with the asb.properties property keys
  private static final String PROPERTY_ASB_HOME =
    "asb.home";
  private static final String PROPERTY_ASB_JACC_POLICY_DEBUG =
    "asb.jacc.policy.debug";
  private static final String PROPERTY_ASB_JACC_POLICYCONFIG_DEBUG =
    "asb.jacc.policyconfig.debug";

  // Defined values
  private static String asbHome = "";
  /**
   * These defaults stay in place only when the resource is absent from the classpath.
   */
  private static boolean asbJaccPolicyDebug = false;
  private static boolean asbJaccPolicyConfigDebug = false;

  static
  {
    // Attempt to load the properties file from the jar file
    InputStream is =
      ASBProperties.class.getResourceAsStream(ASBPROPERTIES_RESOURCENAME);

    // If successfully loaded then try to load the properties
    if (is != null)
    {
      // Declare a properties object
      Properties props = new Properties();

      // A load failure clears any partly read entries, so the later lookups see no keys at all.
      try
      {
        // Load the properties, then set our static variables
        props.load(is);
      }
      catch (IOException ioe)
      {
        // Ignore exception and continue with no properties
        props.clear();
      }
      finally
      {
        try
        {
          // Close the stream
          is.close();
        }
        catch (IOException ioe)
        {
          // Ignore exception
        }
      }

      // If the resource exists but has no asb.home key, this becomes null rather than the empty
      // default.
      asbHome = props.getProperty(PROPERTY_ASB_HOME);
      String str = props.getProperty(PROPERTY_ASB_JACC_POLICY_DEBUG);
      // Boolean.valueOf treats a missing key (null) and any text other than "true" in any case as
      // false.
      asbJaccPolicyDebug = Boolean.valueOf(str).booleanValue();
      str = props.getProperty(PROPERTY_ASB_JACC_POLICYCONFIG_DEBUG);
      asbJaccPolicyConfigDebug = Boolean.valueOf(str).booleanValue();
    }
  }

  /**
   * Private constructor to prevent instantiations of an ASBProperties class.
   */
  private ASBProperties ()
  {
  }

  /**
   * Method to get the value of an ASB property.
   *
   * @return The value of the asb.home property in the asb.properties file.  Null is
   * returned if the value is not defined in the asb.properties file.
   */
  public static String getASBHome()
  {
    return asbHome;
  }

  /**
   * Method to determine if security authorization debugging is enabled.
   *
   * @return True if debugging is enabled for security authorization, false otherwise.
   */
  public static boolean getASBJaccPolicyDebug()
  {
    return asbJaccPolicyDebug;
  }

  /**
   * Method to determine if security authorization configuration debugging is enabled.
   *
   * @return True if debugging is enabled for security authorization configuration, false otherwise.
   */
  public static boolean getASBJaccPolicyConfigDebug()
  {
    return asbJaccPolicyConfigDebug;
  }
}
