package com.ibm.iis.isf.util;

/**
 * A repository exception recognised by its class name.
 */
public class XMetaException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String name;

	/**
	 * The class name is stored apart from the message and returned by getName.
	 */
	public XMetaException(String className, String message) {
		super(message);
		this.name = className;
	}

	public String getName() {
		return name;
	}
}
