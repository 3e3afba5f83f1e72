/*
 * Adds minimum and maximum size to ParameterFormatImpl through g and s; the Integer casts unbox,
 * so a null value throws NullPointerException.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.StringParameterFormat;

public class StringParameterFormatImpl extends ParameterFormatImpl implements StringParameterFormat {
	public int getMinimumSize() { return (Integer) g("minimumSize"); }
	public void setMinimumSize(int v) { s("minimumSize", v); }
	public int getMaximumSize() { return (Integer) g("maximumSize"); }
	public void setMaximumSize(int v) { s("maximumSize", v); }
}
