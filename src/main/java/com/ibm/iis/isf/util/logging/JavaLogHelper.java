package com.ibm.iis.isf.util.logging;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.FatalMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.TraceMessage;
import com.ibm.iis.isf.util.format.WarnMessage;
import com.ibm.iis.isf.util.logging.event.ContextItem;
import com.ibm.iis.isf.util.logging.event.Level;
import com.ibm.iis.isf.util.logging.event.LoggingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * This implementation of the LogHelper interface will log using an underlying
 * Java Logger. It will map the levels defined in the
 * <code>Level</code> class to the corresponding Java Level as follows:
 * <p>
 * FATAL/ERROR: Level.SEVERE WARN: Level.WARNING INFO: Level.INFO DEBUG:
 * Level.FINE TRACE: Level.FINER
 **/
public class JavaLogHelper implements LogHelper
{

  /**
   * Set once by the constructor; every level check and every record goes through this logger.
   */
  private Logger _utilLogger = null;

  String getName()
  {
    if (_utilLogger == null) return null;
    return _utilLogger.getName();
  }

  /**
   * This map establishes the mapping between <code>Level</code>s and the
   * corresponding Java <code>Level</code>s.
   **/
  private static final Map<Level, java.util.logging.Level> levelMap = Collections
      .unmodifiableMap(new HashMap<Level, java.util.logging.Level>(8, 1.0f) {

            // HashMap is Serializable, so this anonymous subclass declares its own
            // serialVersionUID. A capacity of 8 with load factor 1.0 holds the eight entries below
            // without a resize.
            public static final long serialVersionUID = 1L;
            {
              // FATAL and ERROR both map to SEVERE. Java handlers cannot tell them apart, and
              // isFatalEnabled always equals isErrorEnabled.
              put(Level.OFF, java.util.logging.Level.OFF);
              put(Level.FATAL, java.util.logging.Level.SEVERE);
              put(Level.ERROR, java.util.logging.Level.SEVERE);
              put(Level.WARN, java.util.logging.Level.WARNING);
              put(Level.INFO, java.util.logging.Level.INFO);
              put(Level.DEBUG, java.util.logging.Level.FINE);
              put(Level.TRACE, java.util.logging.Level.FINER);
              // Every Level that is looked up needs an entry here. A missing one makes get return
              // null, and Logger.isLoggable throws NullPointerException on a null level.
              put(Level.ALL, java.util.logging.Level.ALL);
            }
          });

