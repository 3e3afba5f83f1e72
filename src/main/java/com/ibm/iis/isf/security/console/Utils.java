package com.ibm.iis.isf.security.console;

import com.ibm.iis.isf.security.resource.Strings;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

/**
 * <p>
 * Class is for miscellaneous utility methods.
 * </p>
 *
 */
class Utils {
	/**
	 * The logger used by this class.
	 */
	private static Logger logger = Logger.getLogger(
			CredentialTool.class.getName());

	/**
	 * Classname for logging.
	 */
	private static final String classname = "CredentialTool";

	/**
	 * All keys that are sensitive.
	 */
	private static final String[] SENSITIVE_KEYS = {
		"password",
	};

	/**
	 * The equal sign in a key-value pair.
	 */
	private static final char EQUAL_SIGN = '=';

	/**
	 * The comment sign.
	 */
	private static final char COMMENT_SIGN = '#';

	/**
	 * Prompts and provides message but does not display input.
	 * @return input string.
	 * @throws IOException
	 */
	final synchronized static String promptWithoutEcho(String prompt)
			throws IOException {
		// Both prompt methods are synchronized on the Utils class, so concurrent prompts cannot
		// interleave on the console.
		final String methodname = "promptWithoutEcho";
		logger.entering(classname, methodname, prompt);
		String text;

		Console console = System.console();
		// Without an interactive console, as when input is redirected, password input fails with
		// an IOException instead of falling back to echoed input.
		if (console == null) {
			throw new IOException(
					Strings.getInstance().getMessage("UTIL_NO_CONSOLE_MSG"));
		}

		char[] pw = console.readPassword("%s", prompt);
		// End of stream yields an empty string rather than null, so callers can always call
		// length().
		if (pw == null) {
			text = new String();
		} else {
			text = new String(pw);
		}

		logger.exiting(classname, methodname, Integer.toString(text.length()));
		return text;
	}

	/**
	 * Prompts and provides message and display input.
	 * @return input string.
	 * @throws IOException
	 */
	final synchronized static String promptWithEcho(String prompt)
			throws IOException {
		final String methodname = "promptWithEcho";
		logger.entering(classname, methodname, prompt);

		System.out.print(prompt);

		// A new reader is built per call; any input it buffers beyond the first line is lost to
		// later reads of System.in.
		BufferedReader in = new BufferedReader(
				new InputStreamReader(System.in));
		String text = in.readLine();
		if (text == null) {
			text = new String();
		}

		logger.exiting(classname, methodname, Integer.toString(text.length()));
		return text;
	}

	/**
	 * Parses a key assignment.
	 * @param text
	 * @return 2 element String array containing left hand side and right hand side
	 * of the assignment.
	 */
	final static String[] parseAssignment(String text) {
		String[] ret = new String[2];

		if (text == null) {
			// Only null input returns null; callers indexing the result must not pass null.
			return null;
		}

		String content = text.trim();
		if (content == null || content.length() == 0) {
			// Blank lines, comment lines and lines without a key before '=' all return a pair of
			// nulls.
			return ret;
		}

		if (content.charAt(0) == COMMENT_SIGN) {
			return ret;
		}

		int index = content.indexOf(EQUAL_SIGN);
		// Index 0 means an empty key, so a line like "=x" is treated as having no key.
		if (index > 0) {
			// The key and value are not trimmed around '=', so "user = x" yields the key "user "
			// and the value " x".
			ret[0] = content.substring(0, index);
			if (content.length() > index) {
				ret[1] = content.substring(index + 1);
			} else {
				ret[1] = "";
			}
		}

		return ret;
	}

	/**
	 * Check if a string is in a list of strings.
	 * @param source
	 * the string to find.
	 * @param target
	 * the list of strings to match.
	 * @return
	 * <tt>true</tt> if a matched string is found in the string list.
	 * <tt>false</tt> if not.
	 */
	final static boolean isInList(String source, String[] target) {
		for (int i = 0; i < target.length; i++) {
			if (target[i].equals(source)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get all keys that are sensitive.
	 * @return
	 * all sensitive keys.
	 */
	static String[] getSensitiveKeyList() {
		return SENSITIVE_KEYS;
	}
}
