/*
 * Loads the reporting subsystem's shared names, keys, labels, formats and messages once, when the
 * class is first initialized, from the resource bundle named "ConstantData" through the single
 * private instance BUNDLE. Every public field is filled by one lookup on BUNDLE: most use getValue
 * and hold a String, four use getText and hold a TextResource, and the last three use getError and
 * hold an ErrorMessage tied to ROOT_LOG_CATEGORY. Java runs static initializers in textual order,
 * so BUNDLE must come first and ROOT_LOG_CATEGORY must come before the error messages. After
 * initialization the fields are only read, and callers reach them statically rather than through
 * an instance.
 */
package com.ibm.iis.isf.reporting.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * The Constants class defines constants that are used throughout the reporting
 * subsystem.
 */
public class Constants extends ResourceAccessor {

    /**
     * Sole bundle accessor for the class. Its declaration must stay above every other static
     * field: Java initializes static fields from top to bottom, so any field placed above it would
     * call getValue on a still-null BUNDLE. That would raise a NullPointerException during class
     * initialization, and the JVM would report it as ExceptionInInitializerError, with later uses
     * failing with NoClassDefFoundError.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");

    /**
     * Each field is a static final String set from a method call, not from a literal, so it is not
     * a compile-time constant. The compiler therefore does not inline it into other classes, and
     * callers read the bundle's value at run time. It also cannot serve as a switch case label or
     * an annotation value, and it should be compared with equals rather than ==, because identity
     * with a literal is not guaranteed.
     */
    public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");

    /**
     * Root logging category. The three ErrorMessage fields at the end of the class pass this value
     * to getError. Because it is assigned far above them in textual order, it is already set when
     * they are built. If it were moved below them, they would receive null, the default of an
     * unassigned static field.
     */
    public static final String ROOT_LOG_CATEGORY = BUNDLE.getValue("logging.category.root");

 /**
  * The repository and reporting categories and their security and console variants are separate
  * bundle entries. Nothing in this class derives them from ROOT_LOG_CATEGORY, so any parent and
  * child naming between them comes only from how the bundle spells each entry.
  */
 public static final String REPOSITORY_LOG_CATEGORY = BUNDLE.getValue("logging.category.repository");

 	public static final String REPORTING_LOG_CATEGORY = BUNDLE.getValue("logging.category.reporting");

	public static final String REPORTING_SECURITY_LOG_CATEGORY = BUNDLE.getValue("logging.category.reporting.security"); 
	
    public static final String REPORTING_CONSOLE_SERVICE_LOG_CATEGORY = BUNDLE.getValue("logging.category.reporting.console");
              
	
    /**
     * Operation names for the create, execute, schedule, modify and delete actions on reports,
     * schedules, categories and results. Each name is one bundle entry, so a renamed entry changes
     * what every user of the field sees without a recompile.
     */
    public static final String OPR_CREATE_REPORT = BUNDLE.getValue("operation.create.report");

    public static final String OPR_EXECUTE_REPORT = BUNDLE.getValue("operation.execute.report");

    public static final String OPR_SCHEDULE_REPORT = BUNDLE.getValue("operation.schedule.report");

    public static final String OPR_MODIFY_REPORT = BUNDLE.getValue("operation.modify.report");

    public static final String OPR_DELETE_REPORT = BUNDLE.getValue("operation.delete.report");

    public static final String OPR_MODIFY_REPORT_SCHEDULE = BUNDLE.getValue("operation.modify.report.schedule");

    public static final String OPR_DELETE_REPORT_SCHEDULE = BUNDLE.getValue("operation.delete.report.schedule");

    /**
     * The field name says CATEGORIES, but the key read is "operation.move.items.to.category". When
     * editing the bundle, locate the entry by the key string shown here, not by the field name.
     */
    public static final String OPR_MOVE_ITEMS_TO_CATEGORIES = BUNDLE.getValue("operation.move.items.to.category");

    public static final String OPR_DELETE_CATEGORIES_AND_CONTENTS = BUNDLE.getValue("operation.delete.category.contents");
    
    public static final String OPR_DELETE_REPORT_RESULT = BUNDLE.getValue("operation.delete.reportResult");

    /**
     * The cache's name and the two keys used inside it are three separate entries. Renaming the
     * cache in the bundle leaves TEMPLATE_CATEGORY_CACHE_KEY and REPORT_CATEGORY_CACHE_KEY
     * unchanged, and the reverse also holds.
     */
    public static final String CONSOLE_SERVICE_CACHE_NAME = BUNDLE.getValue("reporting.consoleService.cacheName");

    public static final String TEMPLATE_CATEGORY_CACHE_KEY = BUNDLE.getValue("reporting.templateCategoryCache.key");

    public static final String REPORT_CATEGORY_CACHE_KEY = BUNDLE.getValue("reporting.reportCategoryCache.key");
    
    /**
     * Four date and time format strings are read as plain text. This class never checks or
     * compiles them as patterns, so a malformed entry only shows up where a caller uses it.
     */
    public static final String DEFAULT_DATE_TIME_FORMAT = BUNDLE.getValue("parameter.format.dateTime");

    public static final String DEFAULT_DATE_FORMAT = BUNDLE.getValue("parameter.format.date");

    public static final String DEFAULT_TIME_FORMAT = BUNDLE.getValue("parameter.format.time");

    /**
     * The time-zone variant of the date-time format is its own entry. Changing
     * DEFAULT_DATE_TIME_FORMAT has no effect on it.
     */
    public static final String DATE_TIME_FORMAT_WITH_TIME_ZONE = BUNDLE.getValue("parameter.format.dateTimeWithTimeZone");

    /**
     * The parameter delimiter is held as a String, not a char, so its length is whatever the
     * bundle entry holds. It is a separate entry from REPORTING_DELIMITER_COMMA and from
     * REPORTING_ATTR_PARAMETER_DELIMITER_DEFAULT_VALUE further down.
     */
    public static final String PARAM_DELIMITER = BUNDLE.getValue("parameter.delimiter");

    /**
     * Three top-level parameter group names follow: logging, scheduling and security. The more
     * specific PARAM_* fields below read keys nested under the same "parameter.logging",
     * "parameter.scheduling" and "parameter.security" prefixes.
     */
    public static final String PARAM_LOGGING = BUNDLE.getValue("parameter.logging");

    public static final String PARAM_SCHEDULING = BUNDLE.getValue("parameter.scheduling");

    public static final String PARAM_SECURITY = BUNDLE.getValue("parameter.security");

    /**
     * Logging parameter names for components, configurations, categories, levels and views. Each
     * field holds the name of a parameter, not its value.
     */
    public static final String PARAM_LOGGING_COMPONENTS = BUNDLE.getValue("parameter.logging.components");

    public static final String PARAM_LOGGING_CONFIGURATIONS = BUNDLE.getValue("parameter.logging.configurations");

    public static final String PARAM_LOGGING_CATEGORIES = BUNDLE.getValue("parameter.logging.categories");

    public static final String PARAM_LOGGING_LEVELS = BUNDLE.getValue("parameter.logging.levels");

    public static final String PARAM_LOGGING_VIEWS = BUNDLE.getValue("parameter.logging.views");

    /**
     * Scheduling parameter names. The task-schedule entry reads the "displayNames" key, so the
     * field holds the name of the display-names parameter as the bundle spells it.
     */
    public static final String PARAM_SCHEDULING_TASK_SCHEDULE_NAMES = BUNDLE.getValue("parameter.scheduling.taskSchedule.displayNames");

    public static final String PARAM_SCHEDULING_COMPONENTS = BUNDLE.getValue("parameter.scheduling.components");

    public static final String PARAM_SCHEDULING_TOPICS = BUNDLE.getValue("parameter.scheduling.topics");

    /**
     * Security parameter names for role types, roles, products and groups, each read from its own
     * "parameter.security.*" entry.
     */
    public static final String PARAM_SECURITY_ROLE_TYPES = BUNDLE.getValue("parameter.security.roleTypes");

    public static final String PARAM_SECURITY_ROLES = BUNDLE.getValue("parameter.security.roles");

    public static final String PARAM_SECURITY_PRODUCTS = BUNDLE.getValue("parameter.security.products");

    public static final String PARAM_SECURITY_GROUPS = BUNDLE.getValue("parameter.security.groups");

    /**
     * Three start and end time pairs follow: one for scheduling, one for logging and one generic
     * pair. Each of the six is its own entry, so the pairs may hold different names, and code for
     * one area should use that area's pair.
     */
    public static final String PARAM_SCHEDULING_START_TIME = BUNDLE.getValue("parameter.scheduling.startTime");

    public static final String PARAM_SCHEDULING_END_TIME = BUNDLE.getValue("parameter.scheduling.endTime");

    public static final String PARAM_LOGGING_START_TIME = BUNDLE.getValue("parameter.logging.startTime");

    public static final String PARAM_LOGGING_END_TIME = BUNDLE.getValue("parameter.logging.endTime");

    public static final String PARAM_START_TIME = BUNDLE.getValue("parameter.startTime");

    public static final String PARAM_END_TIME = BUNDLE.getValue("parameter.endTime");

    /**
     * Format used for elapsed time, held as text. Any parsing or formatting with it happens in the
     * code that reads it.
     */
    public static final String ELAPSED_TIME_FORMAT = BUNDLE.getValue("parameter.format.elapsedTime");

    /**
     * Default preferences come in name and value pairs: EXPIRATION_POLICY with
     * EXPIRATION_POLICY_VALUE, EXPIRE_AFTER with EXPIRE_AFTER_VALUE, and HISTORY_POLICY with
     * HISTORY_POLICY_VALUE. All six are Strings, so a default that is numeric in meaning must be
     * parsed by the caller. Integer.parseInt, for example, throws NumberFormatException if the
     * entry is not an integer.
     */
    public static final String EXPIRATION_POLICY = BUNDLE.getValue("preferences.default.expiration.policy");

    public static final String EXPIRATION_POLICY_VALUE = BUNDLE.getValue("preferences.default.expiration.policy.value");

    public static final String EXPIRE_AFTER = BUNDLE.getValue("preferences.default.expire.after");

    public static final String EXPIRE_AFTER_VALUE = BUNDLE.getValue("preferences.default.expire.after.value");

    public static final String HISTORY_POLICY = BUNDLE.getValue("preferences.default.history.policy");

    public static final String HISTORY_POLICY_VALUE = BUNDLE.getValue("preferences.default.history.policy.value");

    public static final String PRS_SHARED_SERVICES_NAME = BUNDLE.getValue("prs.sharedServices.name");

    /**
     * Date and date-time formats for the query layer, kept apart from the DEFAULT_* formats above,
     * so the two sets can differ. The date-time field reads the key "xmeta.datatime.format"
     * exactly as written here.
     */
    public static final String XMETA_DATE_FORMAT_STRING = BUNDLE.getValue("xmeta.date.format");

    public static final String XMETA_DATE_TIME_FORMAT_STRING = BUNDLE.getValue("xmeta.datatime.format");

    /**
     * Query keywords for AND, WHERE, ascending and descending come from the bundle instead of
     * literals. Any spacing around a keyword is therefore whatever the entry holds, and code that
     * joins them into query text must add any separators the entries lack.
     */
    public static final String XMETA_AND_STRING = BUNDLE.getValue("xmeta.and.string");

    public static final String XMETA_WHERE_STRING = BUNDLE.getValue("xmeta.where.string");

    public static final String XMETA_ASCENDING_STRING = BUNDLE.getValue("xmeta.ascending.token");

    public static final String XMETA_DESCENDING_STRING = BUNDLE.getValue("xmeta.descending.token");

    /**
     * Two user names used by the utilities. Like every field here they are Strings, so they should
     * be compared with equals.
     */
    public static final String UTILITIES_USER_NOBODY = BUNDLE.getValue("utilities.user.nobody");

    public static final String UTILITIES_USER_SUITEADMIN = BUNDLE.getValue("utilities.user.suiteAdmin");

    /**
     * Utilities date format, operation name and the task names for executing reports and for
     * deleting expired results and transient reports. Each is a separate entry.
     */
    public static final String UTILITIES_DATE_FORMAT = BUNDLE.getValue("utilities.dateFormat");

    public static final String UTILITIES_OPERATION_NAME = BUNDLE.getValue("utilities.operationName");

    public static final String UTILITIES_EXECUTE_REPORT = BUNDLE.getValue("utilities.executeReport");

    public static final String UTILITIES_DELETE_EXPIRED_RESULTS = BUNDLE.getValue("utilities.deleteExpiredResults");

    public static final String UTILITIES_DELETE_TRANSIENT_REPORTS = BUNDLE.getValue("utilities.deleteTransientReports");

    /**
     * Argument names for the report task: report id, report parameters, persist flag, category
     * ids, executor and transient flag. Code that stores arguments under one name and code that
     * reads them under another both go through these fields, so both sides must use the same field
     * for a given argument.
     */
    public static final String UTILITIES_ARG_REPORT_ID = BUNDLE.getValue("utilities.arg.reportId");

    public static final String UTILITIES_ARG_REPORT_PARAMETERS = BUNDLE.getValue("utilities.arg.reportParameters");

    public static final String UTILITIES_ARG_PERSIST = BUNDLE.getValue("utilities.arg.persist");

    public static final String UTILITIES_ARG_CATEGORY_IDS = BUNDLE.getValue("utilities.arg.categoryIds");

