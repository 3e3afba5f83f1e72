/*
 * Adds to ItemDetailsImpl a location, version and install date as settable features, and props and
 * applications as lists read through g; each getter casts the value from g to its declared type.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ASBNode;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class ASBNodeImpl extends ItemDetailsImpl implements ASBNode {
	public String getLocation() { return (String) g("location"); }
	public void setLocation(String v) { s("location", v); }
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
	public Date getInstallDate() { return (Date) g("installDate"); }
	public void setInstallDate(Date v) { s("installDate", v); }
	public EList getProps() { return (EList) g("props"); }
	public EList getApplications() { return (EList) g("applications"); }
}
