/*
 * Implements Component: each getter calls the inherited g and each setter calls s, under a key
 * equal to the property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Component;
import org.eclipse.emf.common.util.EList;

public class ComponentImpl extends XObjectImpl implements Component {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	/**
	 * Only a getter exists for topics; the package spec pairs this list with Topic's own component
	 * feature through ~component.
	 */
	public EList getTopics() { return (EList) g("topics"); }
}
