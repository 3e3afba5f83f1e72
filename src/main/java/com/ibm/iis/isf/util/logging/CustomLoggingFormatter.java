/*
 * Builds one log line per java.util.logging record: bracketed timestamp, thread id, logger name,
 * source method when known, level name and message text. A platform line separator follows, then
 * any attached stack trace. format gets the text from formatMessage, which puts the raw message
 * key ahead of the localized text when the key looks like a message id.
 */
package com.ibm.iis.isf.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

/**
 * Solution to format logging message.
 *
 */
public class CustomLoggingFormatter extends Formatter
{
  /**
   * A full match needs exactly ten characters: three fixed letters, two uppercase letters, four
   * digits, then E, W or I.
   */
  private static Pattern UNIQUE_MESSAGE_ID_PATTERN = Pattern
      .compile("CDI[A-Z]{2}[0-9]{4}[EWI]");

  @Override
	public String format(LogRecord record)
	{
 		StringBuffer sb = new StringBuffer();
 		
 		Date date = new Date(record.getMillis());
 		// MM - month/01-12
 		// dd - day/01-31
 		// yy - year/00-99
 		// kk - hour/01-24
 		// mm - minute/00-59
 		SimpleDateFormat sdf =
 		  new SimpleDateFormat("MM/dd/yy kk:mm:ss:SSS z");
 		String dateStr = sdf.format(date);
 		
		sb.append("[");
		sb.append(dateStr);
		sb.append("]");
		
		sb.append(" ");
		sb.append(record.getThreadID());
		sb.append(" ");
		sb.append(record.getLoggerName());
		sb.append(" ");
    String sourceMethodName = record.getSourceMethodName();
		// Records without caller info skip the method and its trailing space, so no double space
		// appears.
		if (sourceMethodName != null)
		{
  		sb.append(sourceMethodName);
  		sb.append(" ");
		}
		sb.append(record.getLevel().getName());
		sb.append(" ");
		sb.append(formatMessage(record));
		sb.append(System.getProperty("line.separator"));
		if (record.getThrown() != null)
		{
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// The trace is printed into an in-memory writer so it ends up in the same returned
			// string.
			record.getThrown().printStackTrace(printWriter);
			sb.append(writer.toString());
		}
		return sb.toString();
	}
  
  
  @Override
  public synchronized String formatMessage(LogRecord record)
  {
    String format = record.getMessage();
    // The raw key is kept, because super.formatMessage returns localized, parameter-filled text.
    String message = super.formatMessage(record);
    // Prefix the text with the raw message when it is a unique message id
    if (format != null && format.length() == 10
        && UNIQUE_MESSAGE_ID_PATTERN.matcher(format).matches())
    {
      return format + ": " + message;
    }
    return message;
  }
}
