package com.ibm.iis.isf.resource;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Provides access to string properties in a resource bundle.
 * </p>
 */
public abstract class MessageResource {

  /**
   * Standard return message for resource bundle is not avaible.
   */
  private final static String NO_RESOURCEBUNDLE_MESSAGE = "Message reource bundle is not avaible"; //$NON-NLS-1$

  /**
   * Standard return message for message is not avaible.
   */
  private final static String NO_MESSAGE_RESOURCE_MESSAGE = "Message is not avaible for ";//$NON-NLS-1$

  /**
   * Package separator char.
   */
  private final static char PACKAGE_SEPARATOR = '.';

  /**
   * The resource bundle.
   */
  private ResourceBundle resourceBundle = null;

  // /////////////////////////////////////////////////////////////////////
  // Non-Public Methods
  // /////////////////////////////////////////////////////////////////////

  protected void initialize() {
    // Load up the Base names for the resource bundle
    try {
      // The JVM default locale is used, so the messages returned depend on the locale of the host.
      Locale locale = Locale.getDefault();

      // Load up the Resource Bundle
      resourceBundle = ResourceBundle.getBundle(getResourceName(), locale);
    } catch (MissingResourceException mre) {
      // A missing bundle is not fatal; every getMessage overload then returns the fixed
      // unavailable message instead of throwing.
      resourceBundle = null;
      System.out.println(mre.getMessage());
    }
  }
  /**
   * Builds a bundle base name in the same package as the given class, e.g. "a.b.Messages" and
   * "strings" give "a.b.strings"; with no dot, or a null class name, the bundle name is returned
   * unchanged.
   */
  protected static String buildBundleName(
    String resourceClassName,
    String resourceBundleName) {
    String bundleName;

    // Construct the path to the resource bundle by starting with the
    // resources structure folder and ending with the package in which the
    // messages class is in and then adding the given file name.
    if (resourceClassName == null) {
      bundleName = resourceBundleName;
    } else {
      int index = resourceClassName.lastIndexOf(PACKAGE_SEPARATOR);

      // The upper bound always holds for an index returned by lastIndexOf, so only the lower bound
      // decides the branch.
      if ((index >= 0) && (index < resourceClassName.length())) {
        bundleName =
          resourceClassName.substring(0, index + 1) + resourceBundleName;
      } else {
        bundleName = resourceBundleName;
      }
    }

    return bundleName;
  }

  // /////////////////////////////////////////////////////////////////////
  // Public Methods
  // /////////////////////////////////////////////////////////////////////

  /**
   * Specifies the resource bundle file (Must be implemented by subclass)
   * @return String       the resource name to be loaded
   */
  protected abstract String getResourceName();
    
  /**
   * Retrieves a message.
   * @param key the message key
   * @return the message.
   */
  public String getMessage(String key) {
    if (resourceBundle == null) {
      return NO_RESOURCEBUNDLE_MESSAGE;
    }
    // ResourceBundle.getString throws MissingResourceException for an unknown key, so the fallback
    // below only covers a key whose value is empty.
    String ret = resourceBundle.getString(key);
    if (ret == null || ret.length() == 0) {
      return NO_MESSAGE_RESOURCE_MESSAGE + key;
    }
    return ret;
  }

  /**
   * Retrieves and formats a message.
   * @param key the message key
   * @param parameter the parameters for the message
   * @return the message string
   */
  public String getMessage(String key, Object parameter) {
    if (resourceBundle == null) {
      return NO_RESOURCEBUNDLE_MESSAGE;
    }
    String pattern = resourceBundle.getString(key);
    // MessageFormat treats a single quote as an escape, so literal apostrophes in bundle patterns
    // must be doubled.
    String ret = MessageFormat.format(pattern, parameter);
    if (ret == null || ret.length() == 0) {
      return NO_MESSAGE_RESOURCE_MESSAGE + key;
    }
    return ret;
  }

  /**
   * Retrieves and formats a message.
   * @param key the message key
   * @param parameters the array of parameters for the message
   * @return the message string
   */
  public String getMessage(String key, Object[] parameters) {
    if (resourceBundle == null) {
      return NO_RESOURCEBUNDLE_MESSAGE;
    }
    String pattern = resourceBundle.getString(key);
    // The array is passed as the varargs array itself, so element i fills placeholder {i}.
    String ret = MessageFormat.format(pattern, parameters);
    if (ret == null || ret.length() == 0) {
      return NO_MESSAGE_RESOURCE_MESSAGE + key;
    }
    return ret;
  }

  /**
   * Retrieves and formats a message from Throwable object.
   * @param key the message key
   * @param t Throwable object
   * @return the message string
   */
  public String getMessage(String key, Throwable t) {
    if (resourceBundle == null) {
      return NO_RESOURCEBUNDLE_MESSAGE;
    }
    String pattern = resourceBundle.getString(key);
    // Only the throwable's message fills {0}; a null throwable throws NullPointerException here.
    String ret = MessageFormat.format(pattern, t.getMessage());
    if (ret == null || ret.length() == 0) {
      return NO_MESSAGE_RESOURCE_MESSAGE + key;
    }
    return ret;
  }

  /**
     * Returns the resourceBundle.
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle() {
      return resourceBundle;
    }

}
