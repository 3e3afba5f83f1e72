/*
 * Type-safe enumeration of three custom code package kinds, each a singleton keyed by its value
 * string from Constants. The constructor registers every instance in a shared static table, and
 * fromValue and fromString look instances up there. readResolve sends deserialized copies through
 * the same lookup, so the registered instance comes back instead of the copy.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

public class CustomCodePackageType implements Serializable {

	static final long serialVersionUID = 1;
	private String value;
	/**
	 * Declared before the constants below, so it is already initialized when their constructors
	 * run; static fields initialize in text order, and moving this after them would make table.put
	 * hit a null map.
	 */
	private static HashMap table = new HashMap();

	protected CustomCodePackageType(String value) {
		this.value = value;
		table.put(value, this);
	}
	
	public static final String CUSTOM_DATASOURCE_STR = Constants.CUSTOM_CODE_TYPE_USER_DATASOURCE_KEY;
	public static final String CUSTOM_FORMULA_STR = Constants.CUSTOM_CODE_TYPE_USER_FORMULA_KEY;
	public static final String CUSTOM_REPORTING_OBJECT_STR = Constants.CUSTOM_CODE_TYPE_CUSTOM_REPORTING_OBJECT_KEY;

	public static final CustomCodePackageType CUSTOM_DATASOURCE = new CustomCodePackageType(CUSTOM_DATASOURCE_STR);
	public static final CustomCodePackageType CUSTOM_FORMULA = new CustomCodePackageType(CUSTOM_FORMULA_STR);
	public static final CustomCodePackageType CUSTOM_REPORTING_OBJECT = new CustomCodePackageType(CUSTOM_REPORTING_OBJECT_STR);
	
	public String getValue() {
		return value;
	}
	
	public static CustomCodePackageType fromValue(String value) {
		CustomCodePackageType enumLiteral = (CustomCodePackageType)table.get(value);
		if (enumLiteral == null) {
			// An unknown or null value has no entry, and the exception carries no message.
			throw new IllegalStateException();
		}
		return enumLiteral;
	}
	
	public static CustomCodePackageType fromString(String value) {
		return fromValue(value);
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof CustomCodePackageType) {
			Collator col = Collator.getInstance();
			return (col.equals(((CustomCodePackageType)obj).getValue(), value));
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