    public static final String UTILITIES_ARG_REPORT_EXECUTOR = BUNDLE.getValue("utilities.arg.reportExecutor");
    
    public static final String UTILITIES_ARG_IS_TRANSIENT = BUNDLE.getValue("utilities.arg.isTransient");

    /**
     * Name of the task execution service, read as text from the bundle.
     */
    public static final String UTILITIES_REPORTING_TASK_EXECUTION_SERVICE = BUNDLE.getValue("utilities.reportingTaskExecutionService");

    /**
     * Current and old send-file context paths, plus the prefix, are three separate entries. The
     * old path is kept as its own field, so code that must accept both paths has to check both
     * fields.
     */
    public static final String UTILITIES_REPORTING_SENDFILE_CONTEXT_PATH = BUNDLE.getValue("utilities.reportingSendFileContextPath");

    public static final String UTILITIES_OLD_REPORTING_SENDFILE_CONTEXT_PATH = BUNDLE.getValue("utilities.old.reportingSendFileContextPath");

    public static final String UTILITIES_REPORTING_SENDFILE_PREFIX = BUNDLE.getValue("utilities.reportingSendFile.prefix");

    /**
     * Date and time patterns for the utilities. They are separate from DEFAULT_DATE_FORMAT and
     * DEFAULT_TIME_FORMAT, and each set can change without affecting the other.
     */
    public static final String UTILITIES_DATE_PATTERN = BUNDLE.getValue("utilities.datePattern");

    public static final String UTILITIES_TIME_PATTERN = BUNDLE.getValue("utilities.timePattern");

    /**
     * Expression tokens for the current date, month, year, time and date-time. Each is matched as
     * a whole string, so a caller that checks for one must test each field it supports.
     */
    public static final String UTILITIES_EXPRESSION_CURRENT_DATE = BUNDLE.getValue("utilities.expression.currentDate");

    public static final String UTILITIES_EXPRESSION_CURRENT_MONTH = BUNDLE.getValue("utilities.expression.currentMonth");

    public static final String UTILITIES_EXPRESSION_CURRENT_YEAR = BUNDLE.getValue("utilities.expression.currentYear");

    public static final String UTILITIES_EXPRESSION_CURRENT_TIME = BUNDLE.getValue("utilities.expression.currentTime");

    public static final String UTILITIES_EXPRESSION_CURRENT_DATE_TIME = BUNDLE.getValue("utilities.expression.currentDateTime");

    /**
     * Three directory names: temporary, user and product install directory. Each is held as a
     * plain String read from the bundle.
     */
    public static final String UTILITIES_TEMP_DIR = BUNDLE.getValue("utilities.tempDir");

    public static final String UTILITIES_USER_DIR = BUNDLE.getValue("utilities.userDir");

    public static final String UTILITIES_INFORMATION_SERVER_DIR = BUNDLE.getValue("utilities.informationServerDir");

    /**
     * Encoding name for PDF output, kept apart from the report and file encodings further down.
     */
    public static final String UTILITIES_PDF_ENCODING = BUNDLE.getValue("utilities.pdfEncoding");

    /**
     * Key of a reserved metadata attribute, read from the "metaattributes.reserved" entry.
     */
    public static final String METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY = BUNDLE.getValue("metaattributes.reserved.langOfData.key");

    /**
     * JReport engine names: resource path, default catalog, temporary folder and file names, final
     * result directory and file names. Paths here are Strings taken from the bundle, so any
     * separator inside them is whatever the entry holds, and no platform conversion happens in
     * this class.
     */
    public static final String JREPORT_RESOURCE_PATH = BUNDLE.getValue("jreportEngineImpl.resourcePath");

    public static final String JREPORT_DEFAULT_CATALOG_NAME = BUNDLE.getValue("jreportEngineImpl.defaultCatalogName");

    public static final String TEMP_FOLDER_NAME = BUNDLE.getValue("jreportEngineImpl.tempFolderName");

    public static final String JREPORT_TEMP_RESULT_FILE_NAME = BUNDLE.getValue("jreportEngineImpl.tempResultFileName");

    public static final String JREPORT_FINAL_REPORT_RESULT_DIR = BUNDLE.getValue("jreportEngineImpl.finalReportResultDir");

    public static final String JREPORT_FINAL_REPORT_FILE_NAME = BUNDLE.getValue("jreportEngineImpl.finalReportFileName");

    public static final String JREPORT_FINAL_FILE_NAME = BUNDLE.getValue("jreportEngineImpl.finalFileName");

    /**
     * Engine-side labels for the report format object, the UDS folder, the template deployment
     * folder, the admin user and the cancelled state. Each comes from its own
     * "jreportEngineImpl.*" entry.
     */
    public static final String JREPORT_REPORT_FORMAT_OBJECT = BUNDLE.getValue("jreportEngineImpl.reportFormatObject");

    public static final String JREPORT_UDS_FOLDER_NAME = BUNDLE.getValue("jreportEngineImpl.udsFolderName");

    public static final String JREPORT_TEMPLATE_DEPLOYMENT_FOLDER_NAME = BUNDLE.getValue("jreportEngineImpl.templateDeploymentFolderName");

    public static final String JREPORT_ADMIN_USER = BUNDLE.getValue("jreportEngineImpl.adminUser");

    public static final String JREPORT_CANCELLED = BUNDLE.getValue("jreportEngineImpl.cancelled");

    /**
     * The field name starts with REPORTING, but the key read is "jreportEngineImpl.temp", in the
     * same engine family as its neighbours.
     */
    public static final String REPORTING_TEMP_FILE_OR_FOLDER = BUNDLE.getValue("jreportEngineImpl.temp");

    /**
     * Template labels in plural, singular and artifact forms, plus the UDS temp and extraction
     * names. Each is a separate entry.
     */
    public static final String JREPORT_TEMPLATES = BUNDLE.getValue("jreportEngineImpl.templates");

    public static final String JREPORT_TEMPLATE = BUNDLE.getValue("jreportEngineImpl.template");

    public static final String JREPORT_TEMPLATE_ARTIFACT = BUNDLE.getValue("jreportEngineImpl.templateArtifact");

    public static final String JREPORT_UDS_TEMP = BUNDLE.getValue("jreportEngineImpl.udsTemp");

    public static final String JREPORT_UDS_EXTRACTION = BUNDLE.getValue("jreportEngineImpl.udsExtraction");

    /**
     * Catalog and class file extensions and the style sheet name. These hold the text of an
     * extension, so whether a dot is included depends on the entry.
     */
    public static final String JREPORT_CATALOG_EXTENSION = BUNDLE.getValue("jreportUtilities.catalogExtension");

    public static final String JREPORT_CLS_EXTENSION = BUNDLE.getValue("jreportUtilities.clsExtension");

    public static final String JREPORT_STYLE_SHEET = BUNDLE.getValue("jreportUtilities.styleSheet");

    /**
     * JReport type names for string, integer, date, currency, date-time, time, boolean and number.
     * This class keeps no mapping between them and the REPORTING_DATATYPE_* or PARAMETER_TYPE_*
     * fields; each is an independent entry.
     */
    public static final String JREPORT_STRING = BUNDLE.getValue("jreportUtilities.string");

    public static final String JREPORT_INTEGER = BUNDLE.getValue("jreportUtilities.integer");

    public static final String JREPORT_DATE = BUNDLE.getValue("jreportUtilities.date");

    public static final String JREPORT_CURRENCY = BUNDLE.getValue("jreportUtilities.currency");
                           
    public static final String JREPORT_DATE_TIME = BUNDLE.getValue("jreportUtilities.dateTime");

    public static final String JREPORT_TIME = BUNDLE.getValue("jreportUtilities.time");

    public static final String JREPORT_BOOLEAN = BUNDLE.getValue("jreportUtilities.boolean");

    public static final String JREPORT_NUMBER = BUNDLE.getValue("jreportUtilities.number");

    /**
     * Names that describe a report template's short name, full name and catalog name, the report
     * itself, and the engine's own name string.
     */
    public static final String JREPORT_REPORT_TEMPLATE_NAME = BUNDLE.getValue("jreportUtilities.reportTemplateName");

    public static final String JREPORT_REPORT_TEMPLATE_FULL_NAME = BUNDLE.getValue("jreportUtilities.reportTemplateFullName");

    public static final String JREPORT_REPORT_CATALOG_NAME = BUNDLE.getValue("jreportUtilities.reportCatalogName");

    public static final String JREPORT_REPORT = BUNDLE.getValue("jreportUtilities.report");

    public static final String JREPORT_JREPORT_STR = BUNDLE.getValue("jreportUtilities.JReport");

    /**
     * Report encoding for the engine. It is a separate entry from
     * JREPORT_PROPERTIES_REPORT_ENCODING, JREPORT_FILE_ENCODING and JREPORT_JVM_ENCODING_VALUE, so
     * the four can differ.
     */
    public static final String JREPORT_RPT_ENCODING = BUNDLE.getValue("jreportEngineImpl.rptEncoding");

    public static final String JREPORT_PROPERTIES = BUNDLE.getValue("jreportEngineImpl.properties");

    /**
     * Context root for the reporting web application, read from "reporting.contextRoot", outside
     * the engine key family.
     */
    public static final String REPORTING_CONTEXT_ROOT = BUNDLE.getValue("reporting.contextRoot");

    /**
     * Engine settings for the report set name, the dynamic-resource switch, DHTML result names in
     * two letter cases, the resource path string and the DHTML timeout. The timeout is a String,
     * so it must be parsed before use as a number.
     */
    public static final String JREPORT_ASB_REPORTS = BUNDLE.getValue("jreportEngineImpl.asbReports");

    public static final String JREPORT_ENABLE_DYNAMIC_RESOURCE = BUNDLE.getValue("jreportEngineImpl.enableDynamicResource");

    /**
     * Upper-case and normal DHTML result names are two entries. Comparisons that must match either
     * form need to test both fields, or use equalsIgnoreCase if the two differ only in case.
     */
    public static final String JREPORT_DHTML_RESULTS_UPPER_CASE = BUNDLE.getValue("jreportEngineImpl.dhtmlResultsUpperCase");

    public static final String JREPORT_DHTML_RESULTS = BUNDLE.getValue("jreportEngineImpl.dhtmlResults");

    public static final String JREPORT_STRING_RESOURCE_PATH = BUNDLE.getValue("jreportEngineImpl.resourcePathString");

    public static final String JREPORT_DHTML_REPORT_TIMEOUT_VALUE = BUNDLE.getValue("jreportEngineImpl.dhtmlReportTimeOutValue");

    /**
     * Report file name plus the file and JVM encoding values, each a separate engine entry.
     */
    public static final String JREPORT_REPORT_FILE = BUNDLE.getValue("jreportEngineImpl.reportFile");

    public static final String JREPORT_FILE_ENCODING = BUNDLE.getValue("jreportEngineImpl.fileEncoding");

    public static final String JREPORT_JVM_ENCODING_VALUE = BUNDLE.getValue("jreportEngineImpl.jvmEncodingValue");

    /**
     * Names of engine properties for logging, the cluster admin RMI port, maximum reports and
     * report encoding. The port and maximum-report values are Strings and need parsing before any
     * numeric use.
     */
    public static final String JREPORT_PROPERTIES_LOGALL = BUNDLE.getValue("jreportProperties.logall");

    public static final String JREPORT_PROPERTIES_CLUSTER_ADMIN_RMI_PORT = BUNDLE.getValue("jreportProperties.clusterAdminRMIport");

    public static final String JREPORT_PROPERTIES_PERFORMANCE_MAX_REPORTS = BUNDLE.getValue("jreportProperties.performanceMaxReports");

    public static final String JREPORT_PROPERTIES_REPORT_ENCODING = BUNDLE.getValue("jreportProperties.rptEncoding");

    /**
     * Unlike its JREPORT_PROPERTIES_* neighbours, this field reads the key
     * "jreportEngineImpl.embedFontLevel". Find it in the bundle under that key.
     */
    public static final String JREPORT_PROPERTIES_FONT_EMBEDDING_LEVEL = BUNDLE.getValue("jreportEngineImpl.embedFontLevel");

    /**
     * Port value and maximum report number, both held as Strings. Integer.parseInt on either
     * throws NumberFormatException if the entry is not an integer.
     */
    public static final String JREPORT_PROPERTIES_PORT_VALUE = BUNDLE.getValue("jreportProperties.portValue");

    public static final String JREPORT_PROPERTIES_MAX_REPORTS_NUMBER = BUNDLE.getValue("jreportProperties.maxReportNumber");

    /**
     * Font path and three ordered font folder entries. Each folder is its own field, so adding a
     * fourth needs a new field and a new entry.
     */
    public static final String JREPORT_PROPERTIES_SERVER_FONT_PATH = BUNDLE.getValue("jreportProperties.serverFontPath");

    public static final String JREPORT_PROPERTIES_FIRST_FONT_FOLDER = BUNDLE.getValue("jreportProperties.firstFontFolder");

    public static final String JREPORT_PROPERTIES_SECOND_FONT_FOLDER = BUNDLE.getValue("jreportProperties.secondFontFolder");

    public static final String JREPORT_PROPERTIES_THIRD_FONT_FOLDER = BUNDLE.getValue("jreportProperties.thirdFontFolder");

    /**
     * OS name, system-table check, dynamic resource, RMI server enable and security property names
     * for the engine configuration.
     */
    public static final String JREPORT_PROPERTIES_OS_NAME = BUNDLE.getValue("jreportProperties.osName");

