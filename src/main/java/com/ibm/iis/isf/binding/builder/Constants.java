package com.ibm.iis.isf.binding.builder;

/**
 *         
 *         This class defines the constants used throughout the binding related
 *         activities: serialization, invocation, code generation.
 *         
 */
public class Constants {
	/* ****************************************************************************
	 * Constants related to the "language"
	 ******************************************************************************/

	/**
	 * The Java package name separator.
	 */
	public static final char PACKAGE_SEPARATOR = '.';

	/* ****************************************************************************
	 * Binding processor options
	 ******************************************************************************/

	public static String GEN_CLIENT_OPTION = "com.ibm.iis.isf.binding.client";
	/**
	 * These fields are mutable statics that the annotation processor compares against option keys,
	 * so reassigning them changes which options are recognized.
	 */
	public static String GEN_SERVER_OPTION = "com.ibm.iis.isf.binding.server";

	/**
	 * Binding name
	 */
	public static final String LOCAL_LITERAL = "LOCAL";
	/**
	 * The binding name is lowercased to form the target sub-package. For example, LOCAL becomes
	 * the sub-package "local".
	 */
	public static final String FACTORY_LITERAL = "FACTORY";
	
	public static final String CONFIDENTIAL_LITERAL = "CONFIDENTIAL";


}
