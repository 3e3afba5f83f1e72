/*
 * Implements LogHelper by forwarding every call to a replaceable inner LogHelper, and quietly
 * doing nothing while none is set. Each method checks the held delegate for null and, if present,
 * passes its arguments on unchanged, so all formatting, filtering and output belong to the
 * delegate. The is*Enabled queries answer false when no delegate is held, which matches the
 * dropped messages and lets guarded callers skip building them. The delegate starts out null and
 * can be set or swapped at any time through setLogHelper, so an instance can be handed out early
 * and connected to a real logger later.
 */
package com.ibm.isf.licensing.utils;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.FatalMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.format.TextResource;
import com.melreza.asb.util.format.TraceMessage;
import com.melreza.asb.util.format.WarnMessage;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.event.Level;
import com.melreza.asb.util.logging.event.LoggingContext;

/**
 * Declared final, so its behaviour can change only by swapping the delegate, not by overriding the
 * forwarding methods.
 */
public final class WrappedLogHelper implements LogHelper {
	
	/**
	 * Null means logging is off: every forwarding method becomes a no-op and every query returns
	 * false. It is package-private, which lets the copying setter below read another wrapper's
	 * delegate directly.
	 */
	LogHelper helper = null;
	
	/**
	 * Leaves the delegate null, so a new instance discards all output until setLogHelper is
	 * called.
	 */
	public WrappedLogHelper() {
		
	}
	
	/**
	 * Passing null switches logging off again. Overload choice uses the argument's static type: a
	 * WrappedLogHelper held in a LogHelper variable lands here and becomes the delegate itself, so
	 * calls then pass through two wrappers.
	 */
	public void setLogHelper(LogHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * Copies the other wrapper's current delegate instead of storing the wrapper, so no chain of
	 * wrappers forms. It is a snapshot: if the other wrapper later gets a new delegate, this one
	 * keeps the old one. A null argument throws NullPointerException when its field is read, and
	 * passing this instance changes nothing.
	 */
	public void setLogHelper(WrappedLogHelper helper) {
		this.helper = helper.helper;
	}
	
	
	
	/**
	 * Every debug overload forwards as-is and checks no level here; whether the message is emitted
	 * is decided by the delegate.
	 */
	public void debug(DebugMessage message) {
		if (this.helper != null) {
			this.helper.debug(message);
		}
	}

	public void debug(DebugMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.debug(message, parameter);
		}
	}