    public static final String JREPORT_PROPERTIES_CHECK_SYS_TABLES = BUNDLE.getValue("jreportProperties.checksystables");

    public static final String JREPORT_PROPERTIES_SERVER_ENABLE_DYNAMIC_RESOURCES = BUNDLE.getValue("jreportProperties.serverEnableDynamicResource");

    public static final String JREPORT_PROPERTIES_SERVER_RMI_SERVER_ENABLE = BUNDLE.getValue("jreportProperties.serverRMIserverEnable");

    public static final String JREPORT_PROPERTIES_SERVER_SECURITY = BUNDLE.getValue("jreportProperties.serverSecurity");

    /**
     * DHTML JSP path, JSP name, Java formula, dynamic class directory and the clean-on-start flag,
     * each read from a "jreportProperties.*" key.
     */
    public static final String JREPORT_PROPERTIES_WEB_DHTML_JSP_PATH = BUNDLE.getValue("jreportProperties.webDHTML_jsp_path");

    public static final String JREPORT_PROPERTIES_DHTML_JSP = BUNDLE.getValue("jreportProperties.dhtmljsp");

    public static final String JREPORT_PROPERTIES_JAVA_FORMULA = BUNDLE.getValue("jreportProperties.javaformula");

    public static final String JREPORT_PROPERTIES_DYNAMIC_CLASS_DIR = BUNDLE.getValue("jreportProperties.dynamicClassDir");

    public static final String JREPORT_PROPERTIES_CLEAN_WORK_SPACE_FLAG = BUNDLE.getValue("jreportProperties.cleanWorkspaceOnStart");

    /**
     * Server instance name, ceiling port number and DHTML server port. The port-like values are
     * Strings, so numeric bounds must be checked after parsing.
     */
    public static final String JREPORT_PROPERTIES_SERVER_INSTANCE_NAME = BUNDLE.getValue("jreportProperties.serverInstanceName");

    public static final String JREPORT_PROPERTIES_CEILING_PORT_NUMBER = BUNDLE.getValue("jreportProperties.ceilingPortNumber");

    public static final String JREPORT_PROPERTIES_DHTML_SERVER_PORT = BUNDLE.getValue("jreportProperties.dhtmlServerPort");

    /**
     * These four keys start with lower-case "jreportproperties.". Bundle keys match
     * case-sensitively, so they are different entries from the "jreportProperties." keys above;
     * keep the case exactly when editing either set.
     */
    public static final String JREPORT_PROPERTIES_DATASOURCE_SYSTABLES = BUNDLE.getValue("jreportproperties.datasource.systables");

    public static final String JREPORT_PROPERTIES_DATASOURCE_PROFILING = BUNDLE.getValue("jreportproperties.datasource.profiling");
    
    public static final String JREPORT_PROPERTIES_SERVENV = BUNDLE.getValue("jreportproperties.servenv");

    public static final String JREPORT_PROPERTIES_DATASOURCE = BUNDLE.getValue("jreportproperties.datasource");

    public static final String JREPORT_PROPERTIES_INIT = BUNDLE.getValue("jreportproperties.JReportInit");

    /**
     * Labels for elapsed-time logging of save, delete, import and admin-service operations, read
     * from "reporting.logElapsedTime.*" keys.
     */
    public static final String REPORTING_METHOD_SAVE_REPORT_WITH_TASK_SCHEDULE_DETAILS = BUNDLE.getValue("reporting.logElapsedTime.saveReportWithTaskScheduleDetails");

    public static final String REPORTING_METHOD_SAVE_GENERATED_REPORT_RESULT = BUNDLE.getValue("reporting.logElapsedTime.abstractServiceBeanSaveGeneratedReportResult");

    public static final String REPORTING_METHOD_LOADED_ELEMENTS_FOR_DELETION = BUNDLE.getValue("reporting.logElapsedTime.categoryDAOdeleteCategoryLoadedElementsForDeletion");

    public static final String REPORTING_METHOD_LOADED_TEMPLATES_REPORTS_RESULTS = BUNDLE.getValue("reporting.logElapsedTime.categoryDAOdeleteCategoryLoadedTemplatesReportsResults");
    
    public static final String REPORTING_METHOD_DELETED_ITEMS = BUNDLE.getValue("reporting.logElapsedTime.categoryDAOdeleteCategoryDeletedItems");
    
    public static final String REPORTING_METHOD_IMPORT_REPORT_RESULTS = BUNDLE.getValue("reporting.logElapsedTime.importReportResults");
    
    public static final String REPORTING_METHOD_ADMIN_SERVICE_DEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getValue("reporting.logElapsedTime.reportingAdminServiceDeployReportTemplatePackage");
    
    public static final String REPORTING_METHOD_ADMIN_SERVICE_UPDATE_PARAMETER_VALUES = BUNDLE.getValue("reporting.logElapsedTime.updateParameterValuesInExistingReports");
    
    public static final String REPORTING_METHOD_ADMIN_SERVICE_FIND_INVISIBLE_REPORTS = BUNDLE.getValue("reporting.logElapsedTime.findInvisibleReportingItemDetailsByQuery");
    
    public static final String REPORTING_METHOD_ADMIN_SERVICE_RECOVER_INVISIBLE_REPORTS = BUNDLE.getValue("reporting.logElapsedTime.recoverInvisibleReportingItemDetails");
    
    public static final String REPORTING_METHOD_ADMIN_SERVICE_UPDATE_FONT_MAP = BUNDLE.getValue("reporting.logElapsedTime.updateFontMap");
    
    /**
     * These three fields read "reporting.method.*" keys even though they sit among the
     * elapsed-time labels. The next one, REPORTING_METHOD_UNDEPLOY_REPORT_TEMPLATE_PACKAGE, reads
     * a "reporting.logElapsedTime.*" key again.
     */
    public static final String REPORTING_METHOD_REDEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getValue("reporting.method.redeployReportTemplatePackage");

    public static final String REPORTING_METHOD_DEPLOY_CUSTOM_CODE_PACKAGE = BUNDLE.getValue("reporting.method.deployCustomCodePackage");
    
    public static final String REPORTING_METHOD_UNDEPLOY_CUSTOM_CODE_PACKAGE = BUNDLE.getValue("reporting.method.undeployCustomCodePackage");
    
    public static final String REPORTING_METHOD_UNDEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getValue("reporting.logElapsedTime.reportingAdminServiceUndeployReportTemplatePackage");
    
    /**
     * Method-name labels for the service operations, one per operation. Each label is a separate
     * entry, so renaming one operation in the bundle leaves the others unchanged.
     */
    public static final String REPORTING_METHOD_FIND_REPORTING_ENGINE_CONFIG_DETAILS = BUNDLE.getValue("reporting.method.findReportingEngineConfigDetails");
    
    public static final String REPORTING_METHOD_DEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getValue("reporting.method.deployReportTemplatePackage");
    
    public static final String REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_NAME = BUNDLE.getValue("reporting.method.getLatestReportResultDetailsByReportName");
    
  public static final String REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULT_DETAILS_BY_QUERY = BUNDLE.getValue("reporting.method.findTransientReportResultDetailsByQuery");

    /**
     * Category operations: getting content and content details, modifying, moving items, adding
     * and deleting, and content details with a message.
     */
    public static final String REPORTING_METHOD_GET_CATEGORY_CONTENT = BUNDLE.getValue("reporting.method.getCategoryContent");

    public static final String REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS = BUNDLE.getValue("reporting.method.getCategoryContentDetails");

    public static final String REPORTING_METHOD_MODIFY_CATEGORIES = BUNDLE.getValue("reporting.method.modifyCategories");

    public static final String REPORTING_METHOD_MOVE_ITEMS_TO_CATEGORIES = BUNDLE.getValue("reporting.method.moveItemsToCategories");

    public static final String REPORTING_METHOD_ADD_CATEGORY = BUNDLE.getValue("reporting.method.addCategory");

    public static final String REPORTING_METHOD_DELETE_CATEGORY = BUNDLE.getValue("reporting.method.deleteCategory");

    public static final String REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS_WITH_MESSAGE = BUNDLE.getValue("reporting.method.getCategoryContentDetailsWithMessage");
    
    /**
     * Engine and template lookups: deployed engine names, engine configuration by name, and
     * templates by names and by ids. REPORTING_METHOD_GET_REPORTING_ENGINE_CONFIG_BY_NAMES reads
     * the singular key "getReportingEngineConfigByName".
     */
    public static final String REPORTING_METHOD_GET_DEPLOYED_REPORTING_ENGINE_NAMES = BUNDLE.getValue("reporting.method.getDeployedReportingEngineNames");
    
    public static final String REPORTING_METHOD_GET_REPORTING_ENGINE_CONFIG_BY_NAMES = BUNDLE.getValue("reporting.method.getReportingEngineConfigByName");
    
    public static final String REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_NAMES = BUNDLE.getValue("reporting.method.findReportTemplatesByNames");
     
    public static final String REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_IDS = BUNDLE.getValue("reporting.method.findReportTemplatesByIDs");
    
    /**
     * Schedule operations: create, delete and modify a report execution schedule.
     */
    public static final String REPORTING_METHOD_SCHEDULE_REPORT_EXECUTION = BUNDLE.getValue("reporting.method.scheduleReportExecution");
    
    public static final String REPORTING_METHOD_DELETE_REPORT_EXECUTION_SCHEDULE = BUNDLE.getValue("reporting.method.deleteReportExecutionSchedule");
    
    public static final String REPORTING_METHOD_MODIFY_REPORT_EXECUTION_SCHEDULE = BUNDLE.getValue("reporting.method.modifyReportExecutionSchedule");
            
    /**
     * Report-level operations: access check, modify, impact search in task schedules,
     * modification, delete, and searches by products, query and ids.
     */
    public static final String REPORTING_METHOD_VERIFY_ACCESS_PRIVILEGE = BUNDLE.getValue("reporting.method.verifyAccessPrivilege");
      
    public static final String REPORTING_METHOD_MODIFY_REPORTS = BUNDLE.getValue("reporting.method.modifyReports");
          
	public static final String REPORTING_METHOD_FIND_IMPACTS_IN_TASK_SCHEDULE = BUNDLE.getValue("reporting.method.findImpactsInTaskSchedule");
	   
    public static final String REPORTING_METHOD_REPORT_MODIFICATION = BUNDLE.getValue("reporting.method.reportModification");
	
	public static final String REPORTING_METHOD_DELETE_REPORTS = BUNDLE.getValue("reporting.method.deleteReports");
	
	public static final String REPORTING_METHOD_FIND_REPORT_DETAILS_BY_PRODUCTS = BUNDLE.getValue("reporting.method.findReportDetailsByProducts");

    public static final String REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY = BUNDLE.getValue("reporting.method.findReportDetailsByQuery");
		
	public static final String REPORTING_METHOD_FIND_REPORTS_BY_IDS = BUNDLE.getValue("reporting.method.findReportsByIds");
	
	 /**
	  * Export and result operations: export a report, delete results, and find result details by
	  * query, report names and template names.
	  */
	 public static final String REPORTING_METHOD_EXPORT_REPORT = BUNDLE.getValue("reporting.method.exportReport");
	        
	 public static final String REPORTING_METHOD_DELETE_REPORT_RESULTS = BUNDLE.getValue("reporting.method.deleteReportResults");
	        
	 public static final String REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY = BUNDLE.getValue("reporting.method.findReportResultDetailsByQuery");
	        
	 public static final String REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_NAMES = BUNDLE.getValue("reporting.method.findReportResultDetailsByReportNames");
	       
	 public static final String REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_TEMPLATE_NAMES = BUNDLE.getValue("reporting.method.findReportResultDetailsByReportTemplateNames");
	   
         /**
          * Query and favourites operations. Adding one report and adding many reports to
          * favourites are separate entries, as are the two remove forms.
          */
         public static final String REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_QUERY = BUNDLE.getValue("reporting.method.findReportTemplatesByQuery");
	        
         public static final String REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY = BUNDLE.getValue("reporting.method.findReportingItemDetailsByQuery");
	        
         public static final String REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_ID = BUNDLE.getValue("reporting.method.getLatestReportResultDetailsByReportId");
         
         public static final String REPORTING_METHOD_ADD_TO_FAVOURITES = BUNDLE.getValue("reporting.method.addToFavourites");
         
         public static final String REPORTING_METHOD_ADD_REPORTS_TO_FAVOURITES = BUNDLE.getValue("reporting.method.addReportsToFavourites");
 
         public static final String REPORTING_METHOD_GET_FAVOURITE_REPORTS = BUNDLE.getValue("reporting.method.getFavouriteReports");
         
         public static final String REPORTING_METHOD_REMOVE_FROM_FAVOURITES = BUNDLE.getValue("reporting.method.removeFromFavourites");
    
         public static final String REPORTING_METHOD_REMOVE_REPORTS_FROM_FAVOURITES = BUNDLE.getValue("reporting.method.removeReportsFromFavourites");
        
