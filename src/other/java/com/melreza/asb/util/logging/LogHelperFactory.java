package com.melreza.asb.util.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The <code>LogHelperFactory</code> class defines the base class for all
 * factories that create instances of the <code>LogHelper</code> interface.
 * It also provides the static methods required to access the default
 * factory class name and factory parameters from the system properties and
 * the factory parameters resource respectively.
 *
 * <p>
 * The system property name for the factory class name is
 * <code>com.melreza.asb.util.logging.LogHelperFactory</code> and the name
 * of the resource from which the factory parameters can be accessed is
 * <code>META-INF/logging/factory.properties</code>.
 * </p><p>
 * This class first uses the factory class registered through the
 * <code>registerLogHelperFactory</code> methods.  If none is registered,
 * the system property is used to get the name of the factory class.  If no
 * such system property is defined, the resource is accessed to see if the
 * factory has been defined in that location.  If none of these locations
 * provide a specific factory class name, the
 * {@link StreamLogHelper.StreamLogHelperFactory} class is used to create
 * the factory.
 * </p><p>
 * If a factory has been selected, the <code>newInstance</code> method will
 * use reflection to create an instance.  Any parameters defined in the
 * resource are applied to the factory when the instance is created.
 * </p>
 *
 * @see LogHelper
 */
public abstract class LogHelperFactory {

  //==========================================================================
  // Static declarations.
  //==========================================================================

  /**
   * The <code>FACTORY_CLASS_PROPERTY_NAME</code> constant defines the system
   * property which contains the factory class name.
   */
  public static final String FACTORY_CLASS_PROPERTY_NAME =
    "com.melreza.asb.util.logging.LogHelperFactory";

  /**
   * The <code>FACTORY_PARAMETERS_RESOURCE_NAME</code> constant defines the
   * resource which contains the factory properties.
   */
  public static final String FACTORY_PARAMETERS_RESOURCE_NAME =
    "META-INF/logging/factory.properties";

  //==========================================================================
  // Instance declarations.
  //==========================================================================

  private Map _factoryParameters;

  //==========================================================================
  // Static methods.
  //==========================================================================

  private static String staticFactoryClassName;

  /**
   * Sets the default factory class name.  This static method can be used
   * to change the factory that will be used by default for all applications
   * using this library.
   * @param factoryClassName name of the factory class.
   * @see #newInstance()
   * @see #getLogHelperFactoryClassName()
   * @see #getLogHelperFactoryClass()
   */
  public static void registerLogHelperFactory(String factoryClassName)
  {
    // Stores only the name, so the class is resolved later at each newInstance call. A name that
    // cannot be loaded is not detected here; it surfaces as a LogHelperFactoryException from
    // newInstance.
    staticFactoryClassName = factoryClassName;
    return;
  }

  /**
   * Sets the default factory class.  This static method can be used to
   * change the factory that will be used by default for all applications
   * using this library.
   * @param logHelperFactoryClass log helper factory class.
   * @see #newInstance()
   * @see #getLogHelperFactoryClassName()
   * @see #getLogHelperFactoryClass()
   */
  public static void registerLogHelperFactory(Class logHelperFactoryClass)
  {
    // A null class clears the registration, so newInstance falls back to the system property, then
    // the resource, then the stream factory.
    staticFactoryClassName = (logHelperFactoryClass == null
      ? null
      : logHelperFactoryClass.getName());
    return;
  }

  /**
   * Returns the default factory class name.  This property is managed by
   * the static methods <code>registerLogHelperFactory</code>.
   * @return factory class name.
   * @see #newInstance()
   * @see #registerLogHelperFactory(String)
   * @see #registerLogHelperFactory(Class)
   * @see #getLogHelperFactoryClass()
   */
  public static String getLogHelperFactoryClassName()
  {
    return staticFactoryClassName;
  }

  /**
   * Returns the default factory class using the ClassLoader associated with
   * this class to load the factory.  This method calls
   * <code>getLogHelperFactoryClass(null)</code>.
   * @return factory class.
   * @throws ClassNotFoundException if the factory class cannot be loaded.
   * @see #newInstance()
   * @see #registerLogHelperFactory(String)
   * @see #registerLogHelperFactory(Class)
   * @see #getLogHelperFactoryClassName()
   * @see #getLogHelperFactoryClass(ClassLoader)
   */
  public static Class getLogHelperFactoryClass()
    throws ClassNotFoundException
  {
    return getLogHelperFactoryClass((ClassLoader) null);
  }

