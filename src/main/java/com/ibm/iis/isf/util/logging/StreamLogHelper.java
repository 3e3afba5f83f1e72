/*
 * Writes formatted log records to two PrintStreams: FATAL and ERROR records go to the error
 * stream, and every other record goes to the info stream. The level-specific methods (fatal,
 * error, warn, info, debug, trace) first check the matching is*Enabled gate. They then call the
 * central log(long, MessageResource, ...) method, which takes a Level and a target stream from the
 * message's runtime type, tests the level again against _levelEnabled, and calls the protected
 * log(PrintStream, ...) sink. The debug and trace overloads that take a String or a TextResource
 * skip the central method and call the sink directly with an empty category. The sink builds a
 * LoggingEvent, formats it with the current MessageLayout and, if auto-flush is on, flushes both
 * streams.
 */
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
import com.ibm.iis.isf.util.logging.event.LevelHelper;
import com.ibm.iis.isf.util.logging.event.LoggingContext;
import com.ibm.iis.isf.util.logging.event.LoggingEvent;
import com.ibm.iis.isf.util.logging.event.ThrowableInfo;
import com.ibm.iis.isf.util.logging.layout.MessageLayout;

import java.io.PrintStream;

public class StreamLogHelper
  implements LogHelper
{
  // Logs at INFO/ERROR level depending on the type of message.
  // - DebugMessages and TraceMessages are output if isEnabled() returns true
  //   for their category.
  // - All other messages are output if their log level is enabled.

  /** flush after every log operation? */
  private boolean _autoFlush = false;

  /** log levels (default: everything but DEBUG/TRACE) */
  private Level _levelEnabled = Level.INFO;

  /**
   * Formats every record. setMessagePattern replaces this layout with a new one, so settings made
   * on it directly, such as setIgnoresThrowable, do not carry over to a new pattern.
   */
  private MessageLayout _layout = new MessageLayout(DEFAULT_MESSAGE_PATTERN);

  /**
   * Creates a new <code>StreamLogHelper</code> instance.
   */
  public StreamLogHelper()
  {
    // Passing null for both streams makes the two-argument constructor use System.out and
    // System.err.
    this((PrintStream) null, (PrintStream) null);
  }
  
  /**
   * Creates a new <code>StreamLogHelper</code> instance.
   * 
   * @param infoStream messages that will be directed to the infoStream
   * @param errorStream messages that will be directed to the errorStream.
   *        If either of the stream are null then messages will be directed
   *        to the stdout/stderr streams.
   */
  public StreamLogHelper(PrintStream infoStream, PrintStream errorStream)
  {
    // Null is replaced by a standard stream only here; setInfoStream and setErrorStream later
    // store null as given.
    _infoStream = infoStream == null ? System.out : infoStream;
    _errorStream = errorStream == null ? System.err : errorStream;
  }

  // main logging methods

  public void fatal(FatalMessage message)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      // No parameters and no throwable are passed as nulls. The central log method tests the level
      // again, so this gate mainly skips that call when FATAL is disabled.
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void fatal(FatalMessage message, Object parameter)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      // A single parameter, even a null one, becomes a one-element array, so the resource sees
      // {null} rather than a null parameter array.
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void fatal(FatalMessage message, Object[] parameters)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void fatal(FatalMessage message, Throwable throwable)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void fatal(FatalMessage message, Object parameter, Throwable throwable)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      log(message, parameters, throwable);
    }
  }
  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      log(message, parameters, throwable, lc);
    }
  }
  public void fatal(long timeStamp, FatalMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for FatalMessages are ignored.
    if (isFatalEnabled((String) null)) {
      // The caller's timestamp is passed through unchanged, while the shorter overloads are
      // stamped with System.currentTimeMillis() inside the central log method.
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void error(ErrorMessage message)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      // As with fatal, the category argument is null because isEnabled ignores it and compares
      // only the level.
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void error(ErrorMessage message, Object parameter)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void error(ErrorMessage message, Object[] parameters)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void error(ErrorMessage message, Throwable throwable)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void error(ErrorMessage message, Object parameter, Throwable throwable)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void error(ErrorMessage message, Object[] parameters, Throwable throwable)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, parameters, throwable);
    }
  }
  public void error(ErrorMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(message, parameters, throwable, lc);
    }
  }
  public void error(long timeStamp, ErrorMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for ErrorMessages are ignored.
    if (isErrorEnabled((String) null)) {
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void warn(WarnMessage message)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      // Warnings are written to the info stream, not the error stream, because the central log
      // method chooses the stream by message type.
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void warn(WarnMessage message, Object parameter)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void warn(WarnMessage message, Object[] parameters)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void warn(WarnMessage message, Throwable throwable)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void warn(WarnMessage message, Object parameter, Throwable throwable)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void warn(WarnMessage message, Object[] parameters, Throwable throwable)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, parameters, throwable);
    }
  }
  public void warn(WarnMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(message, parameters, throwable, lc);
    }
  }
  public void warn(long timeStamp, WarnMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for WarnMessages are ignored.
    if (isWarnEnabled((String) null)) {
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void info(InfoMessage message)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      // With the default INFO threshold this check passes. After setWarnEnabled(), INFO and WARN
      // are passed to LevelHelper.isGreaterOrEqual, and the message prints only if that call
      // returns true.
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void info(InfoMessage message, Object parameter)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void info(InfoMessage message, Object[] parameters)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void info(InfoMessage message, Throwable throwable)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void info(InfoMessage message, Object parameter, Throwable throwable)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void info(InfoMessage message, Object[] parameters, Throwable throwable)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, parameters, throwable);
    }
  }
  public void info(InfoMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(message, parameters, throwable, lc);
    }
  }
  public void info(long timeStamp, InfoMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    // NOTE: Categories for InfoMessages are ignored.
    if (isInfoEnabled((String) null)) {
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void debug(DebugMessage message)
  {
    // The category is read before any check, so message must be non-null here. The category
    // reaches isDebugEnabled, but only the level decides.
    if (isDebugEnabled(message.getCategory())) {
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void debug(DebugMessage message, Object parameter)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void debug(DebugMessage message, Object[] parameters)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void debug(DebugMessage message, Throwable throwable)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void debug(DebugMessage message, Object parameter, Throwable throwable)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void debug(DebugMessage message, Object[] parameters, Throwable throwable)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, parameters, throwable);
    }
  }
  public void debug(DebugMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(message, parameters, throwable, lc);
    }
  }
  public void debug(long timeStamp, DebugMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    if (isDebugEnabled(message.getCategory())) {
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void debug(String debugString)
  {
    if (isDebugEnabled((String) null)) {
      // Calls the stream sink directly with no message ID, no throwable and an empty category. The
      // sink does not test the level again, so isDebugEnabled is the only filter.
      log(_infoStream,
          System.currentTimeMillis(),
          Level.DEBUG,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          debugString,
          null, // messageID
          null, // throwable  
          null); // loggingContext
    }
  }

  public void debug(TextResource debugResource)
  {
    if (isDebugEnabled((String) null)) {
      // getText() runs only after the gate passes, so disabled debug output needs no resource
      // lookup.
      log(_infoStream,
          System.currentTimeMillis(),
          Level.DEBUG,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          debugResource.getText(),
          null, // messageID
          null, // throwable  
          null); // loggingContext
    }
  }

  public void debug(TextResource debugResource, Object[] parameters)
  {
    if (isDebugEnabled((String) null)) {
      log(_infoStream,
          System.currentTimeMillis(),
          Level.DEBUG,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          debugResource.getText(parameters),
          null, // messageID
          null, // throwable  
          null); // loggingContext
    }
  }

  public void debug(TextResource debugResource, Object parameter)
  {
    if (isDebugEnabled((String) null)) {
      // The single parameter is wrapped in a one-element array before formatting, so the resource
      // receives the same form as in the Object[] overload.
      String text = debugResource.getText(new Object[] { parameter });
      log(_infoStream,
          System.currentTimeMillis(), 
          Level.DEBUG,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          text,
          null, // messageID
          null, // throwable  
          null); // loggingContext
    }
  }

  public void trace(TraceMessage message)
  {
    // As with debug, the category comes from the message, so the message must not be null.
    if (isTraceEnabled(message.getCategory())) {
      log(message, (Object[]) null, (Throwable) null);
    }
  }
  public void trace(TraceMessage message, Object parameter)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, new Object[] { parameter }, (Throwable) null);
    }
  }
  public void trace(TraceMessage message, Object[] parameters)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, parameters, (Throwable) null);
    }
  }
  public void trace(TraceMessage message, Throwable throwable)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, (Object[]) null, throwable);
    }
  }
  public void trace(TraceMessage message, Object parameter, Throwable throwable)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, new Object[] { parameter }, throwable);
    }
  }
  public void trace(TraceMessage message, Object[] parameters, Throwable throwable)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, parameters, throwable);
    }
  }
  public void trace(TraceMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(message, parameters, throwable, lc);
    }
  }
  public void trace(long timeStamp, TraceMessage message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    if (isTraceEnabled(message.getCategory())) {
      log(timeStamp, message, parameters, throwable, lc);
    }
  }

  public void trace(String traceString)
  {
    if (isTraceEnabled((String) null)) {
      // Output is skipped when setInfoStream(null) has cleared the info stream.
      if (null != _infoStream) {
        log(_infoStream,
            System.currentTimeMillis(),
            Level.TRACE,
            "", // LoggingEvent -> LoggingEvent.getCategory() never null
            traceString,
            null, // messageID
            null, // throwable
            null); // loggingContext
      }
    }
  }

  public void trace(TextResource traceResource)
  {
    if (isTraceEnabled((String) null)) {
      // only check the SEVERITY level here
      log(_infoStream,
          System.currentTimeMillis(),
          Level.TRACE,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          traceResource.getText(),
          null, // messageID
          null, // throwable
          null); // loggingContext
    }
  }
  public void trace(TextResource traceResource, Object parameter)
  {
    if (isTraceEnabled((String) null)) {
      String text = traceResource.getText(new Object[] { parameter });
      // only check the SEVERITY level here
      log(_infoStream,
          System.currentTimeMillis(), 
          Level.TRACE,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          text,
          null, // messageID
          null, // throwable
          null); // loggingContext
    }
  }
  public void trace(TextResource traceResource, Object[] parameters)
  {
    if (isTraceEnabled((String) null)) {
      // only check the SEVERITY level here
      log(_infoStream,
          System.currentTimeMillis(),
          Level.TRACE,
          "", // LoggingEvent -> LoggingEvent.getCategory() never null
          traceResource.getText(parameters),
          null, // messageID
          null, // throwable
          null); // loggingContext
    }
  }

  public void log(MessageResource message)
  {
    // There is no level gate here; the record is filtered at the threshold test in the central
    // method, after the level is taken from the message type.
    log(System.currentTimeMillis(), message, null, null, null);
  }

  public void log(MessageResource message, Object parameter)
  {
    // Each shorter overload stamps the current time here and passes null for the parts it lacks.
    log(System.currentTimeMillis(), message, new Object[] { parameter }, null, null);
  }
  public void log(MessageResource message, Object[] parameters)
  {
    log(System.currentTimeMillis(), message, parameters, null, null);
  }
  public void log(MessageResource message, Throwable throwable)
  {
    log(System.currentTimeMillis(), message, null, throwable, null);
  }
  public void log(MessageResource message, Object parameter, Throwable throwable)
  {
    log(System.currentTimeMillis(), message, new Object[] { parameter }, throwable, null);
  }
  public void log(MessageResource message, Object[] parameters, Throwable throwable)
  {
    log(System.currentTimeMillis(), message, parameters, throwable, null);
  }
  public void log(MessageResource message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    log(System.currentTimeMillis(), message, parameters, throwable, lc);
  }

  /**
   * Maps the message's runtime type to a Level and a stream, drops the record if it is below
   * _levelEnabled, then picks the form with or without a message ID.
   */
  public void log(long timeStamp, MessageResource message, Object[] parameters, Throwable throwable, LoggingContext lc)
  {
    Level level;
    PrintStream out;

    // For example, log(null, null, ex, null), where ex.getMessage() returns "boom", gives an ERROR
    // record on the error stream with category "null", text "boom" and no message ID. If ex is
    // also null, the result is an INFO record with null text on the info stream.
    if (message == null) { // no further information -> use throwable
      if (throwable != null) {
        level = Level.ERROR;
        out = _errorStream;
      }
      else {
        level = Level.INFO;
        out = _infoStream;
      }
    } 
    else if (message instanceof FatalMessage) {
      level = Level.FATAL;
      out = _errorStream;
    }
    else if (message instanceof ErrorMessage) {
      level = Level.ERROR;
      out = _errorStream;
    }
    else if (message instanceof WarnMessage) {
      level = Level.WARN;
      out = _infoStream;
    } 
    else if (message instanceof InfoMessage) {
      level = Level.INFO;
      out = _infoStream;
    } 
    else if (message instanceof DebugMessage) {
      level = Level.DEBUG;
      out = _infoStream;
    } 
    else if (message instanceof TraceMessage) {
      level = Level.TRACE;
      out = _infoStream;
    } 
    else {
      // Any other MessageResource implementation is rejected with an AssertionError instead of
      // being logged at a guessed level.
      throw new AssertionError(message);
    }
    // This test is the only filter for the public log(MessageResource, ...) overloads, which have
    // no gate of their own; the level-specific methods arrive here already filtered.
    if (!LevelHelper.isGreaterOrEqual(level, _levelEnabled)) {
      return;
    }

    // Messages without an identifier are logged without a message ID; their
    // text falls back to the throwable's message when there is no resource.

    if (message == null || message.getIdentifier() == null) {
      // The literal string "null" keeps the event's category non-null when there is no message at
      // all. The text comes from getMessageText, which falls back to the throwable.
      log(out,
          timeStamp,
          level, 
          (message != null) ? message.getCategory() : "null",
          getMessageText(message, parameters, throwable),
          null, // no message id
          throwable,
          lc);
    } else {
      // Only this branch gives the LoggingEvent a message ID, taken from the resource's
      // identifier, together with the text formatted with the parameters.
      log(out,
          timeStamp,
          level, 
          message.getCategory(),
          message.getText(parameters),
          message.getIdentifier(),
          throwable,
          lc);
    }
  }

  // helper methods

  protected void log(PrintStream out,
      long timeStamp,
      Level level, 
      String category,
      String localizedMessage,
      String messageID,
      Throwable throwable,
      LoggingContext loggingContext)
  {
    // The formatted text is written with print, which adds no line separator here, so any line
    // break has to come from the layout's pattern.
    if (_layout != null) {
      // A ThrowableInfo is created around the throwable even when the throwable is null.
      out.print(_layout.format(new LoggingEvent(category, timeStamp, level, localizedMessage, loggingContext, messageID, new ThrowableInfo(throwable))));
    } else {
      throw new AssertionError(_layout);
    }

    // Auto-flush flushes both streams after every record, not only the stream just written.
    if (_autoFlush) {
      flush();
    }
  }

  // implementation of getXXXEnabled

  @SuppressWarnings("deprecation")
  public boolean isTraceEnabled(String category) 
  { 
    // isEnabled does not use the category parameter, so any value, including null, gives the same
    // answer.
    return isEnabled(category, Level.TRACE); 
  }
  @SuppressWarnings("deprecation")
  public boolean isDebugEnabled(String category) 
  { 
    return isEnabled(category, Level.DEBUG); 
  }
  @SuppressWarnings("deprecation")
  public boolean isInfoEnabled(String category)  
  { 
    return isEnabled(category, Level.INFO); 
  }
  @SuppressWarnings("deprecation")
  public boolean isWarnEnabled(String category)  
  { 
    return isEnabled(category, Level.WARN); 
  }
  @SuppressWarnings("deprecation")
  public boolean isErrorEnabled(String category) 
  { 
    return isEnabled(category, Level.ERROR); 
  }
  @SuppressWarnings("deprecation")
  public boolean isFatalEnabled(String category) 
  { 
    return isEnabled(category, Level.FATAL); 
  }

  @SuppressWarnings("deprecation")
  public boolean isEnabled(String category, Level level) 
  {
    // The answer depends only on the requested level and the current threshold; the category plays
    // no part.
    return LevelHelper.isGreaterOrEqual(level, _levelEnabled);
  }

  // getters and setters (alphabetically)

  public PrintStream getInfoStream() 
  { 
    // Returns the stream as stored, including null after setInfoStream(null).
    return _infoStream; 
  }
  public void setInfoStream(PrintStream infoStream) 
  { 
    _infoStream = infoStream; 
  }
  /**
   * The field has no initializer, so it keeps the constructor's value until a setter replaces it.
   */
  private PrintStream _infoStream;

  public PrintStream getErrorStream() 
  { 
    return _errorStream; 
  }
  public void setErrorStream(PrintStream errorStream) 
  { 
    _errorStream = errorStream; 
  }
  private PrintStream _errorStream;

  /**
   * Used to build the initial layout; MessageLayout interprets the conversion characters.
   */
  public static final String DEFAULT_MESSAGE_PATTERN = "%d %-5p [%c] [%i] %m%n";

  public String getMessagePattern()
  {
    return _layout.getPattern();
  }
  public void setMessagePattern(String messagePattern)
  {
    // Creates a new layout and drops the old one along with any setIgnoresThrowable setting, so
    // call setIgnoresThrowable after changing the pattern.
    _layout = new MessageLayout(messagePattern);
  }

  public boolean ignoresThrowable()
  {
    return _layout.ignoresThrowable();
  }
  public void setIgnoresThrowable(boolean it)
  {
    // Changes the current layout in place; a later setMessagePattern call discards this setting.
    _layout.setIgnoresThrowable(it);
  }
  /**
   * Each set*Enabled call replaces the single threshold; there is no separate setting per
   * category.
   */
  public void setTraceEnabled() 
  { 
    _levelEnabled = Level.TRACE; 
  }
  public void setDebugEnabled() 
  { 
    _levelEnabled = Level.DEBUG; 
  }
  public void setInfoEnabled() 
  { 
    _levelEnabled = Level.INFO; 
  }
  public void setWarnEnabled() 
  { 
    _levelEnabled = Level.WARN; 
  }
  public void setErrorEnabled() 
  { 
    _levelEnabled = Level.ERROR; 
  }
  public void setFatalEnabled() 
  { 
    _levelEnabled = Level.FATAL; 
  }
  public void setAllEnabled()
  {
    _levelEnabled = Level.ALL;
  }
  public void setNoneEnabled()
  {
    _levelEnabled = Level.OFF;
  }

  public void flush()
  {
    // The null checks let flush run after a setter has cleared a stream.
    if (_infoStream != null) {
      _infoStream.flush();
    }
    if (_errorStream != null) {
      _errorStream.flush();
    }
  }
  
  public boolean isAutoFlush()
  {
    return _autoFlush;
  }
  public void setAutoFlush(boolean autoFlush)
  {
    _autoFlush = autoFlush;
  }

  /**
   * Flushes buffered output when the object is finalized; the streams are not closed.
   */
  public void finalize()
  {
    // flush streams
    flush();
  }

  private String getMessageText(MessageResource message, Object[] parameters, Throwable throwable)
  {
    // A null message with a throwable uses the throwable's message as the text; with neither, the
    // text is null.
    return (message == null) ? 
        ((throwable == null) ? null : throwable.getMessage()) : message.getText(parameters);
  }

  // category-less checks always report disabled

  public boolean isDebugEnabled()
  {
    // These no-argument forms do not read _levelEnabled, unlike the overloads that take a
    // category, which the logging methods use as their gates.
    return false;
  }
  public boolean isEnabled(Level level)
  {
    return false;
  }
  public boolean isErrorEnabled()
  {
    return false;
  }
  public boolean isFatalEnabled()
  {
    return false;
  }
  public boolean isInfoEnabled()
  {
    return false;
  }
  public boolean isTraceEnabled()
  {
    return false;
  }
  public boolean isWarnEnabled()
  {
    return false;
  }
}
