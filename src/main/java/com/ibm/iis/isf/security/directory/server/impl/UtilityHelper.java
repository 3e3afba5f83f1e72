package com.ibm.iis.isf.security.directory.server.impl;

import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * <p>
 * The purpose of UtilityHelper class is to provide common functionality to
 * IDirectory implementations.
 * </p>
 * 
 */

public final class UtilityHelper {

	private UtilityHelper() {
		// no instance of this class can be created
	}

	/**
	 * <p>
	 * This method checks whether the input object is null, and throws an
	 * exception when appropriate.
	 * </p>
	 * 
	 * @param value
	 *            to be validated
	 * @param identifierName
	 *            the name identifier of this input
	 * @throws IllegalArgumentException
	 *             if the input value is null.
	 */
	public static void assertNotNull(Object value, String identifierName) {
		// The identifier name is only used to build the localized error message.
		if (value == null) {
			throw new IllegalArgumentException(
			/* LOCALE */Strings_CommonServices.E_NULL_VALUE
					.getText(identifierName));
		}
	}

	/**
	 * <p>
	 * This method checks whether the input Object[] is null or contains null
	 * entries, and throws an exception when appropriate.
	 * </p>
	 * 
	 * @param values
	 *            input array to be validated
	 * @param identifierName
	 *            the name identifier of this input
	 * @throws IllegalArgumentException
	 *             if the input value is null or if it contains null.
	 */
	public static void assertNotNull(Object[] values, String identifierName) {
		// Rejects a null array as well as an array with any null element; an empty array passes.
		if ((values == null) || (ArrayUtil.containsNulls(values))) {
			throw new IllegalArgumentException(
			/* LOCALE */Strings_CommonServices.E_NULL_VALUE
					.getText(identifierName));
		}
	}

	/**
	 * <p>
	 * Overload for Group inputs; performs no check.
	 * <p>
	 * 
	 * @param group
	 *            The group
	 * @param identifierName
	 *            The name identifier of this group
	 */
	public static void assertNotNull(Group group, String identifierName) {
		// Intentionally accepts any Group, including null, without throwing.
		return;
	}

}
