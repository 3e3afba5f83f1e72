/*
 * A base parameter format holding only a ParameterType under the key type. The ten ParameterFormat
 * subtype entries in ReportingPackageImpl name it as their supertype.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterType;

public class ParameterFormatImpl extends XObjectImpl implements ParameterFormat {
	public ParameterType getType() { return (ParameterType) g("type"); }
	public void setType(ParameterType v) { s("type", v); }
}
