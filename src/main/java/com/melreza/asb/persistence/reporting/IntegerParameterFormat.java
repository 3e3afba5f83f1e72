/*
 * Parameter format with boxed Integer minimum and maximum values, which the types allow to be
 * null.
 */
package com.melreza.asb.persistence.reporting;

public interface IntegerParameterFormat extends ParameterFormat {
	Integer getMinimumValue();
	void setMinimumValue(Integer v);
	Integer getMaximumValue();
	void setMaximumValue(Integer v);
}
