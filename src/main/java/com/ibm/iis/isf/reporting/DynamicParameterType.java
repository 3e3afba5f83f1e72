/*
 * Fixed set of three dynamic parameter kinds, each a singleton registered by its value string in a
 * static table as its constructor runs. fromValue and fromString map a string back to the
 * registered instance. equals compares values with the default-locale Collator, and readResolve
 * replaces a deserialized object with the registered one.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

public class DynamicParameterType implements Serializable {

	static final long serialVersionUID = 1;
	private String value;
	/**
	 * Must stay above the constants, since static fields initialize in text order and each
	 * constructor puts itself into this map.
	 */
	private static HashMap table = new HashMap();

	protected DynamicParameterType(String value) {
		this.value = value;
		table.put(value, this);
	}
	
	public static final String MULTI_DEPENDENT_STR = Constants.DYNAMIC_PARAM_TYPE_MULTI_DEPENDENT_KEY;
	public static final String SINGLE_DEPENDENT_STR = Constants.DYNAMIC_PARAM_TYPE_SINGLE_DEPENDENT_KEY;
	public static final String NON_DEPENDENT_STR = Constants.DYNAMIC_PARAM_TYPE_NON_DEPENDENT_KEY;

	public static final DynamicParameterType MULTI_DEPENDENT = new DynamicParameterType(MULTI_DEPENDENT_STR);
	public static final DynamicParameterType SINGLE_DEPENDENT = new DynamicParameterType(SINGLE_DEPENDENT_STR);
	public static final DynamicParameterType NON_DEPENDENT = new DynamicParameterType(NON_DEPENDENT_STR);
	
	/**
	 * Gives fromValue the full list of accepted literals to show when a lookup fails.
	 */
	public static final DynamicParameterType[] ALL_TYPES = {MULTI_DEPENDENT, SINGLE_DEPENDENT, NON_DEPENDENT};
	
	public String getValue() {
		return value;
	}
	
	public static DynamicParameterType fromValue(String value) {
		DynamicParameterType enumLiteral = (DynamicParameterType)table.get(value);
		if (enumLiteral == null) {
			// The message text is built from the rejected value and ALL_TYPES joined with commas,
			// so the caller sees what was given and what would have been accepted.
			throw new IllegalArgumentException(Strings_CommonServices.E_INVALID_ENUMERATION_STRING
					.getText(
							new String[] {
									value,
									ArrayUtil.toString(ALL_TYPES, ",")
							}));
		}
		return enumLiteral;
	}
	
	public static DynamicParameterType fromString(String value) {
		return fromValue(value);
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof DynamicParameterType) {
			Collator col = Collator.getInstance();
			return (col.equals(((DynamicParameterType)obj).getValue(), value));
		}
		return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return value;
	}

	public Object readResolve() {
		return fromValue(value);
	}
	
}