         /**
          * Transient result lookup by report ids. It is separate from
          * REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULT_DETAILS_BY_QUERY above.
          */
         public static final String REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULTS_BY_REPORT_IDS = BUNDLE.getValue("reporting.method.findTransientReportResultsByReportIds");
     
    
    /**
     * Parameter retrieval, asynchronous execution, report creation and the status update for
     * expired reports.
     */
    public static final String REPORTING_METHOD_GET_REPORT_PARAMETER_RETRIEVAL_SERVICE = BUNDLE.getValue("reporting.method.getReportParameterRetrievalService");
    
    public static final String REPORTING_METHOD_EXECUTE_REPORTS_ASYNCH = BUNDLE.getValue("reporting.method.executeReportsAsynch");
    
    public static final String REPORTING_METHOD_CREATE_REPORT = BUNDLE.getValue("reporting.method.createReport");
    
    public static final String REPORTING_METHOD_UPDATE_REPORT_STATUS_FOR_EXPIRED_REPORTS = BUNDLE.getValue("reporting.method.updateReportStatusForExpiredReports");
    
     /**
      * Package and result housekeeping: export template package contents, find custom code
      * packages, delete results by date, user or product id, replace a package logo, and find
      * packages by query.
      */
     public static final String REPORTING_METHOD_EXPORT_REPORT_TEMPLATE_PACKAGE_CONTENTS = BUNDLE.getValue("reporting.method.exportReportTemplatePackageContents");
    
    public static final String REPORTING_METHOD_FIND_CUSTOM_CODE_PACKAGES_BY_NAME = BUNDLE.getValue("reporting.method.findCustomCodePackagesByName");
    
    public static final String REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_DATE = BUNDLE.getValue("reporting.method.deleteReportResultsByDate");
    
    public static final String REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_USER = BUNDLE.getValue("reporting.method.deleteReportResultsByUser");
    
    public static final String REPORTING_METHOD_DELETE_REPORT_RESULTS_BY_PRODUCT_ID = BUNDLE.getValue("reporting.method.deleteReportResultsByProductID");
    
    public static final String REPORTING_METHOD_REPLACE_LOGO_FOR_TEMPLATE_PACKAGE = BUNDLE.getValue("reporting.method.replaceLogoImageForTemplatePackage");
        
    public static final String REPORTING_METHOD_FIND_REPORT_TEMPLATE_PACKAGE_BY_QUERY = BUNDLE.getValue("reporting.method.findReportTemplatePackagesByQuery");
    
    /**
     * Console-service method labels for categories, the two category caches, deploy and startup
     * lifecycle events, recent reports and reports per template. They read
     * "reporting.console.method.*" keys.
     */
    public static final String REPORTING_CONSOLE_METHOD_ADD_REPORT_AND_RESULTS_CATEGORY = BUNDLE.getValue("reporting.console.method.addReportAndResultsCategory");
        
    public static final String REPORTING_CONSOLE_METHOD_DELETE_CATEGORY = BUNDLE.getValue("reporting.console.method.deleteCategory");
         
    public static final String REPORTING_CONSOLE_METHOD_MODIFY_CATEGORIES = BUNDLE.getValue("reporting.console.method.modifyCategories");
        
    /**
     * Refresh and get are separate labels for each of the two caches, so four entries cover the
     * template and report category caches.
     */
    public static final String REPORTING_CONSOLE_METHOD_REFRESH_TEMPLATE_CATEGORY_CACHE = BUNDLE.getValue("reporting.console.method.refreshTemplateCategoryCache");
       
    public static final String REPORTING_CONSOLE_METHOD_REFRESH_REPORT_CATEGORY_CACHE = BUNDLE.getValue("reporting.console.method.refreshReportCategoryCache");
    
    public static final String REPORTING_CONSOLE_METHOD_GET_TEMPLATE_CATEGORY_CACHE = BUNDLE.getValue("reporting.console.method.getTemplateCategoryCache");
    
    public static final String REPORTING_CONSOLE_METHOD_GET_REPORT_CATEGORY_CACHE = BUNDLE.getValue("reporting.console.method.getReportCategoryCache");
    
    /**
     * Lifecycle labels for deploy, undeploy, startup and shutdown, each its own entry.
     */
    public static final String REPORTING_CONSOLE_METHOD_ON_DEPLOY = BUNDLE.getValue("reporting.console.method.onDeploy"); 
    
    public static final String REPORTING_CONSOLE_METHOD_ON_UNDEPLOY = BUNDLE.getValue("reporting.console.method.onUndeploy");
    
    public static final String REPORTING_CONSOLE_METHOD_ON_STARTUP = BUNDLE.getValue("reporting.console.method.onStartup");
    
    public static final String REPORTING_CONSOLE_METHOD_ON_SHUTDOWN = BUNDLE.getValue("reporting.console.method.onShutdown");
    
    public static final String REPORTING_CONSOLE_METHOD_GET_RECENT_REPORTS = BUNDLE.getValue("reporting.console.method.getRecentReports");
    
    public static final String REPORTING_CONSOLE_METHOD_GET_REPORTS_FOR_REPORT_TEMPLATE = BUNDLE.getValue("reporting.console.method.getReportsForReportTemplate");

    /**
     * Although it sits among the console methods, this field reads a "reporting.method.*" key, not
     * a console one.
     */
    public static final String REPORTING_METHOD_GET_REPORTS_FOR_CATEGORY = BUNDLE.getValue("reporting.method.getReportsForCategory");

    /**
     * Maximum number of recent reports, read from a key spelled as a full package path. The value
     * is a String, so the caller must parse it to an int; a non-numeric entry makes
     * Integer.parseInt throw.
     */
    public static final String REPORTING_CONSOLE_MAX_RECENT_REPORTS = BUNDLE.getValue("com.ibm.iis.isf.reporting.console.max.recentReports");
    
    /**
     * Exporter and importer method labels: export an asset, list assets to export, export
     * estimate, import estimates, import an asset and import completed.
     */
    public static final String REPORTING_AI_EXPORTER_METHOD_EXPORT_ASSET = BUNDLE.getValue("reporting.ai.exporter.method.exportAsset");
    
    public static final String REPORTING_AI_EXPORTER_METHOD_GET_ASSETS_TO_BE_EXPORTED = BUNDLE.getValue("reporting.ai.exporter.method.getAssetsToBeExported");
    
    public static final String REPORTING_AI_EXPORTER_METHOD_GET_EXPORT_ESTIMATE = BUNDLE.getValue("reporting.ai.exporter.method.getExportEstimate");
    
    public static final String REPORTING_AI_IMPORTER_METHOD_GET_IMPORT_ESTIMATES = BUNDLE.getValue("reporting.ai.importer.method.getImportEstimates");
    
    public static final String REPORTING_AI_IMPORTER_METHOD_IMPORT_ASSET = BUNDLE.getValue("reporting.ai.importer.method.importAsset");
    
    public static final String REPORTING_AI_IMPORTER_METHOD_IMPORT_COMPLETED = BUNDLE.getValue("reporting.ai.importer.method.importCompleted");
    
    /**
     * Option names for the exporter and importer: context info, product options, report name,
     * owning product, report ids, whether to include the last result, all results or the result
     * name, and import preview.
     */
    public static final String REPORTING_AI_CONEXT_INFO = BUNDLE.getValue("reporting.ai.contextInfo");

    public static final String REPORTING_AI_PRODUCT_OPTIONS = BUNDLE.getValue("reporting.ai.productOptions");
    
    public static final String REPORTING_AI_REPORT_NAME = BUNDLE.getValue("reporting.ai.reportName");

    public static final String REPORTING_AI_OWNED_BY_PRODUCT = BUNDLE.getValue("reporting.ai.ownedByProduct");

    public static final String REPORTING_AI_REPORT_IDS = BUNDLE.getValue("reporting.ai.reportIds");

    public static final String REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS = BUNDLE.getValue("reporting.ai.includeLastReportResults");

    public static final String REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS = BUNDLE.getValue("reporting.ai.includeAllReportResults");

    public static final String REPORTING_AI_INCLUDE_REPORT_RESULT_NAME = BUNDLE.getValue("reporting.ai.includeReportResultName");

    public static final String REPORTING_AI_IMPORT_PREVIEW = BUNDLE.getValue("reporting.ai.importPreview");

    /**
     * Identity attribute names for a report template: name, display name, engine, owning product
     * and parameter service name.
     */
    public static final String REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME = BUNDLE.getValue("reporting.ai.reportTemplate.identity.name");

    public static final String REPORTING_AI_REPORTTEMPLATE_IDENTITY_DISPLAYNAME = BUNDLE.getValue("reporting.ai.reportTemplate.identity.displayName");

    public static final String REPORTING_AI_REPORTTEMPLATE_IDENTITY_REPORTINGENGINE = BUNDLE.getValue("reporting.ai.reportTemplate.identity.reportingEngine");

    public static final String REPORTING_AI_REPORTTEMPLATE_IDENTITY_OWNEDBYPRODUCT = BUNDLE.getValue("reporting.ai.reportTemplate.identity.ownedByProduct");

    public static final String REPORTING_AI_REPORTTEMPLATE_IDENTITY_PARAMETERSERVICENAME = BUNDLE.getValue("reporting.ai.reportTemplate.identity.parameterServiceName");

    /**
     * Operation labels for creating ACLs for a report and for its results, each a separate entry.
     */
    public static final String REPORTING_AI_OPER_CREATEACLSFORREPORT = BUNDLE.getValue("reporting.ai.createACLsForReport");

    public static final String REPORTING_AI_OPER_CREATEACLSFORREPORTRESULTS = BUNDLE.getValue("reporting.ai.createACLsForReportResults");

    /**
     * Identity attribute names for a report. They are a second set, separate from the template
     * identity names above. REPORTING_AI_IDENTITY_REPORTINGSERVICE reads the "reportingEngine"
     * identity key.
     */
    public static final String REPORTING_AI_IDENTITY_DISPLAYNAME = BUNDLE.getValue("reporting.ai.identity.displayName");

    public static final String REPORTING_AI_IDENTITY_NAME = BUNDLE.getValue("reporting.ai.identity.name");

    public static final String REPORTING_AI_IDENTITY_OWNEDBYPRODUCT = BUNDLE.getValue("reporting.ai.identity.ownedByProduct");

    public static final String REPORTING_AI_IDENTITY_PARAMETERSERVICENAME = BUNDLE.getValue("reporting.ai.identity.parameterServiceName");

    public static final String REPORTING_AI_IDENTITY_REPORTINGSERVICE = BUNDLE.getValue("reporting.ai.identity.reportingEngine");

    /**
     * Names of the built-in templates for task execution summaries by date range and by elapsed
     * time, the user list, task schedules by topic and component, and logs by date range.
     */
    public static final String REPORTING_TEMPLATE_TASK_EXECUTION_SUMMARY_BY_DATE_RANGE = BUNDLE.getValue("reporting.template.taskExecutionSummaryByDateRange");

    public static final String REPORTING_TEMPLATE_TASK_EXECUTION_SUMMARY_BY_ELAPSED_TIME = BUNDLE.getValue("reporting.template.taskExecutionSummaryByElapsedTime");

    public static final String REPORTING_TEMPLATE_LIST_OF_USERS = BUNDLE.getValue("reporting.template.listOfUsers");

    public static final String REPORTING_TEMPLATE_TASK_SCHEDULES_BY_TOPIC_COMPONENT_BY_DATE_RANGE = BUNDLE.getValue("reporting.template.taskSchedulesByTopicComponentByDateRange");

    public static final String REPORTING_TEMPLATE_LOGS_BY_DATE_RANGE = BUNDLE.getValue("reporting.template.logsByDateRange");

    /**
     * Default locale prefix, read from the key "reporting.default".
     */
    public static final String REPORTING_LOCALE_PREFIX_DEFAULT = BUNDLE.getValue("reporting.default");

    /**
     * Miscellaneous names for new items and catalogs, persistence, temporary engine folder,
     * META-INF, custom code bytes and archive paths. Each is a separate entry.
     */
    public static final String REPORTING_NEW = BUNDLE.getValue("reporting.new");

    public static final String REPORTING_NEW_CATALOG = BUNDLE.getValue("reporting.newCatalog");

    public static final String REPORTING_PERSISTENCE = BUNDLE.getValue("reporting.persistence");

    public static final String REPORTING_TEMP_ENGINE_FOLDER = BUNDLE.getValue("reporting.tempEngineFolder");

    public static final String REPORTING_META_INF = BUNDLE.getValue("reporting.metaINF");

    public static final String REPORTING_CUSTOM_CODE_BYTES = BUNDLE.getValue("reporting.customCodeBytes");

    public static final String REPORTING_CUSTOM_CODE_ARCHIVE_PATH = BUNDLE.getValue("reporting.customCodeArchivePath");

    public static final String REPORTING_REPORT_TEMPLATE_PACKAGE_ARCHIVE_PATH = BUNDLE.getValue("reporting.reportTemplatePackageArchivePath");

    /**
     * From and to date names, temp directory, archive names and the updated JAR name.
     */
    public static final String REPORTING_FROM_DATE = BUNDLE.getValue("reporting.fromDate");

    public static final String REPORTING_TO_DATE = BUNDLE.getValue("reporting.toDate");

    public static final String REPORTING_TEMP_DIR = BUNDLE.getValue("reporting.tempDir");

    public static final String REPORTING_TO_ARCHIVE = BUNDLE.getValue("reporting.toArchive");

    public static final String REPORTING_RTP_CONTENTS_ARCHIVE = BUNDLE.getValue("reporting.rtpContentsArchive");

