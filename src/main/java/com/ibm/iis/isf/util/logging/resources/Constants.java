/*
 * Exposes fixed string values, namely location markers and level keys, each read once from the
 * ConstantData bundle when the class initializes.
 */
package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

public class Constants  extends ResourceAccessor {
	
	public Constants(String bundleName) {
		super(bundleName);
	}
	
	/**
	 * Declared before the value fields so that it exists when their getValue calls run during
	 * static initialization.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");
	
	/**
	 * Each key names an entry in ConstantData. Its value is fetched once and kept in the final
	 * field.
	 */
	public static final String LOCATION_INFO_AT=BUNDLE.getValue("LocationInfo.AT");
	public static final String LOCATION_INFO_NA=BUNDLE.getValue("LocationInfo.NA");
	
	public static final String LEVEL_OFF_KEY = BUNDLE.getValue("level.off.key");
	public static final String LEVEL_FATAL_KEY = BUNDLE.getValue("level.fatal.key");
	public static final String LEVEL_ERROR_KEY = BUNDLE.getValue("level.error.key");
	public static final String LEVEL_WARN_KEY = BUNDLE.getValue("level.warn.key");
	public static final String LEVEL_INFO_KEY = BUNDLE.getValue("level.info.key");
	public static final String LEVEL_DEBUG_KEY = BUNDLE.getValue("level.debug.key");
	public static final String LEVEL_TRACE_KEY = BUNDLE.getValue("level.trace.key");
	public static final String LEVEL_ALL_KEY = BUNDLE.getValue("level.all.key");
	
}
