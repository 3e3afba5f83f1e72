/*
 * Loads the reporting tools' option names, shortcuts and fixed strings once, at class
 * initialization, by looking each key up in one shared ResourceAccessor instance. Every public
 * field except COMMA comes from such a lookup, so values change by editing the bundle rather than
 * the code. A key renamed in one place must be renamed in the other. Most option pairs follow an
 * arg.<x>.name and arg.<x>.shortcut key pattern, with the exceptions noted below.
 */
package com.ibm.iis.isf.reporting.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Constants of the reporting tools, read from the "ConstantData" resource bundle.
 */

public class Constants extends ResourceAccessor {

	/**
	 * Must stay the first static field, because static initializers run in textual order and every
	 * constant below calls BUNDLE.getValue. Moved lower, BUNDLE would still be null during those
	 * lookups, and class initialization would fail with an ExceptionInInitializerError caused by a
	 * NullPointerException.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");

	/**
	 * Resolved like the option constants, but used as a logging category rather than a
	 * command-line name.
	 */
	public static final String LOG_CATEGORY_TOOL = BUNDLE.getValue("logging.category.tool");

	/* 
	 * Command-line argument names and shortcuts
	 */

	public static final String USER_ARG_NAME = BUNDLE.getValue("arg.user.name");
	public static final String USER_ARG_SHORTCUT = BUNDLE.getValue("arg.user.shortcut");
	public static final String PASSWORD_ARG_NAME = BUNDLE.getValue("arg.password.name");
	public static final String PASSWORD_ARG_SHORTCUT = BUNDLE.getValue("arg.password.shortcut");
	public static final String AUTHFILE_ARG_NAME = BUNDLE.getValue("arg.authfile.name");
	public static final String AUTHFILE_ARG_SHORTCUT = BUNDLE.getValue("arg.authfile.shortcut");
	public static final String DEPLOY_ARG_NAME = BUNDLE.getValue("arg.deploy.name");
	public static final String DEPLOY_ARG_SHORTCUT = BUNDLE.getValue("arg.deploy.shortcut");
	public static final String UNDEPLOY_ARG_NAME = BUNDLE.getValue("arg.undeploy.name");
	public static final String UNDEPLOY_ARG_SHORTCUT = BUNDLE.getValue("arg.undeploy.shortcut");
	public static final String REDEPLOY_ARG_NAME = BUNDLE.getValue("arg.redeploy.name");
	public static final String REDEPLOY_ARG_SHORTCUT = BUNDLE.getValue("arg.redeploy.shortcut");
	public static final String TEMPLATES_ARG_NAME = BUNDLE.getValue("arg.templates.name");
	public static final String TEMPLATES_ARG_SHORTCUT = BUNDLE.getValue("arg.templates.shortcut");

