package com.melreza.asb.persistence.reporting;

public interface StringParameterFormat extends ParameterFormat {
	Integer getMinimumSize();
	void setMinimumSize(Integer v);
	Integer getMaximumSize();
	void setMaximumSize(Integer v);
}