    public static final String REPORTING_UPDATED_JAR = BUNDLE.getValue("reporting.updatedJAR");

    /**
     * Select and id tokens, font folder and system folder names, and the zip file name.
     */
    public static final String REPORTING_SELECT = BUNDLE.getValue("reporting.select");

    public static final String REPORTING_ID = BUNDLE.getValue("reporting.id");

    public static final String REPORTING_FONTS = BUNDLE.getValue("reporting.fonts");

    public static final String REPORTING_SYSTEM = BUNDLE.getValue("reporting.system");

    public static final String REPORTING_SYSTEM32 = BUNDLE.getValue("reporting.system32");

    public static final String REPORTING_ZIP_FILE = BUNDLE.getValue("reporting.zipFile");

    /**
     * US and GB English locale identifiers, held as Strings. Turning one into a java.util.Locale
     * is left to callers.
     */
    public static final String REPORTING_LOCALE_ENGLISH_US = BUNDLE.getValue("reporting.localeUS");

    public static final String REPORTING_LOCALE_ENGLISH_GB = BUNDLE.getValue("reporting.localeGB");

    /**
     * Zero, one and minus one held as Strings. Numeric use needs Integer.parseInt, which throws
     * NumberFormatException if an entry is not an integer.
     */
    public static final String NUMBER_ZERO = BUNDLE.getValue("number.zero");

    public static final String NUMBER_ONE = BUNDLE.getValue("number.one");

    public static final String NUMBER_MINUS_ONE = BUNDLE.getValue("number.minusOne");

    /**
     * OS name labels: Windows, Linux and several Windows variants, each its own entry. A check
     * meant to cover every Windows variant must test each field it relies on.
     */
    public static final String REPORTING_OS_WINDOWS = BUNDLE.getValue("reporting.os.windows");

    public static final String REPORTING_OS_LINUX = BUNDLE.getValue("reporting.os.linux");
    public static final String REPORTING_OS_WINDOWS_XP = BUNDLE.getValue("reporting.os.windowsXP");
    public static final String REPORTING_OS_WINDOWS_NT = BUNDLE.getValue("reporting.os.windowsNT");
    public static final String REPORTING_OS_WINDOWS_20 = BUNDLE.getValue("reporting.os.windows20");
    public static final String REPORTING_OS_WINDOWS_9 = BUNDLE.getValue("reporting.os.windows9");
    public static final String REPORTING_OS_WIN_NT = BUNDLE.getValue("reporting.os.winNT");
    /**
     * Library path and file separator are both read from the bundle, not from
     * java.io.File.separator or a system property.
     */
    public static final String JREPORT_PROPERTIES_LIBRARY_PATH = BUNDLE.getValue("jreportProperties.libraryPath");
    public static final String JREPORT_PROPERTIES_FILE_SEPARATOR = BUNDLE.getValue("jreportProperties.fileSeparator");

    /**
     * Utilities names for the parameter name, the real value and the display value. They match the
     * real and display value pair in REPORT_PARAMETER_VALUE_ELEMENT_REALVALUE and
     * REPORT_PARAMETER_VALUE_ELEMENT_DISPLAYVALUE only if the bundle entries agree.
     */
    public static final String REPORTING_UTILITIES = BUNDLE.getValue("reporting.utilities");

    public static final String REPORTING_UTILITIES_PARAMETER_NAME = BUNDLE.getValue("reporting.utilitiesParameterName");

    public static final String REPORTING_UTILITIES_REAL_VALUE = BUNDLE.getValue("reporting.utilitiesRealValue");

    public static final String REPORTING_UTILITIES_DISPLAY_VALUE = BUNDLE.getValue("reporting.utilitiesDisplayValue");

    /**
     * Word tokens such as true, false, null and none held as Strings. Boolean.parseBoolean accepts
     * only "true", ignoring case, so any other entry text parses as false.
     */
    public static final String REPORTING_STRING_PATTERN = BUNDLE.getValue("reporting.stringPattern");

    public static final String REPORTING_STRING_FALSE = BUNDLE.getValue("reporting.false");

    public static final String REPORTING_STRING_TRUE = BUNDLE.getValue("reporting.true");

    public static final String REPORTING_STRING_FROM = BUNDLE.getValue("reporting.from");

    public static final String REPORTING_STRING_AS = BUNDLE.getValue("reporting.as");

    public static final String REPORTING_STRING_XMETA = BUNDLE.getValue("reporting.xmeta");

    public static final String REPORTING_STRING_NULL = BUNDLE.getValue("reporting.null");

    /**
     * Upper-case true and false are separate entries. equals against REPORTING_STRING_TRUE does
     * not match them unless both entries hold the same text.
     */
    public static final String REPORTING_STRING_TRUE_UPPER_CASE = BUNDLE.getValue("reporting.trueUpperCase");

    public static final String REPORTING_STRING_FALSE_UPPER_CASE = BUNDLE.getValue("reporting.falseUpperCase");

    public static final String REPORTING_STRING_NONE = BUNDLE.getValue("reporting.none");

    public static final String REPORTING_STRING_TEST = BUNDLE.getValue("reporting.test");

    /**
     * Names for template system attributes, parameter infos, the template itself and category
     * items.
     */
    public static final String REPORTING_REPORT_TEMPLATE_SYSTEM_ATTRIBUTES = BUNDLE.getValue("reporting.reportTemplateSystemAttributes");

    public static final String REPORTING_REPORT_TEMPLATE_PARAMETER_INFOS = BUNDLE.getValue("reporting.reportTemplateParameterInfos");

    public static final String REPORTING_REPORT_TEMPLATE = BUNDLE.getValue("reporting.reportTemplate");

    public static final String REPORTING_ASB_CATEGORY_ITEMS = BUNDLE.getValue("reporting.asbCategoryItems");

    /**
     * Data type names. The primitive-style names and the object-style names, such as eInt,
     * integerObject and eIntegerObject, are distinct entries, so a type check that should accept
     * both forms must compare against each.
     */
    public static final String REPORTING_DATATYPE_EINT = BUNDLE.getValue("reporting.dataType.eInt");

    public static final String REPORTING_DATATYPE_INTEGER_OBJECT = BUNDLE.getValue("reporting.dataType.integerObject");

    public static final String REPORTING_DATATYPE_EINTEGER_OBJECT = BUNDLE.getValue("reporting.dataType.eIntegerObject");

    public static final String REPORTING_DATATYPE_ESTRING = BUNDLE.getValue("reporting.dataType.eString");

    public static final String REPORTING_DATATYPE_XMETA_TEXT = BUNDLE.getValue("reporting.dataType.xMetaText");
    
    public static final String REPORTING_DATATYPE_ECHAR = BUNDLE.getValue("reporting.dataType.eChar");

    public static final String REPORTING_DATATYPE_EDOUBLE = BUNDLE.getValue("reporting.dataType.eDouble");

    public static final String REPORTING_DATATYPE_EBOOLEAN = BUNDLE.getValue("reporting.dataType.eBoolean");

    public static final String REPORTING_DATATYPE_BOOLEAN_OBJECT = BUNDLE.getValue("reporting.dataType.booleanObject");

    public static final String REPORTING_DATATYPE_EBOOLEAN_OBJECT = BUNDLE.getValue("reporting.dataType.eBooleanObject");

    public static final String REPORTING_DATATYPE_EDATE = BUNDLE.getValue("reporting.dataType.eDate");

    public static final String REPORTING_DATATYPE_ELONG = BUNDLE.getValue("reporting.dataType.eLong");

    public static final String REPORTING_DATATYPE_ESHORT = BUNDLE.getValue("reporting.dataType.eShort");

    public static final String REPORTING_DATATYPE_EFLOAT = BUNDLE.getValue("reporting.dataType.eFloat");

    public static final String REPORTING_DATATYPE_FLOAT_OBJECT = BUNDLE.getValue("reporting.dataType.floatObject");

    public static final String REPORTING_DATATYPE_EFLOAT_OBJECT = BUNDLE.getValue("reporting.dataType.eFloatObject");

    /**
     * File format names, each a separate entry. Extensions are held as text, so whether a leading
     * dot is present depends on the bundle.
     */
    public static final String REPORTING_FILE_FORMAT_RSD = BUNDLE.getValue("reporting.fileFormat.rsd");

    public static final String REPORTING_FILE_FORMAT_ZIP = BUNDLE.getValue("reporting.fileFormat.zip");

    public static final String REPORTING_FILE_FORMAT_HTML = BUNDLE.getValue("reporting.fileFormat.html");

    public static final String REPORTING_FILE_FORMAT_HTM = BUNDLE.getValue("reporting.fileFormat.htm");

    public static final String REPORTING_FILE_FORMAT_XML = BUNDLE.getValue("reporting.fileFormat.xml");

    public static final String REPORTING_FILE_FORMAT_RST = BUNDLE.getValue("reporting.fileFormat.rst");

    public static final String REPORTING_FILE_FORMAT_PDF = BUNDLE.getValue("reporting.fileFormat.pdf");

    public static final String REPORTING_FILE_FORMAT_PS = BUNDLE.getValue("reporting.fileFormat.ps");

    public static final String REPORTING_FILE_FORMAT_TXT = BUNDLE.getValue("reporting.fileFormat.txt");

    public static final String REPORTING_FILE_FORMAT_XLS = BUNDLE.getValue("reporting.fileFormat.xls");

    public static final String REPORTING_FILE_FORMAT_RTF = BUNDLE.getValue("reporting.fileFormat.rtf");

    public static final String REPORTING_FILE_FORMAT_PROPERTIES = BUNDLE.getValue("reporting.fileFormat.properties");

    /**
     * Assertion labels, each read from a "reporting.assert.*" key. Several keys are shorter than
     * the field names; REPORTING_ASSERT_REPORT_TEMPLATE_DETAILS, for example, reads
     * "reporting.assert.rtDetails", so search the bundle by key, not by field name.
     */
    public static final String REPORTING_ASSERT_REC_ID = BUNDLE.getValue("reporting.assert.recId");

    public static final String REPORTING_ASSERT_REPORT_PARAMETER = BUNDLE.getValue("reporting.assert.reportParameter");

    public static final String REPORTING_ASSERT_REPORT_PARAMETER_VALUE = BUNDLE.getValue("reporting.assert.reportParameterValue");

    public static final String REPORTING_ASSERT_TIMER = BUNDLE.getValue("reporting.assert.timer");

    public static final String REPORTING_ASSERT_RTP_ID = BUNDLE.getValue("reporting.assert.rtpId");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_PACKAGE_ID = BUNDLE.getValue("reporting.assert.reportTemplatePackageId");

    public static final String REPORTING_ASSERT_TEMPLATE_PACKAGE_BYTES = BUNDLE.getValue("reporting.assert.templatePackageBytes");

    public static final String REPORTING_ASSERT_CUSTOM_CODE_PACKAGE_ID = BUNDLE.getValue("reporting.assert.customCodePackageId");

    public static final String REPORTING_ASSERT_USER_ID = BUNDLE.getValue("reporting.assert.userID");

    public static final String REPORTING_ASSERT_PRODUCT_NAME = BUNDLE.getValue("reporting.assert.productName");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_IDS = BUNDLE.getValue("reporting.assert.reportTemplateIds");

    public static final String REPORTING_ASSERT_TEMPLATE_PACKAGE_ID = BUNDLE.getValue("reporting.assert.templatePackageId");

    public static final String REPORTING_ASSERT_IMAGE_CONTENTS = BUNDLE.getValue("reporting.assert.imageContents");

    public static final String REPORTING_ASSERT_RTP_DETAILS = BUNDLE.getValue("reporting.assert.rtpDetails");

    public static final String REPORTING_ASSERT_PARAMETER_INFO_LIST = BUNDLE.getValue("reporting.assert.parameterInfoList");

    public static final String REPORTING_ASSERT_PARAMETER_INFO = BUNDLE.getValue("reporting.assert.parameterInfo");

    public static final String REPORTING_ASSERT_NAME = BUNDLE.getValue("reporting.assert.name");

    public static final String REPORTING_ASSERT_ATTRIBUTES = BUNDLE.getValue("reporting.assert.attributes");

    public static final String REPORTING_ASSERT_CATEGORY_PATH = BUNDLE.getValue("reporting.assert.categoryPath");

    public static final String REPORTING_ASSERT_CATEGORY_ID = BUNDLE.getValue("reporting.assert.categoryId");

    /**
     * REPORTING_ASSERT_REPORTING_SERVICE_CONFIG_DETAILS reads the shortened key
     * "reporting.assert.rsConfigDetails".
     */
    public static final String REPORTING_ASSERT_REPORTING_SERVICE_CONFIG_DETAILS = BUNDLE.getValue("reporting.assert.rsConfigDetails");

    public static final String REPORTING_ASSERT_CATEGORY_ITEMS = BUNDLE.getValue("reporting.assert.categoryItems");

    public static final String REPORTING_ASSERT_ITEM_IDS = BUNDLE.getValue("reporting.assert.itemIds");

    public static final String REPORTING_ASSERT_DESTINATION_CATEGORY_IDS = BUNDLE.getValue("reporting.assert.destinationCategoryIds");

    public static final String REPORTING_ASSERT_REPORTING_ENGINE = BUNDLE.getValue("reporting.assert.reportingEngine");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_NAMES = BUNDLE.getValue("reporting.assert.reportTemplateNames");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_ID = BUNDLE.getValue("reporting.assert.reportTemplateID");

