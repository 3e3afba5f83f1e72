package com.ibm.iis.isf.util.common;

import java.io.Serializable;

/**
 * A named property value, an entry of a {@link PropertyMap}.
 */
public class Property implements Keyable, Serializable {
	static final long serialVersionUID = 1L;

	private final String name;
	private final String value;

	/**
	 * Both fields are fixed at construction and stored as given, null included.
	 */
	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getKey() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
