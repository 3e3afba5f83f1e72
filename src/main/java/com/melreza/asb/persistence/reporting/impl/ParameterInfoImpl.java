/*
 * Extends a plain parameter with display text, a ParameterFormat, four flags, an order number, a
 * dynamic type and two value lists. Every value goes through g and s by key, as listed in the
 * ParameterInfo entry of ReportingPackageImpl, while name and values come from ParameterImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.DynamicParameterType;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import org.eclipse.emf.common.util.EList;

public class ParameterInfoImpl extends ParameterImpl implements ParameterInfo {
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	/**
	 * Any ParameterFormat subtype can be stored here, such as IntegerParameterFormatImpl. A caller
	 * must check and cast the returned interface to reach subtype bounds like getMinimumValue.
	 */
	public ParameterFormat getFormat() { return (ParameterFormat) g("format"); }
	public void setFormat(ParameterFormat v) { s("format", v); }
	public boolean isRequired() { return (Boolean) g("required"); }
	public void setRequired(boolean v) { s("required", v); }
	public boolean isChangeable() { return (Boolean) g("changeable"); }
	public void setChangeable(boolean v) { s("changeable", v); }
	public boolean isMultipleValues() { return (Boolean) g("multipleValues"); }
	public void setMultipleValues(boolean v) { s("multipleValues", v); }
	public boolean isOverridableAtExecution() { return (Boolean) g("overridableAtExecution"); }
	public void setOverridableAtExecution(boolean v) { s("overridableAtExecution", v); }
	/**
	 * The order number is a plain unboxed int, and nothing here keeps it unique across a
	 * template's parameterInfos.
	 */
	public int getOrderNumber() { return (Integer) g("orderNumber"); }
	public void setOrderNumber(int v) { s("orderNumber", v); }
	public DynamicParameterType getDynamicParamType() { return (DynamicParameterType) g("dynamicParamType"); }
	public void setDynamicParamType(DynamicParameterType v) { s("dynamicParamType", v); }
	/**
	 * In the package entry, defaultValues has no >> ParameterValue reference, unlike
	 * possibleValues, so the two lists are declared with different element kinds.
	 */
	public EList getDefaultValues() { return (EList) g("defaultValues"); }
	public EList getPossibleValues() { return (EList) g("possibleValues"); }
}
