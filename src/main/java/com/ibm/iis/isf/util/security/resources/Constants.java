package com.ibm.iis.isf.util.security.resources;

/**
 * Shared constant values; holds no state and is never instantiated itself.
 */
public abstract class Constants {
	
	//
	// Defines the name of the DS user registry property
	//
	public static final String DS_REGISTRY_PROPERTY_NAME = "shareUserRegistry";	
	
	//
	// DataStage Server Name
	//
	public static final String DS_APPLICATION_NAME = "DSServer";
	
	//
	// Character encoding name
	//
	public static final String UNICODE_TYPE = "UTF-8";
	
}