    public static final String REPORTING_ASSERT_REPORT_DETAILS = BUNDLE.getValue("reporting.assert.reportDetails");

    public static final String REPORTING_ASSERT_REPORT_IDS = BUNDLE.getValue("reporting.assert.reportIds");

    public static final String REPORTING_ASSERT_TASK_SCHEDULE_STATUS = BUNDLE.getValue("reporting.assert.taskScheduleStatus");

    public static final String REPORTING_ASSERT_PRODUCT_NAMES = BUNDLE.getValue("reporting.assert.productNames");

    public static final String REPORTING_ASSERT_REPORT_RESULT_DETAILS_ID = BUNDLE.getValue("reporting.assert.reportResultDetailsID");

    public static final String REPORTING_ASSERT_REPORT_RESULT_IDS = BUNDLE.getValue("reporting.assert.reportResultIDs");

    public static final String REPORTING_ASSERT_REPORT_RESULT_DETAILS = BUNDLE.getValue("reporting.assert.reportResultDetails");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_DETAILS = BUNDLE.getValue("reporting.assert.rtDetails");

    /**
     * REPORTING_ASSERT_REPORT_ITEM_DETAILS reads the shortened key "reporting.assert.riDetails".
     */
    public static final String REPORTING_ASSERT_REPORT_ITEM_DETAILS = BUNDLE.getValue("reporting.assert.riDetails");

    public static final String REPORTING_ASSERT_REPORT_RESULT_ACL = BUNDLE.getValue("reporting.assert.reportResultAcl");

    public static final String REPORTING_ASSERT_REPORT_ASSET_ACL = BUNDLE.getValue("reporting.assert.reportAssetAcl");

    public static final String REPORTING_ASSERT_REPORT_ASSET_ACL_ACL_ENTRY = BUNDLE.getValue("reporting.assert.reportAssetAclAclEntry");

    public static final String REPORTING_ASSERT_REPORT_ASSET_IDS = BUNDLE.getValue("reporting.assert.reportAssetIDs");

    public static final String REPORTING_ASSERT_REPORT_ID = BUNDLE.getValue("reporting.assert.reportId");

    public static final String REPORTING_ASSERT_PARAMETERS = BUNDLE.getValue("reporting.assert.parameters");

    public static final String REPORTING_ASSERT_REPORT_RESULT_ACL_ACL_ENTRY = BUNDLE.getValue("reporting.assert.reportResultAclAclEntry");

    /**
     * Task execution labels go from the execution to its task to the task's arguments, each step a
     * separate entry.
     */
    public static final String REPORTING_ASSERT_TASK_EXECUTION = BUNDLE.getValue("reporting.assert.taskExecution");

    public static final String REPORTING_ASSERT_TASK_EXECUTION_GET_TASK = BUNDLE.getValue("reporting.assert.taskExecutionGetTask");

    public static final String REPORTING_ASSERT_TASK_EXECUTION_GET_TASK_GET_TASK_ARGUMENTS = BUNDLE.getValue("reporting.assert.taskExecutionGetTaskGetTaskArguments");

    public static final String REPORTING_ASSERT_PARAMETER_KEY = BUNDLE.getValue("reporting.assert.parameterKey");

    public static final String REPORTING_ASSERT_PERIOD_TYPE = BUNDLE.getValue("reporting.assert.periodType");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE_ARTIFACT = BUNDLE.getValue("reporting.assert.reportTemplateArtifact");

    public static final String REPORTING_ASSERT_REPORT_TEMPLATE = BUNDLE.getValue("reporting.assert.reportTemplate");

    public static final String REPORTING_ASSERT_REPORT_PARAMETERS = BUNDLE.getValue("reporting.assert.reportParameters");

    /**
     * Name of a reserved report parameter, read from "parameter.reserved.internlsparam.name".
     */
    public static final String RESERVED_PARAMETER_INTERNLSPARAM_NAME = BUNDLE.getValue("parameter.reserved.internlsparam.name");

    /**
     * Text overflow option keys (visible, hidden) and word wrap option keys (keep existing, all
     * disabled, all enabled).
     */
    public static final String FORMAT_TEXT_OVERFLOW_OPTION_VISIBLE_KEY = BUNDLE.getValue("format.textOverflowOption.visible.key");

    public static final String FORMAT_TEXT_OVERFLOW_OPTION_HIDDEN_KEY = BUNDLE.getValue("format.textOverflowOption.hidden.key");

    public static final String FORMAT_WORD_WRAP_OPTION_KEEP_EXISTING_KEY = BUNDLE.getValue("format.wordWrapOption.keepExisting.key");

    public static final String FORMAT_WORD_WRAP_OPTION_ALL_DISABLED_KEY = BUNDLE.getValue("format.wordWrapOption.allDisabled.key");

    public static final String FORMAT_WORD_WRAP_OPTION_ALL_ENABLED_KEY = BUNDLE.getValue("format.wordWrapOption.allEnabled.key");

    /**
     * Elapsed period type keys cover seven units, from seconds to years.
     */
    public static final String ELAPSED_PERIOD_TYPE_SECONDS_KEY = BUNDLE.getValue("elapsedPeriodType.seconds.key");

    public static final String ELAPSED_PERIOD_TYPE_MINUTES_KEY = BUNDLE.getValue("elapsedPeriodType.minutes.key");

    public static final String ELAPSED_PERIOD_TYPE_HOURS_KEY = BUNDLE.getValue("elapsedPeriodType.hours.key");

    public static final String ELAPSED_PERIOD_TYPE_DAYS_KEY = BUNDLE.getValue("elapsedPeriodType.days.key");

    public static final String ELAPSED_PERIOD_TYPE_WEEKS_KEY = BUNDLE.getValue("elapsedPeriodType.weeks.key");

    public static final String ELAPSED_PERIOD_TYPE_MONTHS_KEY = BUNDLE.getValue("elapsedPeriodType.months.key");

    public static final String ELAPSED_PERIOD_TYPE_YEARS_KEY = BUNDLE.getValue("elapsedPeriodType.years.key");

    /**
     * Expiry period type keys cover only hours, days, weeks, months and years, with no seconds or
     * minutes. An expiry unit below an hour has no key here.
     */
    public static final String EXPIRY_PERIOD_TYPE_HOURS_KEY = BUNDLE.getValue("expiryPeriodType.hours.key");

    public static final String EXPIRY_PERIOD_TYPE_DAYS_KEY = BUNDLE.getValue("expiryPeriodType.days.key");

    public static final String EXPIRY_PERIOD_TYPE_WEEKS_KEY = BUNDLE.getValue("expiryPeriodType.weeks.key");

    public static final String EXPIRY_PERIOD_TYPE_MONTHS_KEY = BUNDLE.getValue("expiryPeriodType.months.key");

    public static final String EXPIRY_PERIOD_TYPE_YEARS_KEY = BUNDLE.getValue("expiryPeriodType.years.key");

    /**
     * Equals sign used for display, held as a String read from "display.equals.char".
     */
    public static final String DISPLAY_EQUALS_STR = BUNDLE.getValue("display.equals.char");

    /**
     * Root category names for the template tree and for the report and result tree. They are two
     * entries, so the two roots can carry different names.
     */
    public static final String CATEGORY_REPORT_TEMPLATE_ROOT = BUNDLE.getValue("category.template.root.name");

    public static final String CATEGORY_REPORT_AND_RESULTS_ROOT = BUNDLE.getValue("category.report.root.name");

    /**
     * Category item type keys for category, template, report, result and unknown. Code that
     * classifies an item must compare against each of these, and the unknown key gives a named
     * result for anything else.
     */
    public static final String CATEGORY_ITEM_TYPE_CATEGORY = BUNDLE.getValue("categoryitem.type.category");

    public static final String CATEGORY_ITEM_TYPE_REPORT_TEMPLATE = BUNDLE.getValue("categoryitem.type.template");

    public static final String CATEGORY_ITEM_TYPE_REPORT = BUNDLE.getValue("categoryitem.type.report");

    public static final String CATEGORY_ITEM_TYPE_RESULTS = BUNDLE.getValue("categoryitem.type.result");

    public static final String CATEGORY_ITEM_TYPE_UNKNOWN = BUNDLE.getValue("categoryitem.type.unknown");

    /**
     * Descriptor file name for a custom code package, plus the names of its implementation class
     * element, parameter element, and value and type attributes.
     */
    public static final String CUSTOM_CODE_PACKAGE_DETAILS_DESCRIPTOR_FILE_NAME = BUNDLE.getValue("customCodePackageDetails.descriptor.filename");

    public static final String CUSTOM_CODE_PACKAGE_DESCRIPTOR_ELEMENT_IMPLEMENTATION_CLASS_NAME = BUNDLE.getValue("customCodePackageDetails.descriptor.element.implementationClass");

    public static final String CUSTOM_CODE_PACKAGE_DESCRIPTOR_ELEMENT_PARAMETER_NAME = BUNDLE.getValue("customCodePackageDetails.descriptor.element.parameter");

    /**
     * Input name for the custom code package extension.
     */
    public static final String CUSTOM_CODE_PACKAGE_EXTENSION_INPUT_NAME = BUNDLE.getValue("customCodePackageDetails.extension.input.name");

    public static final String CUSTOM_CODE_PACKAGE_DESCRIPTOR_ATTR_VALUE_STR = BUNDLE.getValue("customCodePackageDetails.descriptor.attribute.value");

    public static final String CUSTOM_CODE_PACKAGE_DESCRIPTOR_ATTR_TYPE_STR = BUNDLE.getValue("customCodePackageDetails.descriptor.attribute.type");

    /**
     * Custom code type keys for a user data source, a custom formula and a custom reporting
     * object.
     */
    public static final String CUSTOM_CODE_TYPE_USER_DATASOURCE_KEY = BUNDLE.getValue("customcode.type.UserDataSource.key");

    public static final String CUSTOM_CODE_TYPE_USER_FORMULA_KEY = BUNDLE.getValue("customcode.type.CustomFormula.key");

    public static final String CUSTOM_CODE_TYPE_CUSTOM_REPORTING_OBJECT_KEY = BUNDLE.getValue("customcode.type.customReportingObject.key");

    /**
     * Dynamic parameter type keys: multi-dependent, single-dependent and non-dependent.
     */
    public static final String DYNAMIC_PARAM_TYPE_MULTI_DEPENDENT_KEY = BUNDLE.getValue("parameter.dynamic.type.multiDependent.key");

    public static final String DYNAMIC_PARAM_TYPE_SINGLE_DEPENDENT_KEY = BUNDLE.getValue("parameter.dynamic.type.singleDependent.key");

    public static final String DYNAMIC_PARAM_TYPE_NON_DEPENDENT_KEY = BUNDLE.getValue("parameter.dynamic.type.nonDependent.key");

    /**
     * Product keys for the named products, plus REPORTING_PRODUCT_ANY_KEY, which is a separate
     * entry for the any-product case.
     */
    public static final String REPORTING_PRODUCT_DATASTAGE_KEY = BUNDLE.getValue("product.datastage.key");

    public static final String REPORTING_PRODUCT_SORCERRER_KEY = BUNDLE.getValue("product.sorcerer.key");

    public static final String REPORTING_PRODUCT_QUALITYSTAGE_KEY = BUNDLE.getValue("product.qualitystage.key");

    public static final String REPORTING_PRODUCT_SOA_KEY = BUNDLE.getValue("product.soa.key");

    public static final String REPORTING_PRODUCT_METADATA_KEY = BUNDLE.getValue("product.metadata.key");

    public static final String REPORTING_PRODUCT_ANY_KEY = BUNDLE.getValue("product.any.key");

    /**
     * Query proxy strategy keys: root only and no proxy.
     */
    public static final String REPORTING_PROXY_STRATEGY_ROOT_ONLY_KEY = BUNDLE.getValue("reporting.query.proxy.strategy.root.key");

    public static final String REPORTING_PROXY_STRATEGY_NO_PROXY_KEY = BUNDLE.getValue("reporting.query.proxy.strategy.noProxy.key");

    /**
     * Comma delimiter, a separate entry from PARAM_DELIMITER and from the parameter delimiter
     * default further down.
     */
    public static final String REPORTING_DELIMITER_COMMA = BUNDLE.getValue("reporting.delimiter.char.comma");

    /**
     * Engine name keys for the two engines. An engine name is compared as text, so it must match
     * the entry exactly.
     */
    public static final String REPORTING_ENGINE_DATASTAGE_NAME = BUNDLE.getValue("reporting.engine.datastage.name");

    public static final String REPORTING_ENGINE_JREPORT_NAME = BUNDLE.getValue("reporting.engine.jreport.name");

    	/**
    	 * Attribute name for the folder name, and the parameter delimiter attribute name with its
    	 * default value. The default is text, just as it is for every other *_DEFAULT_VALUE field
    	 * here.
    	 */
    	public static final String REPORTING_ATTR_FOLDERNAME_NAME =
        BUNDLE.getValue("reporting.attr.foldername.name");

	public static final String REPORTING_ATTR_PARAMETER_DELIMITER_NAME =
        BUNDLE.getValue("reporting.attr.parameter.delimiter.name");

	public static final String REPORTING_ATTR_PARAMETER_DELIMITER_DEFAULT_VALUE =
        BUNDLE.getValue("reporting.attr.parameter.delimiter.defaultValue");