  /**
   * Returns the factory class using the specified ClassLoader to load the
   * factory.  If the specified ClassLoader is <code>null</code>, the factory
   * class is loaded using the ClassLoader associated with this class.
   * @param classLoader Class loader used to load factory.
   * @return factory class.
   * @throws ClassNotFoundException if the factory class cannot be loaded.
   * @see #newInstance()
   * @see #registerLogHelperFactory(String)
   * @see #registerLogHelperFactory(Class)
   * @see #getLogHelperFactoryClassName()
   * @see #getLogHelperFactoryClass()
   */
  public static Class getLogHelperFactoryClass(ClassLoader classLoader)
    throws ClassNotFoundException
  {
    // Returns null rather than throwing when nothing is registered; newInstance relies on that
    // null to move on to the next lookup source.
    return (staticFactoryClassName == null
        ? null
        : (classLoader == null
            ? Class.forName(staticFactoryClassName)
            : classLoader.loadClass(staticFactoryClassName)));
  }

  /**
   * Creates a new instance of the default <code>LogHelperFactory</code>.
   * The factory that is used depends on the name of the factory contained in
   * the static property controlled by the
   * <code>registerLogHelperFactory</code> methods.  If no attempt has been
   * made to select a factory class, this method attempts to get the class
   * name from the <code>System</code> properties using
   * <code>FACTORY_CLASS_PROPERTY_NAME</code>.
   * </p><p>
   * If no factory class name is defined using the
   * <code>registerLogHelperFactory</code> methods or the System properties,
   * this method attempts to get the name of the factory class, as well as,
   * a list of factory parameters from the parameters resource file using
   * <code>FACTORY_CLASS_PROPERTY_NAME</code>.
   * </p><p>
   * If a factory class is not found in any of the above locations, a
   * {@link StreamLogHelper.StreamLogHelperFactory} instance is created and
   * returned.  If a class has been identified using any of the above
   * mechanisms, this method attempts to create the factory class using
   * reflection.  If the factory cannot be instantiated, an exception is
   * thrown.
   * </p>
   * @return instance of the default LogHelperFactory.
   * @throws LogHelperFactory.LogHelperFactoryException if the physical
   * factory cannot be created.
   * @see #registerLogHelperFactory(String)
   * @see #registerLogHelperFactory(Class)
   * @see #getLogHelperFactoryClassName()
   * @see #getLogHelperFactoryClass()
   * @see #FACTORY_CLASS_PROPERTY_NAME
   * @see #FACTORY_PARAMETERS_RESOURCE_NAME
   */
  public static LogHelperFactory newInstance()
  {
    Class logHelperFactoryClass = null;
    try {
      logHelperFactoryClass = getLogHelperFactoryClass();
    }
    catch (ClassNotFoundException eClassNotFound) {
      throw new LogHelperFactoryException(eClassNotFound);
    }
    // Check for user default.
    if (logHelperFactoryClass == null) {
      // Reached only when nothing was registered. A system property naming an unloadable class
      // raises LogHelperFactoryException instead of falling through to the resource.
      logHelperFactoryClass = getLogHelperFactoryClass(
        System.getProperty(FACTORY_CLASS_PROPERTY_NAME));
    }
    // The parameters resource is searched with the chosen factory's class loader, or this class's
    // loader when none was chosen yet. It is read even when a class is already known, because its
    // parameters are applied to whichever factory is created.
    Properties factoryProperties = getLogHelperFactoryParameters(
      logHelperFactoryClass == null
        ? LogHelperFactory.class.getClassLoader()
        : logHelperFactoryClass.getClassLoader());
    // The resource's class name is consulted only as the third source; a registered or
    // system-property class always wins over it.
    if (logHelperFactoryClass == null &&
        factoryProperties != null) {
      // The lookup key in the resource is the same string as the system property name.
      logHelperFactoryClass = getLogHelperFactoryClass(
        factoryProperties.getProperty(FACTORY_CLASS_PROPERTY_NAME));
    }
    LogHelperFactory logHelperFactory = null;
    if (logHelperFactoryClass != null) {
      try {
        // Requires a public no-argument constructor. A class that is not a LogHelperFactory fails
        // the cast and is wrapped like the other reflection failures.
        logHelperFactory = (LogHelperFactory) logHelperFactoryClass.
          newInstance();
      }
      catch (ClassCastException eClassCast) {
        throw new LogHelperFactoryException(eClassCast);
      }
      catch (IllegalAccessException eIllegalAccess) {
        throw new LogHelperFactoryException(eIllegalAccess);
      }
      catch (InstantiationException eInstantiation) {
        throw new LogHelperFactoryException(eInstantiation);
      }
    }
    // Fallback when no source named a class; the resource parameters below are still applied to
    // it.
    if (logHelperFactory == null) {
      logHelperFactory = new StreamLogHelper.StreamLogHelperFactory();
    }
    // Every resource entry is copied into the factory, including the factory class name entry
    // itself. Later keys overwrite earlier ones only if duplicated within the same Properties.
    if (factoryProperties != null) {
      String key;
      String value;
      for (Enumeration keys = factoryProperties.propertyNames();
           keys.hasMoreElements(); ) {
        // propertyNames also yields keys from the Properties defaults, which are all strings here
        // since load only stores strings.
        key = (String) keys.nextElement();
        value = factoryProperties.getProperty(key);
        logHelperFactory.putParameter(key, value);
      }
    }
    return logHelperFactory;
  }

