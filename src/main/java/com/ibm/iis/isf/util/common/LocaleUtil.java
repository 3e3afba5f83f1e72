package com.ibm.iis.isf.util.common;

import java.util.Locale;

public final class LocaleUtil {

	private LocaleUtil() {}

	/**
	 * Parses a locale string of the form <code>ll[_CC[_VV]]</code>.
	 * @throws IllegalArgumentException if the string is not of that form
	 */
	public static Locale fromString(String s) {
		// The limit of 3 keeps underscores in the variant, so "de_DE_A_B" has variant "A_B".
		// "en__X" is accepted with an empty country.
		String[] parts = s.split("_", 3);
		if (!parts[0].matches("[A-Za-z]{2,8}") || (parts.length > 1 && !parts[1].matches("[A-Za-z]{2}|[0-9]{3}|"))) {
			throw new IllegalArgumentException(s);
		}
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}
}
