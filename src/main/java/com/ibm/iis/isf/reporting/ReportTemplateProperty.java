/*
 * Serializable key/value pair. The two-argument constructor sets both fields, while the empty
 * constructor leaves them null until the setters run.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;

public class ReportTemplateProperty implements Serializable {

	static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public ReportTemplateProperty() {
	}

	public ReportTemplateProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
