package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

/**
 * Options for doing queries with proxies defined for Suite Components.
 */
public class ProxyStrategy implements Serializable {
  
	/**
	 * Leaves value null and registers nothing; calling toString, hashCode or readResolve on such
	 * an instance then fails.
	 */
	public ProxyStrategy() {}
	
	static final long serialVersionUID = 1;
	private String value;
	
	private static HashMap table = new HashMap();

	/**
	 * Public constructor, so callers can add keys; a duplicate key replaces the earlier instance
	 * in the table.
	 */
	public ProxyStrategy (String value) {
		this.value = value;
		table.put(value, this);
	}

	public static final String ROOT_ONLY_STR = Constants.REPORTING_PROXY_STRATEGY_ROOT_ONLY_KEY;
	public static final String NO_PROXY_STR = Constants.REPORTING_PROXY_STRATEGY_NO_PROXY_KEY;

	/**
	 * Use this strategy to only do the query from the root node of the currently logged in user.
	 * Do not try to go to proxied resources.
	 */
	public static final ProxyStrategy ROOT_ONLY = new ProxyStrategy(ROOT_ONLY_STR);
	/**
	 * Use this strategy to prevent any proxy resource query. 
	 */
	public static final ProxyStrategy NO_PROXY = new ProxyStrategy(NO_PROXY_STR);

	public String getValue() {
		return value;
	}
	
	/**
	 * Unknown keys throw IllegalStateException.
	 */
	public static ProxyStrategy fromValue(String value) {
		ProxyStrategy enumLiteral = (ProxyStrategy)table.get(value);
		if (enumLiteral == null) {
			throw new IllegalStateException();
		}
		return enumLiteral;
	}
	
	public static ProxyStrategy fromString(String value) {
		return fromValue(value);
	}

	/**
	 * Compares the keys through the default-locale Collator.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ProxyStrategy) {
			Collator col = Collator.getInstance();
			return (col.equals(((ProxyStrategy)obj).getValue(), value));
		}
		return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return value;
	}

	/**
	 * Swaps a deserialized copy for the registered instance, provided its key is still registered.
	 */
	public Object readResolve() {
		return fromValue(value);
	}
	
}
