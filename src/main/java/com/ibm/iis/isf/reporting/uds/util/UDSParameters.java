/*
 * Re-exposes configuration parameter names from Constants under shorter names for the util
 * package, so classes such as ListResultSet refer to them through UDSParameters. Each field takes
 * its value directly from the matching Constants field.
 */
package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.reporting.uds.resources.Constants;

public class UDSParameters 
{
	//configuration
	/**
	 * Constants
	 */
	public static final String QUERY									= Constants.UDS_PARAM_QUERY;
	public static final String MAX_RESULTSET_SIZE					= Constants.UDS_PARAM_MAX_RESULT_SET_SIZE;
	/**
	 * The value comes from UDS_PARAM_DEPENDENT_PACKAGE, so this name does not match the constant
	 * it mirrors.
	 */
	public static final String MODEL_PACKAGES						= Constants.UDS_PARAM_DEPENDENT_PACKAGE;
	public static final String REPOSITORY								= Constants.UDS_PARAM_REPOSITORY;
	public static final String XMETA_ATTRIBUTES						= Constants.UDS_PARAM_XMETA_ATTRIBUTES;
	/**
	 * ListResultSet uses this one pattern both to format DATE values in next and to parse them in
	 * getDate, so changing it affects both sides together.
	 */
	public static final String XMETA_DATE_TIME_FORMAT				= Constants.UDS_PARAM_XMETA_DATE_TIME_FORMAT;
	public static final String CURRENT_DATE_TIME						= Constants.UDS_PARAM_CURRENT_DATE_TIME;
	public static final String ELAPSED_DATE_TIME						= Constants.UDS_PARAM_ELAPSED_DATE_TIME;
	public static final String FUTURE_DATE_TIME						= Constants.UDS_PARAM_FUTURE_DATE_TIME;
	public static final String XMETA_DATE_OBJECT_FORMAT			= Constants.UDS_PARAM_XMETA_DATE_OBJECT_FORMAT;
	public static final String XMETA_DATE_FORMAT						= Constants.UDS_PARAM_XMETA_DATE_FORMAT;
	public static final String START_DATE								= Constants.UDS_PARAM_START_DATE;
	public static final String END_DATE								= Constants.UDS_PARAM_END_DATE;
	public static final String ELAPSED_TIME							= Constants.UDS_PARAM_ELAPSED_TIME;
	/**
	 * The value comes from UDS_PARAM_NULL. Any mapping of null values is up to the code that reads
	 * this name.
	 */
	public static final String NULL_STRING								= Constants.UDS_PARAM_NULL;
	public static final String USER_ID									= Constants.UDS_PARAM_USER_ID;
	public static final String ROLE_IDS								= Constants.UDS_PARAM_ROLE_IDS;
	public static final String SANDBOX									= Constants.UDS_PARAM_SANDBOX;
}