	/**
	 * The key is hyphenated (custom-code) while clearCat below is camel case; bundle keys must
	 * match exactly as written here, not a normalized form of the field name.
	 */
	public static final String CUSTOM_CODE_ARG_NAME = BUNDLE.getValue("arg.custom-code.name");
	public static final String CUSTOM_CODE_ARG_SHORTCUT = BUNDLE.getValue("arg.custom-code.shortcut");
	public static final String LIST_ARG_NAME = BUNDLE.getValue("arg.list.name");
	public static final String LIST_ARG_SHORTCUT = BUNDLE.getValue("arg.list.shortcut");
	public static final String CLEARCAT_ARG_NAME = BUNDLE.getValue("arg.clearCat.name");
	public static final String CLEARCAT_ARG_SHORTCUT = BUNDLE.getValue("arg.clearCat.shortcut");
	public static final String NAME_ARG_NAME = BUNDLE.getValue("arg.name.name");
	public static final String NAME_ARG_SHORTCUT = BUNDLE.getValue("arg.name.shortcut");
	public static final String FILE_ARG_NAME = BUNDLE.getValue("arg.file.name");
	public static final String FILE_ARG_SHORTCUT = BUNDLE.getValue("arg.file.shortcut");
	public static final String ADD_ARG_NAME = BUNDLE.getValue("arg.add.name");
	public static final String ADD_ARG_SHORTCUT = BUNDLE.getValue("arg.add.shortcut");
	public static final String MODIFY_ARG_NAME = BUNDLE.getValue("arg.modify.name");
	public static final String MODIFY_ARG_SHORTCUT = BUNDLE.getValue("arg.modify.shortcut");
	public static final String DELETE_ARG_NAME = BUNDLE.getValue("arg.delete.name");
	public static final String DELETE_ARG_SHORTCUT = BUNDLE.getValue("arg.delete.shortcut");
	public static final String SCHEDULE_ARG_NAME = BUNDLE.getValue("arg.schedule.name");
	public static final String SCHEDULE_ARG_SHORTCUT = BUNDLE.getValue("arg.schedule.shortcut");
	public static final String TIME_ARG_NAME = BUNDLE.getValue("arg.time.name");
	public static final String TIME_ARG_SHORTCUT = BUNDLE.getValue("arg.time.shortcut");
	public static final String FREQUENCY_ARG_NAME = BUNDLE.getValue("arg.frequency.name");
	public static final String FREQUENCY_ARG_SHORTCUT = BUNDLE.getValue("arg.frequency.shortcut");
	public static final String MINUTES_ARG_NAME = BUNDLE.getValue("arg.minutes.name");
	public static final String MINUTES_ARG_SHORTCUT = BUNDLE.getValue("arg.minutes.shortcut");
	public static final String HOUR_ARG_NAME = BUNDLE.getValue("arg.hour.name");
	public static final String HOUR_ARG_SHORTCUT = BUNDLE.getValue("arg.hour.shortcut");
	public static final String DAY_ARG_NAME = BUNDLE.getValue("arg.day.name");
	public static final String DAY_ARG_SHORTCUT = BUNDLE.getValue("arg.day.shortcut");
	public static final String DAY_OF_WEEK_ARG_NAME = BUNDLE.getValue("arg.dayOfWeek.name");
	public static final String DAY_OF_WEEK_ARG_SHORTCUT = BUNDLE.getValue("arg.dayOfWeek.shortcut");
	/**
	 * The field name says MON but the key is arg.dayOfMonth; DAY_OF_WEEK_ARG_* above is the
	 * weekday counterpart.
	 */
	public static final String DAY_OF_MON_ARG_NAME = BUNDLE.getValue("arg.dayOfMonth.name");
	public static final String DAY_OF_MON_ARG_SHORTCUT = BUNDLE.getValue("arg.dayOfMonth.shortcut");
	public static final String ENGINE_ARG_NAME = BUNDLE.getValue("arg.engine.name");
	public static final String ENGINE_ARG_SHORTCUT = BUNDLE.getValue("arg.engine.shortcut");
	public static final String ATTRIBUTES_ARG_NAME = BUNDLE.getValue("arg.attributes.name");
	public static final String ATTRIBUTES_ARG_SHORTCUT = BUNDLE.getValue("arg.attributes.shortcut");
	/**
	 * The key abbreviates the field name as rptSerConfig, and the next pair uses
	 * rptSerParamUpdate, so searching the bundle for the field name will not find these entries.
	 */
	public static final String REPORTING_SERVICE_CONFIGURATION_ARG_NAME = BUNDLE.getValue("arg.rptSerConfig.name");
	public static final String REPORTING_SERVICE_CONFIGURATION_ARG_SHORTCUT = BUNDLE.getValue("arg.rptSerConfig.shortcut");
	public static final String REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_NAME = BUNDLE.getValue("arg.rptSerParamUpdate.name");
	public static final String REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_SHORTCUT = BUNDLE.getValue("arg.rptSerParamUpdate.shortcut");
    /**
     * These keys are activateFontMap and deactivateFontMap, without the rptSer abbreviation, even
     * though the field names carry the REPORTING_SERVICE prefix.
     */
    public static final String REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_NAME = BUNDLE.getValue("arg.activateFontMap.name");
    public static final String REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_SHORTCUT = BUNDLE.getValue("arg.activateFontMap.shortcut");
    public static final String REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_NAME = BUNDLE.getValue("arg.deactivateFontMap.name");
    public static final String REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_SHORTCUT = BUNDLE.getValue("arg.deactivateFontMap.shortcut");

	/**
	 * These keys start with reporting. rather than arg., and the font map filename key sits
	 * deeper, under reporting.jreport.engine.
	 */
	public static final String REPORTING_STRING_META_INF = BUNDLE.getValue("reporting.metaInf");
	public static final String REPORTING_STRING_DATE_FORMAT = BUNDLE.getValue("reporting.dateFormat");
	public static final String REPORTING_STRING_NAME = BUNDLE.getValue("reporting.name");
	public static final String JREPORT_DEFAULT_FONT_MAP = BUNDLE.getValue("reporting.jreport.engine.fontmap.filename");

