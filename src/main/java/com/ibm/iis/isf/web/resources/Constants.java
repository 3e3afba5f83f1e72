/*
 * Loads the logging component and category names, the reporting home URL and the URL encoding
 * format from the ConstantData resource bundle once, at class initialization, and exposes them as
 * static strings.
 */
package com.ibm.iis.isf.web.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Constant values used throughout the web layer.
 */
public class Constants extends ResourceAccessor {
	
	/**
	 * Must stay above the fields that read it, because static initializers run in textual order
	 * and a later declaration would still be null there.
	 */
	private static final Constants BUNDLE = 
		new Constants ( "ConstantData" );		

	public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue( "logging.component.name" );
	public static final String ROOT_LOG_CATEGORY = BUNDLE.getValue( "logging.category.root" );
	public static final String WEB_LOG_CATEGORY = BUNDLE.getValue( "logging.category.web" );
	
	public static final String REPORTING_HOME_URL = BUNDLE.getValue( "web.reportingHome.url" );
	public static final String URL_ENCODING_FORMAT = BUNDLE.getValue( "web.urlEncoding.format" );
	
	public Constants ( final String key ) {
		super ( key );
	}
}
