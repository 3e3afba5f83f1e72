/*
 * Parameter format with boxed Float minimum and maximum bounds.
 */
package com.melreza.asb.persistence.reporting;

public interface NumberParameterFormat extends ParameterFormat {
	Float getMinimumValue();
	void setMinimumValue(Float v);
	Float getMaximumValue();
	void setMaximumValue(Float v);
}
