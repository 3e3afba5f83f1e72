package com.ibm.iis.isf.util.web;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.swing.text.html.HTMLEditorKit;

/**
 * Static helpers that escape text for HTML element content and attribute values, and reverse
 * attribute escaping. Every public method logs entry and exit through java.util.logging.
 */
public class HTMLEscaper {

	private static String className = HTMLEscaper.class.getName();
	private static Logger logger = Logger.getLogger(className);
	
	/**
	 * Escape HTML element content.
	 *
	 * @param inputString the String with the actual text
	 * @return escaped String
	 */
	public static final String escapeForElementContent(final String inputString) {
		String methodName = "escapeForElementContent";
		logger.entering(className, methodName, inputString);

		if (inputString == null || inputString.length() == 0) {
			logger.exiting(className, methodName, inputString);
			return inputString;
		}

		// Six characters become entities and all others are copied, so "a<b/" gives
		// "a&lt;b&#x2F;". '&' is escaped too, so an existing "&lt;" becomes "&amp;lt;". Null and
		// empty input are returned unchanged.
		StringBuffer sb = new StringBuffer();
		int len = inputString.length();
		for (int i = 0; i < len; ++i) {
			char ch = inputString.charAt(i);
			switch (ch) {
				case '<': {
					sb.append("&lt;");
					break;
				}
				case '>': {
					sb.append("&gt;");
					break;
				}
				case '&': {
					sb.append("&amp;");
					break;
				}
				case '\"': {
					sb.append("&quot;");
					break;
				}
				case '\'': {
					sb.append("&#x27;");
					break;
				}
				case '/': {
					sb.append("&#x2F;");
					break;
				}
				default: {
					sb.append(ch);
					break;
				}
			}
		}
		String output = sb.toString();
		logger.exiting(className, methodName, output);
		return output;
	}

	/**
	 * Escape HTML element content embedded specially with certain HTML tags.
	 *
	 * @param inputString the String with the actual text
	 * @param allowedTags allowed HTML tags. Everything else gets escaped
	 * @return escaped String
	 */
	public static final String escapeForElementContent(final String inputString, final String[] allowedTags) {
		String methodName = "escapeForElementContent";
		logger.entering(className, methodName, inputString + " allowedTags " + Arrays.toString(allowedTags));

		if (inputString == null || inputString.length() == 0) {
			logger.exiting(className, methodName, inputString);
			return inputString;
		}
		// With no allowed tags, all markup is escaped by the one-argument overload.
		if (allowedTags == null || allowedTags.length == 0) {
			logger.exiting(className, methodName);
			return escapeForElementContent(inputString);
		}
		// The parser runs only when a "<...>" shape appears in one of the four forms containsHtml
		// checks. Any other input is fully escaped.
		if (!containsHtml(inputString)) {
			logger.exiting(className, methodName);
			return escapeForElementContent(inputString);
		}
		// ParseHelper is needed because HTMLEditorKit.getParser is protected. The output is built
		// by the HtmlParser callback, not by this method.
		ParseHelper pHelper = new ParseHelper();
		HTMLEditorKit.Parser parser = pHelper.getParser();
		Reader reader = new StringReader(inputString);
		HtmlParser parserCallBack = new HtmlParser();
		parserCallBack.setAllowedTags(allowedTags);
		try {
			// The third argument tells the parser to ignore any charset directive in the input.
			parser.parse(reader, parserCallBack, true);
			reader.close();
		} catch (IOException e) {
			logger.severe(className + " " + methodName + " " + e.getMessage());
			logger.exiting(className, methodName, inputString);
			return inputString;
		}
		String output = parserCallBack.finalString();
		logger.exiting(className, methodName, output);
		return output;
	}

	/**
	 * Subclass that only widens access to HTMLEditorKit.getParser so this class can call it.
	 */
	static class ParseHelper extends HTMLEditorKit {
		private static final long serialVersionUID = 1L;

		public ParseHelper() {
			super();
		}

		@Override
		public HTMLEditorKit.Parser getParser() {
			return super.getParser();
		}
	}

