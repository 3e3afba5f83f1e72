/*
 * Implements CustomCodePackage on ReportingObjectImpl, reading each property by casting g(key) and
 * writing through s(key, v); the two lists have getters only.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.CustomCodePackageType;
import org.eclipse.emf.common.util.EList;

public class CustomCodePackageImpl extends ReportingObjectImpl implements CustomCodePackage {
	public String getReportingEngine() { return (String) g("reportingEngine"); }
	public void setReportingEngine(String v) { s("reportingEngine", v); }
	/**
	 * The cast expects a CustomCodePackageType; a null from g passes through as null.
	 */
	public CustomCodePackageType getType() { return (CustomCodePackageType) g("type"); }
	public void setType(CustomCodePackageType v) { s("type", v); }
	public byte[] getContents() { return (byte[]) g("contents"); }
	public void setContents(byte[] v) { s("contents", v); }
	public EList getEntryNames() { return (EList) g("entryNames"); }
	public EList getClasses() { return (EList) g("classes"); }
}
