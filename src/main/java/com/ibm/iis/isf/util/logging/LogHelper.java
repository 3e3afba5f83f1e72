package com.ibm.iis.isf.util.logging;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.FatalMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.TraceMessage;
import com.ibm.iis.isf.util.format.WarnMessage;
import com.ibm.iis.isf.util.logging.event.Level;
import com.ibm.iis.isf.util.logging.event.LoggingContext;

/**
 * This interface collects the logging operations for all levels, together with
 * flushing and level checks, in a single API.
 */
public interface LogHelper {
      
      /**
       * Log a message at fatal level.
       * @param msg  message text to include in the log entry
       */
      void fatal(FatalMessage msg);

      /**
       * Log a message at fatal level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void fatal(FatalMessage msg, Object argument);

      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void fatal(FatalMessage msg, Object[] arguments);

      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void fatal(FatalMessage msg, Throwable throwable);

      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void fatal(FatalMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void fatal(FatalMessage msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void fatal(FatalMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at fatal level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void fatal(long msgId, FatalMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at error level.
       * @param msg  message text to include in the log entry
       */
      void error(ErrorMessage msg);

      /**
       * Log a message at error level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void error(ErrorMessage msg, Object argument);

      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void error(ErrorMessage msg, Object[] arguments);

      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void error(ErrorMessage msg, Throwable throwable);

      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void error(ErrorMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void error(ErrorMessage msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void error(ErrorMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at error level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void error(long msgId, ErrorMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at warn level.
       * @param msg  message text to include in the log entry
       */
      void warn(WarnMessage msg);

      /**
       * Log a message at warn level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void warn(WarnMessage msg, Object argument);

      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void warn(WarnMessage msg, Object[] arguments);

      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void warn(WarnMessage msg, Throwable throwable);

      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void warn(WarnMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void warn(WarnMessage msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void warn(WarnMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at warn level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void warn(long msgId, WarnMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at info level.
       * @param msg  message text to include in the log entry
       */
      void info(InfoMessage msg);

      /**
       * Log a message at info level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void info(InfoMessage msg, Object argument);

      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void info(InfoMessage msg, Object[] arguments);

      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void info(InfoMessage msg, Throwable throwable);

      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void info(InfoMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void info(InfoMessage msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void info(InfoMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at info level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void info(long msgId, InfoMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at debug level.
       * @param msg  message text to include in the log entry
       */
      void debug(DebugMessage msg);

      /**
       * Log a message at debug level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void debug(DebugMessage msg, Object argument);

      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void debug(DebugMessage msg, Object[] arguments);

      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void debug(DebugMessage msg, Throwable throwable);

      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void debug(DebugMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void debug(DebugMessage msg, Object [] arguments, Throwable throwable);

      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void debug(DebugMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at debug level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void debug(long msgId, DebugMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at debug level.
       * @param msg  message text to include in the log entry
       */
      void debug(String msg);

      /**
       * Log a message at debug level.
       * @param resource  text to include in the log entry
       */
      void debug(TextResource resource);

      /**
       * Log a message at debug level.
       * @param resource  text to include in the log entry
       * @param argument  Object to include in the log entry
       */
      void debug(TextResource resource, Object argument);

      /**
       * Log a message at debug level.
       * @param resource  text to include in the log entry
       * @param arguments  Object array to include in the log entry
       */
      void debug(TextResource resource, Object[] arguments);

      /**
       * Log a message at trace level.
       * @param msg  message text to include in the log entry
       */
      void trace(TraceMessage msg);

      /**
       * Log a message at trace level.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void trace(TraceMessage msg, Object argument);

      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void trace(TraceMessage msg, Object[] arguments);

      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void trace(TraceMessage msg, Throwable throwable);
      
      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void trace(TraceMessage msg, Object argument, Throwable throwable);
      
      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void trace(TraceMessage msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void trace(TraceMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at trace level.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void trace(long msgId, TraceMessage msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message at trace level.
       * @param msg  message text to include in the log entry
       */
      void trace(String msg);

      /**
       * Log a message at trace level.
       * @param resource  text to include in the log entry
       */
      void trace(TextResource resource);

      /**
       * Log a message at trace level.
       * @param resource  text to include in the log entry
       * @param argument  Object to include in the log entry
       */
      void trace(TextResource resource, Object argument);

      /**
       * Log a message at trace level.
       * @param resource  text to include in the log entry
       * @param arguments  Object array to include in the log entry
       */
      void trace(TextResource resource, Object[] arguments);

      /**
       * Log a message resource.
       * @param msg  message text to include in the log entry
       */
      void log(MessageResource msg);

      /**
       * Log a message resource.
       * @param msg  message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       */
      void log(MessageResource msg, Object argument);

      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       */
      void log(MessageResource msg, Object[] arguments);

      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void log(MessageResource msg, Throwable throwable);

      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param argument  an argument object to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void log(MessageResource msg, Object argument, Throwable throwable);
      
      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       */
      void log(MessageResource msg, Object[] arguments, Throwable throwable);

      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void log(MessageResource msg, Object[] arguments, Throwable throwable, LoggingContext ctx);
      
      /**
       * Log a message resource.
       * @param msg message text to include in the log entry
       * @param msgId id for this msg
       * @param arguments  arguments objects to include in the log entry
       * @param throwable  Throwable object to include in the log entry
       * @param ctx  context object to include in the log entry
       */
      void log(long msgId, MessageResource msg, Object[] arguments, Throwable throwable, LoggingContext ctx);

      /**
       *  Flush the logger.
       */
      void flush();
      
      /**
       * Check if the supplied name is enabled for trace logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for trace logging
       */
      @Deprecated
      boolean isTraceEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for debug logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for debug logging
       */
      @Deprecated
      boolean isDebugEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for info logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for info logging
       */
      @Deprecated
      boolean isInfoEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for warn logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for warn logging
       */
      @Deprecated
      boolean isWarnEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for error logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for error logging
       */
      @Deprecated
      boolean isErrorEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for fatal logging. 
       * @param name  the name for the relevant message
       * @return true if name is enabled for fatal logging
       */
      @Deprecated
      boolean isFatalEnabled(String name);
      
      /**
       * Check if the supplied name is enabled for provided level logging. 
       * @param name  the name for the relevant message
       * @param level  the level for this log
       * @return true if name is enabled for provided level logging
       */
      @Deprecated
      boolean isEnabled(String name, Level level);

      /**
       * Check if this logger is enabled at trace level.
       * @return true is logger is enabled for trace level.
       */
      boolean isTraceEnabled();
      
      /**
       * Check if this logger is enabled at debug level.
       * @return true is logger is enabled for debug level.
       */
      boolean isDebugEnabled();
      
      /**
       * Check if this logger is enabled at info level.
       * @return true is logger is enabled for info level.
       */
      boolean isInfoEnabled();
      
      /**
       * Check if this logger is enabled at warn level.
       * @return true is logger is enabled for warn level.
       */
      boolean isWarnEnabled();
      
      /**
       * Check if this logger is enabled at error level.
       * @return true is logger is enabled for error level.
       */
      boolean isErrorEnabled();
      
      /**
       * Check if this logger is enabled at fatal level.
       * @return true is logger is enabled for fatal level.
       */
      boolean isFatalEnabled();
      
      /**
       * Check if this logger is enabled for provided level logging. 
       * @param level  the level for this log
       * @return true if logger is enabled for provided level logging
       */
      boolean isEnabled(Level level);
}
