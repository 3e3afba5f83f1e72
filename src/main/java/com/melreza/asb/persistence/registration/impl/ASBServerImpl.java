/*
 * Adds to ItemDetailsImpl the server type, version and install date as settable features, plus
 * five lists read through g: props, nodes, bindings, applications and application types. Each
 * feature name matches a word in the ASBServer descriptor of RegistrationPackageImpl.init, and
 * each getter casts the value from g to its declared type.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ASBServer;
import com.melreza.asb.persistence.registration.ASBServerType;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class ASBServerImpl extends ItemDetailsImpl implements ASBServer {
	public ASBServerType getType() { return (ASBServerType) g("type"); }
	public void setType(ASBServerType v) { s("type", v); }
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
	public Date getInstallDate() { return (Date) g("installDate"); }
	public void setInstallDate(Date v) { s("installDate", v); }
	public EList getProps() { return (EList) g("props"); }
	public EList getNodes() { return (EList) g("nodes"); }
	public EList getBindings() { return (EList) g("bindings"); }
	public EList getApplications() { return (EList) g("applications"); }
	public EList getApplicationTypes() { return (EList) g("applicationTypes"); }
}
