/*
 * Adds to ItemDetailsImpl the string feature type, which ASBApplicationImpl inherits.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.Application;

public class ApplicationImpl extends ItemDetailsImpl implements Application {
	public String getType() { return (String) g("type"); }
	public void setType(String v) { s("type", v); }
}
