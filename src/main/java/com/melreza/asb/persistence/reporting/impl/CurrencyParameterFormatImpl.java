/*
 * Currency parameter format storing boxed Float minimum and maximum values under the keys
 * minimumValue and maximumValue.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;

public class CurrencyParameterFormatImpl extends ParameterFormatImpl implements CurrencyParameterFormat {
	/**
	 * If a value of another type is stored under this key, the cast throws ClassCastException.
	 */
	public Float getMinimumValue() { return (Float) g("minimumValue"); }
	public void setMinimumValue(Float v) { s("minimumValue", v); }
	public Float getMaximumValue() { return (Float) g("maximumValue"); }
	public void setMaximumValue(Float v) { s("maximumValue", v); }
}
