/*
 * Parameter format with nullable Float minimum and maximum values.
 */
package com.melreza.asb.persistence.reporting;

public interface CurrencyParameterFormat extends ParameterFormat {
	Float getMinimumValue();
	void setMinimumValue(Float v);
	Float getMaximumValue();
	void setMaximumValue(Float v);
}