  //==========================================================================
  // Parameter map accessor methods.
  //==========================================================================

  /**
   * Returns a map containing the factory parameters.  These parameters are
   * applied to factories after they have been created.
   * @return a map containing the factory parameters.
   */
  public Map getParameters()
  {
    // Returns null, not an empty map, until the first putParameter call. The returned view cannot
    // be modified but reflects later puts.
    return (_factoryParameters == null
      ? null
      : Collections.unmodifiableMap(_factoryParameters));
  }

  /**
   * Returns the factory parameter identified by the specified key
   * <code>Object</code>.  These parameters are applied to factories after
   * they have been created.
   * @param key <code>Object</code> used to identify the parameter.
   * @return factory parameter value or <code>null</code> if no factory
   * parameter has been registered with the specified key.
   */
  public Object getParameter(Object key)
  {
    return (_factoryParameters == null
      ? null
      : (Object) _factoryParameters.get(key));
  }

  /**
   * Registers the specified property with the factory.  These properties
   * are applied to factories after they have been created.
   * @param key <code>Object</code> used to identify the parameter.
   * @param value <code>Object</code> used as the factory parameter value.
   * @return the previous value registered with the key, or
   * <code>null</code> if there was none.
   */
  public Object putParameter(Object key, Object value)
  {
    // Created lazily, so a factory with no parameters holds no map. HashMap permits a null key and
    // null values.
    if (_factoryParameters == null) {
      _factoryParameters = new HashMap();
    }
    return _factoryParameters.put(key, value);
  }

  //==========================================================================
  // Factory methods.
  //==========================================================================

  /**
   * When implemented, this method creates an instance of a
   * <code>LogHelper</code> to be used by a single class.
   * @return a <code>LogHelper</code> to be used by a single class.
   * @see LogHelper
   */
  public abstract LogHelper newLogHelper();

  //==========================================================================
  // Private helper methods.
  //==========================================================================

  private static Class getLogHelperFactoryClass(String logHelperFactoryClassName)
  {
    if (logHelperFactoryClassName == null) {
      return null;
    }
    try {
      // Uses the class loader of this class, unlike the public overload, which can take an
      // explicit loader.
      return Class.forName(logHelperFactoryClassName);
    }
    catch (ClassNotFoundException eClassNotFound) {
      throw new LogHelperFactoryException(eClassNotFound);
    }
  }

  private static Properties getLogHelperFactoryParameters(ClassLoader classLoader)
  {
    // Throws NullPointerException if the loader is null, which getClassLoader returns for
    // bootstrap-loaded classes. The stream is not closed after loading.
    InputStream inputStream =
      classLoader.getResourceAsStream(FACTORY_PARAMETERS_RESOURCE_NAME);
    if (inputStream == null) {
      // A missing resource is not an error; it just means no resource class name and no
      // parameters.
      return null;
    }
    Properties factoryProperties = new Properties();
    try {
      factoryProperties.load(inputStream);
    }
    catch (IOException eIO) {
      throw new LogHelperFactoryException(eIO);
    }
    return factoryProperties;
  }

  //==========================================================================
  // Logging factory exception.
  //==========================================================================

  /**
   * The <code>LogHelperFactoryException</code> class declares the exceptions
   * thrown by the <code>LogHelperFactory</code>.  In general, these
   * exceptions will wrap the exception which was the root cause of the
   * <code>LogHelperFactory</code> being unable to be constructed, most
   * notably a <code>ClassNotFoundException</code> or
   * <code>InstantiationException</code>.
   */
  public static class LogHelperFactoryException extends RuntimeException {

    static final long serialVersionUID = 1;

    /**
     * Creates a <code>LogHelperFactoryException</code> with the specified
     * nested exception.
     * @param throwable nested exception.
     */
    public LogHelperFactoryException(Throwable throwable)
    {
      // Throws NullPointerException when given a null throwable, since getMessage is called on it.
      super(throwable.getMessage(), throwable);
      return;
    }

  } // LogHelperFactoryException

  //==========================================================================
  // Logging exception.
  //==========================================================================

  /**
   * The <code>LogHelperException</code> class declares a runtime exception
   * wrapping a nested exception.
   */
  public static class LogHelperException extends RuntimeException {

    static final long serialVersionUID = 1;

    /**
     * Creates a <code>LogHelperException</code> with the specified nested
     * exception.
     * @param throwable nested exception.
     */
    public LogHelperException(Throwable throwable)
    {
      // Same rule as above: the nested throwable must not be null.
      super(throwable.getMessage(), throwable);
      return;
    }

  } // LogHelperException

}
