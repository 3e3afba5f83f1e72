// Stand-in for the engine utilities (outside code): escaping for quoted literals: single quotes doubled, backslash before backslashes, double quotes and control characters; unescape keeps a backslash that starts no such escape.
package com.ibm.datastage.util;

public final class StringEscapeHelper {
	private StringEscapeHelper() {}

	public static String escape(String s) {
		if (s == null) return null;
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\'': b.append("''"); break;
			case '\\': case '"': b.append('\\').append(c); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	public static String unescape(String s) {
		if (s == null) return null;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'' && i + 1 < s.length() && s.charAt(i + 1) == '\'') i++;
			if (c != '\\' || i + 1 == s.length()) { b.append(c); continue; }
			char n = s.charAt(++i);
			if (n != '\\' && n != '"' && n != 'n' && n != 'r' && n != 't') b.append(c);
			b.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
		}
		return b.toString();
	}
}