	/**
	 * Default file name for the customizable logo and the attribute name that specifies it.
	 */
	public static final String REPORTING_CUSTOMIZABLE_LOGO_DEFAULT_FILENAME =
        BUNDLE.getValue("reporting.customizableLogo.defaultFileName");

	public static final String REPORTING_ATTR_CUSTOMIZABLE_LOGO_SPECIFIER_NAME =
        BUNDLE.getValue("reporting.customizableLogo.attr.specifier.name");

	/**
	 * Folder names for temporary files, main results, templates, custom code, packages, DHTML
	 * results, static results and the engine. Each is a single name, not a path, and joining them
	 * into paths is left to callers.
	 */
	public static final String REPORTING_TEMPORARY_FOLDER_NAME =
        BUNDLE.getValue("reporting.temporary.folder.name");

	public static final String REPORTING_RESULTS_MAIN_FOLDER_NAME =
        BUNDLE.getValue("reporting.mainResultsFolder.name");

	public static final String REPORTING_TEMPLATES_FOLDER_NAME =
        BUNDLE.getValue("reporting.templatesFolder.name");

	public static final String REPORTING_CUSTOM_CODE_FOLDER_NAME =
        BUNDLE.getValue("reporting.customCodeFolder.name");

	public static final String REPORTING_PACKAGES_FOLDER_NAME =
        BUNDLE.getValue("reporting.packagesFolder.name");

	public static final String REPORTING_DHTML_RESULTS_FOLDER_NAME =
        BUNDLE.getValue("reporting.dhtmlResultsFolder.name");

	public static final String REPORTING_STATIC_RESULTS_FOLDER_NAME =
        BUNDLE.getValue("reporting.staticResultsFolder.name");

	public static final String REPORTING_ENGINE_FOLDER_NAME =
        BUNDLE.getValue("reporting.engineFolder.name");

    /**
     * Attribute name and default for the maximum history limit. The default is a String, so the
     * caller must parse it before comparing it with a count.
     */
    public static final String REPORTING_ATTR_MAX_HISTORY_LIMIT_NAME =
        BUNDLE.getValue("reporting.attr.maxHistoryLimit.name");

    public static final String REPORTING_ATTR_MAX_HISTORY_LIMIT_DEFAULT_VALUE =
        BUNDLE.getValue("reporting.attr.maxHistoryLimit.defaultValue");

    /**
     * Attribute name and default for updating date-time parameter values, both held as text.
     */
    public static final String REPORTING_ATTR_UPDATE_DATETIME_PARAM_VALUES_NAME =
        BUNDLE.getValue("reporting.attr.updateDateTimeParamValues.name");

    public static final String REPORTING_ATTR_UPDATE_DATETIME_PARAM_VALUES_DEFAULT_VALUE =
        BUNDLE.getValue("reporting.attr.updateDateTimeParamValues.defaultValue");

    /**
     * Session touch interval attribute and its default, both Strings. Any unit for the interval is
     * not stated here, and numeric use needs parsing.
     */
    public static final String REPORTING_ATTR_SESSION_TOUCH_INTERVAL =
        BUNDLE.getValue("reporting.attr.sessionTouch.interval");

    public static final String REPORTING_ATTR_SESSION_TOUCH_INTERVAL_DEFAULT_VALUE =
        BUNDLE.getValue("reporting.attr.sessionTouch.interval.defaultValue");

    /**
     * Attribute names for reporting items: name, display name, description, engine, owner, and
     * created and modified dates. REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION reads the key
     * "reportingItemDetails.attr.decription" as spelled.
     */
    public static final String REPORTING_ITEM_DETAILS_ATTR_NAME = 
        BUNDLE.getValue("reportingItemDetails.attr.name");

    public static final String REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME = 
        BUNDLE.getValue("reportingItemDetails.attr.displayName");

    public static final String REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION = 
        BUNDLE.getValue("reportingItemDetails.attr.decription");

    public static final String REPORTING_ITEM_DETAILS_ATTR_REPORTING_ENGINE = 
        BUNDLE.getValue("reportingItemDetails.attr.reportingEngine");

    public static final String REPORTING_ITEM_DETAILS_ATTR_OWNED_BY_USER = 
        BUNDLE.getValue("reportingItemDetails.attr.ownedByUser");

    public static final String REPORTING_ITEM_DETAILS_ATTR_CREATED_DATE = 
        BUNDLE.getValue("reportingItemDetails.attr.createdDate");

    public static final String REPORTING_ITEM_DETAILS_ATTR_MODIFIED_DATE = 
        BUNDLE.getValue("reportingItemDetails.attr.modifiedDate");
    
    /**
     * Logical operators AND and OR for item queries. They are separate entries from
     * XMETA_AND_STRING, so the two AND tokens can differ.
     */
    public static final String REPORTING_ITEM_DETAILS_LOGICAL_OPR_AND =
        BUNDLE.getValue("reportingItemDetails.logical.operator.and");
    
    public static final String REPORTING_ITEM_DETAILS_LOGICAL_OPR_OR = 
        BUNDLE.getValue("reportingItemDetails.logical.operator.or");

    /**
     * Display strings for the created and modified dates, distinct from the attribute names above.
     */
    public static final String REPORTING_ITEM_DETAILS_DISPLAY_STRING_CREATED_DATE = 
        BUNDLE.getValue("reportingItemDetails.display.createDate.str");

    public static final String REPORTING_ITEM_DETAILS_DISPLAY_STRING_MODIFIED_DATE = 
        BUNDLE.getValue("reportingItemDetails.display.modifiedDate.str");

    /**
     * Sort type keys. They are separate from XMETA_ASCENDING_STRING and XMETA_DESCENDING_STRING,
     * so turning a sort key into a query token requires a mapping between the two sets.
     */
    public static final String SORT_TYPE_ASCENDING_KEY =
        BUNDLE.getValue("sort.type.ascending.key");

    public static final String SORT_TYPE_DESCENDING_KEY =
        BUNDLE.getValue("sort.type.descending.key");

    /**
     * Display strings for none, min, max, supported types, pattern, type, min value and max value.
     */
    public static final String DISPLAY_NONE_STR =
        BUNDLE.getValue("display.none.str");

    public static final String DISPLAY_MIN_STR =
        BUNDLE.getValue("display.min.str");

    public static final String DISPLAY_MAX_STR =
        BUNDLE.getValue("display.max.str");

    public static final String DISPLAY_SUPPORTED_TYPES_STR =
        BUNDLE.getValue("display.supported.types.str");

    public static final String DISPLAY_PATTERN_STR =
        BUNDLE.getValue("display.pattern.str");

    public static final String DISPLAY_TYPE_STR =
        BUNDLE.getValue("display.type.str");

    public static final String DISPLAY_MIN_VALUE_STR =
        BUNDLE.getValue("display.minValue.str");

    public static final String DISPLAY_MAX_VALUE_STR =
        BUNDLE.getValue("display.maxValue.str");

    /**
     * Attribute names for parameter format min, max and pattern. They are separate from the
     * DISPLAY_MIN_STR and DISPLAY_MAX_STR text above.
     */
    public static final String PARAMETER_FORMAT_ATTR_MIN =
        BUNDLE.getValue("parameterFormat.attr.min");

    public static final String PARAMETER_FORMAT_ATTR_MAX =
        BUNDLE.getValue("parameterFormat.attr.max");

    public static final String PARAMETER_FORMAT_ATTR_PATTERN =
        BUNDLE.getValue("parameterFormat.attr.pattern");

    /**
     * Element name for a parameter's values and attribute name for a single value.
     */
    public static final String PARAMETER_ELEMENT_VALUES =
        BUNDLE.getValue("reportParameter.element.values");

    public static final String PARAMETER_ATTR_VALUE =
        BUNDLE.getValue("reportParameter.attr.value");

    /**
     * Parameter info names. ATTR fields name attributes and ELEMENT fields name elements.
     * PARAMETER_INFO_ATTR_TYPE and PARAMETER_INFO_ELEMENT_TYPE are two different entries, so the
     * attribute and element forms must not be swapped.
     */
    public static final String PARAMETER_INFO_ATTR_DISPLAY_NAME =
        BUNDLE.getValue("reportParameterInfo.attr.displayName");

    public static final String PARAMETER_INFO_ATTR_DESCRIPTION =
        BUNDLE.getValue("reportParameterInfo.attr.description");

    public static final String PARAMETER_INFO_ATTR_REQUIRED =
        BUNDLE.getValue("reportParameterInfo.attr.required");

    public static final String PARAMETER_INFO_ATTR_DEFAULT_VALUE =
        BUNDLE.getValue("reportParameterInfo.attr.defaultValue");

    /**
     * Element names for default values, possible values and possible display values. Possible
     * values and their display values are separate elements.
     */
    public static final String PARAMETER_INFO_ELEMENT_DEFAULT_VALUES =
        BUNDLE.getValue("reportParameterInfo.element.defaultValues");

	public static final String PARAMETER_INFO_ELEMENT_POSSIBLE_VALUES =
        BUNDLE.getValue("reportParameterInfo.element.possibleValues");

    public static final String PARAMETER_INFO_ELEMENT_POSSIBLE_DISPLAY_VALUES =
        BUNDLE.getValue("reportParameterInfo.element.possibleDisplayValues");

	/**
	 * Attribute names for the changeable, order number, dynamic and multiple-values flags. The
	 * flags themselves are text in the data, so callers parse them.
	 */
	public static final String PARAMETER_INFO_ATTR_CHANGEABLE =
        BUNDLE.getValue("reportParameterInfo.attr.changeable");

	public static final String PARAMETER_INFO_ATTR_ORDER_NUMBER =
        BUNDLE.getValue("reportParameterInfo.attr.orderNumber");

	public static final String PARAMETER_INFO_ATTR_DYNAMIC =
        BUNDLE.getValue("reportParameterInfo.attr.dynamic");

    public static final String PARAMETER_INFO_ATTR_TYPE =
        BUNDLE.getValue("reportParameterInfo.attr.type");

    public static final String PARAMETER_INFO_ELEMENT_TYPE =
        BUNDLE.getValue("reportParameterInfo.element.type");

	public static final String PARAMETER_INFO_ATTR_MULTIPLE_VALUES =
        BUNDLE.getValue("reportParameterInfo.attr.multipleValues");

	public static final String AUTO_GENERATED_PARAMETER_EXPIRY_DATE =
        BUNDLE.getValue("auto.generated.parameter.expiryDate");

	public static final String AUTO_GENERATED_PARAMETER_CREATOR =
        BUNDLE.getValue("auto.generated.parameter.creator");

	public static final String AUTO_GENERATED_PARAMETER_CREATED_DATE =
        BUNDLE.getValue("auto.generated.parameter.createdDate");
    
    public static final String AUTO_GENERATED_PARAMETER_USER_ID =
        BUNDLE.getValue("auto.generated.parameter.userId");

    public static final String AUTO_GENERATED_PARAMETER_REPORT_NAME =
        BUNDLE.getValue("auto.generated.parameter.reportName");
    
    public static final String AUTO_GENERATED_PARAMETER_REPORT_DESC =
        BUNDLE.getValue("auto.generated.parameter.reportDescription");

    public static final String AUTO_GENERATED_PARAMETER_OWNED_BY_PRODUCT =
        BUNDLE.getValue("auto.generated.parameter.ownedByProduct");
    
    public static final String AUTO_GENERATED_PARAMETER_USER_DEFINED_RESULT_NAME =
        BUNDLE.getValue("auto.generated.parameter.userDefinedResultName");
    
    public static final String AUTO_GENERATED_PARAMETER_TIMEZONE_OFFSET =
        BUNDLE.getValue("auto.generated.parameter.timeZoneOffset");
    
    public static final String AUTO_GENERATED_PARAMETER_COPYRIGHT_MESSAGE =
        BUNDLE.getValue("auto.generated.parameter.copyrightMessage");

    /**
     * Element names for default and possible values inside a possible-values holder. They are
     * separate entries from PARAMETER_INFO_ELEMENT_DEFAULT_VALUES and
     * PARAMETER_INFO_ELEMENT_POSSIBLE_VALUES.
     */
    public static final String POSSIBLE_VALUES_ELEMENT_DEFAULT_VALUES =
        BUNDLE.getValue("reportParameterPossibleValues.element.defaultValues");

    public static final String POSSIBLE_VALUES_ELEMENT_POSSIBLE_VALUES =
        BUNDLE.getValue("reportParameterPossibleValues.element.possibleValues");

    /**
     * Supplemental info attribute names for order number, dynamic and non-dependent dynamic.
     */
    public static final String PARAMETER_SUPPLEMENTALINFO_ATTR_ORDERNUMBER =
        BUNDLE.getValue("parameterSupplementalInfo.attr.orderNumber");

    public static final String PARAMETER_SUPPLEMENTALINFO_ATTR_DYNAMIC =
        BUNDLE.getValue("parameterSupplementalInfo.attr.dynamic");

    public static final String PARAMETER_SUPPLEMENTALINFO_ATTR_NON_DEPENDENT_DYNAMIC =
        BUNDLE.getValue("parameterSupplementalInfo.attr.nonDependentDynamic");

    /**
     * Parameter type keys: string, integer, number, date, date-time, time, currency, boolean,
     * elapsed time and tree of strings. A dispatch on parameter type must compare with equals
     * against each field, since these cannot be switch case labels.
     */
    public static final String PARAMETER_TYPE_STRING_KEY =
        BUNDLE.getValue("parameter.type.string.key");

