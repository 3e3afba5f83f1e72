/*
 * Describes an implementation class by name and description strings plus a list of attributes,
 * each read or written by key through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ImplementationClass;
import org.eclipse.emf.common.util.EList;

public class ImplementationClassImpl extends XObjectImpl implements ImplementationClass {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	/**
	 * The list has no setter, and the package entry declares it as Attribute elements.
	 */
	public EList getAttributes() { return (EList) g("attributes"); }
}
