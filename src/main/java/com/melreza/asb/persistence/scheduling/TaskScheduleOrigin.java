/*
 * Contract for an origin record: an attached-object String plus a Component and a Topic reference.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface TaskScheduleOrigin extends XMetaRepositoryObject {
	String getAttachedObject();
	void setAttachedObject(String v);
	Component getComponent();
	void setComponent(Component v);
	Topic getTopic();
	void setTopic(Topic v);
}
