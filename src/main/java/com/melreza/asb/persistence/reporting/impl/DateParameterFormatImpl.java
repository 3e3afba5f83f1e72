/*
 * Date parameter format storing minimum and maximum Dates under the keys minimumDate and
 * maximumDate through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.DateParameterFormat;
import java.util.Date;

public class DateParameterFormatImpl extends ParameterFormatImpl implements DateParameterFormat {
	/**
	 * A null from g passes through the cast as null.
	 */
	public Date getMinimumDate() { return (Date) g("minimumDate"); }
	public void setMinimumDate(Date v) { s("minimumDate", v); }
	public Date getMaximumDate() { return (Date) g("maximumDate"); }
	public void setMaximumDate(Date v) { s("maximumDate", v); }
}
