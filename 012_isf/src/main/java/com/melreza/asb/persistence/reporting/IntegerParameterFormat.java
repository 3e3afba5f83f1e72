package com.melreza.asb.persistence.reporting;

public interface IntegerParameterFormat extends ParameterFormat {
	int getMinimumValue();
	void setMinimumValue(int v);
	int getMaximumValue();
	void setMaximumValue(int v);
}
