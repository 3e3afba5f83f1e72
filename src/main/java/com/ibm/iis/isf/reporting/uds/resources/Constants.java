/*
 * Reads a fixed set of strings from the ConstantData resource bundle into public static final
 * fields, along with one error message and one trace message. A single private instance, BUNDLE,
 * wraps the bundle, and every field calls BUNDLE.getValue with its own key while the class
 * initializes. The two messages come from getError and getTrace and use the value read for
 * LOG_CATEGORY_ROOT as their logging category. Static fields initialize in the order they appear,
 * so anything that reads BUNDLE or LOG_CATEGORY_ROOT must stay below the field it reads.
 */
package com.ibm.iis.isf.reporting.uds.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TraceMessage;

/**
 * Constants and messages read from the ConstantData resource bundle
 */

public class Constants extends ResourceAccessor {
	/**
	 * This must stay the first static field. A static field that is not a compile-time constant is
	 * still null until its initializer runs, so any getValue call placed above this line would
	 * throw a NullPointerException and fail class initialization.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");

	/**
	 * The constructor just passes the bundle name to ResourceAccessor. Public code can build an
	 * accessor for another bundle, but the static fields below always read through BUNDLE.
	 */
	public Constants(String messageBundle) {
		super(messageBundle);
	}
	// Logging category root
	public static final String LOG_CATEGORY_ROOT = Constants.BUNDLE
			.getValue("logging.category.root");
	
	// UDS Param Key Values - canonical names of parameters passed to the UDS
  public static final String UDS_PARAM_QUERY = Constants.BUNDLE
      .getValue("udsParam.query");

	/**
	 * Each key is looked up once, when the class first loads, and the result is fixed in a final
	 * field. Editing the bundle later does not change these values inside a running JVM.
	 */
	public static final String UDS_PARAM_DEPENDENT_PACKAGE = Constants.BUNDLE
			.getValue("udsParam.dependentPackage");

	public static final String UDS_PARAM_REPOSITORY = Constants.BUNDLE
			.getValue("udsParam.repository");
	
	/**
	 * These fields come from method calls, so they are not compile-time constants. Other classes
	 * read them at run time instead of copying them in, and they cannot be used as switch case
	 * labels.
	 */
	public static final String UDS_PARAM_MAX_RESULT_SET_SIZE = Constants.BUNDLE
	    .getValue("udsParam.maxResultSetSize");
	

  /**
   * The keys in the xmeta group share the "udsParam.xmeta." prefix. Renaming a key here without
   * renaming it in the bundle changes the value this field receives.
   */
  public static final String UDS_PARAM_XMETA_ATTRIBUTES = Constants.BUNDLE
      .getValue("udsParam.xmeta.attributes");
  
  public static final String UDS_PARAM_XMETA_DATE_TIME_FORMAT = Constants.BUNDLE
      .getValue("udsParam.xmeta.dateTimeFormat");
  
  /**
   * The current, elapsed and future date-time keys are three separate bundle entries. Nothing here
   * ties them to the start, end or elapsed-time keys further down.
   */
  public static final String UDS_PARAM_CURRENT_DATE_TIME = Constants.BUNDLE
      .getValue("udsParam.currentDateTime");
  
  public static final String UDS_PARAM_ELAPSED_DATE_TIME = Constants.BUNDLE
      .getValue("udsParam.elapsedDateTime");
  
  public static final String UDS_PARAM_FUTURE_DATE_TIME = Constants.BUNDLE
      .getValue("udsParam.futureDateTime");
  
  public static final String UDS_PARAM_XMETA_DATE_OBJECT_FORMAT = Constants.BUNDLE
      .getValue("udsParam.xmeta.dateObjectFormat");
  
  public static final String UDS_PARAM_XMETA_DATE_FORMAT = Constants.BUNDLE
      .getValue("udsParam.xmeta.dateFormat");
  
