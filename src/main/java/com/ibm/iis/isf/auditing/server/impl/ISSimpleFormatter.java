package com.ibm.iis.isf.auditing.server.impl;

import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats each log record as a single line with date, time, level and
 * message.
 */
final class ISSimpleFormatter extends Formatter {

	// Build the date, time and level information.
	// The String tokens in the message have been pre-defined as:
	// String[0] java.util.Date
	// String[1] java.util.logging.Level
	// String[2] message

	private static final MessageFormat messageFormat = new MessageFormat("{0,date,yyyy-MM-dd} {0,time,HH:mm:ss.SSS z} {1}: {2} ");

	@Override
	public String format(LogRecord record) {
		Object[] args = new Object[3];
		// The record time becomes argument 0, used for both the date and time fields of the
		// pattern.
		args[0] = new Date(record.getMillis());
		args[1] = record.getLevel();
		args[2] = formatMessage(record);
		// The platform line separator ends each record, so each one is a single line in the file.
		return messageFormat.format(args) + System.getProperty("line.separator");
	}
}
