package com.ibm.iis.isf.util.web;

/**
 * Character classes and unescaping shared by the HTML, URL and JavaScript escapers.
 */
public class EscapeUtils {

	public static boolean isAlphaNumeric(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
	}

	public static boolean isValidSpecialCharForId(char c) {
		return c == '_' || c == '-' || c == '.' || c == ':';
	}

	public static boolean isValidDataPoint(char c) {
		// Rejects unassigned code points and both halves of a surrogate pair, so every character
		// outside the Basic Multilingual Plane fails this per-char test.
		return Character.isDefined(c) && !Character.isSurrogate(c);
	}

	/**
	 * @return true if the text holds a non-alphanumeric character that is not one of <code>allowed</code>
	 */
	public static boolean containsSpecialCharOtherThan(String s, String allowed) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!isAlphaNumeric(c) && allowed.indexOf(c) < 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Undoes HTML attribute, URL or JavaScript escaping, the first that applies.
	 */
	public static String unescapeParameter(String s) {
		// Order decides the result: a string that matches more than one check is unescaped only by
		// the first match, and only once.
		if (HTMLEscaper.isAttributeEscaped(s)) {
			return HTMLEscaper.unescapeHTMLAttribute(s);
		}
		if (URLEscaper.isURLEscaped(s)) {
			return URLEscaper.unescapeURL(s);
		}
		if (JSEscaper.isJSEscaped(s)) {
			return JSEscaper.unescapeJS(s);
		}
		return s;
	}

	/**
	 * @return false if the text holds a tag (<code>&lt;...&gt;</code>) or a control character other than TAB, CR and LF
	 */
	public static boolean isValidString(String s) {
		if (s == null) {
			return true;
		}
		int lt = s.indexOf('<');
		// Counts as a tag only when a '>' follows the first '<'. For example, "a > b < c" passes,
		// because no '>' comes after its '<'.
		if (lt >= 0 && s.indexOf('>', lt) > lt) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isISOControl(c) && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}
}
