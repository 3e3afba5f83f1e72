package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Provides localized "true" and "false" (for use within an XML file).
 */
public final class LocalizedBooleanValue {
	
	// Private constructor to prevent instances
	private LocalizedBooleanValue() {
	}
	
	/**
	 * Gets the localized value for "true"
	 * 
	 * @return the localized value for "true"
	 */
	public static String localizedTrueValue() {
		// The text is looked up on every call rather than cached.
		return Strings_Core.T_BOOLEAN_TRUE.getText();
	}

	/**
	 * Gets the localized value for "false"
	 * 
	 * @return the localized value for "false"
	 */
	public static String localizedFalseValue() {
		return Strings_Core.T_BOOLEAN_FALSE.getText();
	}

	/**
	 * Gets the localized value for the given boolean value
	 * 
	 * @param booleanValue
	 * @return the localized value for the given boolean value
	 */
	public static String getLocalizedValue(boolean booleanValue) {
		// Both constants are routed through the two accessors, so each boolean always yields the
		// same text as the matching accessor.
		return booleanValue ? localizedTrueValue() : localizedFalseValue();
	}


}
