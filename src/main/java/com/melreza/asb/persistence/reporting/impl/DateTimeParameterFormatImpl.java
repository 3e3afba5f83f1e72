/*
 * Date-time parameter format storing its Date bounds under the keys minimumDateTime and
 * maximumDateTime, which are distinct from the date format's keys.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import java.util.Date;

public class DateTimeParameterFormatImpl extends ParameterFormatImpl implements DateTimeParameterFormat {
	/**
	 * Cast only, so a null from g is returned as null.
	 */
	public Date getMinimumDateTime() { return (Date) g("minimumDateTime"); }
	public void setMinimumDateTime(Date v) { s("minimumDateTime", v); }
	public Date getMaximumDateTime() { return (Date) g("maximumDateTime"); }
	public void setMaximumDateTime(Date v) { s("maximumDateTime", v); }
}
