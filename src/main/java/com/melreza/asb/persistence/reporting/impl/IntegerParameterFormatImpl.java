/*
 * Adds two integer bounds to a parameter format, kept by key through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.IntegerParameterFormat;

public class IntegerParameterFormatImpl extends ParameterFormatImpl implements IntegerParameterFormat {
	/**
	 * The getters return boxed Integer rather than int, so a null from g comes back as null
	 * instead of failing on unboxing.
	 */
	public Integer getMinimumValue() { return (Integer) g("minimumValue"); }
	public void setMinimumValue(Integer v) { s("minimumValue", v); }
	public Integer getMaximumValue() { return (Integer) g("maximumValue"); }
	public void setMaximumValue(Integer v) { s("maximumValue", v); }
}
