package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.security.crypto.CryptoHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public final class StringUtil {
	/**The maximum length of any string type in an XMetaObject.*/
	public static final int MAX_XMETA_STRING_LENGTH = 255;
    
    /**
     * Delimiter used when concatenating the expiration time and the id into a remember me token.
     */
    private static final String REMEMBERMETOKEN_DELIMITER = " ";

	
	// private constructor to prevent instances
	private StringUtil( ) {

	}

	/**
	 * Tests if the given String contains a Java identifier.
	 * 
	 * @param src the String to test
	 * @return true if the String is a Java identifier.
	 * 
	 * @see java.lang.Character#isJavaIdentifierStart(char)
	 * @see java.lang.Character#isJavaIdentifierPart(char)
	 */
	public static final boolean isJavaIdentifier(String src) {
		if ((src == null) || (src.length() == 0)) {
			return false;
		}
		if (!Character.isJavaIdentifierStart(src.charAt(0))) {
			return false;
		}
		for (int idx = 1; idx < src.length(); idx++) {
			if (!Character.isJavaIdentifierPart(src.charAt(idx))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Test if a given String is a Unicode string -- see definitions of Character.isUnicodeIdentifierStart and
	 * Character.isUnicodeIdentifierPart. Whitespace is allowed after the first character.
	 * 
	 * @param src
	 * @return true if the String is a valid Unicode string.
	 */
	public static final boolean isValidUnicodeString(String src) {
		if ((src == null) || (src.length() == 0)) {
			return false;
		}
		if (!Character.isUnicodeIdentifierStart(src.charAt(0))) {
			return false;
		}
		for (int idx = 1; idx < src.length(); idx++) {
			if (Character.isWhitespace(src.charAt(idx)) ||
					Character.isUnicodeIdentifierPart(src.charAt(idx))) {
				continue;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Return a new string that's a trimmed version of the input string. This method is null-safe.
	 *
	 * @param string the string to trim.
	 * @return a copy of the passed string with leading and trailing whitespace omitted, or null if string is null.
	 */
	public static String trim(String string) {
		if (string != null) {
			return string.trim();
		}
		return null;
	}
	
	public static String truncateToXmetaStringLength(String text) {
		if (text != null && text.length() > MAX_XMETA_STRING_LENGTH) {
			text = text.substring(0, MAX_XMETA_STRING_LENGTH);
		}
		return text;
	}
	
	/**
	 * Returns a String in which the necessary characters have been escaped in a manner which is acceptable by javac as a String constant.
	 * @param src The String which is to be escaped.
	 * @return a String in which the necessary characters have been escaped.
	 */
	public static String escapeJava(String src) {
		if (src == null) return null;
		StringBuffer dest = new StringBuffer(src.length()*2);
		int len = src.length();
		for (int i=0;i<len;i++) {
			char ch = src.charAt(i);
			if (ch < 256) {
				switch (ch) {
					case '\b':
						dest.append("\\b");
						break;
					case '\t':
						dest.append("\\t");
						break;
					case '\n':
						dest.append("\\n");
						break;
					case '\f':
						dest.append("\\f");
						break;
					case '\r':
						dest.append("\\r");
						break;
					case '"':
						dest.append("\\\"");
						break;
					case '\\':
						dest.append("\\\\");
						break;
					default:
						if (ch<0x20 || ch > 0x7f) { // escape control and non-ASCII characters
                            String s = Integer.toHexString(ch);
							if (s.length() == 1) {
								dest.append("\\u000");
							} else {
								dest.append("\\u00");
							}
							dest.append(s);
						} else {	
						    dest.append(ch);
						}
				}
			} else {
				String s = Integer.toHexString(ch);
				if (s.length() == 3) {
					dest.append("\\u0");
				} else {
					dest.append("\\u");
				}
				dest.append(s);
			}
		}
		return dest.toString();
	}
	
	/**
	 * Returns a String in which the necessary characters have been escaped in a manner which is XML compliant.
	 * @param src The String which is to be escaped.
	 * @return a String in which the necessary characters have been escaped.
	 */
	public static String escapeXML(String src) {
		if (src == null) return null;
		StringBuffer dest = new StringBuffer(src.length()*2);
		int len = src.length();
		for (int i=0;i<len;i++) {
			char ch = src.charAt(i);
			switch (ch) {
				case '&':
					dest.append("&amp;");
					break;
				case '\'':
					dest.append("&apos;");
					break;
				case '"':
					dest.append("&quot;");
					break;
				case '<':
					dest.append("&lt;");
					break;
				case '>':
					dest.append("&gt;");
					break;
				default:
					if (ch < 0x20) {
						dest.append("&#").append((int)ch).append(';');
					} else {
					    dest.append(ch);
					}
			}
		}
		return dest.toString();
	}
    
	/**
	 * Builds a remember me token for the given userId and expiration date/time.	
     * @throws UnsupportedEncodingException 
	 */
	public static String buildRememberMeToken(String id, Date expirationDate) throws IOException {
        // pack expiration date as long and id
		String curToken = String.valueOf(expirationDate.getTime()) + REMEMBERMETOKEN_DELIMITER + id;
		return CryptoHelper.base64HttpEncode(curToken.getBytes("UTF-8"));
	}
    
	/**
	 * Parses the given remember me token and returns an array containing
     * the expiration time as java time (first entry) and the userId (second entry).<br>
     * If the token is invalid, null is returned.
     * 
     * @throws UnsupportedEncodingException 
	 */
	public static String[] parseRememberMeToken(String token) throws UnsupportedEncodingException, IOException {
        if ((token == null) || (token.length() == 0)){
            return null;
        }
		String text = new String(CryptoHelper.base64HttpDecode(token), "UTF-8");
        int index = text.indexOf(REMEMBERMETOKEN_DELIMITER);
        if ((index > 0) && (index < text.length() - 1))
        {
            String[] rc = new String[2];
            rc[0] = text.substring(0, index);
            rc[1] = text.substring(index + 1);
            return rc;
        }
        return null;
	}
	
}
