/*
 * Converts text to and from JavaScript escape sequences and scrubs identifiers. escapeJS keeps
 * alphanumeric characters and writes each other character as a hex escape. unescapeJS reverses
 * this: in strict mode it throws NumberFormatException on anything escapeJS would not produce,
 * while lenient mode copies such input through. isJSEscaped uses a strict unescape as its test.
 * validJsStringForId drops characters that are not allowed in an id and logs them.
 */
package com.ibm.iis.isf.util.web;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.logging.Logger;

public class JSEscaper {

	private static String className = JSEscaper.class.getName();
	private static Logger logger = Logger.getLogger(className);
	
	/**
	 * Escape JavaScript text.
	 *
	 * @param text the text for escaping
	 * @return escaped JS String
	 */
	public static final String escapeJS(final String text) {
		String methodName  = "escapeJS";
		logger.entering(className, methodName, text);
		StringBuffer sb = new StringBuffer();
		if (text == null) {
			logger.exiting(className, methodName, text);
			return text;
		}
		// Escaping is applied to the result of EscapeUtils.unescapeParameter, not to the raw text.
		String unescaped = EscapeUtils.unescapeParameter(text);
		int n = unescaped.length();
		for (int i = 0; i < n; i++) {
			char c = unescaped.charAt(i);
			if (EscapeUtils.isAlphaNumeric(c)) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c).toUpperCase();
				if (c <= 255) {
					if(hex.length() == 1) {
						sb.append("\\x0" + hex);
					} else {
						sb.append("\\x" + hex);
					}
				} else {
					if(hex.length() == 3) {
						sb.append("\\u0" + hex);
					} else {
						sb.append("\\u" + hex);
					}
				}
			}
		}
    	String output = sb.toString();
    	logger.exiting(className, methodName, output);
    	return output;
	}

	/**
	 * Reverses JavaScript escaping
	 *
	 * @param text   the text to be unescaped
	 * @param strict if true, throws a NumberFormatException for inexactly escaped input
	 * @return unescaped String
	 */
	protected static final String unescapeJS(final String text, final boolean strict) throws NumberFormatException {
		String methodName = "unescapeJS";
		logger.entering(className, methodName, text);
		StringBuffer sb = new StringBuffer();
		if (text == null) {
			logger.exiting(className, methodName, text);
			return text;
		}
		int n = text.length();
		try {
			for (int i = 0; i < n; i++) {
				char firstChar = text.charAt(i);
				// A character outside an escape must be alphanumeric, as escapeJS produces no
				// other bare characters.
				if (firstChar != '\\') {
					if (EscapeUtils.isAlphaNumeric(firstChar)) {
						sb.append(firstChar);
					} else {
						if (strict) {
							logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text)
									+ Strings_Core.E_CHAR_NOT_ALPHANUMERIC.getText(Character.toString(firstChar)));
							throw new NumberFormatException(
									Strings_Core.E_NOT_JS_ESCAPED.getText(text));
						}
						sb.append(firstChar);
					}
				} else if (i + 1 >= n) {
					if (strict) {
						logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text)
								+ Strings_Core.E_NOT_ENOUGH_CHARS.getText(new Object[] {
										Character.valueOf(firstChar), Integer.valueOf(i) }));
						throw new NumberFormatException(
								Strings_Core.E_NOT_JS_ESCAPED.getText(text));
					}
					// In lenient mode the lone backslash is kept as it is.
					sb.append("\\");
				} else {
					char secondChar = text.charAt(i + 1);
					if (secondChar == 'x' || secondChar == 'X') {
						// \x needs two hex digits. For "\x4" (n=3, i=0), 4 > 3, so the input is
						// too short.
						if (i + 4 > n) {
							if (strict) {
								logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text)
										+ Strings_Core.E_NOT_ENOUGH_CHARS.getText(new Object[] {
												Character.valueOf(firstChar), Integer.valueOf(i) }));
								throw new NumberFormatException(
										Strings_Core.E_NOT_JS_ESCAPED.getText(text));
							}
							// In lenient mode only the backslash is written, and the following
							// characters are scanned as ordinary input.
							sb.append("\\");
						} else {
							String hex = text.substring(i + 2, i + 4);
							try {
								sb.append((char) Integer.parseInt(hex, 16));
								// Together with the loop increment, this skips all four
								// characters. For example, "\x41" gives 'A' and scanning resumes
								// at index 4.
								i = i + 3;
							} catch (NumberFormatException nfe) {
								if (strict) {
									logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text) 
											+ Strings_Core.E_INVALID_HEX.getText(hex));
									throw new NumberFormatException(
											Strings_Core.E_NOT_JS_ESCAPED.getText(text));
								} else {
									sb.append("\\x" + hex);
									i = i + 3;
								}
							}
						}
					} else if (secondChar == 'u' || secondChar == 'U') {
						if (i + 6 > n) {
							if (strict) {
								logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text) 
										+ Strings_Core.E_NOT_ENOUGH_CHARS.getText(new Object[] {
												Character.valueOf(firstChar), Integer.valueOf(i) }));
								throw new NumberFormatException(
										Strings_Core.E_NOT_JS_ESCAPED.getText(text));
							}
							sb.append("\\");
						} else {
							String hex = text.substring(i + 2, i + 6);
							try {
								sb.append((char) Integer.parseInt(hex, 16));
								i = i + 5;
							} catch (NumberFormatException nfe) {
								if (strict) {
									logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text)
											+ Strings_Core.E_INVALID_UNICODE.getText(hex));
									throw new NumberFormatException(
											Strings_Core.E_NOT_JS_ESCAPED.getText(text));
								} else {
									sb.append("\\u" + hex);
									i = i + 5;
								}
							}
						}
					} else {
						if (strict) {
							logger.severe(Strings_Core.E_NOT_JS_ESCAPED.getText(text)
									+ Strings_Core.E_JS_INCORRECT_SEQUENCE.getText(Character.toString(secondChar)));
							throw new NumberFormatException(Strings_Core.E_NOT_JS_ESCAPED.getText(text));
						}
						// Only the backslash is written; the unrecognised letter is handled on the
						// next iteration as an ordinary character.
						sb.append(firstChar);
					}
				}
			}
			String output = sb.toString();
			logger.exiting(className, methodName, output);
			return output;
		} catch (NumberFormatException nfe) {
			logger.throwing(className, methodName, nfe);
			throw nfe;
		}
	}
	
	/**
	 * Uses strict mode, so malformed input throws.
	 */
	public static final String unescapeJS(String text) throws NumberFormatException {
		String methodName = "unescapeJS";
		logger.entering(className, methodName, text);
		logger.exiting(className, methodName, text);
		return unescapeJS(text, true);
	}

	public static boolean isJSEscaped(String param) {
		String methodName = "isJSEscaped";
		logger.entering(className, methodName, param);

		if (param == null) {
			logger.exiting(className, methodName, false);
			return false;
		}
		if (!(param.toLowerCase().contains("\\x") || param.toLowerCase().contains("\\u"))) {
			logger.exiting(className, methodName, false);
			return false;
		}

		// We don't have any other char which can be treated as JS escaped
		if (EscapeUtils.containsSpecialCharOtherThan(param, "\\")) {
			return false;
		}

		try {
			unescapeJS(param, true);
		} catch (NumberFormatException nfe) {
			logger.exiting(className, methodName, false);
			return false;
		}
		logger.exiting(className, methodName, true);
		return true;
	}

	// optional parameter requestUrl
	public static String validJsStringForId(String id, String requestUrl) {
		// Keeps alphanumeric characters and those accepted by EscapeUtils.isValidSpecialCharForId.
		// Each dropped character is recorded as 'c', for the log message.
		String methodName = "validJsStringForId";
		logger.entering(className, methodName, id);
		if (id == null) {
			logger.exiting(className, methodName, id);
			return id;
		}
		StringBuffer sb = new StringBuffer();
		StringBuffer malicious = new StringBuffer();
		int n = id.length();
		for (int i = 0; i < n; i++) {
			char c = id.charAt(i);
			if (EscapeUtils.isAlphaNumeric(c) || EscapeUtils.isValidSpecialCharForId(c)) {
				sb.append(c);
			} else {
				sb.append("");
				malicious.append("'" + c + "',");
			}
		}
		String scrubbedId = sb.toString();
    	// A shorter result means at least one character was dropped. The request URL is logged
    	// only when the caller supplied one.
    	if(scrubbedId.length()<id.length()){
    		if(requestUrl!=null){
        		logger.severe(Strings_Core.E_POSSIBLE_ATTACK.getText(requestUrl));
    		}
			logger.severe(Strings_Core.E_MALICIOUS_CHARS.getText(new Object[] { malicious.toString(), id }));
		}
    	logger.exiting(className, methodName, scrubbedId);
		return scrubbedId;
	}

	/**
	 * Scrubs the id the same way, but logs no request URL.
	 */
	public static String validJsStringForId(String id) {
		return validJsStringForId(id, null);
	}
}
