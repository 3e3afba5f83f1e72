package com.ibm.iis.api.helper;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Checks request parameters before they reach queries or responses: markup or script, control
 * characters, quotes, statement separators and SQL comments are rejected; null passes. A JSON
 * object (as engineDetails) passes where its quotes are its only such characters and its names
 * and string values pass.
 */
public final class DSJsonApiSecurity {
	private static final Pattern UNSAFE = Pattern.compile("[<>'\"`;\\p{Cntrl}]|--|(?i)javascript:");

	private DSJsonApiSecurity() {}

	public static void securityCheckParameter(String value) throws DSJsonApiException {
		if (value != null && UNSAFE.matcher(value).find() && !isSafeJson(value))
			throw new DSJsonApiException(DSJsonApiSecurity.class.getName(), "securityCheckParameter", "Parameter contains characters that are not allowed", null);
	}

	private static boolean isSafeJson(String value) {
		try {
			// Quotes are stripped only for this first scan, since JSON needs them; a quote inside
			// a parsed name or string value still fails the check in isSafe.
			return !UNSAFE.matcher(value.replace("\"", "")).find() && isSafe(new JSONObject(value));
		} catch (JSONException e) {
			// Text that does not parse as a JSON object is rejected.
			return false;
		}
	}

	private static boolean isSafe(Object json) {
		if (json instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet())
				if (!isSafe(e.getKey()) || !isSafe(e.getValue())) return false;
		} else if (json instanceof Collection) {
			for (Object v : (Collection<?>) json)
				if (!isSafe(v)) return false;
		}
		// Numbers, booleans and other non-string leaves pass.
		return !(json instanceof String) || !UNSAFE.matcher((String) json).find();
	}
}
