/*
 * Keeps a topic's name, display name, description and component as repository object features;
 * every accessor hands the feature name to g or s, and each getter casts the result to its
 * declared type.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Component;
import com.melreza.asb.persistence.scheduling.Topic;

public class TopicImpl extends XObjectImpl implements Topic {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public Component getComponent() { return (Component) g("component"); }
	public void setComponent(Component v) { s("component", v); }
}
