/*
 * Parameter format with int minimum and maximum periods plus a list of supported period types.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ElapsedTimeParameterFormat extends ParameterFormat {
	int getMinimumPeriod();
	void setMinimumPeriod(int v);
	int getMaximumPeriod();
	void setMaximumPeriod(int v);
	EList getSupportedPeriodTypes();
}
