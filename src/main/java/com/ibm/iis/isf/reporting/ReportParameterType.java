/*
 * Provides a type-safe enumeration of report parameter data types, each identified by a string
 * value. The constructor registers each instance in a shared map from value to instance. fromValue
 * and fromString use this map to turn a value back into its constant. readResolve uses it so that
 * deserialization returns the registered instance rather than a new copy.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

public class ReportParameterType implements Serializable {

	// necessary for serialization
	static final long serialVersionUID = 1;

	private String value;
	/**
	 * Must stay declared above the constants, because static initializers run in text order and
	 * the constructor would otherwise call put on a null map. A repeated value replaces the
	 * earlier entry.
	 */
	private static HashMap table = new HashMap();

	/**
	 * Every instance created through this constructor, including one from a subclass, becomes
	 * resolvable by fromValue.
	 */
	protected ReportParameterType(String value) {

		this.value = value;
		table.put(value, this);
	}

	public static final String STRING_STR = Constants.PARAMETER_TYPE_STRING_KEY;
	public static final String INTEGER_STR = Constants.PARAMETER_TYPE_INTEGER_KEY;
	public static final String NUMBER_STR = Constants.PARAMETER_TYPE_NUMBER_KEY;
	public static final String DATE_STR = Constants.PARAMETER_TYPE_DATE_KEY;
	public static final String DATE_TIME_STR = Constants.PARAMETER_TYPE_DATE_TIME_KEY;
	public static final String TIME_STR = Constants.PARAMETER_TYPE_TIME_KEY;
	public static final String CURRENCY_STR = Constants.PARAMETER_TYPE_CURRENCY_KEY;
	public static final String BOOLEAN_STR = Constants.PARAMETER_TYPE_BOOLEAN_KEY;
	public static final String ELAPSED_TIME_STR = Constants.PARAMETER_TYPE_ELAPSED_TIME_KEY;
	public static final String TREE_OF_STRINGS_STR = Constants.PARAMETER_TYPE_TREE_OF_STRINGS_KEY;

	public static final ReportParameterType STRING = new ReportParameterType(STRING_STR);
	public static final ReportParameterType INTEGER = new ReportParameterType(INTEGER_STR);
	public static final ReportParameterType NUMBER = new ReportParameterType(NUMBER_STR);
	public static final ReportParameterType DATE = new ReportParameterType(DATE_STR);
	public static final ReportParameterType DATE_TIME = new ReportParameterType(DATE_TIME_STR);
	public static final ReportParameterType TIME = new ReportParameterType(TIME_STR);
	public static final ReportParameterType CURRENCY = new ReportParameterType(CURRENCY_STR);
	public static final ReportParameterType BOOLEAN = new ReportParameterType(BOOLEAN_STR);
	public static final ReportParameterType ELAPSED_TIME = new ReportParameterType(ELAPSED_TIME_STR);
	public static final ReportParameterType TREE_OF_STRINGS = new ReportParameterType(TREE_OF_STRINGS_STR);
	
	/**
	 * fromValue lists this array in its error message, so a new constant appears there only if it
	 * is added here.
	 */
	public static final ReportParameterType[] ALL_TYPES = { STRING, INTEGER, NUMBER, DATE, DATE_TIME, TIME, CURRENCY, BOOLEAN, ELAPSED_TIME, TREE_OF_STRINGS };

	public String getValue() {

		return value;
	}

	/**
	 * A value with no registered instance, including null, throws IllegalArgumentException. Its
	 * message holds the value and the comma-joined ALL_TYPES.
	 */
	public static ReportParameterType fromValue(String value) {

		ReportParameterType enumLiteral = (ReportParameterType) table.get(value);
		if (enumLiteral == null) {
			throw new IllegalArgumentException(Strings_CommonServices.E_INVALID_ENUMERATION_STRING.getText(new String[] {
					value, ArrayUtil.toString(ALL_TYPES, Constants.REPORTING_DELIMITER_COMMA) }));
		}
		return enumLiteral;
	}

	public static ReportParameterType fromString(String value) {

		return fromValue(value);
	}

	/**
	 * Compares the values with the default-locale Collator instead of String.equals, so the result
	 * follows that collator's rules.
	 */
	public boolean equals(Object obj) {

		if (obj != null && obj instanceof ReportParameterType) {

			Collator col = Collator.getInstance();

			return col.equals(((ReportParameterType) obj).getValue(), this.value);

		} else {

			return false;
		}

	}

	public int hashCode() {

		return this.toString().hashCode();
	}

	public String toString() {

		return value;
	}

	/**
	 * Swaps a deserialized object for the registered instance with the same value, so ==
	 * comparisons against the constants still hold. An unknown value throws
	 * IllegalArgumentException.
	 */
	public Object readResolve() {

		return ReportParameterType.fromValue(this.value);
	}
	
}
