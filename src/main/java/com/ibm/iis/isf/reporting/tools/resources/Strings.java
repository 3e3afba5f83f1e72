/*
 * Gathers the messages of the reporting command-line tool into public static constants. Each
 * constant is looked up once by key, through getText or getDebug, on one shared Strings instance
 * built for the "StringData" bundle while the class initializes. Java fills static fields in the
 * order they are written, so the shared instance must exist before any lookup runs. A lookup that
 * throws stops the whole class from initializing. The constructor only forwards a bundle name to
 * the superclass, so the same pattern can read other bundles.
 */
package com.ibm.iis.isf.reporting.tools.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

public class Strings extends ResourceAccessor {
   /**
    * This is a compile-time constant, so it is inlined and ready even though it is declared before
    * BUNDLE. It is the log category passed to the debug message below.
    */
   private static final String ROOT_LOG_CATEGORY = "ISF-REPORTING-TOOL"; //$NON-NLS-1$

   /**
    * Keep this declared above every field that calls it. Static initializers run top to bottom, so
    * a lookup placed earlier would see BUNDLE as null and fail while the class loads.
    */
   private static final Strings BUNDLE = new Strings("StringData");

   /**
    * Unlike the TextResource fields, this one comes from getDebug and is tied to the
    * ROOT_LOG_CATEGORY category rather than being plain text.
    */
   public static final DebugMessage D_SVC_EXCEPTION_STACK_TRACE = BUNDLE.getDebug("debug.svcExceptionStackTrace", ROOT_LOG_CATEGORY);

   /**
    * Argument help keys follow arg.<name>.help, with the name spelled as in the data. For example,
    * custom-code keeps its hyphen and clearCat keeps its camel case, so the key cannot be derived
    * from the field name.
    */
   public static final TextResource USER_ARG_HELP = BUNDLE.getText("arg.user.help");
   public static final TextResource PASSWORD_ARG_HELP = BUNDLE.getText("arg.password.help");
   public static final TextResource AUTHFILE_ARG_HELP = BUNDLE.getText("arg.authfile.help");
   public static final TextResource DEPLOY_ARG_HELP = BUNDLE.getText("arg.deploy.help");
   public static final TextResource UNDEPLOY_ARG_HELP = BUNDLE.getText("arg.undeploy.help");
   public static final TextResource REDEPLOY_ARG_HELP = BUNDLE.getText("arg.redeploy.help");
   public static final TextResource TEMPLATES_ARG_HELP = BUNDLE.getText("arg.templates.help");
   public static final TextResource CUSTOM_CODE_ARG_HELP = BUNDLE.getText("arg.custom-code.help");
   public static final TextResource LIST_ARG_HELP = BUNDLE.getText("arg.list.help");
   public static final TextResource CLEARCAT_ARG_HELP = BUNDLE.getText("arg.clearCat.help");   

   public static final TextResource NAME_ARG_HELP = BUNDLE.getText("arg.name.help");
   public static final TextResource FILE_ARG_HELP = BUNDLE.getText("arg.file.help");
   public static final TextResource ADD_ARG_HELP = BUNDLE.getText("arg.add.help");
   public static final TextResource MODIFY_ARG_HELP = BUNDLE.getText("arg.modify.help");
   public static final TextResource DELETE_ARG_HELP = BUNDLE.getText("arg.delete.help");

   // Report Scheduling Arguments
   public static final TextResource SCHEDULE_ARG_HELP = BUNDLE.getText("arg.schedule.help");
   public static final TextResource TIME_ARG_HELP = BUNDLE.getText("arg.time.help");
   public static final TextResource FREQUENCY_ARG_HELP = BUNDLE.getText("arg.frequency.help");
   public static final TextResource MINUTES_ARG_HELP = BUNDLE.getText("arg.minutes.help");
   public static final TextResource HOUR_ARG_HELP = BUNDLE.getText("arg.hour.help");
   public static final TextResource DAY_ARG_HELP = BUNDLE.getText("arg.day.help");
   /**
    * The keys spell out dayOfWeek and dayOfMonth while the field names shorten to DAY_OF_WEEK and
    * DAY_OF_MON. When editing the data, search by key rather than by field name.
    */
   public static final TextResource DAY_OF_WEEK_ARG_HELP = BUNDLE.getText("arg.dayOfWeek.help"); 
   public static final TextResource DAY_OF_MON_ARG_HELP = BUNDLE.getText("arg.dayOfMonth.help"); 

