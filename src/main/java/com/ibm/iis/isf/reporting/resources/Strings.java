/*
 * Gathers the reporting component's log and display texts as static constants, each fetched once
 * from one shared Strings instance built on the name StringData. Trace and debug messages are
 * paired with a log category from Constants, while plain text resources take only a key. All
 * constants are static final fields, so they are created together, in the order written, when the
 * class is first initialized; callers only read them. Every initializer calls BUNDLE, so BUNDLE
 * has to stay declared above all of them.
 */
package com.ibm.iis.isf.reporting.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.TraceMessage;

/**
 * Extends ResourceAccessor so that the getTrace, getDebug and getText lookups inherited from it
 * can be called on a Strings instance. The class holds no instance state of its own beyond what
 * the superclass constructor receives.
 */
public class Strings extends ResourceAccessor {

    /**
     * Static fields are initialized in textual order, so this field must remain the first static
     * declaration; if it moved below any constant that uses it, that constant's initializer would
     * see null and class initialization would fail with a NullPointerException.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    /**
     * Messages for the console service go to REPORTING_CONSOLE_SERVICE_LOG_CATEGORY; the lookup
     * key is the quoted string, not the field name, and the two often differ
     * (T_START_UNDEPLOY_REPORT_TEMPLATE_PACKAGE reads trace.undeployReportTemplatePackage), so
     * search by key when matching a field to its resource entry.
     */
    public static final TraceMessage T_CONSOLE_MSG = BUNDLE.getTrace("trace.msg", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_START_UNDEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getTrace("trace.undeployReportTemplatePackage", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    /**
     * From here to T_LOCATED_ASB_CATEGORY_WITH_OPERATION_NAME and again at T_LOG_ELAPSED_TIME,
     * trace messages use REPORTING_LOG_CATEGORY rather than the console category, so they are
     * filtered separately from the console entries above.
     */
    public static final TraceMessage T_REPORT_FILE_NULL = BUNDLE.getTrace("trace.nullReportFile", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_REPORT_EXECUTION_PREPARATION = BUNDLE.getTrace("trace.reportExecutionPreparation", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_SET_REPORT_RESULT_DISPLAY_NAME = BUNDLE.getTrace("trace.setReportResultDisplayName", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_PERSISTED_REPORT_RESULT = BUNDLE.getTrace("trace.persistReportResult", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_GENERATED_ACLS_FOR_REPORT_RESULTS = BUNDLE.getTrace("trace.generateACLsForReportResult", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_TOTAL_REPORT_EXECUTION_TIME = BUNDLE.getTrace("trace.reportExecutionTime", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_LOCATED_ASB_CATEGORY_WITH_OPERATION_NAME = BUNDLE.getTrace("trace.asbCategoryLocated", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_LOG_ELAPSED_TIME = BUNDLE.getTrace("trace.logElapsedTime", Constants.REPORTING_LOG_CATEGORY);
    /**
     * These five trace messages, covering the elapsed time with user info, operation start and
     * completion, descriptor parsing and the history policy, are bound to ROOT_LOG_CATEGORY
     * instead of a reporting category, unlike their neighbours.
     */
    public static final TraceMessage T_LOG_ELAPSED_TIME_WITH_USER_INFO = BUNDLE.getTrace("trace.logElapsedTimeWithUserInfo", Constants.ROOT_LOG_CATEGORY);
    public static final TraceMessage T_LOG_OPERATION_STARTED_WITH_USER_INFO = BUNDLE.getTrace("trace.operationStarted", Constants.ROOT_LOG_CATEGORY);
    public static final TraceMessage T_LOG_OPERATION_COMPLETED_WITH_USER_INFO = BUNDLE.getTrace("trace.operationCompleted", Constants.ROOT_LOG_CATEGORY);
    public static final TraceMessage T_PARSING_REPORT_TEMPLATE_PACKAGE_DESCRIPTOR = BUNDLE.getTrace("trace.parsingReportTemplatePackageDescriptor", Constants.ROOT_LOG_CATEGORY);
    public static final TraceMessage T_SETTING_DUMMY_HISTORY_POLICY = BUNDLE.getTrace("trace.settingDummyHistoryPolicyToMeetModelConstraint", Constants.ROOT_LOG_CATEGORY);
    /**
     * Keys in this block share the trace.console. prefix and all use the console service category,
     * keeping category-cache and element operations together in the resource data.
     */
    public static final TraceMessage T_CONSOLE_ADD_REPORT_RESULT_CATEGORY = BUNDLE.getTrace("trace.console.addReportResultCategory", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_UPDATE_REPORT_CATEGORY_CACHE = BUNDLE.getTrace("trace.console.updateReportCategoryCache", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_DELETE_CATEGORY = BUNDLE.getTrace("trace.console.deleteCategory", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_DELETE_ELEMENTS = BUNDLE.getTrace("trace.console.deleteElements", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_MODIFY_CATEGORY = BUNDLE.getTrace("trace.console.modifyCategory", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_BUILD_CATEGORY_LIST = BUNDLE.getTrace("trace.console.buildCategoryList", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_RETRIEVING_CHILDS_FOR_CATEGORY_WITH_LEVEL = BUNDLE.getTrace("trace.console.retrievingChildsForCategoryAndLevel", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final TraceMessage T_CONSOLE_STORE_CACHE_KEY = BUNDLE.getTrace("trace.console.storedCache", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    /**
     * Keys with the trace.jreport. prefix cover template deployment, style sheet deployment and
     * the start of report execution, all under REPORTING_LOG_CATEGORY.
     */
    public static final TraceMessage T_JREPORT_DEPLOY_REPORT_TEMPLATES = BUNDLE.getTrace("trace.jreport.deployReportTemplatePackage", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_JREPORT_DEPLOY_STYLE_SHEETS = BUNDLE.getTrace("trace.jreport.deployStyleSheets", Constants.REPORTING_LOG_CATEGORY);
    public static final TraceMessage T_JREPORT_REPORT_EXECUTION_STARTED = BUNDLE.getTrace("trace.jreport.startReportExecution", Constants.REPORTING_LOG_CATEGORY);
    /**
     * The only two constants bound to REPOSITORY_LOG_CATEGORY; both concern query execution, the
     * second keyed for row count and time.
     */
    public static final DebugMessage D_EXECUTING_QUERY = BUNDLE.getDebug("debug.executingQuery", Constants.REPOSITORY_LOG_CATEGORY);
    public static final DebugMessage D_EXECUTING_QUERY_WITH_ROWS_AND_TIME = BUNDLE.getDebug("debug.executingQueryWithNoOfRowsAndTime", Constants.REPOSITORY_LOG_CATEGORY);    
    /**
     * Debug messages are created with getDebug rather than getTrace, so they are DebugMessage
     * objects, and this block mixes REPORTING_LOG_CATEGORY and ROOT_LOG_CATEGORY from field to
     * field.
     */
    public static final DebugMessage D_CREATING_FOLDER = BUNDLE.getDebug("debug.creatingFolder", Constants.REPORTING_LOG_CATEGORY);
    public static final DebugMessage D_EXTRACTING_TO_FOLDER = BUNDLE.getDebug("debug.extractingToFolder", Constants.REPORTING_LOG_CATEGORY);
    public static final DebugMessage D_CATEGORY_CONTENT_SIZE = BUNDLE.getDebug("debug.categoryContentSize", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_ROOT_FOLDER = BUNDLE.getDebug("debug.rootFolder", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_CUSTOM_CODE_PACKAGE_FOLDER = BUNDLE.getDebug("debug.customCodePackageFolder", Constants.REPORTING_LOG_CATEGORY);
    /**
     * These four constants carry a T_ prefix but are built with getDebug and typed DebugMessage;
     * each pairs a success key with a failed key for deleting a workspace or a custom code folder.
     */
    public static final DebugMessage T_JREPORT_WORKSPACE_DELETED = BUNDLE.getDebug("debug.jreport.deleteJReportWorkSpace.success", Constants.REPORTING_LOG_CATEGORY); 
    public static final DebugMessage T_JREPORT_WORKSPACE_UNABLE_TO_DELETE = BUNDLE.getDebug("debug.jreport.deleteJReportWorkSpace.failed", Constants.REPORTING_LOG_CATEGORY); 
    public static final DebugMessage T_CUSTOMCODE_FOLDER_DELETED = BUNDLE.getDebug("debug.customcode.deleteCustomCodeFolder.success", Constants.REPORTING_LOG_CATEGORY); 
    public static final DebugMessage T_CUSTOMCODE_FOLDER_UNABLE_TO_DELETE = BUNDLE.getDebug("debug.customcode.deleteCustomCodeFolder.failed", Constants.REPORTING_LOG_CATEGORY); 
    /**
     * Console debug messages share the console service category with the console trace messages
     * above, so both kinds appear under one category.
     */
    public static final DebugMessage D_CONSOLE_MSG = BUNDLE.getDebug("debug.msg", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    public static final DebugMessage D_CONSOLE_ADD_CATEGORY = BUNDLE.getDebug("debug.console.addCategory", Constants.REPORTING_CONSOLE_SERVICE_LOG_CATEGORY);
    /**
     * The deprecation, missing-class and sandbox-release debug messages all use ROOT_LOG_CATEGORY.
     */
    public static final DebugMessage D_NODE_VALUE_IN_POSSIBLE_VALUES_ELEMENT_DEPRECATED = BUNDLE.getDebug("debug.nodeValueInPossibleValuesElementDeprecated", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_DEPRECATED_USG_OF_PARAM_TYPE = BUNDLE.getDebug("debug.deprecatedUsgOfParamType", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_DEPRECATED_USG_OF_DYNAMIC_PARAM_TYPE = BUNDLE.getDebug("debug.deprecatedUsgOfDynamicParamType", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_CLASS_MISSING_IN_CUSTOM_CODE_PACKAGE = BUNDLE.getDebug("debug.classMissingInCustomCodePackage", Constants.ROOT_LOG_CATEGORY);
    public static final DebugMessage D_FAILED_SANDBOX_RELEASE = BUNDLE.getDebug("debug.errorWhileReleasingSandbox", Constants.ROOT_LOG_CATEGORY);
    /**
     * The last two debug messages carry the debug.jreport. prefix and go to REPORTING_LOG_CATEGORY
     * like the jreport trace messages.
     */
    public static final DebugMessage D_STYLE_SHEET_DEPLOYED_IN_JREPORT = BUNDLE.getDebug("debug.jreport.stylesheetDeployed", Constants.REPORTING_LOG_CATEGORY);
    public static final DebugMessage D_EXTRACTING_PACKAGE_AT_JREPORT_WORKSPACE = BUNDLE.getDebug("debug.jreport.droppingFilesOfPackage", Constants.REPORTING_LOG_CATEGORY);

    /**
     * Text resources are fetched with getText and a key alone, with no log category, since they
     * are display strings rather than log messages.
     */
    public static final TextResource FORMAT_TEXT_OVERFLOW_OPTION_VISIBLE = BUNDLE.getText("format.textOverflowOption.visible");
    public static final TextResource FORMAT_TEXT_OVERFLOW_OPTION_HIDDEN = BUNDLE.getText("format.textOverflowOption.hidden");
    public static final TextResource FORMAT_WORD_WRAP_OPTION_KEEP_EXISTING = BUNDLE.getText("format.wordWrapOption.keepExisting");
    public static final TextResource FORMAT_WORD_WRAP_OPTION_ALL_DISABLED = BUNDLE.getText("format.wordWrapOption.allDisabled");
    public static final TextResource FORMAT_WORD_WRAP_OPTION_ALL_ENABLED = BUNDLE.getText("format.wordWrapOption.allEnabled");

    /**
     * Public, so a Strings can be built on another bundle name; the only use shown is BUNDLE,
     * created with StringData. The name goes straight to the ResourceAccessor constructor.
     */
    public Strings(String bundleName) {
        super(bundleName);
    }

    // core model texts

    public static final TextResource DESC_DELETE_EXPIRED_REPORT_RESULTS = BUNDLE.getText("desc.deleteExpiredReportResults");
    /**
     * Although these fields sit after the constructor, they are still static and run during class
     * initialization in textual order, after BUNDLE exists; constructor placement has no effect on
     * that order.
     */
    public static final TextResource DESC_EXECUTION_SCHEDULE = BUNDLE.getText("desc.executionSchedule");

    /**
     * Display names for the two root categories, one for templates and one for reports.
     */
    public static final TextResource CATEGORY_TEMPLATES_ROOT_DISPLAY_NAME = BUNDLE.getText("reporting.category.templatesRoot.displayName");
    public static final TextResource CATEGORY_REPORTS_ROOT_DISPLAY_NAME = BUNDLE.getText("reporting.category.reportsRoot.displayName");

    /**
     * Engine descriptions and report labels; the keys split into reporting.engine.jreport and
     * reporting.engine.datastage families even where the field names do not say which engine they
     * belong to.
     */
    public static final TextResource REPORTING_ENGINE_JREPORT_DESCRIPTION = BUNDLE.getText("reporting.engine.jreport.description");
    public static final TextResource REPORTING_ENGINE_DATASTAGE_DESCRIPTION = BUNDLE.getText("reporting.engine.datastage.description");
    public static final TextResource REPORTING_ENGINE_DATASTAGE_TEMPLATE_DESCRIPTION = BUNDLE.getText("reporting.engine.datastage.template.description");
    public static final TextResource AUTO_GENERATED_REPORT_TEMPLATE = BUNDLE.getText("reporting.engine.datastage.auto.generated.template");
    public static final TextResource AUTO_GENERATED_REPORT = BUNDLE.getText("reporting.engine.datastage.auto.generated.report");
    public static final TextResource REPORT_RESULT_GENERATED = BUNDLE.getText("reporting.engine.jreport.report.result.generated");
    public static final TextResource REPORT_RESULT_DESC = BUNDLE.getText("reporting.engine.jreport.report.result.desc");
    public static final TextResource REPORT_STR = BUNDLE.getText("reporting.engine.jreport.report");
    public static final TextResource REPORT_RESULT_STR = BUNDLE.getText("reporting.engine.jreport.report.result");
    public static final TextResource DHTML_REPORT_TITLE = BUNDLE.getText("reporting.engine.jreport.dhtml.title"); 
    /**
     * Texts for a null format type and a null format, next to the millisecond unit string.
     */
    public static final TextResource REPORTING_FORMAT_TYPE_NULL = BUNDLE.getText("reporting.format.type.null");
    public static final TextResource REPORTING_FORMAT_NULL = BUNDLE.getText("reporting.format.null");
    public static final TextResource REPORTING_STRING_MS = BUNDLE.getText("reporting.string.ms");
    
    public static final TextResource AUTO_GENERATED_REPORT_TEMPLATE_DESCRIPTION       = BUNDLE.getText("reporting.autogenerated.description.reportTemplate");
    public static final TextResource AUTO_GENERATED_REPORT_RESULT                     = BUNDLE.getText("reporting.autogenerated.report.result");
    
    /**
     * Unit names for expiry periods, from hours up to years, each with its own key.
     */
    public static final TextResource EXPIRY_PERIOD_TYPE_HOURS = BUNDLE.getText("reporting.expiryPeriodType.hours");
    public static final TextResource EXPIRY_PERIOD_TYPE_DAYS = BUNDLE.getText("reporting.expiryPeriodType.days");
    public static final TextResource EXPIRY_PERIOD_TYPE_WEEKS = BUNDLE.getText("reporting.expiryPeriodType.weeks");
    public static final TextResource EXPIRY_PERIOD_TYPE_MONTHS = BUNDLE.getText("reporting.expiryPeriodType.months");
    public static final TextResource EXPIRY_PERIOD_TYPE_YEARS = BUNDLE.getText("reporting.expiryPeriodType.years");
    /**
     * Unit names for elapsed periods run from seconds to years; the field names after this one are
     * spelled ELAPED_ while their keys all read reporting.elapsedPeriodType, so the key, not the
     * name, decides which text is returned.
     */
    public static final TextResource ELAPSED_PERIOD_TYPE_SECONDS = BUNDLE.getText("reporting.elapsedPeriodType.seconds");
    public static final TextResource ELAPED_PERIOD_TYPE_MINUTES = BUNDLE.getText("reporting.elapsedPeriodType.minutes");
    public static final TextResource ELAPED_PERIOD_TYPE_HOURS = BUNDLE.getText("reporting.elapsedPeriodType.hours");
    public static final TextResource ELAPED_PERIOD_TYPE_DAYS = BUNDLE.getText("reporting.elapsedPeriodType.days");
    public static final TextResource ELAPED_PERIOD_TYPE_WEEKS = BUNDLE.getText("reporting.elapsedPeriodType.weeks");
    public static final TextResource ELAPED_PERIOD_TYPE_MONTHS = BUNDLE.getText("reporting.elapsedPeriodType.months");
    public static final TextResource ELAPED_PERIOD_TYPE_YEARS = BUNDLE.getText("reporting.elapsedPeriodType.years");

    /**
     * Display name and description for a reserved parameter, keyed under
     * parameter.reserved.internlsparam.
     */
    public static final TextResource RESERVED_PARAMETER_INTERNLSPARAM_DISPLAYNAME
            = BUNDLE.getText("parameter.reserved.internlsparam.displayname");
    public static final TextResource RESERVED_PARAMETER_INTERNLSPARAM_DESCRIPTION
            = BUNDLE.getText("parameter.reserved.internlsparam.description");

    // Exceptions
    public static final TextResource XMETA_OPTIMISTIC_LOCK_EXCEPTION
            = BUNDLE.getText("reporting.optimisticLockException");
    /**
     * Exception texts follow; the fields carry an XMETA_ prefix but their keys all start with
     * reporting., and the field and key wording differ, for example VOILATION in the name against
     * Violation in the key.
     */
    public static final TextResource XMETA_OTHER_EXCEPTION = BUNDLE.getText("reporting.otherException");
    public static final TextResource XMETA_OPTIMISTIC_LOCK_EXCEPTION_WITH_DISPLAY_NAME
            = BUNDLE.getText("reporting.optimisticLockExceptionWithDisplayName");
    public static final TextResource XMETA_OBJECT_NOT_TRACKED_EXCEPTION
            = BUNDLE.getText("reporting.objectNotTrackedException");
    public static final TextResource XMETA_LOWER_BOUND_VOILATION_EXCEPTION
     = BUNDLE.getText("reporting.lowerBoundViolationException");
    public static final TextResource XMETA_INVALID_RID_EXCEPTION
            = BUNDLE.getText("reporting.invalidRIDException");

    /**
     * Component, topic and housekeeping texts; the description key is spelled componentDiscription
     * as written here, and the lookup uses that exact string.
     */
    public static final TextResource REPORTING_COMPONENT_DISPLAY_NAME = BUNDLE.getText("reporting.componentDisplayName");
    public static final TextResource REPORTING_COMPONENT_DESCRIPTION = BUNDLE.getText("reporting.componentDiscription");
    public static final TextResource REPORTING_TOPIC_DISPLAY_NAME = BUNDLE.getText("reporting.topicDisplayName");
    public static final TextResource REPORTING_TOPIC_DESCRIPTION = BUNDLE.getText("reporting.topicDescription");
    public static final TextResource REPORTING_HOUSE_KEEPING_DISPLAY_NAME = BUNDLE.getText("reporting.houseKeepingDisplayName");
    public static final TextResource REPORTING_HOUSEKEEPING_SCHEDULE_DISPLAY_NAME = BUNDLE.getText("reporting.housekeeping.schedule.displayName");
    public static final TextResource REPORTING_HOUSE_KEEPING_DESCRIPTION = BUNDLE.getText("reporting.houseKeepingDescription");

    /**
     * Text for a parameter's real value string.
     */
    public static final TextResource REPORTING_PARAMETER_REAL_VALUE_STRING = BUNDLE.getText("reporting.parameter.realValue.string");
    /**
     * Not part of the ELAPSED_PERIOD_TYPE_ unit group above: its key sits under
     * reporting.parameter.elapsedTime rather than reporting.elapsedPeriodType.
     */
    public static final TextResource ELAPSED_PERIOD_TYPE_STRING = BUNDLE.getText("reporting.parameter.elapsedTime.period");
    public static final TextResource REPORTS_COPYRIGHT_MESSAGE = BUNDLE.getText("reporting.reports.copyright.message");
}
