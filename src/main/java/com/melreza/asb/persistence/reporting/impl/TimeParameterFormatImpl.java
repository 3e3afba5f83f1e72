/*
 * Minimum and maximum Date bounds on ParameterFormatImpl through g and s; a null from g passes
 * through the Date cast unchanged.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import java.util.Date;

public class TimeParameterFormatImpl extends ParameterFormatImpl implements TimeParameterFormat {
	public Date getMinimumTime() { return (Date) g("minimumTime"); }
	public void setMinimumTime(Date v) { s("minimumTime", v); }
	public Date getMaximumTime() { return (Date) g("maximumTime"); }
	public void setMaximumTime(Date v) { s("maximumTime", v); }
}
