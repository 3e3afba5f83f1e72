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
import com.melreza.asb.util.logging.event.LevelHelper;
import com.melreza.asb.util.logging.event.LoggingContext;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.event.ThrowableInfo;
import com.melreza.asb.util.logging.layout.MessageLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/** Straight forward implementation of the LogHelper interface. */
public class StreamLogHelper
	implements LogHelper
	{
	/** The messages that aren't error-related are logged to this stream.  Defaults to {@link System#out} */
	private PrintStream _infoStream;
	/** The error-related messages are logged to this stream.  Defaults to {@link System#err} */
	private PrintStream _errorStream;
	
	/**
	 * Creates a StreamLogHelper which uses the System out and err streams.
	 */
	public StreamLogHelper()
		{
			// Passing nulls selects System.out and System.err through the fallback in the
			// two-argument constructor.
			this(null,null);
		}
	
	/**
	 * @param infoStream
	 * @param errorStream
	 *
	 * Creates a StreamLogHelper which uses the given streams, falling back to System out and err
	 * for a null stream.
	 */
	public StreamLogHelper(PrintStream infoStream, PrintStream errorStream)
		{
		// A null argument falls back to the System stream, so a freshly built helper always has
		// both streams. The setters can later set either stream to null.
		_infoStream =  (infoStream != null)?infoStream:System.out;
		_errorStream = (errorStream != null)?errorStream:System.err;
		}


	public void fatal(final FatalMessage message){
		if(isFatalEnabled(null)){
			log(message,(Object[])null,(Throwable)null);
		}
	}
	
	public void fatal(final FatalMessage message,final Object parameter){
		if(isFatalEnabled(null)){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}

	public void fatal(final FatalMessage message,final Object[] parameters){
		if(isFatalEnabled(null)){
			log(message,parameters,(Throwable)null);
		}
	}
	
	public void fatal(final FatalMessage message,final Throwable throwable){
		if(isFatalEnabled(null)){
			log(message,(Object[])null,throwable);
		}
	}
	
	public void fatal(final FatalMessage message,final Object parameter,final Throwable throwable){
		if(isFatalEnabled(null)){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void fatal(final FatalMessage message,final Object[] parameters,final Throwable throwable){
		if(isFatalEnabled(null)){
			log(message,parameters,throwable);
		}
	}
	
	public void fatal(final FatalMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isFatalEnabled(null)){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void fatal(final long timeStamp,final FatalMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isFatalEnabled(null)){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	public void error(final ErrorMessage message){
		if(isErrorEnabled(null)){
			log(message,(Object[])null,(Throwable)null);
		}
	}
	
	public void error(final ErrorMessage message,final Object parameter){
		if(isErrorEnabled(null)){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}

	public void error(final ErrorMessage message,final Object[] parameters){
		if(isErrorEnabled(null)){
			log(message,parameters,(Throwable)null);
		}
	}
	
	public void error(final ErrorMessage message,final Throwable throwable){
		if(isErrorEnabled(null)){
			log(message,(Object[])null,throwable);
		}
	}
	
	public void error(final ErrorMessage message,final Object parameter,final Throwable throwable){
		if(isErrorEnabled(null)){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void error(final ErrorMessage message,final Object[] parameters,final Throwable throwable){
		if(isErrorEnabled(null)){
			log(message,parameters,throwable);
		}
	}
	
	public void error(final ErrorMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isErrorEnabled(null)){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void error(final long timeStamp,final ErrorMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isErrorEnabled(null)){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	public void warn(final WarnMessage message){
		if(isWarnEnabled(null)){
			log(message,(Object[])null,(Throwable)null);
		}
	}
	
	public void warn(final WarnMessage message,final Object parameter){
		if(isWarnEnabled(null)){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}
	
	public void warn(final WarnMessage message,final Object[] parameters){
		if(isWarnEnabled(null)){
			log(message,parameters,(Throwable)null);
		}
	}
	
	public void warn(final WarnMessage message,final Throwable throwable){
		if(isWarnEnabled(null)){
			log(message,(Object[])null,throwable);
		}
	}
	
	public void warn(final WarnMessage message,final Object parameter,final Throwable throwable){
		if(isWarnEnabled(null)){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void warn(final WarnMessage message,final Object[] parameters,final Throwable throwable){
		if(isWarnEnabled(null)){
			log(message,parameters,throwable);
		}
	}
	
	public void warn(final WarnMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isWarnEnabled(null)){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void warn(final long timeStamp,final WarnMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isWarnEnabled(null)){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	public void info(final InfoMessage message){
		if(isInfoEnabled(null)){
			log(message,(Object[])null,(Throwable)null);
		}
	}
	
	public void info(final InfoMessage message,final Object parameter){
		if(isInfoEnabled(null)){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}

	public void info(final InfoMessage message,final Object[] parameters){
		if(isInfoEnabled(null)){
			log(message,parameters,(Throwable)null);
		}
	}

	public void info(final InfoMessage message,final Throwable throwable){
		if(isInfoEnabled(null)){
			log(message,(Object[])null,throwable);
		}
	}

	public void info(final InfoMessage message,final Object parameter,final Throwable throwable){
		if(isInfoEnabled(null)){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void info(final InfoMessage message,final Object[] parameters,final Throwable throwable){
		if(isInfoEnabled(null)){
			log(message,parameters,throwable);
		}
	}
	
	public void info(final InfoMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isInfoEnabled(null)){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void info(final long timeStamp,final InfoMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isInfoEnabled(null)){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	public void debug(final DebugMessage message){
		// Debug and trace overloads read message.getCategory() for the check, so a null
		// DebugMessage throws NullPointerException here. The fatal through info overloads pass
		// null and so tolerate a null message.
		if(isDebugEnabled(message.getCategory())){
			log(message,(Object[])null,(Throwable)null);
		}
	}

	public void debug(final DebugMessage message,final Object parameter){
		if(isDebugEnabled(message.getCategory())){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}

	public void debug(final DebugMessage message,final Object[] parameters){
		if(isDebugEnabled(message.getCategory())){
			log(message,parameters,(Throwable)null);
		}
	}

	public void debug(final DebugMessage message,final Throwable throwable){
		if(isDebugEnabled(message.getCategory())){
			log(message,(Object[])null,throwable);
		}
	}

	public void debug(final DebugMessage message,final Object parameter,final Throwable throwable){
		if(isDebugEnabled(message.getCategory())){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void debug(final DebugMessage message,final Object[] parameters,final Throwable throwable){
		if(isDebugEnabled(message.getCategory())){
			log(message,parameters,throwable);
		}
	}
	
	public void debug(final DebugMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isDebugEnabled(message.getCategory())){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void debug(final long timeStamp,final DebugMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isDebugEnabled(message.getCategory())){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	/**
	 * @param debugString
	 * 
	 * Logs a String to the infoStream at DEBUG level with an empty category.
	 */
	public void debug(final String debugString)
		{
			if(isDebugEnabled(null)){
				// The string and TextResource overloads bypass MessageResource dispatch and write
				// straight to the info stream. They use an empty category and no logging ID.
				log(_infoStream,System.currentTimeMillis(),Level.DEBUG,"",debugString,null,null,null);
			}
		}

	/**
	 * @param debugResource
	 * 
	 * Gets the text of debugResource without arguments and logs it to the infoStream at DEBUG level.
	 */
	public void debug(final TextResource debugResource)
		{
			if(isDebugEnabled(null)){
				log(_infoStream,System.currentTimeMillis(),Level.DEBUG,"",debugResource.getText(),null,null,null);
			}
		}
	
	/**
	 * @param debugResource
	 * @param messageArgs
	 * 
	 * Gets the text of debugResource formatted with messageArgs and logs it to the infoStream at DEBUG level.
	 */
	public void debug(final TextResource debugResource,final Object[] messageArgs)
		{
			if(isDebugEnabled(null)){
				log(_infoStream,System.currentTimeMillis(),Level.DEBUG,"",debugResource.getText(messageArgs),null,null,null);
			}
		}

	/**
	 * @param debugResource
	 * @param messageArg
	 * 
	 * Gets the text of debugResource formatted with messageArg as a Object[] and logs it to the infoStream
	 * at DEBUG level.
	 */
	public void debug(final TextResource debugResource,final Object messageArg)
		{
			if(isDebugEnabled(null)){
				// A single argument is wrapped in a one-element array so that a messageArg that is
				// itself an array is treated as one argument, not spread out.
				final String debugString = debugResource.getText(new Object[] {messageArg});
				log(_infoStream,System.currentTimeMillis(),Level.DEBUG,"",debugString,null,null,null);
			}
		}
	
	public void trace(final TraceMessage message){
		if(isTraceEnabled(message.getCategory())){
			log(message,(Object[])null,(Throwable)null);
		}
	}

	public void trace(final TraceMessage message,final Object parameter){
		if(isTraceEnabled(message.getCategory())){
			log(message,new Object[]{parameter},(Throwable)null);
		}
	}
	
	public void trace(final TraceMessage message,final Object[] parameters){
		if(isTraceEnabled(message.getCategory())){
			log(message,parameters,(Throwable)null);
		}
	}
	
	public void trace(final TraceMessage message,final Throwable throwable){
		if(isTraceEnabled(message.getCategory())){
			log(message,(Object[])null,throwable);
		}
	}
	
	public void trace(final TraceMessage message,final Object parameter,final Throwable throwable){
		if(isTraceEnabled(message.getCategory())){
			log(message,new Object[]{parameter},throwable);
		}
	}
	
	public void trace(final TraceMessage message,final Object[] parameters,final Throwable throwable){
		if(isTraceEnabled(message.getCategory())){
			log(message,parameters,throwable);
		}
	}
	
	public void trace(final TraceMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isTraceEnabled(message.getCategory())){
			log(message,parameters,throwable,lc);
		}
	}
	
	public void trace(final long timeStamp,final TraceMessage message,final Object[] parameters,final Throwable throwable,final LoggingContext lc){
		if(isTraceEnabled(message.getCategory())){
			log(timeStamp,message,parameters,throwable,lc);
		}
	}
	
	
	/**
	 * @param traceString
	 * 
	 * Logs a String to the infoStream at TRACE level with an empty category.
	 */
	public void trace(final String traceString)
		{
			// Only this overload checks the stream for null. The other direct overloads fail
			// inside log if the info stream has been set to null.
			if(isTraceEnabled(null) && _infoStream != null){
				log(_infoStream,System.currentTimeMillis(),Level.TRACE,"",traceString,null,null,null);
			}
		}


	/**
	 * @param traceResource
	 * 
	 * Gets the text of traceResource without arguments and logs it to the infoStream at TRACE level.
	 */
	public void trace(final TextResource traceResource)
		{
			if(isTraceEnabled(null)){
				log(_infoStream,System.currentTimeMillis(),Level.TRACE,"",traceResource.getText(),null,null,null);
			}
		}
	
	/**
	 * @param traceResource
	 * @param messageArg
	 * 
	 * Gets the text of traceResource formatted with messageArg as a Object[] and logs it to the infoStream
	 * at TRACE level.
	 */
	public void trace(final TextResource traceResource,final Object messageArg)
		{
			if(isTraceEnabled(null)){
				final String traceString = traceResource.getText(new Object[] {messageArg});
				log(_infoStream,System.currentTimeMillis(),Level.TRACE,"",traceString,null,null,null);
			}
		}
	
	
	/**
	 * @param traceResource
	 * @param messageArgs
	 * 
	 * Gets the text of traceResource formatted with messageArgs and logs it to the infoStream at TRACE level.
	 */
	public void trace(final TextResource traceResource,final Object[] messageArgs)
		{
			if(isTraceEnabled(null)){
				log(_infoStream,System.currentTimeMillis(),Level.TRACE,"",traceResource.getText(messageArgs),null,null,null);
			}
		}

	public void log(final MessageResource message)
		{
			// These convenience overloads stamp the current time and pass a null LoggingContext.
			// They apply no enabled check of their own, because the full log method does that.
			log(System.currentTimeMillis(),message,(Object[])null,(Throwable)null,null);
		}

	public void log(final MessageResource message, final Object parameter2){
			log(System.currentTimeMillis(),message,new Object[]{parameter2},(Throwable)null,null);
		}

	public void log(final MessageResource message, final Object[] objects)
		{
			log(System.currentTimeMillis(),message,objects,(Throwable)null,null);
		}

	public void log(final MessageResource message, final Throwable throwable)
		{
			log(System.currentTimeMillis(),message,(Object[])null,throwable,null);
		}

	public void log(final MessageResource message, final Object parameter2,final Throwable throwable){
			log(System.currentTimeMillis(),message,new Object[]{parameter2},throwable,null);
		}

	public void log(final MessageResource message, final Object[] objects,final Throwable throwable)
		{
			log(System.currentTimeMillis(),message,objects,throwable,null);
		}
	
	public void log(final MessageResource message, final Object[] objects,final Throwable throwable,final LoggingContext lc)
		{
			log(System.currentTimeMillis(),message,objects,throwable,lc);
		}

	/**
	 * Core dispatch: the runtime type of the message picks both the level and the stream. FATAL
	 * and ERROR go to the error stream; WARN, INFO, DEBUG and TRACE go to the info stream. A null
	 * message is ERROR on the error stream when a throwable is given, otherwise INFO on the info
	 * stream. Any other MessageResource subtype throws AssertionError, so a new message type needs
	 * a branch here.
	 */
	public void log(final long timeStamp, final MessageResource message, final Object[] objects,final Throwable throwable, final LoggingContext lc)
		{
			final Level level;
			final PrintStream out;
			if(message == null){
				if(throwable != null){
					level = Level.ERROR;
					out = _errorStream;
				} else {
					level = Level.INFO;
					out = _infoStream;
				}
			} else if(message instanceof FatalMessage){
				level = Level.FATAL;
				out = _errorStream;
			} else if(message instanceof ErrorMessage){
				level = Level.ERROR;
				out = _errorStream;
			} else if(message instanceof WarnMessage){
				level = Level.WARN;
				out = _infoStream;
			} else if(message instanceof InfoMessage){
				level = Level.INFO;
				out = _infoStream;
			} else if(message instanceof DebugMessage){
				level = Level.DEBUG;
				out = _infoStream;
			} else if(message instanceof TraceMessage){
				level = Level.TRACE;
				out = _infoStream;
			} else {
				throw new AssertionError(message);
			}

			// The level is checked again here because the log(...) overloads reach this method
			// without any isXxxEnabled guard. With the default INFO threshold, a DebugMessage
			// passed to log(message) is dropped at this point.
			if(LevelHelper.isGreaterOrEqual(level, _levelEnabled))
				{
				// Without an identifier, the text comes from getMessageText, and a null message
				// falls back to the throwable's message. With an identifier, the identifier is
				// passed on as the logging ID so the layout can show it.
				if(message == null || message.getIdentifier() == null){
						// The category becomes "" for a null message, because the category cannot
						// be read from a null reference.
						log(out,timeStamp,level,message == null ? "" : message.getCategory(), getMessageText(message, objects, throwable), null, throwable, lc);
					} else {
						log(out, timeStamp,level, message.getCategory(), message.getText(objects),message.getIdentifier(),throwable, lc);
					}
				}
		}

	/**
	 * An internal method used for the writing of all logging output.
	 * 
	 * @param out
	 *			The PrintStream to write to.
	 * @param timeStamp
	 *			The time of the record being created.
	 * @param level
	 *			The level for the event reported by the record.
	 * @param category
	 *			The category assigned to the caller by the LogHelper
	 * @param localizedMessage
	 *			The message, already formatted and localized specific for this record.
	 * @param loggingID
	 *			The message ID assigned to this message.
	 * @param throwable
	 *			The Throwable to be recorded 
	 * @param lc
	 *			The logging context of the record.
	 */
	protected void log(final PrintStream out, final long timeStamp, final Level level, final String category, final String localizedMessage, final String loggingID, final Throwable throwable, LoggingContext lc)
		{
		// _layout is set at field initialisation and replaced only by setMessagePattern, so this
		// guard trips only if a subclass or reflection clears it.
		if(_layout == null){
			throw new AssertionError(_layout);
		}
		// Every record is built into a LoggingEvent and rendered by the layout in one print call.
		// A null throwable is still wrapped in a ThrowableInfo. A null out stream throws
		// NullPointerException here, because setInfoStream and setErrorStream accept null, unlike
		// the constructor.
		out.print(_layout.format(new LoggingEvent(category,timeStamp,level,localizedMessage,lc,loggingID,new ThrowableInfo(throwable))));
		// Flushing both streams after each record keeps the output current at the cost of a flush
		// per call. This is off by default.
		if(_autoFlush)
			{
				flush();
			}
		}

	/**
	 * @return
	 *
	 * Returns if TRACE information is enabled
	 */
	public boolean isTraceEnabled(final String category){
		return isEnabled(category, Level.TRACE);
	}
	
	/**
	 * @return
	 *
	 * Returns if DEBUG information is enabled
	 */
	public boolean isDebugEnabled(final String category){
		return isEnabled(category, Level.DEBUG);
	}

	/**
	 * @return
	 *
	 * Returns if INFO information is enabled
	 */
	public boolean isInfoEnabled(final String category){
		return isEnabled(category, Level.INFO);
	}

	/**
	 * @return
	 *
	 * Returns if WARN information is enabled
	 */
	public boolean isWarnEnabled(final String category){
		return isEnabled(category, Level.WARN);
	}

	/**
	 * @return
	 *
	 * Returns if ERROR information is enabled
	 */
	public boolean isErrorEnabled(final String category){
		return isEnabled(category, Level.ERROR);
	}

	/**
	 * @return
	 *
	 * Returns if FATAL information is enabled
	 */
	public boolean isFatalEnabled(final String category){
		return isEnabled(category,Level.FATAL);
	}

	/**
	 * The category argument is ignored, so every category shares the single _levelEnabled
	 * threshold. Passing null, as the fatal through info overloads do, therefore gives the same
	 * result as passing the message's category.
	 */
	public boolean isEnabled(final String category, final Level level) {
		return LevelHelper.isGreaterOrEqual(level,_levelEnabled);
	}

	/**
	 * @return
	 * 
	 * Gets the infoStream
	 */
	public PrintStream getInfoStream()
		{
			return _infoStream;
		}

	/**
	 * @param infoStream
	 * 
	 * Sets the infoStream
	 */
	public void setInfoStream(final PrintStream infoStream)
		{
			_infoStream = infoStream;
		}

	/**
	 * @return
	 * 
	 * Gets the errorStream
	 */
	public PrintStream getErrorStream()
		{
			return _errorStream;
		}

	/**
	 * @param errorStream
	 * 
	 * Sets the errorStream.
	 */
	public void setErrorStream(final PrintStream errorStream)
		{
			_errorStream = errorStream;
		}

	public String getMessagePattern(){
		return _layout.getPattern();
	}

	/**
	 * Replacing the layout discards any earlier setIgnoresThrowable setting, so set the pattern
	 * first.
	 */
	public void setMessagePattern(final String messagePattern){
		_layout = new MessageLayout(messagePattern);
	}
	
	public boolean ignoresThrowable(){
		return _layout.ignoresThrowable();
	}
	
	public void setIgnoresThrowable(final boolean it){
		// This changes the current layout object only. A later setMessagePattern creates a new
		// layout without this setting.
		_layout.setIgnoresThrowable(it);
	}
	
	public void setTraceEnabled(){
		_levelEnabled = Level.TRACE;
	}
	
	public void setDebugEnabled(){
		_levelEnabled = Level.DEBUG;
	}

	public void setInfoEnabled(){
		_levelEnabled = Level.INFO;
	}

	public void setWarnEnabled(){
		_levelEnabled = Level.WARN;
	}

	public void setErrorEnabled(){
		_levelEnabled = Level.ERROR;
	}

	public void setFatalEnabled(){
		_levelEnabled = Level.FATAL;
	}

	public void setAllEnabled(){
		_levelEnabled = Level.ALL;
	}

	public void setNoneEnabled(){
		_levelEnabled = Level.OFF;
	}

	/**
	 * Both streams are checked for null because the setters may have cleared them.
	 */
	public void flush(){
		if(_infoStream != null){
			_infoStream.flush();
		}
		if(_errorStream != null){
			_errorStream.flush();
		}
	}

	/**
	 * The default is false. See the per-record flush in the protected log method.
	 */
	public boolean isAutoFlush()
		{
			return _autoFlush;
		}

	public void setAutoFlush(final boolean autoFlush)
		{
			_autoFlush = autoFlush;
		}
	
	/**
	 * Flushes buffered output when the helper is collected. The streams are not closed, including
	 * file streams opened by the factory.
	 */
	@Override
	public void finalize() {
		flush();
	}
	
	private boolean _autoFlush = false;

	/**
	 * Limits the logging messages to this level, and anything above
	 */
	private Level _levelEnabled = Level.INFO;
	
	/**
	 * Contains the layout of the logging messages
	 */
	private MessageLayout _layout = new MessageLayout(DEFAULT_MESSAGE_PATTERN);

	/**
	 * Default layout pattern. Its conversion characters are interpreted by MessageLayout.
	 */
	public static final String DEFAULT_MESSAGE_PATTERN = "%d %-5p [%c] [%i] %m%n";
	
	/**
	 * Deals with the generation of the message text
	 */
	private String getMessageText(final MessageResource message, final Object[] objects, final Throwable throwable) {
		// If the message is null, the throwable's message is used, which may itself be null. The
		// result is null only when both the message and the throwable are null.
		return message == null 
			? throwable == null ? null : throwable.getMessage()
			: message.getText(objects);
	}
	
	/**
	 * Builds a helper from factory parameters. A missing path parameter yields null, which the
	 * constructor turns into the matching System stream.
	 */
	public static class StreamLogHelperFactory extends LogHelperFactory {

		@Override
		public LogHelper newLogHelper() {
			return new StreamLogHelper(
				getPrintStream(INFO_STREAM_PATH_KEY, INFO_STREAM_APPEND_KEY),
				getPrintStream(ERROR_STREAM_PATH_KEY, ERROR_STREAM_APPEND_KEY));
		}
		
		private PrintStream getPrintStream(final String pathKey, final String appendKey){
			final String path = (String) getParameter(pathKey);
			if(path == null){
				return null;
				}
			// The append flag is parsed by Boolean, so a missing value or anything other than
			// "true" (in any case) opens the file for truncation.
			final boolean append = new Boolean((String) getParameter(appendKey)).booleanValue();
			try {
				// The file is opened when the helper is created. A path that cannot be opened is
				// wrapped in LogHelperException rather than falling back to a System stream.
				return new PrintStream(new FileOutputStream(path,append));
			} catch (FileNotFoundException eFileNotFound) {
				throw new LogHelperFactory.LogHelperException(eFileNotFound);
			}
		}

	}
	
	/**
	 * These are the parameter names that StreamLogHelperFactory reads through getParameter.
	 */
	private final static String INFO_STREAM_PATH_KEY = "infoStream.path";
	private final static String INFO_STREAM_APPEND_KEY = "infoStream.append";
	private final static String ERROR_STREAM_PATH_KEY = "errorStream.path";
	private final static String ERROR_STREAM_APPEND_KEY = "errorStream.append";

}
