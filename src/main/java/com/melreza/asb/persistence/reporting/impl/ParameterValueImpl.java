/*
 * Holds two strings, realValue and displayValue, by key through g and s. Objects of this kind fill
 * the values list of ParameterImpl and the possibleValues list of ParameterInfoImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ParameterValue;

public class ParameterValueImpl extends XObjectImpl implements ParameterValue {
	public String getRealValue() { return (String) g("realValue"); }
	public void setRealValue(String v) { s("realValue", v); }
	public String getDisplayValue() { return (String) g("displayValue"); }
	public void setDisplayValue(String v) { s("displayValue", v); }
}
