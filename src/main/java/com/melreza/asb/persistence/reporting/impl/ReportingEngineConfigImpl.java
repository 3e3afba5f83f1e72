/*
 * Holds an implementation class name string and a list of attributes, both by key through g and s,
 * on a ReportingObjectImpl base.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import org.eclipse.emf.common.util.EList;

public class ReportingEngineConfigImpl extends ReportingObjectImpl implements ReportingEngineConfig {
	public String getImplementationClassName() { return (String) g("implementationClassName"); }
	public void setImplementationClassName(String v) { s("implementationClassName", v); }
	public EList getAttributes() { return (EList) g("attributes"); }
}