	/**
	 * Escape content which is specified as value of an HTML attribute.
	 *
	 * @param text - the String with the actual text (attribute value)
	 * @return escaped String
	 */
	public static final String escapeHTMLAttribute(final String text) {
		String methodName = "escapeHTMLAttribute";
		logger.entering(className, methodName, text);

		if (text == null) {
			logger.exiting(className, methodName, text);
			return text;
		}
		String unescaped = EscapeUtils.unescapeParameter(text);
		// Each character kept by EscapeUtils.isAlphaNumeric is copied and every other one becomes
		// "&#x" plus uppercase hex with no padding and ";". For example a char with value 0x3C
		// becomes "&#x3C;". Characters are handled one at a time, so a surrogate pair yields two
		// references.
		StringBuffer sb = new StringBuffer();
		int n = unescaped.length();
		for (int i = 0; i < n; i++) {
			char c = unescaped.charAt(i);
			if (EscapeUtils.isAlphaNumeric(c)) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c).toUpperCase();
				sb.append("&#x" + hex + ";");
			}
		}
		String output = sb.toString();
		logger.exiting(className, methodName, output);
		return output;
	}

	/**
	 * Reverses HTML attribute escaping.
	 *
	 * @param text   - the text to be processed. It should be a valid sequence that
	 *               was produced by escapeHTMLAttribute, and nothing
	 *               else
	 * @param strict - if true, throws a NumberFormatException for bad HTML attribute escaping
	 * @return unescaped String
	 */
	protected static final String unescapeHTMLAttribute(final String text, final boolean strict)
			throws NumberFormatException {
		String methodName = "unescapeHTMLAttribute";
		logger.entering(className, methodName, new Object[] { text, strict });

		// Only alphanumerics and "&#xHEX;" sequences are accepted. When strict, the first
		// deviation throws NumberFormatException. When lenient, the offending characters are
		// copied as they are.
		StringBuffer sb = new StringBuffer();
		if (text == null) {
			logger.exiting(className, methodName, text);
			return text;
		}
		int n = text.length();
		try {
			for (int i = 0; i < n; i++) {
				char firstChar = text.charAt(i);
				if (firstChar != '&') {
					if (EscapeUtils.isAlphaNumeric(firstChar)) {
						sb.append(firstChar);
					} else {
						if (strict) {
							logger.severe(Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text)
									+ Strings_Core.E_CHAR_NOT_ALPHANUMERIC.getText(
											Character.toString(firstChar)));
							throw new NumberFormatException(
									Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text));
						}
						sb.append(firstChar);
					}
				} else if (i + 2 >= n) {
					if (strict) {
						logger.severe(
								Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text)
										+ Strings_Core.E_NOT_ENOUGH_CHARS.getText(new Object[] {
												Character.valueOf(firstChar), Integer.valueOf(i) }));
						throw new NumberFormatException(
								Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text));
					}
					sb.append(firstChar);
				} else {
					char secondChar = text.charAt(i + 1);
					char thirdChar = text.charAt(i + 2);
					// Only a lowercase 'x' is recognised, so "&#X41;" is rejected.
					if (secondChar == '#' && thirdChar == 'x') {
						int semiColPos = text.indexOf(";", i + 3);
						if (semiColPos == -1) {
							if (strict) {
								logger.severe(Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text)
										+ Strings_Core.E_NO_SEMICOLON.getText());
								throw new NumberFormatException(
										Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text));
							}
							// Without a closing ';', lenient mode copies the rest of the text
							// unchanged and stops.
							sb.append(text.substring(i));
							break;
						}
						String hex = text.substring(i + 3, semiColPos);
						try {
							// The parsed value is cast to char, keeping only its low 16 bits. An
							// empty sequence "&#x;" fails to parse.
							sb.append((char) Integer.parseInt(hex, 16));
						} catch (NumberFormatException nfe) {
							if (strict) {
								logger.severe(Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text)
										+ Strings_Core.E_INVALID_HEX.getText(hex));
								throw new NumberFormatException(Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text));
							}
							sb.append(firstChar).append(secondChar).append(thirdChar).append(hex)
									.append(";");
						}
						// i lands on the ';', and the loop increment moves past it.
						i = semiColPos;
					} else {
						if (strict) {
							logger.severe(Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text)
									+ Strings_Core.E_HTML_ATTR_INCORRECT_SEQUENCE.getText(new Object[] {
											Character.valueOf(secondChar), Character.valueOf(thirdChar) }));
							throw new NumberFormatException(
									Strings_Core.E_NOT_HTML_ATTRIBUTE_ESCAPED.getText(text));
						}
						sb.append(firstChar).append(secondChar).append(thirdChar);
						// The two characters after '&' are copied without being examined again.
						i += 2;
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
	 * The public overload is always strict.
	 */
	public static final String unescapeHTMLAttribute(final String text) throws NumberFormatException {
		String methodName = "unescapeHTMLAttribute";
		logger.entering(className, methodName, text);
		logger.exiting(className, methodName, text);
		return unescapeHTMLAttribute(text, true);
	}

	/**
	 * Returns true only when the text has "&#x" (any case) or ';', contains no special character
	 * besides '&', '#' and ';', and strict unescaping succeeds. For example "a&#x20;b" is true,
	 * while "abc" is false at the first check.
	 */
	public static boolean isAttributeEscaped(String param) {
		String methodName = "isAttributeEscaped";
		logger.entering(className, methodName, param);

		if (param == null) {
			logger.exiting(className, methodName, false);
			return false;
		}
		if (!(param.toLowerCase().contains("&#x") || param.contains(";"))) {
			logger.exiting(className, methodName, false);
			return false;
		}

		// We don't have any other char which can be treated as HTML escaped
		if (EscapeUtils.containsSpecialCharOtherThan(param, "&#;")) {
			logger.exiting(className, methodName, false);
			return false;
		}

		try {
			unescapeHTMLAttribute(param, true);
		} catch (NumberFormatException nfe) {
			logger.exiting(className, methodName, false);
			return false;
		}
		logger.exiting(className, methodName, true);
		return true;
	}

	/**
	 * This is most often used to check if there constructs like "< ... >" in order
	 * to find if HTML tags exist. Don't check directly for presence of "<" or ">"
	 * as these are allowed in values.
	 * Besides the literal form, the entity form (&lt; ... &gt;), the URL escaped
	 * form and the HTML attribute escaped form are checked as well.
	 *
	 * @param input the text to check
	 * @return true if the input seems to contain an HTML tag
	 */
	private static boolean containsHtml(String input) {
		String methodName = "containsHtml";
		logger.entering(className, methodName, input);
		if (input == null) {
			logger.exiting(className, methodName, false);
			return false;
		}

		// Only the first '<' and the first '>' are compared. The later checks apply the same rule
		// to the escaped forms.
		if ((input.contains("<") && input.contains(">") && input.indexOf("<") < input.indexOf(">"))) {
			logger.exiting(className, methodName, true);
			return true;
		}

		if (input.contains("&lt;") && input.contains("&gt;") && input.indexOf("&lt;") < input.indexOf("&gt;")) {
			logger.exiting(className, methodName, true);
			return true;
		}

		// The escaped forms come from the escapers themselves, so these checks follow the
		// escapers' output format.
		String ltUrlEsc = URLEscaper.escapeURL("<");
		String gtUrlEsc = URLEscaper.escapeURL(">");
		if (input.contains(ltUrlEsc) && input.contains(gtUrlEsc) && input.indexOf(ltUrlEsc) < input.indexOf(gtUrlEsc)) {
			logger.exiting(className, methodName, true);
			return true;
		}

		String ltHtmlAttrEsc = HTMLEscaper.escapeHTMLAttribute("<");
		String gtHtmlAttrEsc = HTMLEscaper.escapeHTMLAttribute(">");
		if (input.contains(ltHtmlAttrEsc) && input.contains(gtHtmlAttrEsc)
				&& input.indexOf(ltHtmlAttrEsc) < input.indexOf(gtHtmlAttrEsc)) {
			logger.exiting(className, methodName, true);
			return true;
		}

		logger.exiting(className, methodName, false);
		return false;
	}
}