	// Asset types
	public static final String ASSET_TYPE_ALL = BUNDLE.getValue("asset.type.all");
	public static final String ASSET_TYPE_TEMPLATES = BUNDLE.getValue("asset.type.templates");
	public static final String ASSET_TYPE_REPORTS = BUNDLE.getValue("asset.type.reports");
	public static final String ASSET_TYPE_RESULTS = BUNDLE.getValue("asset.type.results");

	// Weekday names
	public static final String REPORTING_DAY_OF_WEEK_SUN = BUNDLE.getValue("reporting.dayOfWeek.sun");
    /**
     * Each weekday is its own bundle lookup, so the strings come from ConstantData, not from
     * java.time or Calendar names.
     */
    public static final String REPORTING_DAY_OF_WEEK_MON = BUNDLE.getValue("reporting.dayOfWeek.mon");
    public static final String REPORTING_DAY_OF_WEEK_TUE = BUNDLE.getValue("reporting.dayOfWeek.tue");
    public static final String REPORTING_DAY_OF_WEEK_WED = BUNDLE.getValue("reporting.dayOfWeek.wed");
    public static final String REPORTING_DAY_OF_WEEK_THU = BUNDLE.getValue("reporting.dayOfWeek.thu");
    public static final String REPORTING_DAY_OF_WEEK_FRI = BUNDLE.getValue("reporting.dayOfWeek.fri");
    public static final String REPORTING_DAY_OF_WEEK_SAT = BUNDLE.getValue("reporting.dayOfWeek.sat");

	/**
	 * The only hard-coded value in the class; it is not read from the bundle and cannot be changed
	 * there.
	 */
	public static final String COMMA = ","; 

	/**
	 * Enabling and disabling logging are two separate option pairs rather than one option taking a
	 * value.
	 */
	public static final String ENABLE_LOGGING_ARG_NAME = BUNDLE.getValue("arg.enableLogging.name");
	public static final String ENABLE_LOGGING_ARG_SHORTCUT = BUNDLE.getValue("arg.enableLogging.shortcut");
	
	public static final String DISABLE_LOGGING_ARG_NAME = BUNDLE.getValue("arg.disableLogging.name");
	public static final String DISABLE_LOGGING_ARG_SHORTCUT = BUNDLE.getValue("arg.disableLogging.shortcut");

	/**
	 * Only a name, with no shortcut, is defined for the debug-level option. Its two predefined
	 * values, for levels 0 and 3, are read under .value keys instead of the name/shortcut pattern.
	 */
	public static final String LOG_DEBUG_LEVEL_ARG_NAME = BUNDLE.getValue("arg.logdebuglevel.name");
	public static final String LOG_DEBUG_LEVEL_0_ARG_VALUE = BUNDLE.getValue("arg.logdebuglevel0.value");
	public static final String LOG_DEBUG_LEVEL_3_ARG_VALUE = BUNDLE.getValue("arg.logdebuglevel3.value");

	public static final String INVISIBLE_ASSETS_ARG_NAME = BUNDLE.getValue("arg.invisibleAssets.name");
	public static final String INVISIBLE_ASSETS_ARG_SHORTCUT = BUNDLE.getValue("arg.invisibleAssets.shortcut");
	public static final String RECOVER_ASSETS_ARG_NAME = BUNDLE.getValue("arg.recoverAssets.name");
	public static final String RECOVER_ASSETS_ARG_SHORTCUT = BUNDLE.getValue("arg.recoverAssets.shortcut");
	public static final String ASSETS_IDS_ARG_NAME = BUNDLE.getValue("arg.assetsIds.name");
	public static final String ASSETS_IDS_ARG_SHORTCUT = BUNDLE.getValue("arg.assetsIds.shortcut");
	public static final String HOST_NAME_ARG_NAME = BUNDLE.getValue("arg.host.name");
	public static final String HOST_NAME_ARG_SHORTCUT = BUNDLE.getValue("arg.host.shortcut");
	/**
	 * The name key is arg.port.number, not arg.port.name, so the bundle must define that exact
	 * key; the shortcut key follows the usual pattern.
	 */
	public static final String PORT_NUMBER_ARG_NAME = BUNDLE.getValue("arg.port.number");
	public static final String PORT_NUMBER_ARG_SHORTCUT = BUNDLE.getValue("arg.port.shortcut");

	/**
	 * Public, so other bundles can be read through the same getValue lookup; this class itself
	 * builds only the single BUNDLE instance.
	 */
	public Constants(String bundleName) {
		super(bundleName);
	}

}
