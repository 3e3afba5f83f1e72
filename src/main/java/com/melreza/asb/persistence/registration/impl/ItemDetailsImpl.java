/*
 * Base implementation for registration items: the four string features are read with g and written
 * with s under their own names. ApplicationImpl, ConfigPropertyImpl and the ASB classes extend it,
 * directly or through ApplicationImpl.
 */
package com.melreza.asb.persistence.registration.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.registration.ItemDetails;

public class ItemDetailsImpl extends XObjectImpl implements ItemDetails {
	public String getId() { return (String) g("id"); }
	public void setId(String v) { s("id", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
}