	public void debug(DebugMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.debug(message, parameters);
		}
	}

	public void debug(DebugMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.debug(message, throwable);
		}
	}

	public void debug(DebugMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.debug(message, parameter, throwable);
		}
	}

	public void debug(DebugMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.debug(message, parameters, throwable);
		}
	}

	public void debug(DebugMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.debug(message, parameters, throwable, lc);
		}
	}

	/**
	 * The caller's timestamp is passed through untouched rather than replaced with the current
	 * time.
	 */
	public void debug(long timestamp, DebugMessage message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.debug(timestamp, message,parameters, throwable, lc);
		}
	}

	/**
	 * Plain-string variant, forwarded unchanged like the message-object forms.
	 */
	public void debug(String debugString) {
		if (this.helper != null) {
			this.helper.debug(debugString);
		}
	}

	/**
	 * TextResource variants take a resource in place of a typed DebugMessage and are forwarded to
	 * the matching delegate overload.
	 */
	public void debug(TextResource debugResource) {
		if (this.helper != null) {
			this.helper.debug(debugResource);
		}
	}

	public void debug(TextResource debugResource, Object parameter) {
		if (this.helper != null) {
			this.helper.debug(debugResource, parameter);
		}
	}

	public void debug(TextResource debugResource, Object[] parameters) {
		if (this.helper != null) {
			this.helper.debug(debugResource, parameters);
		}
	}

	/**
	 * Error overloads mirror the debug set one for one: a null check, then the call with the same
	 * arguments in the same order.
	 */
	public void error(ErrorMessage message) {
		if (this.helper != null) {
			this.helper.error(message);
		}
	}

	public void error(ErrorMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.error(message, parameter);
		}
	}

	public void error(ErrorMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.error(message, parameters);
		}
	}

	public void error(ErrorMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.error(message, throwable);
		}
	}

	public void error(ErrorMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.error(message, parameter, throwable);
		}
	}

	public void error(ErrorMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.error(message, parameters, throwable);
		}
	}

	public void error(ErrorMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.error(message, parameters, throwable, lc);
		}
	}

	/**
	 * The timestamp leads the argument list here as well and is forwarded unchanged.
	 */
	public void error(long timestamp, ErrorMessage message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.error(timestamp, message, parameters, throwable, lc);
		}
	}

	/**
	 * Fatal calls get no special handling here; with no delegate they are dropped just like debug
	 * output.
	 */
	public void fatal(FatalMessage message) {
		if (this.helper != null) {
			this.helper.fatal(message);
		}
	}

	public void fatal(FatalMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.fatal(message, parameter);
		}
	}

	public void fatal(FatalMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.fatal(message, parameters);
		}
	}

	public void fatal(FatalMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.fatal(message, throwable);
		}
	}

	public void fatal(FatalMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.fatal(message, parameter, throwable);
		}
	}

	public void fatal(FatalMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.fatal(message, parameters, throwable);
		}
	}

	public void fatal(FatalMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.fatal(message, parameters, throwable, lc);
		}
	}

	public void fatal(long timestamp, FatalMessage message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.fatal(timestamp, message, parameters, throwable, lc);
		}	
	}

	/**
	 * Info overloads follow the same null-check-then-forward pattern.
	 */
	public void info(InfoMessage message) {
		if (this.helper != null) {
			this.helper.info(message);
		}	
	}

	public void info(InfoMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.info(message, parameter);
		}	
	}

	public void info(InfoMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.info(message, parameters);
		}	
	}

	public void info(InfoMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.info(message, throwable);
		}	
	}

	public void info(InfoMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.info(message, parameter, throwable);
		}	
	}

	public void info(InfoMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.info(message, parameters, throwable);
		}	
	}

	public void info(InfoMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.info(message, parameters, throwable, lc);
		}	
	}

	public void info(long timestamp, InfoMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.info(timestamp, message, parameters, throwable, lc);
		}	
	}

	/**
	 * Asks the delegate whether the category is enabled at this level. With no delegate it answers
	 * false, so code written as "if enabled, then build and log" skips the work entirely instead
	 * of building a message that would be thrown away.
	 */
	public boolean isDebugEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isDebugEnabled(category);
		}	
		// False rather than true keeps the query consistent with the forwarding methods, which
		// drop everything while no delegate is set.
		return false;
	}

	public boolean isErrorEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isErrorEnabled(category);
		}	
		return false;
	}

	public boolean isFatalEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isFatalEnabled(category);
		}	
		return false;
	}

	public boolean isInfoEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isInfoEnabled(category);
		}	
		return false;
	}

	public boolean isTraceEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isTraceEnabled(category);
		}	
		return false;
	}

	public boolean isWarnEnabled(String category) {
		if (this.helper != null) {
			return this.helper.isWarnEnabled(category);
		}	
		return false;
	}

	/**
	 * General form of the level queries above; the category and Level are passed through and the
	 * answer is false without a delegate.
	 */
	public boolean isEnabled(String category, Level level) {
		if (this.helper != null) {
			return this.helper.isEnabled(category, level);
		}	
		return false;
	}

	/**
	 * Forwards the MessageResource without choosing a level itself; how the delegate treats the
	 * resource is decided there.
	 */
	public void log(MessageResource message) {
		if (this.helper != null) {
			this.helper.log(message);
		}	
	}

	public void log(MessageResource message, Object parameter) {
		if (this.helper != null) {
			this.helper.log(message, parameter);
		}	
	}

	public void log(MessageResource message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.log(message, parameters);
		}	
	}

	public void log(MessageResource message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.log(message, throwable);
		}	
	}

	public void log(MessageResource message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.log(message, parameter, throwable);
		}	
	}

	public void log(MessageResource message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.log(message, parameters, throwable);
		}	
	}

	public void log(MessageResource message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.log(message, parameters, throwable, lc);
		}	
	}

	/**
	 * The timestamp is forwarded unchanged here as well.
	 */
	public void log(long timestamp, MessageResource message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.log(timestamp,message, parameters, throwable, lc);
		}
	}

	/**
	 * Does nothing without a delegate. Messages dropped earlier are not buffered here, so setting
	 * a delegate later and flushing does not bring them back.
	 */
	public void flush() {
		if (this.helper != null) {
			this.helper.flush();
		}
	}

	/**
	 * Trace overloads mirror the debug set, including the timestamped, String and TextResource
	 * forms below.
	 */
	public void trace(TraceMessage message) {
		if (this.helper != null) {
			this.helper.trace(message);
		}
	}

	public void trace(TraceMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.trace(message, parameter);
		}
	}

	public void trace(TraceMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.trace(message, parameters);
		}
	}

	public void trace(TraceMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.trace(message, throwable);
		}
	}

	public void trace(TraceMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.trace(message, parameter, throwable);
		}
	}

	public void trace(TraceMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.trace(message, parameters, throwable);
		}
	}

	public void trace(TraceMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.trace(message, parameters, throwable, lc);
		}
	}

	public void trace(long timestamp, TraceMessage message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.trace(timestamp, message, parameters, throwable, lc);
		}
	}

	/**
	 * The string goes to the delegate as given; no formatting happens in this class.
	 */
	public void trace(String traceString) {
		if (this.helper != null) {
			this.helper.trace(traceString);
		}
	}

	public void trace(TextResource traceResource) {
		if (this.helper != null) {
			this.helper.trace(traceResource);
		}
	}

	public void trace(TextResource traceResource, Object parameter) {
		if (this.helper != null) {
			this.helper.trace(traceResource, parameter);
		}
	}

	public void trace(TextResource traceResource, Object[] parameters) {
		if (this.helper != null) {
			this.helper.trace(traceResource, parameters);
		}
	}

	/**
	 * Warn overloads follow the same pattern as the other levels.
	 */
	public void warn(WarnMessage message) {
		if (this.helper != null) {
			this.helper.warn(message);
		}
	}

	public void warn(WarnMessage message, Object parameter) {
		if (this.helper != null) {
			this.helper.warn(message, parameter);
		}
	}

	public void warn(WarnMessage message, Object[] parameters) {
		if (this.helper != null) {
			this.helper.warn(message, parameters);
		}
	}

	public void warn(WarnMessage message, Throwable throwable) {
		if (this.helper != null) {
			this.helper.warn(message, throwable);
		}
	}

	public void warn(WarnMessage message, Object parameter, Throwable throwable) {
		if (this.helper != null) {
			this.helper.warn(message, parameter, throwable);
		}
	}

	public void warn(WarnMessage message, Object[] parameters, Throwable throwable) {
		if (this.helper != null) {
			this.helper.warn(message, parameters, throwable);
		}
	}

	public void warn(WarnMessage message, Object[] parameters, Throwable throwable,
			LoggingContext lc) {
		if (this.helper != null) {
			this.helper.warn(message, parameters, throwable, lc);
		}
	}

	/**
	 * Last of the timestamped variants; as with the others, nothing is recorded when the delegate
	 * is null.
	 */
	public void warn(long timestamp, WarnMessage message, Object[] parameters,
			Throwable throwable, LoggingContext lc) {
		if (this.helper != null) {
			this.helper.warn(timestamp, message, parameters, throwable, lc);
		}
	}

}
