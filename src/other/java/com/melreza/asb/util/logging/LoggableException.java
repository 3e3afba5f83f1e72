package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.MessageResource;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The <code>LoggableException</code> class should be inherited to implement
 * an exception that can be logged by a <code>LogHelper</code>.
 */
public abstract class LoggableException extends Exception {

  private boolean _logged = false;
  private String _localizedMessage = null;

  /**
   * Constructs a loggable exception with the specified detail message.  The
   * message can be retrieved by the <code>getMessage()</code> method.
   * @param s the detail message
   */
  public LoggableException(String s)
  {
    super(s);
    return;
  }

  /**
   * Constructs a loggable exception with the specified detail message and
   * nested <code>Throwable</code>.  The message can be retrieved by the
   * <code>getMessage()</code> method.
   * <p>Note that the detail message associated with <code>cause</code> is
   * not automatically incorporated in this exception's detail message.
   *
   * @param s the detail message
   * @param cause the <code>Throwable</code> to be nested by this
   * exception
   */
  public LoggableException(String s, Throwable cause)
  {
    super(s, cause);
    return;
  }

  /**
   * Constructs a loggable exception with the specified
   * <code>Throwable</code>.  The detail message is set by invoking the
   * <code>toString()</code> method on <code>throwable</code>.
   * @param throwable the <code>Throwable</code> to be nested by this
   * exception.
   */
  public LoggableException(Throwable throwable)
  {
    // A null throwable gives a null message and null cause rather than failing.
    this(throwable == null ? null : throwable.toString(), throwable);
    return;
  }

  /**
   * Returns a localized description of this exception, taken from the
   * message resource and parameters.
   * @return the localized detail message, or
   * <code>getMessage()</code> if no message resource is available.
   */
  @Override
  public String getLocalizedMessage()
  {
    // Computed once and cached, so later changes to the resource or parameters are not reflected.
    if (_localizedMessage == null) {
      try {
        // A null message resource surfaces as a NullPointerException, which is caught to fall back
        // to the plain message. Any NullPointerException thrown inside getText or the subclass
        // methods takes the same fallback.
        _localizedMessage = getMessageResource().getText(getMessageParameters());
      }
      catch (NullPointerException e) {
        _localizedMessage = getMessage();
      }
    }
    return _localizedMessage;
  }

  /**
   * When implemented, this method returns the message resource describing
   * this exception.
   * @return message resource.
   */
  protected abstract MessageResource getMessageResource();

  /**
   * When implemented, this method returns an array of objects that can be
   * used as the parameters to a message resource.
   * @return message parameters.
   */
  protected abstract Object[] getMessageParameters();

  /**
   * Returns the root exception stack trace as a string, if it exists.
   * @param cause root cause.
   * @return a string representation of the root cause's stack trace if it
   * exists.  Otherwise, <code>null</code> is returned.
   */
  public static String getStackTrace(Throwable cause)
  {
    if (cause == null) {
      return null;
    }
    StringWriter stackTrace = new StringWriter();
    // Prints the whole chain, including any causes, into memory instead of standard error.
    cause.printStackTrace(new PrintWriter(stackTrace));
    return stackTrace.toString();
  }

  /**
   * Logs this exception to the specified <code>LogHelper</code> using the
   * message resource obtained via {@link #getMessageResource} and the
   * parameters obtained via {@link #getMessageParameters}.
   * @param log logging helper.
   */
  public void logMessage(LogHelper log)
  {
    // Logs at the minimum level via the generic log method, and passes the nested cause rather
    // than this exception.
    log.log(getMessageResource(), getMessageParameters(), getCause());
    // Set only after log returns, so an exception thrown while logging leaves the flag false.
    _logged = true;
    return;
  }

  /**
   * Identifies whether this exception has been logged.
   * @return <code>true</code> if this exception has been logged; 
   * <code>false</code> otherwise.
   */
  public boolean isLogged()
  {
    return _logged;
  }

}
