/*
 * Serializable name and description pair with a no-argument constructor and plain accessors;
 * nothing is validated or given a default.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;

public class ImplementationClassDetails implements Serializable {

	static final long serialVersionUID = 1L;

	private String name;
	private String description;

	public ImplementationClassDetails() {
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
