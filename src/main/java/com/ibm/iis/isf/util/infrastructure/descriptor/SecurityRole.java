package com.ibm.iis.isf.util.infrastructure.descriptor;

import java.util.List;

/**
 * A security role of a descriptor and the methods it protects; roles are equal by name.
 */
public class SecurityRole {

	private String name;
	/**
	 * Null when the constraint listed no method elements.
	 */
	private List<String> methods;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getMethods() {
		return methods;
	}

	public void setMethods(List<String> methods) {
		this.methods = methods;
	}

	public boolean equals(Object o) {
		return o instanceof SecurityRole && java.util.Objects.equals(name, ((SecurityRole) o).name);
	}

	/**
	 * Hashes only the name, using 0 for null, to agree with equals.
	 */
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
