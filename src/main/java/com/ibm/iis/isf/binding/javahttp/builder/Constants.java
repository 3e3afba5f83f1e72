/*
 * Holds the binding name that both JAVAHTTP builders return from getBindingName.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

public class Constants {

	public static final String JAVAHTTP_LITERAL = "JAVAHTTP";
}
