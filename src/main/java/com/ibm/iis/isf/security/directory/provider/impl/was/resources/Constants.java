package com.ibm.iis.isf.security.directory.provider.impl.was.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * This class is for constant strings that do not need to be externalized. It uses string tables, just
 * as the Strings class does.
 * 
 * Also provide the logging category.
 */
public class Constants extends ResourceAccessor
{
	/** Single bundle instance for constants. */
	private static final Constants BUNDLE = new Constants("ConstantData");

	/** The resource logging category for the directory provider. */
	public static final String DIRECTORY_LOG_CATEGORY = BUNDLE.getValue("logging.category.directory");

	/**
	 * These literals are used as they are and are never looked up in the ConstantData table, so
	 * changing one changes the value directly. PROVIDER_NAME is fixed here and not localized.
	 */
	public static final String BOOLEAN = "boolean";
	public static final String TEXT = "text";
	public static final String FALSE = "false";
	public static final String PROVIDER_NAME = "WAS";
	
	
	/**
	 * Basic constructor.
	 * 
	 * @param tableName Name of the table to use.
	 */
	public Constants(String tableName)
	{
		// The table name picks the resource table that getValue reads from. BUNDLE passes
		// "ConstantData".
		super(tableName);
	}
}