  /**
   * The start and end date keys are read independently of each other, so neither value is checked
   * against the other.
   */
  public static final String UDS_PARAM_START_DATE = Constants.BUNDLE
      .getValue("udsParam.startDate");
  
  public static final String UDS_PARAM_END_DATE = Constants.BUNDLE
      .getValue("udsParam.endDate");
  
  public static final String UDS_PARAM_ELAPSED_TIME = Constants.BUNDLE
      .getValue("udsParam.elapsedTime");
  
  /**
   * UDS_PARAM_NULL and UDS_PARAM_JREPORT_NULL come from two different keys, so their values can
   * differ. Code should compare against whichever one matches the text it actually receives.
   */
  public static final String UDS_PARAM_NULL = Constants.BUNDLE
      .getValue("udsParam.null");
  
  public static final String UDS_PARAM_JREPORT_NULL = Constants.BUNDLE
      .getValue("udsParam.jreportNull");
  
  /**
   * The user id, role id, sandbox and operational keys are plain strings read like the rest. This
   * class does not check that they are non-empty or unique.
   */
  public static final String UDS_PARAM_USER_ID = Constants.BUNDLE
  .getValue("udsParam.userId");
	
  public static final String UDS_PARAM_ROLE_IDS = Constants.BUNDLE
  .getValue("udsParam.roleIds");
  
  public static final String UDS_PARAM_SANDBOX = Constants.BUNDLE
  .getValue("udsParam.sandbox");
  
  public static final String UDS_PARAM_OPERATIONAL = Constants.BUNDLE
  .getValue("udsParam.operational");
  
  /**
   * The SQL and Oracle driver entries sit under the same "udsParam." prefix as the other parameter
   * names. They are read as strings only and nothing is loaded here.
   */
  public static final String UDS_PARAM_SQL_DRIVER = Constants.BUNDLE
  .getValue("udsParam.sqlDriver");
  
  public static final String UDS_PARAM_ORACLE_DRIVER = Constants.BUNDLE
  .getValue("udsParam.oracleDriver");
  
  /**
   * UDS_PARAM_STRING is an ordinary bundle entry. It has no link to the serialized parameter
   * string passed to a data source.
   */
  public static final String UDS_PARAM_STRING = Constants.BUNDLE
  .getValue("udsParam.string");
  
  /**
   * Method name parameters
   */
  public static final String UDS_PARAM_METHOD_HANDLE_TIME_STAMPS = Constants.BUNDLE
      .getValue("udsParam.method.handleTimeStamps");

  /**
   * The method-name keys use the "udsParam.method." prefix. Their values are strings only, and
   * nothing in this class invokes or checks them.
   */
  public static final String UDS_PARAM_METHOD_ADD_PROJECTIONS_TO_ATTRIBUTES = Constants.BUNDLE
      .getValue("udsParam.method.addProjectionsToAttributes");
  
  /**
   * The year, month, week, day and hour units are five separate entries. Adding a new unit means
   * adding a key to the bundle and a new field here.
   */
  public static final String UDS_PARAM_YEAR = Constants.BUNDLE
      .getValue("udsParam.year");

  public static final String UDS_PARAM_MONTH = Constants.BUNDLE
      .getValue("udsParam.month");

  public static final String UDS_PARAM_WEEK = Constants.BUNDLE
      .getValue("udsParam.week");
 
  public static final String UDS_PARAM_DAY = Constants.BUNDLE
      .getValue("udsParam.day");

  public static final String UDS_PARAM_HOUR = Constants.BUNDLE
      .getValue("udsParam.hour");
  
  /**
   * The directory fields share the "udsParam.dir." key prefix. DIR_METHOD_NAME below belongs to
   * the same group.
   */
  public static final String DIR_FIRST_NAME = Constants.BUNDLE
      .getValue("udsParam.dir.firstName");
  
  public static final String DIR_LAST_NAME = Constants.BUNDLE
      .getValue("udsParam.dir.lastName");
  
