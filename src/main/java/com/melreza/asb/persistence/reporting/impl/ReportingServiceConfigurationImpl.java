/*
 * Implementation whose single accessor returns the value g gives for the key "attributes", cast to
 * EList; no setter exists for it.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import org.eclipse.emf.common.util.EList;

public class ReportingServiceConfigurationImpl extends XObjectImpl implements ReportingServiceConfiguration {
	public EList getAttributes() { return (EList) g("attributes"); }
}
