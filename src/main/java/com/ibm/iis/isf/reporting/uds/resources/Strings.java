/*
 * Loads the localized debug messages and display strings used by the reporting data source from
 * the "StringData" bundle into static constants when the class is initialized. The three
 * constructors chain into one, filling in the JVM default locale and the current thread's context
 * class loader when they are not given. Other code reads the constants instead of looking up keys
 * itself.
 */
package com.ibm.iis.isf.reporting.uds.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

import java.util.Locale;

public class Strings extends ResourceAccessor
{
  /**
   * The default locale is read once, at construction, so the bundle stays in the locale that was
   * current when this instance was built.
   */
  public Strings( String bundleName )
  {
    this( bundleName, Locale.getDefault() );
  }

  public Strings( String bundleName, Locale locale )
  {
    // The context class loader is taken from whichever thread runs the constructor, which for
    // BUNDLE is the thread that first initializes this class.
    this( bundleName, locale, Thread.currentThread().getContextClassLoader() );
  }
    
  public Strings( String bundleName, Locale locale, ClassLoader classLoader )
  {
    super( bundleName, locale, classLoader );
  
    // Every constructor chains here, so each instance is quiet, including BUNDLE.
    setQuiet( true );
  }
    
  /**
     * StringData bundle.
     */
    private static final Strings BUNDLE = new Strings( "StringData" );
    
    /**
     * Static fields initialize in textual order, so BUNDLE must stay declared above these
     * constants; moved below them, it would still be null here and class initialization would fail
     * with a NullPointerException.
     */
    public static final DebugMessage D_ADDING_PROJECTIONS = BUNDLE.getDebug( "debug.addingProjections", Constants.LOG_CATEGORY_ROOT );
    /**
     * All the debug messages share the root log category from Constants, so they can only be
     * enabled or filtered together.
     */
    public static final DebugMessage D_ROLES_REQUESTED_BY_USER = BUNDLE.getDebug( "debug.fetchRolesRequested", Constants.LOG_CATEGORY_ROOT );
    public static final DebugMessage D_FETCH_USEROBJECTS_BY_USERIDS = BUNDLE.getDebug( "debug.fetchUserObjects", Constants.LOG_CATEGORY_ROOT );
    public static final DebugMessage D_FETCH_REQUIRED_USERS_IN_ACTIVE_SEESION = BUNDLE.getDebug( "debug.fetchRequiredUsers", Constants.LOG_CATEGORY_ROOT );
    public static final DebugMessage D_USER_ID = BUNDLE.getDebug( "debug.fetchUserId", Constants.LOG_CATEGORY_ROOT );
    
    /**
     * The text resources are looked up once, at class initialization, through BUNDLE, so later
     * changes to the default locale do not affect them.
     */
    public static final TextResource UDFSTRING_ALL_LEVELS = BUNDLE.getText( "udfString.allLevels" );
    public static final TextResource UDFSTRING_NULL = BUNDLE.getText( "udfString.null" );
    /**
     * The log-level and null/all strings come in pairs, a plain key and a "jreport" key, each read
     * from its own bundle entry so the two can be worded separately.
     */
    public static final TextResource UDFSTRING_JREPORT_NULL = BUNDLE.getText( "udfString.jreportNull" );
    public static final TextResource UDFSTRING_ALL = BUNDLE.getText( "udfString.all" );
    public static final TextResource UDFSTRING_JREPORT_ALL = BUNDLE.getText( "udfString.jreportAll" );
    public static final TextResource UDFSTRING_TRACE = BUNDLE.getText( "udfString.trace" );
    public static final TextResource UDFSTRING_JREPORT_TRACE = BUNDLE.getText( "udfString.jreportTrace" );
    public static final TextResource UDFSTRING_DEBUG = BUNDLE.getText( "udfString.debug" );
    public static final TextResource UDFSTRING_JREPORT_DEBUG = BUNDLE.getText( "udfString.jreportDebug" );
    public static final TextResource UDFSTRING_INFO = BUNDLE.getText( "udfString.info" );
    public static final TextResource UDFSTRING_JREPORT_INFO = BUNDLE.getText( "udfString.jreportInfo" );
    public static final TextResource UDFSTRING_WARN = BUNDLE.getText( "udfString.warn" );
    public static final TextResource UDFSTRING_JREPORT_WARN = BUNDLE.getText( "udfString.jreportWarn" );
    public static final TextResource UDFSTRING_ERROR = BUNDLE.getText( "udfString.error" );
    public static final TextResource UDFSTRING_JREPORT_ERROR = BUNDLE.getText( "udfString.jreportError" );
    public static final TextResource UDFSTRING_FATAL = BUNDLE.getText( "udfString.fatal" );
    public static final TextResource UDFSTRING_JREPORT_FATAL = BUNDLE.getText( "udfString.jreportFatal" );
    public static final TextResource UDFSTRING_OFF = BUNDLE.getText( "udfString.off" );
    public static final TextResource UDFSTRING_JREPORT_OFF = BUNDLE.getText( "udfString.jreportOff" );
    public static final TextResource UDFSTRING_OWNED_BY_PRODUCT = BUNDLE.getText( "udfString.ownedByProduct" );
    public static final TextResource UDFSTRING_RUNNING = BUNDLE.getText( "udfString.running" );
    public static final TextResource UDFSTRING_FINISHED = BUNDLE.getText( "udfString.finished" );
    public static final TextResource UDFSTRING_ABORTED = BUNDLE.getText( "udfString.aborted" );
    public static final TextResource UDFSTRING_CANCELLED = BUNDLE.getText( "udfString.cancelled" );
    public static final TextResource UDFSTRING_NOT_APPLICABLE = BUNDLE.getText( "udfString.notApplicable" );
    public static final TextResource UDFSTRING_ALL_ROLES = BUNDLE.getText( "udfString.allRoles" );
    public static final TextResource UDFSTRING_ALL_ROLES_TYPES = BUNDLE.getText( "udfString.allRolesTypes" );
    public static final TextResource UDFSTRING_ALL_PRODUCTS = BUNDLE.getText( "udfString.allProducts" );
    public static final TextResource UDFSTRING_NONE_SELECTED = BUNDLE.getText( "udfString.noneSelected" );
    public static final TextResource UDFSTRING_SUITE = BUNDLE.getText( "udfString.suite" );
    public static final TextResource UDFSTRING_PROJECT = BUNDLE.getText( "udfString.project" );
    
    /**
     * The report labels use keys under the "reporting.reports" prefix, apart from the "udfString"
     * keys above.
     */
    public static final TextResource REPORTS_COPYRIGHT_MESSAGE = BUNDLE.getText( "reporting.reports.copyright.message" );
    public static final TextResource REPORTS_LABEL_USER = BUNDLE.getText( "reporting.reports.user.label" );
    public static final TextResource REPORTS_LABEL_DESCRIPTION = BUNDLE.getText( "reporting.reports.description.label" );
    public static final TextResource REPORTS_LABEL_REPORT = BUNDLE.getText( "reporting.reports.report.label" );
    public static final TextResource REPORTS_LABEL_REPORT_GENERATED = BUNDLE.getText( "reporting.reports.report.generated.label" );
    public static final TextResource REPORTS_LABEL_REPORT_NAME = BUNDLE.getText( "reporting.reports.report.name.label" );
    public static final TextResource REPORTS_LABEL_TIME_ZONE = BUNDLE.getText( "reporting.reports.time.zone.label" );
    public static final TextResource REPORTS_LABEL_INTERNLSPARAM_LABEL = BUNDLE.getText( "reporting.reports.interNLSParam.label" );

}
