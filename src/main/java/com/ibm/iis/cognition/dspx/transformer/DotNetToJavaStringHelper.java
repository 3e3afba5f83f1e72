package com.ibm.iis.cognition.dspx.transformer;

/**
 * String tests of the transformer code that keep the semantics of its original platform.
 */
public final class DotNetToJavaStringHelper {
	private DotNetToJavaStringHelper() {}

	/**
	 * Null and "" both count as empty; whitespace-only strings do not.
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