  public static final String DIR_ORGANIZATION = Constants.BUNDLE
      .getValue("udsParam.dir.organization");
  
  public static final String DIR_JOB_TITLE = Constants.BUNDLE
      .getValue("udsParam.dir.jobTitle");
  
  public static final String DIR_ROLE_TYPES = Constants.BUNDLE
      .getValue("udsParam.dir.roleTypes");
  
  public static final String DIR_PRODUCTS = Constants.BUNDLE
      .getValue("udsParam.dir.products");
  
  public static final String DIR_PRINCIPAL_ID = Constants.BUNDLE
      .getValue("udsParam.dir.principalId");

  public static final String DIR_OFFICE_PHONE_NUMBER = Constants.BUNDLE
      .getValue("udsParam.dir.officePhoneNumber"); 

  public static final String DIR_EMAIL_ADDRESS = Constants.BUNDLE
      .getValue("udsParam.dir.emailAddress");
  
  /**
   * Like the other methodName entries, this one is a separately keyed value. Each group (dir, log,
   * taskSched, sched, session) reads its own key.
   */
  public static final String DIR_METHOD_NAME = Constants.BUNDLE
      .getValue("udsParam.dir.methodName");
  
  
  
	/**
	 * The logging group starts here, and every key in it begins with "udsParam.log.".
	 */
	public static final String LOG_CATEGORIES = Constants.BUNDLE
			.getValue("udsParam.log.categories");

	public static final String LOG_LOGGING_LEVELS = Constants.BUNDLE
			.getValue("udsParam.log.loggingLevels");

	public static final String LOG_MESSAGE_PATTERN = Constants.BUNDLE
			.getValue("udsParam.log.messagePattern");

	public static final String LOG_ORDER_LOGS_BY = Constants.BUNDLE
			.getValue("udsParam.log.orderLogsBy");

	/**
	 * The descending sort type is its own entry, apart from the order-by field names for category
	 * and level that follow.
	 */
	public static final String LOG_ORDER_LOGS_BY_SORT_ORDER_TYPE_DESC = Constants.BUNDLE
			.getValue("udsParam.log.orderLogsBySortOrderDescType");
	
	public static final String LOG_ORDER_LOGS_BY_CATEGORY = Constants.BUNDLE
			.getValue("udsParam.log.orderLogsByCategory");

	public static final String LOG_ORDER_LOGS_BY_LEVEL = Constants.BUNDLE
			.getValue("udsParam.log.orderLogsByLevel");

	public static final String LOG_TIMESTAMP = Constants.BUNDLE
			.getValue("udsParam.log.timeStamp");

	public static final String LOG_CATEGORY = Constants.BUNDLE
			.getValue("udsParam.log.category");

	public static final String LOG_LEVEL = Constants.BUNDLE
			.getValue("udsParam.log.level");

	public static final String LOG_MESSAGE = Constants.BUNDLE
			.getValue("udsParam.log.message");

	public static final String LOG_METHOD_NAME = Constants.BUNDLE
	      .getValue("udsParam.log.methodName");

	/**
	 * LOG_STRING_OR comes from the bundle like every other field, so its value depends on the
	 * bundle rather than the code.
	 */
	public static final String LOG_STRING_OR = Constants.BUNDLE
			.getValue("udsParam.log.or");

	public static final String LOG_LOGGING_VIEW = Constants.BUNDLE
			.getValue("udsParam.log.loggingView");
	
	public static final String LOG_MESSAGE_ID = Constants.BUNDLE
		      .getValue("udsParam.log.messageId");

	public static final String LOG_VIEW_NAME = Constants.BUNDLE
		      .getValue("udsParam.log.viewName");
	
		/**
		 * The view description key sits next to the view name key but is looked up separately.
		 * Either one can be changed without touching the other.
		 */
		public static final String LOG_VIEW_DESC = Constants.BUNDLE
		      .getValue("udsParam.log.viewDesc");
	
