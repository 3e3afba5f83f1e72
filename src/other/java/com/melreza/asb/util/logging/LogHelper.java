package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.FatalMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.format.TextResource;
import com.melreza.asb.util.format.TraceMessage;
import com.melreza.asb.util.format.WarnMessage;
import com.melreza.asb.util.logging.event.Level;
import com.melreza.asb.util.logging.event.LoggingContext;

/**
 * The <code>LogHelper</code> interface defines a set of helper methods used
 * to log messages at various levels.
 *
 * <p>
 * Methods that take an explicit <code>LoggingContext</code> parameter use
 * that context for the logged event.
 * </p><p>
 * In addition, a <code>LogHelper</code> provides methods for verifying
 * whether or not a particular logging level is enabled.
 * </p>
 *
 * @see LoggingContext
 */
public interface LogHelper {

  //==========================================================================
  // Fatal methods.
  //==========================================================================

  /**
   * Creates and logs a fatal level event using class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void fatal(FatalMessage message);
  /**
   * Creates and logs a fatal level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void fatal(FatalMessage message, Object parameter);
  /**
   * Creates and logs a fatal level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void fatal(FatalMessage message, Object parameters[]);
  /**
   * Creates and logs a fatal level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void fatal(FatalMessage message, Throwable throwable);
  /**
   * Creates and logs a fatal level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void fatal(FatalMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs a fatal level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void fatal(FatalMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs a fatal level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void fatal(FatalMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs a fatal level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void fatal(long timestamp, FatalMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);

  //==========================================================================
  // Error methods.
  //==========================================================================

  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void error(ErrorMessage message);
  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void error(ErrorMessage message, Object parameter);
  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void error(ErrorMessage message, Object parameters[]);
  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void error(ErrorMessage message, Throwable throwable);
  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void error(ErrorMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs an error level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void error(ErrorMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs an error level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void error(ErrorMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs an error level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void error(long timestamp, ErrorMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);

  //==========================================================================
  // Warning methods.
  //==========================================================================

  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void warn(WarnMessage message);
  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void warn(WarnMessage message, Object parameter);
  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void warn(WarnMessage message, Object parameters[]);
  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void warn(WarnMessage message, Throwable throwable);
  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void warn(WarnMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs a warning level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void warn(WarnMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs a warning level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void warn(WarnMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs a warning level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void warn(long timestamp, WarnMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);

  //==========================================================================
  // Information methods.
  //==========================================================================

  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void info(InfoMessage message);
  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void info(InfoMessage message, Object parameter);
  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void info(InfoMessage message, Object parameters[]);
  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void info(InfoMessage message, Throwable throwable);
  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void info(InfoMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs an information level event using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void info(InfoMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs an information level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void info(InfoMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs an information level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void info(long timestamp, InfoMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);

  //==========================================================================
  // Debug methods.
  //==========================================================================

  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void debug(DebugMessage message);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void debug(DebugMessage message, Object parameter);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void debug(DebugMessage message, Object parameters[]);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void debug(DebugMessage message, Throwable throwable);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void debug(DebugMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void debug(DebugMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs a debug level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void debug(DebugMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs a debug level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void debug(long timestamp, DebugMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void debug(String message);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void debug(TextResource message);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void debug(TextResource message, Object parameter);
  /**
   * Creates and logs a debug level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void debug(TextResource message, Object parameters[]);

  //==========================================================================
  // Trace methods.
  //==========================================================================

  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void trace(TraceMessage message);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void trace(TraceMessage message, Object parameter);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void trace(TraceMessage message, Object parameters[]);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void trace(TraceMessage message, Throwable throwable);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void trace(TraceMessage message, Object parameter, Throwable throwable);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void trace(TraceMessage message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs a trace level event.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void trace(TraceMessage message, Object parameters[], Throwable throwable,
    LoggingContext context);
  /**
   * Creates and logs a trace level event.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void trace(long timestamp, TraceMessage message, Object parameters[],
    Throwable throwable, LoggingContext context);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void trace(String message);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   */
  public void trace(TextResource message);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void trace(TextResource message, Object parameter);
  /**
   * Creates and logs a trace level event using the class and method name
   * associated with this <code>LogHelper</code> if available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void trace(TextResource message, Object parameters[]);

  //==========================================================================
  // Generic logging methods.
  //==========================================================================

  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   */
  public void log(MessageResource message);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param parameter message parameter.
   */
  public void log(MessageResource message, Object parameter);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param parameters message parameters.
   */
  public void log(MessageResource message, Object parameters[]);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param throwable exception or error associated with this event.
   */
  public void log(MessageResource message, Throwable throwable);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param parameter message parameter.
   * @param throwable exception or error associated with this event.
   */
  public void log(MessageResource message, Object parameter, Throwable throwable);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   */
  public void log(MessageResource message, Object parameters[], Throwable throwable);
  /**
   * Creates and logs an event at the minimum level of logging using the
   * class and method name associated with this <code>LogHelper</code> if
   * available.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void log(MessageResource message, Object parameters[],
    Throwable throwable, LoggingContext context);
  /**
   * Logs an event at the minimum level of logging using the class and method
   * name associated with this <code>LogHelper</code> if available.
   * @param timestamp time at which the creation of this logging event was
   * requested.
   * @param message logging message.
   * @param parameters message parameters.
   * @param throwable exception or error associated with this event.
   * @param context source classname, source method, and trace group/ID.
   */
  public void log(long timestamp, MessageResource message, Object parameters[],
    Throwable throwable, LoggingContext context);

  //==========================================================================
  // Miscellaneous methods.
  //==========================================================================

  /**
   * Requests any logging classes associated with this <code>LogHelper</code>
   * flush any internally buffered output.
   */
  public void flush();

  //==========================================================================
  // Level enabling methods.
  //==========================================================================

  /**
   * Determines if trace level is enabled for the logging class having the
   * specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isTraceEnabled(String name);
  /**
   * Determines if debug level is enabled for the logging class having the
   * specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isDebugEnabled(String name);
  /**
   * Determines if information level is enabled for the logging class having
   * the specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isInfoEnabled(String name);
  /**
   * Determines if warning level is enabled for the logging class having
   * the specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isWarnEnabled(String name);
  /**
   * Determines if error level is enabled for the logging class having
   * the specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isErrorEnabled(String name);
  /**
   * Determines if fatal level is enabled for the logging class having
   * the specified name.
   * @param name logging class name.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isFatalEnabled(String name);
  /**
   * Determines if the specified logging level is enabled for the logging
   * class having the specified name.
   * @param name logging class name.
   * @param level logging level.
   * @return <code>true</code> if enabled; <code>false</code> otherwise.
   */
  public boolean isEnabled(String name, Level level);

}
