package com.ibm.iis.api.helper;

import java.util.regex.Pattern;

/**
 * Checks request parameters before they reach queries or responses: markup or script, control
 * characters, quotes, statement separators and SQL comments are rejected; null passes.
 */
public final class DSJsonApiSecurity {
	private static final Pattern UNSAFE = Pattern.compile("[<>'\"`;\\p{Cntrl}]|--|(?i)javascript:");

	private DSJsonApiSecurity() {}

	public static void securityCheckParameter(String value) throws DSJsonApiException {
		if (value != null && UNSAFE.matcher(value).find())
			throw new DSJsonApiException(DSJsonApiSecurity.class.getName(), "securityCheckParameter", "Parameter contains characters that are not allowed", null);
	}
}