  /**
   * SCHEDULING_WEEKS and SCHEDULING_SET use the "udsParam.scheduling." prefix. That is a different
   * group from taskSched and sched below.
   */
  public static final String SCHEDULING_WEEKS = Constants.BUNDLE
      .getValue("udsParam.scheduling.weeks");
	
	public static final String SCHEDULING_SET = Constants.BUNDLE
	      .getValue("udsParam.scheduling.set");
	
	/**
	 * The task-schedule keys use the "udsParam.taskSched." prefix. Several of their names, such as
	 * topic, status and creator, also appear under "udsParam.sched.", but each one is a separate
	 * bundle entry.
	 */
	public static final String TASK_SCHED_SCHEDULE_TOPICS = Constants.BUNDLE
          .getValue("udsParam.taskSched.scheduleTopics");
	
	public static final String TASK_SCHED_SCHEDULE_COMPONENTS = Constants.BUNDLE
          .getValue("udsParam.taskSched.scheduleComponents");
	
	public static final String TASK_SCHED_DISPLAY_NAME = Constants.BUNDLE
          .getValue("udsParam.taskSched.displayName");
	
	public static final String TASK_SCHED_DESCRIPTION = Constants.BUNDLE
          .getValue("udsParam.taskSched.description");
	
	public static final String TASK_SCHED_TOPIC = Constants.BUNDLE
          .getValue("udsParam.taskSched.topic");
	
	public static final String TASK_SCHED_COMPONENT = Constants.BUNDLE
          .getValue("udsParam.taskSched.component");
	
	public static final String TASK_SCHED_CREATOR = Constants.BUNDLE
          .getValue("udsParam.taskSched.creator");
	
	public static final String TASK_SCHED_STATUS = Constants.BUNDLE
          .getValue("udsParam.taskSched.status");

	public static final String TASK_SCHED_CREATIONDATE = Constants.BUNDLE
          .getValue("udsParam.taskSched.creationDate");
	
	public static final String TASK_SCHED_METHOD_NAME = Constants.BUNDLE
	      .getValue("udsParam.taskSched.methodName");
	  
	
	/**
	 * The schedule group starts here, under the "udsParam.sched." prefix. Its entries cover
	 * creators, topics, components, execution statuses and per-run details.
	 */
	public static final String SCHED_SCHEDULE_CREATORS = Constants.BUNDLE
          .getValue("udsParam.sched.scheduleCreators");
	
	public static final String SCHED_SCHEDULE_TOPICS = Constants.BUNDLE
          .getValue("udsParam.sched.scheduleTopics");
	
	public static final String SCHED_SCHEDULE_COMPONENTS = Constants.BUNDLE
          .getValue("udsParam.sched.scheduleComponents");
	
    public static final String SCHED_SCHEDULE_TASK_EXECUTION_STATUSES = Constants.BUNDLE
         .getValue("udsParam.sched.taskExecutionStatuses");

    /**
     * The task schedule rid is read as a string like every other entry. This class neither parses
     * it nor checks its format.
     */
    public static final String SCHED_TASK_SCHEDULE_RID = Constants.BUNDLE
         .getValue("udsParam.sched.taskScheduleRid");
    
    public static final String SCHED_DISPLAY_NAME = Constants.BUNDLE
          .getValue("udsParam.sched.displayName");
    
    public static final String SCHED_TOPIC = Constants.BUNDLE
         .getValue("udsParam.sched.topic");

    public static final String SCHED_CREATOR = Constants.BUNDLE
         .getValue("udsParam.sched.creator");
    
    public static final String SCHED_STATUS = Constants.BUNDLE
          .getValue("udsParam.sched.status");
    
    public static final String SCHED_CREATION_DATE = Constants.BUNDLE
           .getValue("udsParam.sched.creationDate");