   // Reporting Service Arguments
   public static final TextResource ENGINE_ARG_HELP=BUNDLE.getText("arg.engine.help"); 
   public static final TextResource ATTRIBUTES_ARG_HELP=BUNDLE.getText("arg.attributes.help"); 
   /**
    * The key uses the short form rptSerConfig, which differs from both the field name and the
    * reporting.service.configuration keys of the output messages below.
    */
   public static final TextResource REPORTING_SERVICE_CONFIGURATION_ARG_HELP = BUNDLE.getText("arg.rptSerConfig.help");
   public static final TextResource REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_HELP = BUNDLE.getText("arg.rptServiceUpdateReportParameterValues.help");
   public static final TextResource ENABLE_LOGGING_ARG_HELP = BUNDLE.getText("arg.enableLogging.help");
   public static final TextResource DISABLE_LOGGING_ARG_HELP = BUNDLE.getText("arg.disableLogging.help");
   public static final TextResource REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_HELP = BUNDLE.getText("arg.activateFontMap.help");
   public static final TextResource REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_HELP = BUNDLE.getText("arg.deactivateFontMap.help");
   
   // Reporting Admin Service Arguments
   public static final TextResource INVISIBLE_ASSETS_ARG_HELP = BUNDLE.getText("arg.invisibleAssets.help");
   public static final TextResource RECOVER_ASSETS_ARG_HELP = BUNDLE.getText("arg.recoverAssets.help");
   public static final TextResource ASSETS_IDS_ARG_HELP = BUNDLE.getText("arg.assetIds.help");

   // Connection Arguments
   public static final TextResource HOST_NAME_ARG_HELP = BUNDLE.getText("arg.host.help");
   public static final TextResource PORT_NUMBER_ARG_HELP = BUNDLE.getText("arg.port.help");
   
   // Reporting Service Configuration
   //Resource Keys for Internationalization
   public static final TextResource REPORTING_SERVICE_CONFIGURATION_NOT_FOUND = BUNDLE.getText("reporting.service.configuration.not.found");
   public static final TextResource REPORTING_SERVICE_CONFIGURATION_MODIFIED = BUNDLE.getText("reporting.service.configuration.modified");
   public static final TextResource REPORTING_SERVICE_CONFIGURATION_FOUND_WITH_ATTRIBUTES = BUNDLE.getText("reporting.service.configuration.found.with.attributes");
   
   public static final TextResource LOGO_FILE_REPLACED_IN_REPORT_TEMPLATE_PACKAGE = BUNDLE.getText("logo.replaced");
   public static final TextResource RESTART_SERVER = BUNDLE.getText("restart.server");
   
   public static final TextResource IMAGE_FILE_NOT_FOUND = BUNDLE.getText("image.file.not.found");
   public static final TextResource PACKAGE_FILE_NOT_FOUND = BUNDLE.getText("package.not.found");
   
   public static final TextResource ATTRIBUTE_NAME_VALUE = BUNDLE.getText("attribute.name.value");
   
   public static final TextResource ACL_FILE_NOT_FOUND = BUNDLE.getText("acl.file.not.found");
   
   public static final TextResource SET_SCHEDULE = BUNDLE.getText("set.schedule");
   
   public static final TextResource EXPIRED_REPORT_RESULT_DELETION_SCHEDULED = BUNDLE.getText("expired.report.results.deletion.scheduled");
   public static final TextResource NO_SCHEDULE_FOR_DELETING_EXPIRED_REPORT_RESULTS = BUNDLE.getText("no.schedule.deleting.expired.report.results");
   public static final TextResource DELETED_SCHEDULE_FOR_DELETING_EXPIRED_REPORT_RESULTS = BUNDLE.getText("deleted.schedule.deleting.expired.report.results");
   
