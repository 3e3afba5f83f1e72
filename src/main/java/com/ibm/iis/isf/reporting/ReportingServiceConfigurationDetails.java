/*
 * Serializable holder for an array of AttributeItem; the array is stored and returned as given and
 * is null until it is set.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;

public class ReportingServiceConfigurationDetails implements Serializable {

	static final long serialVersionUID = 1L;

	private AttributeItem[] attributes;

	public ReportingServiceConfigurationDetails() {
	}

	public AttributeItem[] getAttributes() { return attributes; }
	public void setAttributes(AttributeItem[] attributes) { this.attributes = attributes; }
}
