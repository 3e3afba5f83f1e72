package com.ibm.iis.isf.util.common;

import java.util.Locale;

public final class LocaleUtil {

	private LocaleUtil() {}

	/**
	 * Parses a locale string of the form <code>ll[_CC[_VV]]</code>.
	 * @throws IllegalArgumentException if the string is not of that form
	 */
	public static Locale fromString(String s) {
		String[] p = s.split("_", 3);
		if (!p[0].matches("[A-Za-z]{2,8}") || (p.length > 1 && !p[1].matches("[A-Za-z]{2}|[0-9]{3}|"))) {
			throw new IllegalArgumentException(s);
		}
		return new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
	}
}
