package com.ibm.iis.isf.repository;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception associated with the metadata repository core.
 */
public class LocalAccessException extends SOAException {
	
	/**
	 * Serialization version kept fixed, so instances serialized earlier still deserialize while
	 * the class layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * LocalAccessException constructor
	 * @param msg
	 */
	public LocalAccessException(String msg) {
		super(msg);
	}
	
	/**
	 * LocalAccessException constructor
	 * @param msg
	 * @param t
	 */
	public LocalAccessException(String msg, Throwable t) {
		super(msg, t);
	}
	
	/**
	 * LocalAccessException constructor
	 * @param t
	 */
	public LocalAccessException(Throwable t) {
		super(t);
	}
}