   /**
    * Key styles are mixed within this group: this one uses camel case with a dot
    * (reportTemplate.notFound), while its neighbours use dotted lowercase words.
    */
   public static final TextResource REPORT_TEMPLATE_NOT_FOUND = BUNDLE.getText("reportTemplate.notFound");
   public static final TextResource REPORT_TEMPLATE_PACKAGES_FOUND= BUNDLE.getText("reportTemplate.packages.found");
   public static final TextResource MULTIPLE_TEMPLATE_PACKAGES_FOUND = BUNDLE.getText("multiple.template.packages");
   
   public static final TextResource CUSTOM_CODE_PACKAGE_NOT_FOUND = BUNDLE.getText("no.custom.code.package.found");
   public static final TextResource CUSTOM_CODE_PACKAGES_FOUND = BUNDLE.getText("custom.code.packages.found");
   

   //Resource Keys for Report Engine Configuration Internationalization
   
   public static final TextResource MODIFY_REPORTING_ENGINE_ATTRIBUTE = BUNDLE.getText("modified.reporting.engine.attributes");
   /**
    * The field names and keys in this group do not line up word for word. For example,
    * MODIFY_REPORTING_ENGINE_ATTRIBUTE reads modified.reporting.engine.attributes, so renaming one
    * does not imply the other.
    */
   public static final TextResource MULTIPLE_REPORTING_ENGINE_CONFIG_FOUND = BUNDLE.getText("multiple.reporting.engines.config");
   public static final TextResource REPORTING_ENGINE_CONFIG_NOT_FOUND = BUNDLE.getText("no.reporting.engine.config.found");
   public static final TextResource REPORTING_ENGINES_FOUND = BUNDLE.getText("reporting.engines.found");

   // Reporting Service Report Parameter Values
   public static final TextResource UPDATED_PARAMETER_VALUES_IN_EXISTING_REPORTS = BUNDLE.getText("reporting.service.parameter.values.updated");
   public static final TextResource FAILED_TO_UPDATE_PARAMETER_VALUES_IN_EXISTING_REPORTS = BUNDLE.getText("reporting.service.parameter.values.update.failed");
   
   // Reporting Service empty or invalid font map file
   public static final TextResource EMPTY_OR_INVALID_FONT_MAP_FILE = BUNDLE.getText("reporting.service.empty.font.map");
   
   // Reporting Admin Service Find invisible assets
   public static final TextResource FAILED_TO_FIND_INVISIBLE_REPORTING_ASSETS = BUNDLE.getText("reporting.admin.service.invisible.assets.find.failed");
   public static final TextResource FAILED_TO_RECOVER_INVISIBLE_REPORTING_ASSETS = BUNDLE.getText("reporting.admin.service.invisible.assets.recover.failed");
   
   //Resource keys to print ACL
   public static final TextResource ACL_NULL = BUNDLE.getText("acl.null");
   public static final TextResource ACL_ENTRY = BUNDLE.getText("acl.entry");
   public static final TextResource ACL_ENTRY_NULL = BUNDLE.getText("acl.entry.null");
   public static final TextResource ACL_ENTRIES_NULL = BUNDLE.getText("acl.entries.null");
   public static final TextResource ACL_ENTRY_PERMISSION = BUNDLE.getText("acl.entry.permission");
   
   //ReportingService Asset Information
   public static final TextResource REPORTING_ASSET_ID = BUNDLE.getText("reporting.asset.id");
   public static final TextResource REPORTING_ASSET_TYPE = BUNDLE.getText("reporting.asset.type");
   /**
    * The initializer continues on the next line; it is still one lookup for one field.
    */
   public static final TextResource REPORTING_ASSET_DISPLAY_NAME = 
		   BUNDLE.getText("reporting.asset.displayName");   

   /**
    * Passes the bundle name unchanged to ResourceAccessor. The shared BUNDLE above is built with
    * "StringData".
    */
   public Strings(String bundleName) {
      super(bundleName);
   }
}
