package com.ibm.iis.isf.util.security;

import java.io.Serializable;

/**
 * A key and the value cached under it in a session.
 */
public class CachedObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Serializable key;
	private final Serializable value;

	/**
	 * Key and value must be Serializable, so the whole entry serializes with the session.
	 */
	public CachedObject(Serializable key, Serializable value) {
		this.key = key;
		this.value = value;
	}

	public Serializable getKey() {
		return key;
	}

	public Serializable getValue() {
		return value;
	}
}
