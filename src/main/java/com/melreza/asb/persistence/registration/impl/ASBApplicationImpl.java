/*
 * Extends ApplicationImpl, which supplies the item and type features, and adds a version, an
 * install date and two read-only lists through g and s.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ASBApplication;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class ASBApplicationImpl extends ApplicationImpl implements ASBApplication {
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
	public Date getInstallDate() { return (Date) g("installDate"); }
	public void setInstallDate(Date v) { s("installDate", v); }
	public EList getProps() { return (EList) g("props"); }
	public EList getComponents() { return (EList) g("components"); }
}
