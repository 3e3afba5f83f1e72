/*
 * A named parameter with a list of values, kept by key through g and s. ReportingPackageImpl types
 * the list as ParameterValue, and ParameterInfoImpl extends this class.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.Parameter;
import org.eclipse.emf.common.util.EList;

public class ParameterImpl extends XObjectImpl implements Parameter {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public EList getValues() { return (EList) g("values"); }
}