  /**
   * This is the only constructor for JavaLogHelper objects. Note that it logs
   * using the java.util.logging.Logger facility.
   * 
   * @param name
   *          The name of the Logger to which output will be directed.
   **/
  public JavaLogHelper(String name)
  {
    // Logger.getLogger returns one shared logger per name. Helpers built with the same name
    // therefore share its level, filter and handlers.
    _utilLogger = Logger.getLogger(name);
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   **/
  public void fatal(FatalMessage message)
  {
    // The level is tested before the call so a disabled level costs nothing. log tests it again
    // against the same mapping.
    if (isFatalEnabled())
    {
      // The casts bind this call to the Object[] overload, so the null means no parameters rather
      // than one null parameter wrapped as {null}.
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameter
   *          A parameter to the message.
   **/
  public void fatal(FatalMessage message, Object parameter)
  {
    if (isFatalEnabled())
    {
      // A one-element array is built even for a null parameter, so getText receives {null}, not a
      // null array.
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   **/
  public void fatal(FatalMessage message, Object[] parameters)
  {
    if (isFatalEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param throwable
   *          A throwable to describe the problem - typically an exception.
   **/
  public void fatal(FatalMessage message, Throwable throwable)
  {
    if (isFatalEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameter
   *          A parameter to the message.
   * @param throwable
   *          A throwable to describe the problem - typically an exception.
   **/
  public void fatal(FatalMessage message, Object parameter, Throwable throwable)
  {
    if (isFatalEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable to describe the problem - typically an exception.
   **/
  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable)
  {
    if (isFatalEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable to describe the problem - typically an exception.
   * @param context
   *          Logging context that will be included as a part of the log.
   **/
  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isFatalEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log a fatal message to the log stream. Note that all "fatal" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable to describe the problem - typically an exception.
   * @param context
   *          Logging context that will be included as a part of the log.
   **/
  public void fatal(long timestamp, FatalMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isFatalEnabled())
    {
      // Timestamped overloads pass the caller's time through to the record instead of the current
      // time.
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   **/
  public void error(ErrorMessage message)
  {
    if (isErrorEnabled())
    {
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameter
   *          A parameter to the message.
   **/
  public void error(ErrorMessage message, Object parameter)
  {
    if (isErrorEnabled())
    {
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   **/
  public void error(ErrorMessage message, Object[] parameters)
  {
    if (isErrorEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param throwable
   *          A throwable object to describe the problem - typically an
   *          exception.
   **/
  public void error(ErrorMessage message, Throwable throwable)
  {
    if (isErrorEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameter
   *          A parameter to the message.
   * @param throwable
   *          A throwable object to describe the problem - typically an
   *          exception.
   **/
  public void error(ErrorMessage message, Object parameter, Throwable throwable)
  {
    if (isErrorEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable object to describe the problem - typically an
   *          exception.
   **/
  public void error(ErrorMessage message, Object[] parameters, Throwable throwable)
  {
    if (isErrorEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable object to describe the problem - typically an
   *          exception.
   * @param context
   *          Logging context that will be included as a part of the log.
   **/
  public void error(ErrorMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isErrorEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log a error message to the log stream. Note that all "error" calls will add
   * the unique message ID to the message. All logging methods will delegate to
   * the "log" method and actually log to the log appender when requested.
   * 
   * @param message
   *          The message to be logged.
   * @param parameters
   *          The parameters to the message.
   * @param throwable
   *          A throwable object to describe the problem - typically an
   *          exception.
   * @param context
   *          Logging context that will be included as a part of the log.
   **/
  public void error(long timestamp, ErrorMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isErrorEnabled())
    {
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message)
  {
    if (isWarnEnabled())
    {
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Object parameter)
  {
    if (isWarnEnabled())
    {
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Object[] parameters)
  {
    if (isWarnEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Throwable throwable)
  {
    if (isWarnEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Object parameter, Throwable throwable)
  {
    if (isWarnEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Object[] parameters, Throwable throwable)
  {
    if (isWarnEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(WarnMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isWarnEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log a warning message. Note that all "warning" calls will add the unique
   * message ID to the message.
   **/
  public void warn(long timestamp, WarnMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isWarnEnabled())
    {
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message)
  {
    if (isInfoEnabled())
    {
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Object parameter)
  {
    if (isInfoEnabled())
    {
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Object[] parameters)
  {
    if (isInfoEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Throwable throwable)
  {
    if (isInfoEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Object parameter, Throwable throwable)
  {
    if (isInfoEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Object[] parameters, Throwable throwable)
  {
    if (isInfoEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(InfoMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isInfoEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log an informational message. Note that all "info" calls will add the
   * unique message ID to the message.
   **/
  public void info(long timestamp, InfoMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isInfoEnabled())
    {
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message)
  {
    if (isDebugEnabled())
    {
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Object parameter)
  {
    if (isDebugEnabled())
    {
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Object[] parameters)
  {
    if (isDebugEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Throwable throwable)
  {
    if (isDebugEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Object parameter, Throwable throwable)
  {
    if (isDebugEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Object[] parameters, Throwable throwable)
  {
    if (isDebugEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(DebugMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isDebugEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(long timestamp, DebugMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isDebugEnabled())
    {
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(String message)
  {
    if (isDebugEnabled())
    {
      // String overloads bypass the MessageResource path. The level is fixed at DEBUG and no
      // message id is ever added.
      log(System.currentTimeMillis(), Level.DEBUG, _utilLogger.getName(), message, null,
          null, null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(TextResource message)
  {
    if (isDebugEnabled())
    {
      // The text is resolved only after the guard, so a disabled level never calls getText.
      log(System.currentTimeMillis(), Level.DEBUG, _utilLogger.getName(), message
          .getText(), null, null, null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(TextResource message, Object[] parameters)
  {
    if (isDebugEnabled())
    {
      log(System.currentTimeMillis(), Level.DEBUG, _utilLogger.getName(), message
          .getText(parameters), null, null, null);
    }
  }

  /**
   * Log a message with debug level. Will not log any unique message ID
   **/
  public void debug(TextResource message, Object parameter)
  {
    if (isDebugEnabled())
    {
      // A single parameter goes to getText as a one-element array, which is {null} when the
      // parameter is null.
      String messageText = message.getText(new Object[]
      { parameter });
      log(System.currentTimeMillis(), Level.DEBUG, _utilLogger.getName(), messageText,
          null, null, null);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message)
  {
    if (isTraceEnabled())
    {
      log(message, (Object[]) null, (Throwable) null);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Object parameter)
  {
    if (isTraceEnabled())
    {
      log(message, new Object[]
      { parameter }, (Throwable) null);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Object[] parameters)
  {
    if (isTraceEnabled())
    {
      log(message, parameters, (Throwable) null);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Throwable throwable)
  {
    if (isTraceEnabled())
    {
      log(message, (Object[]) null, throwable);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Object parameter, Throwable throwable)
  {
    if (isTraceEnabled())
    {
      log(message, new Object[]
      { parameter }, throwable);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Object[] parameters, Throwable throwable)
  {
    if (isTraceEnabled())
    {
      log(message, parameters, throwable);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(TraceMessage message, Object[] parameters, Throwable throwable,
      LoggingContext context)
  {
    if (isTraceEnabled())
    {
      log(message, parameters, throwable, context);
    }
  }

  /**
   * Log a message with trace level. Will not log any unique message ID
   **/
  public void trace(long timestamp, TraceMessage message, Object[] parameters,
      Throwable throwable, LoggingContext context)
  {
    if (isTraceEnabled())
    {
      log(timestamp, message, parameters, throwable, context);
    }
  }

  /**
   * Log a trace message.
   * 
   * @param message
   *          The text of the trace message.
   **/
  public void trace(String message)
  {
    if (isTraceEnabled())
    {
      // The level is fixed at TRACE and no message id is added. The record carries this helper's
      // own logger name.
      log(System.currentTimeMillis(), Level.TRACE, _utilLogger.getName(), message,
          null, null, null);
    }
  }

  /**
   * Log a trace message.
   * 
   * @param message
   *          The text of the trace message.
   **/
  public void trace(TextResource message)
  {
    log(System.currentTimeMillis(), Level.TRACE, _utilLogger.getName(), message
        .getText(), null, null, null);
  }

  /**
   * Log a trace message with the trace level. Will not log any unique message
   * ID
   **/
  public void trace(TextResource message, Object parameter)
  {
    if (isTraceEnabled())
    {
      String messageText = message.getText(new Object[]
      { parameter });
      // The text is built only after the guard; the level is fixed at TRACE and no id is added.
      log(System.currentTimeMillis(), Level.TRACE, _utilLogger.getName(), messageText,
          null, null, null);
    }
  }

  /**
   * Log a message. Will not log any unique message ID
   **/
  public void trace(TextResource message, Object[] parameters)
  {
    if (isTraceEnabled())
    {
      log(System.currentTimeMillis(), Level.TRACE, _utilLogger.getName(), message
          .getText(parameters), null, null, null);
    }
  }

  /***********************************************************************
   * Basic logging routines - including some additional wrappers.
   **********************************************************************/

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message)
  {
    // These wrappers stamp the record with the time of this call. Use the timestamped overload to
    // keep an earlier time.
    log(System.currentTimeMillis(), message, null, null, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Object parameter)
  {
    log(System.currentTimeMillis(), message, new Object[]
    { parameter }, null, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Object[] parameters)
  {
    log(System.currentTimeMillis(), message, parameters, null, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Throwable exception)
  {
    log(System.currentTimeMillis(), message, null, exception, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Object parameter, Throwable exception)
  {
    log(System.currentTimeMillis(), message, new Object[]
    { parameter }, exception, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Object[] parameters, Throwable exception)
  {
    log(System.currentTimeMillis(), message, parameters, exception, null);
  }

  /**
   * Log a message resource. The level is derived from the message type.
   **/
  public void log(MessageResource message, Object[] parameters, Throwable exception,
      LoggingContext context)
  {
    log(System.currentTimeMillis(), message, parameters, exception, context);
  }

  /**
   * Log a message resource. The level is derived from the message type; a null
   * message is logged at error level when a throwable is given, otherwise at
   * info level.
   **/
  public void log(long timestamp, MessageResource message, Object[] parameters,
      Throwable exception, LoggingContext context)
  {
    // First figure out the level to work with.
    Level level;
    // Only fatal, error, warn and info set this flag, and only those have their identifier read.
    // Debug, trace and a null message always go out without an id.
    boolean c_isOperational = false;

    // With no message, the level comes from the exception alone: ERROR when one is given, INFO
    // otherwise.
    if (message == null)
    {
      if (exception != null)
      {
        level = Level.ERROR;
      }
      else
      {
        level = Level.INFO;
      }
    }
    else if (message instanceof FatalMessage)
    {
      level = Level.FATAL;
      c_isOperational = true;
    }
    else if (message instanceof ErrorMessage)
    {
      level = Level.ERROR;
      c_isOperational = true;
    }
    else if (message instanceof WarnMessage)
    {
      level = Level.WARN;
      c_isOperational = true;
    }
    else if (message instanceof InfoMessage)
    {
      level = Level.INFO;
      c_isOperational = true;
    }
    else if (message instanceof DebugMessage)
    {
      level = Level.DEBUG;
    }
    else if (message instanceof TraceMessage)
    {
      level = Level.TRACE;
    }
    else
    {
      // A MessageResource outside the six known subtypes is rejected here. This is a thrown
      // AssertionError, so it fires even when JVM assertions are disabled.
      throw new AssertionError(message);
    }

    // If this log level is not enabled, then return without doing ANY work.
    if (!_utilLogger.isLoggable(levelMap.get(level)))
    {
      // Returning here skips getText, context rendering and record creation whenever the logger
      // filters out the mapped Java level.
      return;
    }

    // Operational messages carry a message id
    String operationalMessageId = null;
    if (message != null)
    {
      // only fatal, error, warn and info messages are operational; trace and
      // debug are not
      if (c_isOperational)
      {
        // When getIdentifier returns null, the message takes the plain-text branch below. It keeps
        // the same level but gets no "id: " prefix.
        operationalMessageId = message.getIdentifier();
      }
    }
    
    // Does the message have an operational message id?
    if (message != null && operationalMessageId != null)
    {
      // we have a message id so this is an operational message
      log(timestamp, level, _utilLogger.getName(), message.getText(parameters),
          operationalMessageId, exception, context);
    }
    else
    {
      // This message does not have an operational message id - so it goes out
      // just as the string
      log(timestamp, level, _utilLogger.getName(), getMessageText(message,
          parameters, exception), null, exception, context);
    }
  }

  /**
   * Internal logging of message to Java logger
   */
  private void log(long timestamp, Level level, String loggerName,
      String extendedMessage, String uniqueMessageIdentifier, Throwable exception,
      LoggingContext context)
  {
    // Use Java Level
    java.util.logging.Level mappedLevel = levelMap.get(level);

    // No parameters are ever set on this record. Formatter.formatMessage therefore returns the
    // text without MessageFormat substitution, and the braces written for the context stay as they
    // are.
    LogRecord logRecord = new LogRecord(mappedLevel, prepareMessage(
        uniqueMessageIdentifier, extendedMessage, context));
    // The LogRecord constructor leaves the logger name unset. It is filled here so formatters such
    // as CustomLoggingFormatter can print it.
    logRecord.setLoggerName(loggerName);
    // This replaces the record's creation time with the given timestamp, so the timestamped
    // overloads keep the time the caller passed.
    logRecord.setMillis(timestamp);
    logRecord.setThrown(exception);
    // Logger.log(LogRecord) checks the level again and applies the logger's filter before handing
    // the record to handlers.
    _utilLogger.log(logRecord);
  }

  /**
   * private method to get message id and context together with message
   */

  private String prepareMessage(String uniqueMessageIdentifier,
      String inputExtendedMessage, LoggingContext loggingContext)
  {
    // Prepare message to format msg ID, context, and ext message
    StringBuffer messageResult = new StringBuffer("");

    // message identifier
    if (uniqueMessageIdentifier != null)
    {
      // The layout is id, then ": ", then the text, then any context, e.g. "CDIAB1234E: Disk
      // full{(host,a1),(port,80)}".
      messageResult.append(uniqueMessageIdentifier).append(": ");
    }
    // extended message

    messageResult.append(inputExtendedMessage);

    // context details
    prepareLoggingContextInfo(loggingContext, messageResult);

    return messageResult.toString();
  }

  /**
   * private method to append the context items to the message
   */
  private String prepareLoggingContextInfo(LoggingContext loggingContext,
      StringBuffer message)
  {
    // A null context, or a context that returns a null array, adds nothing. An empty array adds
    // "{}".
    ContextItem[] contextItems = null;
    if (null != loggingContext)
    {
      contextItems = loggingContext.toContextItemArray();
    }

    if (null != contextItems)
    {
      int index = 0;
      // Items are written in the order toContextItemArray returns them.
      message.append("{");
      for (ContextItem contextItem : contextItems)
      {
        // Each item is written as "(name,value)" with no quoting or escaping. Commas or
        // parentheses inside a name or value appear as they are.
        message.append("(");
        message.append(contextItem.getItemName());
        message.append(",");
        // The value goes through String.valueOf, so a null value prints as "null".
        message.append(contextItem.getValue());
        message.append(")");

        // The counter puts a comma between items but not after the last one: two items give
        // "{(a,1),(b,2)}".
        index++;
        if (index != contextItems.length)
        {
          message.append(",");
        }
      }

      message.append("}");
    }
    return message.toString();
  }

  /**
   * This function flushes the output of the logger. Nothing needs to be done
   * for a JavaLogHelper-based log.
   **/
  public void flush()
  {
  }

  /**
   * This method tests whether a debug message is to be logged.
   * 
   * @return Returns <code>true</code> if debug level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isDebugEnabled()
  {
    return isEnabled(Level.DEBUG);
  }

  /**
   * This method tests whether a message with the specified level is to be
   * logged.
   * 
   * @return Returns <code>true</code> if the specified level of message will
   *         be logged; <code>false</code> otherwise.
   **/
  public boolean isEnabled(Level level)
  {
    // The answer comes from the logger's effective level at each call, so level changes made
    // through java.util.logging take effect at once.
    return _utilLogger.isLoggable(levelMap.get(level));
  }

  /**
   * This method tests whether an error message is to be logged.
   * 
   * @return Returns <code>true</code> if error level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isErrorEnabled()
  {
    return isEnabled(Level.ERROR);
  }

  /**
   * This method tests whether a fatal message is to be logged.
   * 
   * @return Returns <code>true</code> if fatal level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isFatalEnabled()
  {
    // Same result as isErrorEnabled while FATAL and ERROR both map to SEVERE.
    return isEnabled(Level.FATAL);
  }

  /**
   * This method tests whether an informational message is to be logged.
   * 
   * @return Returns <code>true</code> if informational level messages will be
   *         logged; <code>false</code> otherwise.
   **/
  public boolean isInfoEnabled()
  {
    return isEnabled(Level.INFO);
  }

  /**
   * This method tests whether a trace message is to be logged.
   * 
   * @return Returns <code>true</code> if trace level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isTraceEnabled()
  {
    return isEnabled(Level.TRACE);
  }

  /**
   * This method tests whether a warning message is to be logged.
   * 
   * @return Returns <code>true</code> if warning level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isWarnEnabled()
  {
    return isEnabled(Level.WARN);
  }

  /**
   * This method tests whether a trace message is to be logged for the specified
   * category.
   * 
   * @return Returns <code>true</code> if trace level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isTraceEnabled(String category)
  {
    // The category is ignored, as in the other category overloads; only the level decides.
    return isTraceEnabled();
  }

  /**
   * This method tests whether a debug message is to be logged for the specified
   * category.
   * 
   * @return Returns <code>true</code> if debug level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isDebugEnabled(String category)
  {
    return isDebugEnabled();
  }

  /**
   * This method tests whether a informational message is to be logged for the
   * specified category.
   * 
   * @return Returns <code>true</code> if informational level messages will be
   *         logged; <code>false</code> otherwise.
   **/
  public boolean isInfoEnabled(String category)
  {
    return isInfoEnabled();
  }

  /**
   * This method tests whether a warning message is to be logged for the
   * specified category.
   * 
   * @return Returns <code>true</code> if warning level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isWarnEnabled(String category)
  {
    return isWarnEnabled();
  }

  /**
   * This method tests whether a error message is to be logged for the specified
   * category.
   * 
   * @return Returns <code>true</code> if error level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isErrorEnabled(String category)
  {
    return isErrorEnabled();
  }

  /**
   * This method tests whether a fatal message is to be logged for the specified
   * category.
   * 
   * @return Returns <code>true</code> if fatal level messages will be logged;
   *         <code>false</code> otherwise.
   **/
  public boolean isFatalEnabled(String category)
  {
    // This gives the same result as isFatalEnabled() only while FATAL and ERROR share SEVERE in
    // levelMap.
    return isErrorEnabled();
  }

  /**
   * This method tests whether a message of the specified level for the
   * specified category is to be logged.
   * 
   * @return Returns <code>true</code> if the corresponding level messages for
   *         the specified category will be logged; <code>false</code>
   *         otherwise.
   **/
  public boolean isEnabled(String category, Level level)
  {
    // The category plays no part; the result equals isEnabled(level).
    return isEnabled(level);
  }

  /**
   * This supplies the text for records that carry no message id. It comes from the resource, or
   * from the throwable when the message is null.
   */
  private String getMessageText(MessageResource message, Object[] parameters,
      Throwable throwable)
  {
    // Null message case: If a null message is logged, that means the message
    // should come from a throwable.
    if (message == null)
    {
      // With no throwable, or with a throwable whose message is null, the text is null and is
      // later appended as "null".
      return (throwable == null ? null : throwable.getMessage());
    }
    else
    {
      return message.getText(parameters);
    }
  }

}
