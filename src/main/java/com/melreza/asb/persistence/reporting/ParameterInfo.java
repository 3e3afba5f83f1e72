/*
 * Extends Parameter with display metadata, a ParameterFormat, behaviour flags, an order number, a
 * DynamicParameterType, and lists of default and possible values.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ParameterInfo extends Parameter {
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	ParameterFormat getFormat();
	void setFormat(ParameterFormat v);
	boolean isRequired();
	void setRequired(boolean v);
	boolean isChangeable();
	void setChangeable(boolean v);
	boolean isMultipleValues();
	void setMultipleValues(boolean v);
	boolean isOverridableAtExecution();
	void setOverridableAtExecution(boolean v);
	/**
	 * Plain int order number; this interface enforces neither uniqueness nor sorting across
	 * parameters.
	 */
	int getOrderNumber();
	void setOrderNumber(int v);
	DynamicParameterType getDynamicParamType();
	void setDynamicParamType(DynamicParameterType v);
	EList getDefaultValues();
	EList getPossibleValues();
}
