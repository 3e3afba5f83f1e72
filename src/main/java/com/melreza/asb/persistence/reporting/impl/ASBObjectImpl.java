/*
 * Implements ASBObject by passing each property's string key to g and s and casting what g
 * returns.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ASBObject;
import org.eclipse.emf.common.util.EList;

public class ASBObjectImpl extends XObjectImpl implements ASBObject {
	/**
	 * Each getter and setter pair shares one key string; for example, getName and setName both use
	 * name, and a typo in either breaks the round trip.
	 */
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getAsbObjectName() { return (String) g("asbObjectName"); }
	public void setAsbObjectName(String v) { s("asbObjectName", v); }
	public EList getCategories() { return (EList) g("categories"); }
}
