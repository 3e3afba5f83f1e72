/*
 * Parameter format with int minimum and maximum sizes for string parameters.
 */
package com.melreza.asb.persistence.reporting;

public interface StringParameterFormat extends ParameterFormat {
	int getMinimumSize();
	void setMinimumSize(int v);
	int getMaximumSize();
	void setMaximumSize(int v);
}
