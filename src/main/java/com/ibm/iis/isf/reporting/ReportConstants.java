/*
 * Configuration names and default values for the reporting service, mostly re-exported from
 * Constants under shorter names. Paired ATTR_ and DEFAULT_ fields give an attribute name and its
 * default. Five such pairs are gathered into DEFAULT_REPORTING_SERVICE_CONFIGURATION_PARAMETERS.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

public class ReportConstants {

	public static final String DATASTAGE_REPORTING_ENGINE = Constants.REPORTING_ENGINE_DATASTAGE_NAME;
	public static final String JREPORT_REPORTING_ENGINE = Constants.REPORTING_ENGINE_JREPORT_NAME;
	/**
	 * These retry defaults are strings rather than numbers, so a reader must parse them, for
	 * example "3" to the int 3.
	 */
	public static final String DEFAULT_MAX_DEADLOCK_RETRY_COUNT = "3";
	public static final String DEFAULT_SLEEP_TIME_TXN_RETRY = "1";

	public static final String ATTR_FOLDER_NAME = Constants.REPORTING_ATTR_FOLDERNAME_NAME;
	
	public static final String ATTR_PARAMETER_DELIMITER = Constants.REPORTING_ATTR_PARAMETER_DELIMITER_NAME;
	public static final String DEFAULT_PARAMETER_DELIMITER = Constants.REPORTING_ATTR_PARAMETER_DELIMITER_DEFAULT_VALUE;

	public static final String DEFAULT_CUSTOMIZABLE_LOGO_FILE_NAME = Constants.REPORTING_CUSTOMIZABLE_LOGO_DEFAULT_FILENAME;
	public static final String SYSATTR_CUSTOMIZABLE_LOGO_FILE_NAME = Constants.REPORTING_ATTR_CUSTOMIZABLE_LOGO_SPECIFIER_NAME;

	/**
	 * Folder names for the reporting service's working areas, all taken from Constants.
	 */
	public static final String REPORTING_SERVICE_TEMPORARY_PATH = Constants.REPORTING_TEMPORARY_FOLDER_NAME;
	public static final String RESULTS_FOLDER_NAME = Constants.REPORTING_RESULTS_MAIN_FOLDER_NAME;
	public static final String TEMPLATES_FOLDER_NAME = Constants.REPORTING_TEMPLATES_FOLDER_NAME;
	public static final String CUSTOM_CODE_FOLDER_NAME = Constants.REPORTING_CUSTOM_CODE_FOLDER_NAME;
	public static final String DHTML_RESULTS_FOLDER_NAME = Constants.REPORTING_DHTML_RESULTS_FOLDER_NAME;
	public static final String STATIC_RESULTS_FOLDER_NAME = Constants.REPORTING_STATIC_RESULTS_FOLDER_NAME;
	public static final String REPORTING_ENGINE_FOLDER_NAME = Constants.REPORTING_ENGINE_FOLDER_NAME;
	public static final String ATTR_SC_MAX_HISTORY_LIMIT = Constants.REPORTING_ATTR_MAX_HISTORY_LIMIT_NAME;
	public static final String DEFAULT_MAX_HISTORY_LIMIT = Constants.REPORTING_ATTR_MAX_HISTORY_LIMIT_DEFAULT_VALUE;

	public static final String ATTR_UPGRADE_DATETIME_PARAM_VALUES = Constants.REPORTING_ATTR_UPDATE_DATETIME_PARAM_VALUES_NAME;
	public static final String DEFAULT_UPGRADE_DATETIME_PARAM_VALUES = Constants.REPORTING_ATTR_UPDATE_DATETIME_PARAM_VALUES_DEFAULT_VALUE;

	public static final String ATTR_REPORTING_SESSION_TOUCH_INTERVAL = Constants.REPORTING_ATTR_SESSION_TOUCH_INTERVAL;
	public static final String DEFAULT_ATTR_REPORTING_SESSION_TOUCH_INTERVAL = Constants.REPORTING_ATTR_SESSION_TOUCH_INTERVAL_DEFAULT_VALUE;

	/**
	 * The expiration and history policy attributes take their defaults from Constants like the
	 * rest, and both appear in the table below.
	 */
	public static final String ATTR_REPORTING_EXPIRATION_POLICY = Constants.EXPIRATION_POLICY;
	public static final String DEFAULT_ATTR_REPORTING_EXPIRATION_POLICY_VALUE = Constants.EXPIRATION_POLICY_VALUE;

	public static final String ATTR_REPORTING_HISTORY_POLICY = Constants.HISTORY_POLICY;
	public static final String DEFAULT_ATTR_REPORTING_HISTORY_POLICY_VALUE = Constants.HISTORY_POLICY_VALUE;


	/**
	 * Each row is {attribute name, default value}, so row[0] is the key and row[1] its default;
	 * for example, the first row pairs ATTR_SC_MAX_HISTORY_LIMIT with DEFAULT_MAX_HISTORY_LIMIT.
	 * The parameter delimiter, logo and retry defaults are not in this table.
	 */
	public static final String[][] DEFAULT_REPORTING_SERVICE_CONFIGURATION_PARAMETERS =
	{
		{ATTR_SC_MAX_HISTORY_LIMIT, DEFAULT_MAX_HISTORY_LIMIT},
		{ATTR_UPGRADE_DATETIME_PARAM_VALUES, DEFAULT_UPGRADE_DATETIME_PARAM_VALUES},
		{ATTR_REPORTING_SESSION_TOUCH_INTERVAL, DEFAULT_ATTR_REPORTING_SESSION_TOUCH_INTERVAL},
		{ATTR_REPORTING_EXPIRATION_POLICY, DEFAULT_ATTR_REPORTING_EXPIRATION_POLICY_VALUE},
		{ATTR_REPORTING_HISTORY_POLICY, DEFAULT_ATTR_REPORTING_HISTORY_POLICY_VALUE}
	};

}