    public static final String PARAMETER_TYPE_INTEGER_KEY =
        BUNDLE.getValue("parameter.type.integer.key");
    
    public static final String PARAMETER_TYPE_NUMBER_KEY =
        BUNDLE.getValue("parameter.type.number.key");
    
    public static final String PARAMETER_TYPE_DATE_KEY =
        BUNDLE.getValue("parameter.type.date.key");

    public static final String PARAMETER_TYPE_DATE_TIME_KEY =
        BUNDLE.getValue("parameter.type.dateTime.key");

    public static final String PARAMETER_TYPE_TIME_KEY =
        BUNDLE.getValue("parameter.type.time.key");

    public static final String PARAMETER_TYPE_CURRENCY_KEY =
        BUNDLE.getValue("parameter.type.currency.key");

    public static final String PARAMETER_TYPE_BOOLEAN_KEY =
        BUNDLE.getValue("parameter.type.boolean.key");

    public static final String PARAMETER_TYPE_ELAPSED_TIME_KEY =
        BUNDLE.getValue("parameter.type.elapsedTime.key");

    public static final String PARAMETER_TYPE_TREE_OF_STRINGS_KEY =
        BUNDLE.getValue("parameter.type.treeOfStrings.key");

    /**
     * Element names for a parameter value's real value and its display value.
     */
    public static final String REPORT_PARAMETER_VALUE_ELEMENT_REALVALUE  =
        BUNDLE.getValue("reportParameterValue.element.realValue");

    public static final String REPORT_PARAMETER_VALUE_ELEMENT_DISPLAYVALUE =
        BUNDLE.getValue("reportParameterValue.element.displayValue");

    /**
     * Report status keys for new, available, not available and executing. Checking a status means
     * comparing strings against these with equals.
     */
    public static final String REPORT_STATUS_NEW_KEY =
        BUNDLE.getValue("reportStatus.new.key");

    public static final String REPORT_STATUS_AVAILABLE_KEY =
        BUNDLE.getValue("reportStatus.available.key");

    public static final String REPORT_STATUS_NOT_AVAILABLE_KEY =
        BUNDLE.getValue("reportStatus.notAvailable.key");

	public static final String REPORT_STATUS_EXECUTING_KEY =
        BUNDLE.getValue("reportStatus.executing.key");

    /**
     * Names used in report template details: owning product, the ACL, ACL entry, permission, and
     * the user, group and role elements.
     */
    public static final String REPORT_TEMPLATE_DETAILS_ATTR_OWNED_BY_PRODUCT =
        BUNDLE.getValue("reportTemplateDetails.attr.ownedByProduct");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_ACL =
        BUNDLE.getValue("reportTemplateDetails.element.acl");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_ACL_ENTRY =
        BUNDLE.getValue("reportTemplateDetails.element.aclEntry");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_PERMISSION =
        BUNDLE.getValue("reportTemplateDetails.element.permission");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_USER =
        BUNDLE.getValue("reportTemplateDetails.element.user");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_GROUP =
        BUNDLE.getValue("reportTemplateDetails.element.group");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_ROLE =
        BUNDLE.getValue("reportTemplateDetails.element.role");

    /**
     * Element names for the template itself, parameter info, category, possible formats and format
     * type, plus the parameter service name attribute.
     */
    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_REPORT_TEMPLATE =
        BUNDLE.getValue("reportTemplateDetails.element.reportTemplate");

    public static final String REPORT_TEMPLATE_DETAILS_ATTR_PARAMETER_SERVICE_NAME =
        BUNDLE.getValue("reportTemplateDetails.attr.parameterServiceName");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_PARAMETERINFO =
        BUNDLE.getValue("reportTemplateDetails.element.parameterInfo");
	
	public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_CATEGORY =
        BUNDLE.getValue("reportTemplateDetails.element.category");

	public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_POSSIBLE_FORMATS =
        BUNDLE.getValue("reportTemplateDetails.element.possibleFormats");

	public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_FORMAT_TYPE =
        BUNDLE.getValue("reportTemplateDetails.element.formatType");

    /**
     * Style sheet name attribute and the system and metadata attribute elements.
     */
    public static final String REPORT_TEMPLATE_DETAILS_ATTR_STYLE_SHEET_NAME =
        BUNDLE.getValue("reportTemplateDetails.attr.styleSheetName");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_SYSTEM_ATTR =
        BUNDLE.getValue("reportTemplateDetails.element.systemAttributes");

    public static final String REPORT_TEMPLATE_DETAILS_ELEMENT_METADATA_ATTR =
        BUNDLE.getValue("reportTemplateDetails.element.metadataAttributes");

    /**
     * Descriptor file name and root element for a report template package, its extension input
     * name, and the name and file name of the package's resource bundle.
     */
    public static final String REPORT_TEMPLATE_PACKAGE_DETAILS_DESCRIPTOR_FILENAME =
        BUNDLE.getValue("reportTemplatePackageDetails.descriptor.filename");

    public static final String REPORT_TEMPLATE_PACKAGE_DETAILS_DESCRIPTOR_ROOT_ELEMENT_REPORT_TEMPLATE_PACKAGE =
        BUNDLE.getValue("reportTemplatePackageDetails.descriptor.root.element.reportTemplatePackage");

    public static final String REPORT_TEMPLATE_PACKAGE_DETAILS_EXTENSION_INPUT_NAME =
        BUNDLE.getValue("reportTemplatePackageDetails.extension.inputName");

    public static final String REPORT_TEMPLATE_PACKAGE_DETAILS_RESOURCE_BUNDLE_NAME =
        BUNDLE.getValue("reportTemplatePackageDetails.resourceProperties.bundleName");

    public static final String REPORT_TEMPLATE_PACKAGE_DETAILS_RESOURCE_BUNDLE_FILE_NAME =
        BUNDLE.getValue("reportTemplatePackageDetails.resourceProperties.fileName");
    
    /**
     * Despite its name this field is a String read from the bundle, not a map; any mapping of role
     * names to ids must be built from it elsewhere.
     */
    public static final String ROLENAMES_ID_MAPPING =
        BUNDLE.getValue("reporting.consoleService.roleNamesHashMap");
    
    /**
     * Topic, component and housekeeping names for reporting, each a separate entry.
     */
    public static final String REPORTING_TOPIC_NAME =
        BUNDLE.getValue("reporting.topicName");
    
    public static final String REPORTING_COMPONENT_NAME =
        BUNDLE.getValue("reporting.componentName");
      
    public static final String REPORTING_HOUSE_KEEPING_NAME =
        BUNDLE.getValue("reporting.houseKeepingName");

    /**
     * File encoding keys for UTF-8, GBK, Big5, Shift-JIS, EUC-KR and ISO-2022-KR. If one is passed
     * to Charset.forName, a name the runtime does not support throws UnsupportedCharsetException.
     */
    public static final String FILE_ENCODING_UTF8_KEY =
        BUNDLE.getValue("file.encoding.utf8.key");

    public static final String FILE_ENCODING_GBK_KEY =
        BUNDLE.getValue("file.encoding.gbk.key");

    public static final String FILE_ENCODING_BIG5_KEY =
        BUNDLE.getValue("file.encoding.big5.key");

    public static final String FILE_ENCODING_SJIS_KEY =
        BUNDLE.getValue("file.encoding.sjis.key");

    public static final String FILE_ENCODING_EUC_KR_KEY =
        BUNDLE.getValue("file.encoding.euc.kr.key");

    public static final String FILE_ENCODING_ISO2022KR_KEY =
        BUNDLE.getValue("file.encoding.isokr.key");
	
    /**
     * UTC time zone id. If it is passed to java.util.TimeZone.getTimeZone, an id the runtime does
     * not recognise yields GMT rather than an error.
     */
    public static final String TIMEZONE_UTC_ID =
        BUNDLE.getValue("timezone.utc.key");
    
    public static final String TIMEZONE_FOMRAT_STRING =
        BUNDLE.getValue("reporting.timeZone.format");

    /**
     * Read with getText, so this field is a TextResource rather than a String. Callers must work
     * through that type instead of using the field as plain text.
     */
    public static final TextResource TIMEZONE_OFFSET_STRING =
        BUNDLE.getText( "reporting.timeZone.offset.string" );
    
    /**
     * Colon held as a String, not a char, read from "colon.char".
     */
    public static final String COLON_CHAR =
        BUNDLE.getValue("colon.char");


	/**
	 * Another getText lookup. The entry's key refers to the fromValue method name of the elapsed
	 * period type, and the field is a TextResource.
	 */
	public static final TextResource ELAPSED_PERIOD_TYPE_METHOD_NAME_FROM_VALUE =
		BUNDLE.getText( "elapsedPeriodType.method.fromValue.name" );
	
	/**
	 * Root element and relative path for the engine's font map, both TextResource values from
	 * getText.
	 */
	public static final TextResource JREPORT_FONT_MAP_DESCRIPTOR_ROOT_ELEMENT =
		BUNDLE.getText( "jreportEngineImpl.fontMap.descriptor.rootElement" );
	
	public static final TextResource JREPORT_FONT_MAP_RELATIVE_PATH =
		BUNDLE.getText( "jreportEngineImpl.fontMap.relativePath" );
	
	/**
	 * Labels for timing DHTML runs, non-DHTML runs, archiving and overall execution. The non-DHTML
	 * key is read as "jreportEngineImpl.nonDtmlReportExecutionTime".
	 */
	public static final String JREPORT_DHTML_REPORT_EXECUTION_TIME =
	    BUNDLE.getValue("jreportEngineImpl.dhtmlReportExecutionTime");
	
	public static final String JREPORT_NON_DHTML_REPORT_EXECUTION_TIME =
	    BUNDLE.getValue("jreportEngineImpl.nonDtmlReportExecutionTime");
	
	public static final String JREPORT_ARCHIVING_REPORT_FILE_TIME =
	    BUNDLE.getValue("jreportEngineImpl.ReportArchivingTime");
    
    public static final String JREPORT_OVERALL_REPORT_EXECUTION_TIME =
        BUNDLE.getValue("jreportEngineImpl.overAllReportExecutionTime");
    
    /**
     * Texts for reporting an engine failure's probable cause, for when no cause is found, and for
     * when the search for a cause itself fails. These are three distinct entries.
     */
    public static final String PROBABLE_CAUSE_OF_ERROR =
        BUNDLE.getValue("reportEngine.error.possibleCause");
    
    /**
     * Timestamp pattern for engine log lines, held as text; any matching with it is done by
     * callers.
     */
    public static final String TIME_STAMP_PATTERN_IN_JREPORT_LOGS =
        BUNDLE.getValue("jreport.logs.timeStamp.pattern");
    
    public static final String PROBABLE_CAUSE_COULD_NOT_BE_FOUND =
        BUNDLE.getValue("reportEngine.error.possibleCauseNotFound");
    
    public static final String ERROR_OCCURED_WHILE_TRYING_TO_FIND_CAUSE =
        BUNDLE.getValue("reportEngine.error.possibleCauseNotFoundDueToError");
    
    /**
     * Error log file name and log folder name for the engine. They are separate entries and are
     * joined by callers, not here.
     */
    public static final String JREPORT_LOGS_ERROR_FILENAME =
        BUNDLE.getValue("jreport.logs.error.filename");
    
    public static final String JREPORT_LOGS_FOLDERNAME =
        BUNDLE.getValue("jreport.logs.folderName");
    
    /**
     * Holds the name of a JVM system property, not its value. Reading the workspace location needs
     * System.getProperty with this name, which returns null when the property is unset.
     */
    public static final String JVM_PROPERTY_REPORTING_WORKSPACE_LOCATION =
        BUNDLE.getValue("jvm.property.name.reporting.workspace");
    
    /**
     * Maximum length for a RID, held as a String. A length check must parse it first, and
     * Integer.parseInt throws NumberFormatException on a non-numeric entry.
     */
    public static final String XMETA_RID_MAX_LENGTH =
        BUNDLE.getValue("xmeta.rid.max.length");
    
    /**
     * Message text for a missing file, read as a plain String rather than through getError.
     */
    public static final String FILE_NOT_FOUND =
        BUNDLE.getValue("error.message.fileNotFound");
    
    /**
     * Three ErrorMessage values for failed template package redeployment: differing parameter info
     * type, differing engine and differing parameter service name. Each passes ROOT_LOG_CATEGORY
     * to getError, which depends on that field being assigned earlier in textual order.
     */
    public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUETO_MISMATCH_PARAM_TYPE =
        BUNDLE.getError("error.reportTemplatePackageReDeploymentVariedParamInfoType", Constants.ROOT_LOG_CATEGORY );
    public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUE_TO_DIFFERENT_ENGINE =
        BUNDLE.getError("error.reportTemplatePackageReDeploymentVariedReportingEngine", Constants.ROOT_LOG_CATEGORY );
    public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUE_TO_DIFFERENT_PRS =
        BUNDLE.getError("error.reportTemplatePackageReDeploymentVariedParamServiceName", Constants.ROOT_LOG_CATEGORY );

    /**
     * Passes the bundle name to ResourceAccessor. Inside this class only BUNDLE is built this way,
     * with "ConstantData", but the constructor is public, so other code can create accessors for
     * other bundle names.
     */
    public Constants(String bundleName) {
        super(bundleName);
    }
}
