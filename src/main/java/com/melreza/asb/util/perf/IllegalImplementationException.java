package com.melreza.asb.util.perf;

import java.text.MessageFormat;

/**
 * Checked exception reporting a class that does not implement a required interface; the message is
 * built on demand from both names rather than passed to the superclass.
 */
public class IllegalImplementationException extends Exception {
  static final long serialVersionUID = 1L;
  
  private static final String EXCEPTION_MESSAGE = "Class \"{0}\" does not implement interface \"{1}\"";
  private String className;
  private String interfaceName;

  /**
   * Package-private, so only code in this package can raise it.
   */
  IllegalImplementationException(String className, String interfaceName) {
    this.className = className;
    this.interfaceName = interfaceName;
  }
  
  /**
   * Return the name of the class that failed interface implementation checks.
   * 
   * @return The class name
   */
  public String getClassName() {
    return (this.className);
  }

  /**
   * Gets the message for this exception, built from the constant string EXCEPTION_MESSAGE, the class name and the
   * interface name.
   * 
   * @return The exception message
   */
  public String getMessage() {
    // The class name fills {0} and the interface name {1}; a null name is formatted as the text
    // "null".
    return (MessageFormat.format(EXCEPTION_MESSAGE, this.className, this.interfaceName));
  }
}
