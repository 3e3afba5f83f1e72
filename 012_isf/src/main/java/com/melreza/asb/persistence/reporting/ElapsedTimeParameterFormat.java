package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ElapsedTimeParameterFormat extends ParameterFormat {
	Integer getMinimumPeriod();
	void setMinimumPeriod(Integer v);
	Integer getMaximumPeriod();
	void setMaximumPeriod(Integer v);
	EList getSupportedPeriodTypes();
}
