/*
 * Fixed set of six product identifiers, each a singleton whose constructor registers it by value
 * string in a static table. fromValue and fromString return the registered instance or throw
 * IllegalStateException for unknown or null input. readResolve swaps deserialized copies for the
 * registered ones. equals compares value strings with the default-locale Collator, and hashCode
 * uses the value's String hash.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

public class ProductID implements Serializable {

	static final long serialVersionUID = 1;
	private String value;
	/**
	 * Must be initialized before the literals further down, since each constructor writes into it
	 * and static fields run in text order.
	 */
	private static HashMap table = new HashMap();

	protected ProductID(String value) {
		this.value = value;
		table.put(value, this);
	}
	
	public static final String DATASTAGE_STR = Constants.REPORTING_PRODUCT_DATASTAGE_KEY;
	public static final String SORCERER_STR = Constants.REPORTING_PRODUCT_SORCERRER_KEY;
	public static final String QUALITYSTAGE_STR = Constants.REPORTING_PRODUCT_QUALITYSTAGE_KEY;
	public static final String SOA_STR = Constants.REPORTING_PRODUCT_SOA_KEY;
	public static final String METADATA_STR = Constants.REPORTING_PRODUCT_METADATA_KEY;
	public static final String ANY_STR = Constants.REPORTING_PRODUCT_ANY_KEY;
	
	public static final ProductID DATASTAGE = new ProductID(DATASTAGE_STR);
	public static final ProductID SORCERER = new ProductID(SORCERER_STR);
	public static final ProductID QUALITYSTAGE = new ProductID(QUALITYSTAGE_STR);
	public static final ProductID SOA = new ProductID(SOA_STR);
	public static final ProductID METADATA = new ProductID(METADATA_STR);
	/**
	 * ANY is an ordinary literal here; nothing in this class treats it as a wildcard.
	 */
	public static final ProductID ANY = new ProductID(ANY_STR);
	
	public String getValue() {
		return value;
	}
	
	public static ProductID fromValue(String value) {
		ProductID enumLiteral = (ProductID)table.get(value);
		if (enumLiteral == null) {
			throw new IllegalStateException();
		}
		return enumLiteral;
	}
	
	public static ProductID fromString(String value) {
		return fromValue(value);
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ProductID) {
			Collator col = Collator.getInstance();
			return (col.equals(((ProductID)obj).getValue(), value));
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