    public static final String SCHED_TASK_NAME = Constants.BUNDLE
    .getValue("udsParam.sched.taskName");
    
    public static final String SCHED_BACKGROUND = Constants.BUNDLE
         .getValue("udsParam.sched.backGround");

    public static final String SCHED_CANCELLABLE = Constants.BUNDLE
         .getValue("udsParam.sched.cancellable");
    
    public static final String SCHED_EXECUTION_STATUS = Constants.BUNDLE
         .getValue("udsParam.sched.executionStatus");
    
    public static final String SCHED_PROGRESS = Constants.BUNDLE
         .getValue("udsParam.sched.progress");
    
    public static final String SCHED_EXECUTION_USER_ID = Constants.BUNDLE
         .getValue("udsParam.sched.executionUserId");
    
    public static final String SCHED_EXECUTION_DATE = Constants.BUNDLE
         .getValue("udsParam.sched.executionDate");
    
    public static final String SCHED_EXECUTION_TIME = Constants.BUNDLE
         .getValue("udsParam.sched.executionTime");
    
    public static final String SCHED_ERROR_MESSAGE = Constants.BUNDLE
         .getValue("udsParam.sched.errorMessage");
  
    public static final String SCHED_METHOD_NAME = Constants.BUNDLE
    .getValue("udsParam.sched.methodName");
    
    
    
    /**
     * The session group starts here, and every key in it begins with "udsParam.session.".
     */
    public static final String SESSION_CREATION_DATE = Constants.BUNDLE
    .getValue("udsParam.session.creationDate");
    
    public static final String SESSION_ID = Constants.BUNDLE
    .getValue("udsParam.session.id");
    
    public static final String SESSION_LAST_UPDATE_DATE = Constants.BUNDLE
    .getValue("udsParam.session.lastUpdateDate");
    
    public static final String SESSION_ORIGIN = Constants.BUNDLE
    .getValue("udsParam.session.origin");
    
    public static final String SESSION_CLIENT_TYPE = Constants.BUNDLE
    .getValue("udsParam.session.clientType");
    
    public static final String SESSION_TRUSTED = Constants.BUNDLE
    .getValue("udsParam.session.trusted");

    public static final String SESSION_USER = Constants.BUNDLE
    .getValue("udsParam.session.user");
    
    public static final String SESSION_FIRST_NAME = Constants.BUNDLE
    .getValue("udsParam.session.firstName");
    
    public static final String SESSION_LAST_NAME = Constants.BUNDLE
    .getValue("udsParam.session.lastName");
    
    public static final String SESSION_CACHE_SIZE = Constants.BUNDLE
    .getValue("udsParam.session.cacheSize");
    
    public static final String SESSION_ROLES = Constants.BUNDLE
    .getValue("udsParam.session.roles");

    /**
     * SESSION_NA is one fixed string read from the bundle, and whatever it holds is used the same
     * way everywhere it appears.
     */
    public static final String SESSION_NA = Constants.BUNDLE
    .getValue("udsParam.session.na");

    public static final String SESSION_METHOD_NAME = Constants.BUNDLE
    .getValue("udsParam.session.methodName");

    /**
     * This is the last field read through getValue. The error and trace messages below come after
     * it and after LOG_CATEGORY_ROOT, which they use as their category.
     */
    public static final String SESSION_METHOD_LOAD_OBJECT_INSTANCES = Constants.BUNDLE
    .getValue("udsParam.session.loadObjectInstances");
    
	/**
	 * Error Messages
	 */
	public static final ErrorMessage E_FAILED_TO_PROCESS_FORMULA = BUNDLE
			.getError("error.failedToProcessFormula", LOG_CATEGORY_ROOT);


	/**
	 * Trace messages
	 */
	public static final TraceMessage T_TRACE_MESSAGE = BUNDLE.getTrace(
			"trace.TraceMessage", LOG_CATEGORY_ROOT);

	

}
