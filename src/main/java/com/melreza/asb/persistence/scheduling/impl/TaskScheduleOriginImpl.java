/*
 * Stores a task schedule origin's attached object, component and topic as repository object
 * features; each getter passes the feature name to g and casts the result, and each setter passes
 * the name and value to s.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.Component;
import com.melreza.asb.persistence.scheduling.TaskScheduleOrigin;
import com.melreza.asb.persistence.scheduling.Topic;

public class TaskScheduleOriginImpl extends XObjectImpl implements TaskScheduleOrigin {
	public String getAttachedObject() { return (String) g("attachedObject"); }
	public void setAttachedObject(String v) { s("attachedObject", v); }
	public Component getComponent() { return (Component) g("component"); }
	public void setComponent(Component v) { s("component", v); }
	public Topic getTopic() { return (Topic) g("topic"); }
	public void setTopic(Topic v) { s("topic", v); }
}
