package com.melreza.asb.util.infrastructure;

/**
 * This class is a utility that can be used to determine
 * the application server under which the current application
 * is executing.
 *
 */
public final class AppServer
{
  /**
   * These values double as indexes into APPSERVER_NAME and DETECTION_CLASSES, so all three must
   * stay in the same order.
   */
  public static final int UNKNOWN = 0;
  public static final int WEBSPHERE = 1;
  public static final int WEBLOGIC = 2;

  // Identifies the class names from which to detect the
  // proper application server
  private static final String DETECTION_CLASSES[] =
  {
    "",
    "com.ibm.websphere.runtime.ServerName",
    ""
  };

  // Identifies the name of each of the supported appplication servers
  private static final String APPSERVER_NAME[] =
  {
    "Unknown",
    "WebSphere",
    "WebLogic"
  };

  // Holds the value of the appliction server that was detected
  private static int currAppServer = -1;

  /**
   * Private constructor to prevent instantiation of the AppServer class.
   */
  private AppServer()
  {
  }

  /**
   * Method that can be used to determine the application server
   * under which the current application is executing.
   * The application server is determined by performing the following:
   * <p><ul>
   *   <li>system property named com.melreza.AppServer.</li>
   *   <li>detect the existence of a predefined set of classes used by appliation servers.</li>
   * </ul><p>
   * It is the responsiblity of the customer developed software to ensure that
   * the value placed in the system property matched one of the predefined values.
   *
   * @return The application server under which the current
   * application is executing.
   *
   * @see AppServer#UNKNOWN
   * @see AppServer#WEBSPHERE
   * @see AppServer#WEBLOGIC
   */
  public static int getAppServer()
  {
    // -1 means not yet determined. After the first call the result is cached until resetAppServer.
    if (currAppServer < 0)
    {
      // Set before the lookup so a property value that matches no name, or a failed detection,
      // leaves UNKNOWN.
      currAppServer = UNKNOWN;

      String asName = System.getProperty("com.melreza.AppServer");

      // Class detection is used only when the system property is absent or empty. A non-empty
      // property always takes precedence.
      if ((asName == null) || (asName.length() <= 0))
        determineAppServer();
      else
      {
        for (int idx = 0; idx < APPSERVER_NAME.length; idx++)
        {
          // The match is exact and case-sensitive: "websphere" does not match and gives UNKNOWN.
          // "Unknown" matches index 0.
          if (APPSERVER_NAME[idx].equals(asName))
          {
            currAppServer = idx;
            break;
          }
        }
      }
    }

    return currAppServer;
  }

  /**
   * Method that can be used to determine the application server
   * under which the current application is executing.
   * The method is similar to the {@link #getAppServer()} method
   * except that the name is returned.
   *
   * @return The application server under which the current
   * application is executing.
   *
   * @see AppServer#UNKNOWN
   * @see AppServer#WEBSPHERE
   * @see AppServer#WEBLOGIC
   */
  public static String getAppServerName()
  {
    // Always in range, because getAppServer only returns indexes of APPSERVER_NAME.
    return APPSERVER_NAME[getAppServer()];
  }

  /**
   * The possibility exists that a customer might choose to switch
   * application servers during the execution of an application.
   * For example, the customer might be running multiple instances
   * of the application under various application server configurations.
   * Therefore, the customer must first reset the AppServer class before
   * invoking the getAppServer() method.
   */
  public static void resetAppServer()
  {
    currAppServer = -1;
  }

  /**
   * This method will attempt to detect the application server under which the current
   * application is executing.
   */
  private static void determineAppServer()
  {
    // Starts at 1 to skip the UNKNOWN slot. The first class that loads decides the server.
    for (int idx = 1; idx < DETECTION_CLASSES.length; idx++)
    {
      try
      {
        // Class.forName throws rather than returning null, so a missing class ends up in the catch
        // and leaves the value unchanged.
        Class clazz = Class.forName(DETECTION_CLASSES[idx]);

        if (clazz != null)
        {
          currAppServer = idx;
          break;
        }
      }
      catch (Exception e)
      {
        // Something wrong.  Ignore it.
      }
    }
  }
}
