package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.server.impl.TxnAwareCommonServiceBean;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.common.DateTimeUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.AbstractRetryAction;
import com.ibm.iis.isf.util.infrastructure.RetryActionException;
import com.ibm.iis.isf.util.infrastructure.RetryActionManager;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base service bean containing the functionality shared by the reporting services.
 */
@SuppressWarnings("serial")
public class AbstractServiceBean extends TxnAwareCommonServiceBean {

	private static final LogHelper logger = new JavaLogHelper(AbstractServiceBean.class.getName());

	/** Identification of this component in the scheduling service. */
	protected static final Component REPORTING_COMPONENT
			= new Component(Constants.REPORTING_COMPONENT_NAME, Strings.REPORTING_COMPONENT_DISPLAY_NAME.getText(), 
							Strings.REPORTING_COMPONENT_DESCRIPTION.getText());
	/** Identification of the topic used for generating the report. */
	protected static final Topic REPORTING_TOPIC 
			= new Topic(Constants.REPORTING_TOPIC_NAME, Strings.REPORTING_TOPIC_DISPLAY_NAME.getText(), 
						Strings.REPORTING_TOPIC_DESCRIPTION.getText());

	/** Identification of the topic used for doing the house keeping of the reporting. */
	protected static final Topic REPORT_HOUSE_KEEPING_TOPIC 
			= new Topic(Constants.REPORTING_HOUSE_KEEPING_NAME, Strings.REPORTING_HOUSE_KEEPING_DISPLAY_NAME.getText(), 
						Strings.REPORTING_HOUSE_KEEPING_DESCRIPTION.getText());

	private final ReportDAO reportDAO = new ReportDAO();
	private final ReportingQueryDAO reportingQueryDAO;
	private final ReportTemplateDAO reportTemplateDAO;
	private final CategoryDAO categoryDAO = new CategoryDAO();
	private SchedulingService schedulingService;
	private AclService aclService;
	private DirectoryService dirService;
	
	/**
	 * Gets dao for reports of type Report
	 * @return reportDAO
	 */
	protected ReportDAO getReportDAO() {
		return reportDAO;
	}
	
	/**
	 * Gets dao for reporting queries
	 * @return reportingQueryDAO
	 */
	protected ReportingQueryDAO getReportingQueryDAO() {
		return this.reportingQueryDAO;
	}
	
	/**
	 * Gets dao for categories
	 * @return categoryDAO
	 */
	protected CategoryDAO getCategoryDAO() {
		return categoryDAO;
	}	
	
	/**
	 * Gets dao for report templates
	 * @return reportTemplateDAO
	 */
	protected ReportTemplateDAO getReportTemplateDAO() {
		return this.reportTemplateDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LogHelper getLogger() {
		return logger;
	}
		
    /**
	 * Constructor for AbstractServiceBean class.
	 */
	public AbstractServiceBean() {
		this.reportingQueryDAO = new ReportingQueryDAO();
		this.reportTemplateDAO = new ReportTemplateDAO();
	}

	/**
	 * The expired reports are updated to mark them as deleted.
	 * Further helps in cleaning task executions that are associated with expired reports.
	 * This is called by tasks associated with house keeping of reports.
	 * 
	 * @return The number of records updated.
	 * @throws RemoteException
	 */  
	public int updateReportStatusForExpiredReports() throws RemoteException {
		// This counts the reports the DAO marked deleted, not the executions purged.
		int numOfReportsDeleted = 0;
		List<String> reportingRelatedTaskExecutionIDList = new ArrayList<String>();
		
		//Find all report executions that can be purged, for the expired reports.
		SchedulingView schView = new SchedulingView();
		TaskScheduleOrigin origin = new TaskScheduleOrigin( REPORTING_COMPONENT, REPORTING_TOPIC, null );
		schView.setScheduleOrigins( new TaskScheduleOrigin[]{ origin } );
		TaskExecutionFilter teFilter = new TaskExecutionFilter();
		// Only executions that have ended are candidates. Running or waiting executions are never
		// handed to the DAO for purging.
		teFilter.setExecutionStatuses( new TaskExecutionStatus[] { TaskExecutionStatus.ABORTED,
																   TaskExecutionStatus.CANCELLED,
																   TaskExecutionStatus.FINISHED } );
		TaskExecutionName[] reportingRelatedTaskExecutions = getSchedulingService().findTaskExecutionNames( 
																									schView, teFilter );
		for( int i = 0; i < reportingRelatedTaskExecutions.length; i++ ) {
			TaskExecutionName execution = reportingRelatedTaskExecutions[ i ];
			reportingRelatedTaskExecutionIDList.add( execution.getExecutionId() );
		}

		// The DAO fills this list with the execution ids to purge once the transaction succeeds.
		List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();

		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		// The method begins and commits only when no transaction is already active. Otherwise the
		// caller's transaction decides the commit.
		boolean localTransaction = transaction.isNoTransaction();
		if (localTransaction) {
			transaction.begin();
		}
		try {
			numOfReportsDeleted = getReportDAO().
						handleReportingHouseKeepingTasks( getUser(), reportingRelatedTaskExecutionIDList, 
															toPurgeTaskExecutionIDList );
			if (localTransaction) {
				transaction.doCommit(true);
			}
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_UPDATE_REPORT_STATUS_FOR_EXPIRED_REPORTS, rde);
		} catch (ReportingException rpe) {
			error = rpe.getLocalizedMessage();
		} finally {
			try {
				if (localTransaction) {
					// end() may replace the error. The inner finally then throws it, so a failure
					// never reaches the purge below.
					error = transaction.end(error);
				}				
			} finally {
				if (error != null) {
					throw new RemoteException(error);
				}
			}	
		}
		//Execute the clean up of task execution objects in the db only after reports have been marked as delete = true.
		purgeTaskExecution( toPurgeTaskExecutionIDList );
		
		return numOfReportsDeleted;
	}
	
	/**
	 * Schedules task to delete the expired result. Creates the arguments for task schedule and 
	 * sets the operation. It calls scheduling service to update the existing task schedule or
	 * to add a new one.
	 * @param timer timer info for schedule.
	 * @throws TimerWillNeverFireException if the timer will never fire
	 * @throws RemoteException 
	 */
	public void scheduleExpiredReportResultDeletion( Timer timer ) throws TimerWillNeverFireException, RemoteException {
		Utilities.assertNotNull(timer, 
				Constants.REPORTING_ASSERT_TIMER);
		String tsDisplayName = Strings.REPORTING_HOUSEKEEPING_SCHEDULE_DISPLAY_NAME.getText();
		TaskSchedule[] taskSchedules = getSchedulingService().findTaskSchedulesByDisplayName( tsDisplayName );
		TaskArgument[] taskArguments = new TaskArgument[1];
		taskArguments[0] = new TaskArgument( Utilities.SCHEDULABLE_OPERATION_NAME, Utilities.OPR_DELETE_EXPIRED_RESULTS );
		Task task = new Task( Utilities.REPORTING_TASK_EXECUTION_SERVICE_NAME, taskArguments, true, false, true );
		String tsDescription = Strings.DESC_DELETE_EXPIRED_REPORT_RESULTS.getText(); 
		TaskScheduleOrigin origin = new TaskScheduleOrigin( REPORTING_COMPONENT, REPORT_HOUSE_KEEPING_TOPIC, null );
		
		//update if schedule exists else add new schedule
		if( taskSchedules.length > 0 ) {
			try {
				getSchedulingService().updateTaskSchedule( taskSchedules[ 0 ].getId(), tsDisplayName, null, timer, task );
			} catch( TaskScheduleNotFoundException tsnfe ) {
				throw new RemoteException( tsnfe.getLocalizedMessage(), tsnfe );
			}
		} else {
			// A new housekeeping schedule is added already started, under the housekeeping topic.
			getSchedulingService().addTaskSchedule( tsDisplayName, tsDescription, origin, timer, task, 
																TaskScheduleStatus.STARTED );
		}
	}
	
	/**
	 * Retrieves the user information from the current implicit session.
	 * 
	 * @return the user who logged in.
	 */
	protected String getUser() {
		// The caller's id comes from the current session. A report executed on behalf of another
		// user still records this user in DAO calls.
		return SessionManager.getCurrentSession().getUserId();
	}
	
	/**
	 * Retrieves the user information from the current implicit session.
	 * This is retrieved without any exception.
	 * 
	 * @return the name of the user who logged into the system.
	 */
	protected String getUserWithNoException() {
		String callerName = null;
		try {
			// The session is touched instead of just read. An expired session gives null plus an
			// error log, not an exception.
			callerName = SessionManager.touchCurrentSession().getUserId();
		} catch (SessionExpiredException aclex) {
			getLogger().error(Strings_CommonServices.E_CANNOT_OBTAIN_CALLER_INFO);
		}
		return callerName;
	}
	
	/**
	 * Executes the report, stores the generated result in the persistent layer and
	 * creates the acls for the stored result.
	 */
	protected ReportResultDetails executeReport(ReportDetails reportDetails, ReportParameter[] reportParameters, boolean persist, String[] categoryIds, 
			String reportExecutor, boolean isTransient, String scheduleTaskExecutionId) throws ReportingDAOException, ReportingEngineException, ReportNotFoundException, InvalidReportParameterTypeException, RemoteException {

		long startTimeMilliSeconds = System.currentTimeMillis();
		List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();

		ReportResultDetails rrDetails = null;
		ReportFile reportFile = null;
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_EXECUTE_REPORT;
		String error = null;
		
		if (getLogger().isTraceEnabled()) {
			getLogger().trace(Strings.T_REPORT_EXECUTION_PREPARATION, (Object[])new String[]{reportDetails.getDisplayName()});
		}
		Calendar updatedDate = Calendar.getInstance();
		//The expiry date is set only when the report has an active expiry rule.
		Date expiryDate = null;
		// A missing or inactive expiry rule leaves expiryDate null. The result then never expires,
		// and the expiry parameter becomes an empty string.
		if ((reportDetails.getExpiryRule() != null) && (reportDetails.getExpiryRule().isActive())) {
			expiryDate = Utilities.getExpiryDate( reportDetails.getExpiryRule(), updatedDate );
		}
		ReportingFactory rFactory = ReportingFactory.eINSTANCE;

		Parameter[] autoGeneratedParameters = populateAutoGeneratedParameters( rFactory, reportDetails, reportExecutor, expiryDate, updatedDate.getTime() );

		long startOfReportExecutionMilliSeconds = System.currentTimeMillis();
		getLogger().info(Strings_CommonServices.I_EXECUTING_REPORT_WITH_TIME_TAKEN, new Object[] { reportDetails.getDisplayName(), 
															new Long((startOfReportExecutionMilliSeconds - startTimeMilliSeconds)).toString() });

		ReportResult reportResult = ReportingFactory.eINSTANCE.createReportResult();
		// The created, modified and expiry dates all derive from the same updatedDate. A result is
		// created with equal created and modified times.
		reportResult.setCreatedDate( updatedDate.getTime() );
		reportResult.setModifiedDate( updatedDate.getTime() );
		reportResult.setTranzient( isTransient );
		reportResult.setExpiryDate( expiryDate );
		reportResult.setOwnedByUser( reportExecutor );

		List<Parameter> toPersistParameters = new ArrayList<Parameter>(); 
		
		logElapsedTime( Constants.REPORTING_METHOD_SAVE_REPORT_WITH_TASK_SCHEDULE_DETAILS, startOfReportExecutionMilliSeconds );
		long startReportExecutionCapture = System.currentTimeMillis();
		// The DAO fills toPersistParameters during this call. The list is read only after it
		// returns.
		reportFile = getReportDAO().getReportExecutionOutputAndSaveResult( reportDetails, reportResult, reportParameters,
																					autoGeneratedParameters, toPersistParameters );
		
		rrDetails = saveGeneratedReportResult(reportDetails, reportResult, reportFile, 
				scheduleTaskExecutionId, toPersistParameters.toArray(new Parameter[toPersistParameters.size()]), 
				toPurgeTaskExecutionIDList, Strings_CommonServices.E_FAIL_EXECUTE_REPORT);

		long endPersistenceOfResult = System.currentTimeMillis();
		if (getLogger().isTraceEnabled()) {
			getLogger().trace(Strings.T_PERSISTED_REPORT_RESULT, 
					new Object[] { reportDetails.getDisplayName(), new Long((endPersistenceOfResult - startReportExecutionCapture)).toString() } );
		}
		
		try {
			//Start creating acls for the report result object with the executing user having all permissions on it.
			Acl reportResultAcl = new Acl();
			// The acl is keyed by the repository id of the saved result. saveGeneratedReportResult
			// must therefore run before this point.
			reportResultAcl.setOwner( reportResult.get_xmeta_repos_object_id() );

			List<AclEntry> aclEntries = new ArrayList<AclEntry>(); 
			AclEntry currentUserAclEntry = null;
			//Get the acl for the report.
			/*
			 * If a report is transient,then it will not have any acl set. So do not get acl list for owning report.
			 */
			if (!isTransient) {
				Acl reportAcl = null;
				reportAcl = getAclService().getAclByOwner( reportDetails.getID() );
				if (reportAcl != null) {
					AclEntry[] rptAclEntries = reportAcl.getEntries();
					for (int rptAclIndx = 0; rptAclIndx < rptAclEntries.length; rptAclIndx++) {
						List<Permission> permissionList = new ArrayList<Permission>();
						permissionList.addAll(Arrays.asList(rptAclEntries[rptAclIndx].getPermissions()));
						//The owner permission of the report is not carried over to the report result.
						if (permissionList.contains(Permission.OWNER)) {
							// The executor gets full permissions separately below, so no other
							// principal inherits ownership of the result. The change is made
							// directly on the entries returned for the report's acl.
							permissionList.remove(Permission.OWNER);
						}
						rptAclEntries[rptAclIndx].setPermissions(permissionList.
								toArray(new Permission[permissionList.size()]));
					}
					aclEntries.addAll( Arrays.asList( rptAclEntries ) );
				}
				// If the executor already has an entry on the report, that entry is reused. The
				// line after the if block overwrites its permissions, so the executor is not
				// listed twice.
				currentUserAclEntry = Utilities.getAclEntryForUser( reportAcl, reportExecutor );
			}
			if (currentUserAclEntry == null) {
				currentUserAclEntry = new AclEntry();
				currentUserAclEntry.setId(reportExecutor);
				currentUserAclEntry.setIdType(IdType.USER);
				aclEntries.add(currentUserAclEntry);
			}
			// This runs for both the reused entry and a new one, so the executor always ends up
			// with the current-user permissions.
			currentUserAclEntry.setPermissions(Utilities.getCurrentUserPermissions());
			reportResultAcl.setEntries(aclEntries.toArray(new AclEntry[aclEntries.size()]));
			getAclService().grantPermissions(new Acl[]{reportResultAcl});
			
			long endAclCreationForResult = System.currentTimeMillis();
			// Executions collected while saving are purged only after the acl has been granted.
			purgeTaskExecution( toPurgeTaskExecutionIDList );
			if (getLogger().isTraceEnabled()) {
				getLogger().trace(Strings.T_GENERATED_ACLS_FOR_REPORT_RESULTS, 
						new Object[] { reportDetails.getDisplayName(), new Long((endAclCreationForResult - endPersistenceOfResult)).
						toString() } );
				getLogger().trace(Strings.T_TOTAL_REPORT_EXECUTION_TIME, new Object[] { reportDetails.getDisplayName(), 
						new Long((endPersistenceOfResult - startTimeMilliSeconds)).
						toString() } );
			}		
		} catch (InsufficientPermissionsException epe) {
			throw new RemoteException(epe.getLocalizedMessage());
		} catch (EntityNotFoundException enfe) {
			Object[] errorArgs = new Object[] { reportDetails.getDisplayName(), new Integer(0), 
					Boolean.FALSE, enfe.getLocalizedMessage() };
			error = Utilities.logException(eMessage, errorArgs, enfe);
			// The error is already set, so the finally block throws a RemoteException and this
			// return never completes. The caller gets the exception, not the details.
			return rrDetails;
		} finally {
			//A report result without acls is removed again.
			if (rrDetails != null) {
				Acl aclReportResult = null;
				try {
					aclReportResult = getAclService().getAclByOwner(rrDetails.getID());
					if (aclReportResult == null) {
						// Runs even when an exception is thrown above. A report result that was
						// saved but has no acl is deleted again, so it cannot remain without
						// permissions. Its task executions are purged straight after.
						getReportDAO().deleteReportResults(new String[]{rrDetails.getID()}, getUser(), true, toPurgeTaskExecutionIDList);
						purgeTaskExecution( toPurgeTaskExecutionIDList );
					}
				} catch (EntityNotFoundException enfe) {
					//Ignored: the acl of the report result could not be retrieved.
				} catch (ReportingSecurityException rse) {
					/*
					 Ignored: the created report result could not be deleted.
					 */
				}
			}
			// Throwing here replaces any return value or exception from the try block. Both ACL
			// failure paths therefore end in a RemoteException.
			if (error != null) {
				throw new RemoteException(error);
			}
		}
			
		return rrDetails;		
	}
	
	/**
	 * Create auto generated parameter array with the mandatory parameters.
	 * @param factory factory to create parameter
	 * @param reportDetails reportDetails object
	 * @param reportExecutor reportExecutor object 
	 * @param expiryDate expiry date
	 * @param updatedDate updated date
	 * @return array for auto generated parameters object
	 * @throws ReportingDAOException rdae 
	 */
	private Parameter[] populateAutoGeneratedParameters( ReportingFactory factory, ReportDetails reportDetails, 
															String reportExecutor, Date expiryDate, Date updatedDate ) 
																														throws ReportingDAOException {
		// The executor id is kept as the creator name when the directory has no match or the
		// lookup throws. A directory failure is logged and never stops the report.
		String reportExecutorFullName = reportExecutor;
		try {
			User[] matchingUsers = getDirectoryService().getUsersById(new String[]{reportExecutor});
			if(matchingUsers.length > 0){
				// Only the first match is used. For example, a user with first name Ann and last
				// name Lee becomes "Ann Lee".
				reportExecutorFullName = matchingUsers[0].getFirstName() + " " + matchingUsers[0].getLastName();
			}
		} catch(Exception e){
			getLogger().error(Strings_CommonServices.E_FAIL_TO_ACCESS_DIR_SERVICE, e);
		}
		// The slots 0 to 8 below are filled by fixed index. AUTO_GENERATED_PARAMETERS must have at
		// least nine entries and list them in this order.
		Parameter[] autoGeneratedParameters = new Parameter[ ReportParameterInfo.AUTO_GENERATED_PARAMETERS.length ];
		autoGeneratedParameters[ 0 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_CREATOR, reportExecutorFullName );
		autoGeneratedParameters[ 1 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_EXPDATE, 
				Utilities.getDateAsString( expiryDate, "" ) );
		autoGeneratedParameters[ 2 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_CREATEDATE, 
				Utilities.getDateAsString( updatedDate, "" ) );
		autoGeneratedParameters[ 3 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_USER_ID, reportExecutor );
		autoGeneratedParameters[ 4 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_REPORT_NAME, 
				reportDetails.getDisplayName() );
		autoGeneratedParameters[ 5 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_REPORT_DESCRIPTION, 
				reportDetails.getDescription() );
		autoGeneratedParameters[ 6 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_OWNED_BY_PRODUCT,
				reportDetails.getReportTemplateDetails().getOwnedByProduct() );					
		autoGeneratedParameters[ 7 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_TIMEZONE_OFFSET,
				DateTimeUtil.getTimeZoneString() );					
		autoGeneratedParameters[ 8 ] = ModelConverter.createParameter( factory, ReportParameterInfo.PARAM_COPYRIGHT_MESSAGE,
				Strings.REPORTS_COPYRIGHT_MESSAGE.getText() );

		return autoGeneratedParameters;
	}
	
	/**
	 * Saves the generated report result, retrying the transaction on deadlocks.
	 * @param reportDetails reportDetails object
	 * @param reportResult result object
	 * @param reportFile file object
	 * @param scheduleTaskExecutionId id of the task execution
	 * @param toPersistParameters parameters to persist
	 * @param toPurgeTaskExecutionIDList task execution to be purged
	 * @param eMessage error message to be logged.
	 * @return report result details
	 * @throws RemoteException if the result could not be saved
	 */
	private ReportResultDetails saveGeneratedReportResult(ReportDetails reportDetails, ReportResult reportResult, 
			ReportFile reportFile, String scheduleTaskExecutionId, Parameter[] toPersistParameters, 
			List<?> toPurgeTaskExecutionIDList, ErrorMessage eMessage) throws RemoteException {
		long startTime = System.currentTimeMillis();
		String error = null;
		ReportResultDetails rrDetails = null;
		
		// Both limits are string constants parsed on each call. A non-numeric value would throw
		// NumberFormatException here.
		int maxRetryCount = Integer.parseInt(ReportConstants.DEFAULT_MAX_DEADLOCK_RETRY_COUNT);
		int sleepTime = Integer.parseInt(ReportConstants.DEFAULT_SLEEP_TIME_TXN_RETRY); 

		try {
			rrDetails = (ReportResultDetails)RetryActionManager.executeTransactionalAction(maxRetryCount, sleepTime, null, 
				new AbstractRetryAction(new Object[]{reportDetails.getID(), reportResult, reportFile, scheduleTaskExecutionId, 
						toPersistParameters, toPurgeTaskExecutionIDList}) {
			@Override
			public Object executeTask() throws RetryActionException {
				try {
					return getReportDAO().saveGeneratedReportResult(
							(String)this.getArguments()[0],
							(ReportResult)this.getArguments()[1],
							(ReportFile)this.getArguments()[2], 
							(String)this.getArguments()[3], 
							(Parameter[])this.getArguments()[4], 
							getUser(), (List<?>)this.getArguments()[5]);
				} catch (ReportingDAOException rde) {
					// Only a deadlock reported by the DAO is retried, up to maxRetryCount times,
					// sleeping sleepTime between attempts. Every other failure stops at the first
					// attempt.
					throw new RetryActionException(rde.getLocalizedMessage(), rde, rde.isDeadlockException());
				} catch (ReportNotFoundException rnfe) {
					throw new RetryActionException(rnfe.getLocalizedMessage(), rnfe, false);
				} catch (RemoteException re) {
					throw new RetryActionException(re.getLocalizedMessage(), re, false);
				}
			}
			});
		} catch (RetryActionException rae) {
			Object[] parameters = new Object[] {reportDetails.getDisplayName(), String.valueOf(
					rae.getRetryCount()), rae.isToBeRetried(), rae.getCause().getLocalizedMessage() };
			
			error = Utilities.logException(eMessage, parameters, rae);
			throw new RemoteException(error);
		}		

		logElapsedTime(Constants.REPORTING_METHOD_SAVE_GENERATED_REPORT_RESULT, startTime);
		
		return rrDetails;			
	}
	
	/**
	 * Gets the scheduling service reference from the service factory.
	 * @return SchedulingService
	 */
	protected SchedulingService getSchedulingService() throws RemoteException {
		// The service is cached after the first successful lookup. A failed lookup is not cached,
		// so the next call tries again.
		if (schedulingService == null) {
			try {
				schedulingService = ServiceFactory.
										getInstance().getService(SchedulingService.class);
			} catch (ServiceNotFoundException epcnfex) {
				getLogger().error(Strings_CommonServices.E_FAIL_TO_ACCESS_SCHEDULING_SERVICE, epcnfex);
				throw new RemoteException(epcnfex.getLocalizedMessage(), epcnfex);
			}
		}
		return schedulingService;
	}

	/**
	 * Gets the acl service reference from the service factory. 
	 * @return AclService
	 */
	protected AclService getAclService() throws RemoteException {
		// The service is cached after the first successful lookup. A failed lookup is not cached,
		// so the next call tries again.
		if (aclService == null) {
			try {
				aclService = ServiceFactory.getInstance().getService(AclService.class);
			} catch (ServiceNotFoundException epcnfex) {
				getLogger().error(Strings_CommonServices.E_FAIL_TO_ACCESS_ACL_SERVICE, epcnfex);
				throw new RemoteException(epcnfex.getLocalizedMessage(), epcnfex);
			}
		}
		return aclService;
	}
	
	/**
	 * Checks if the logged in user has privileges to view or execute the 
	 * passed report object, else throws exception.
	 * @param operationName
	 * @param rObjects Reporting objects on which access has to checked.
	 * @param requiredPermission Either View or Execute permission
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	protected void verifyAccessPrivilege(String operationName, ReportingObject[] rObjects, Permission requiredPermission)
				throws ReportingSecurityException, RemoteException {
		SecurityUtilities.verifyAccessPrivilege(operationName, rObjects, requiredPermission, getUser());
	}
	
	/**
	 * Checks if the logged in user has privileges to view or execute the 
	 * passed report object, else throws exception.
	 * @param operationName
	 * @param riDetails
	 * @param requiredPermission
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	protected void verifyAccessPrivilege(String operationName, ReportingItemDetails[] riDetails, Permission requiredPermission)
			throws ReportingSecurityException, RemoteException {
		SecurityUtilities.verifyAccessPrivilege(operationName, riDetails, requiredPermission, getUser());
	}
	
	/**
	 * Checks if the logged in user has privileges to view/execute/delete the 
	 * passed report objects.
	 * @param operationName
	 * @param rObjectIds
	 * @param requiredPermission
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	protected void verifyAccessPrivilege(String operationName, String[] rObjectIds, Permission requiredPermission)
			throws ReportingSecurityException, RemoteException {
		SecurityUtilities.verifyAccessPrivilege(operationName, rObjectIds, requiredPermission, getUser());
	}
	
	/**
	 * Filters the category items from input and filters unauthorized objects for given principal by check if 
	 * principal has any of required permissions.  
	 * @param operationName
	 * @param catItems
	 * @param permissionsToCheck
	 * @return reporting object to principal
	 * @throws RemoteException
	 */
	protected List<?> filterCategoryAndReportingObjectsForPrincipal(String operationName, CategoryItem[] catItems, Permission[] permissionsToCheck)
				throws RemoteException {
		return SecurityUtilities.filterCategoryAndReportingObjectsForPrincipal(operationName, catItems, permissionsToCheck);
	}
	
	/**
	 * Filters the reporting object from input and filters unauthorized objects for given principal by check if 
	 * principal has any of required permissions
	 * @param operationName
	 * @param riDetails
	 * @param permissionsToCheck
	 * @return reporting object to principal
	 * @throws RemoteException
	 */
	protected List<?> filterReportingObjectsForPrincipal(String operationName, ReportingItemDetails[] riDetails, 
			Permission[] permissionsToCheck) throws RemoteException {
		return SecurityUtilities.filterReportingObjectsForPrincipal(operationName, riDetails, permissionsToCheck);
	}
	
	/**
	 * Gets the directory service reference from the service factory. 
	 * @return DirectoryService
	 */
	protected DirectoryService getDirectoryService() throws RemoteException {
		// The service is cached after the first successful lookup. A failed lookup is not cached,
		// so the next call tries again.
		if (dirService == null) {
			try {
				dirService = ServiceFactory.getInstance().getService(DirectoryService.class);
			} catch (ServiceNotFoundException epcnfex) {
				getLogger().error(Strings_CommonServices.E_FAIL_TO_ACCESS_DIR_SERVICE, epcnfex);
				throw new RemoteException(epcnfex.getLocalizedMessage(), epcnfex);
			}
		}
		return dirService;
	}

	/**
	 * The method to check if a task schedule exists for the given id in the parameter. 
	 * Makes call to the findTaskSchedulesById method of scheduling services to see if 
	 * the schedule exists.
	 * Returns true if the task schedule exists.
	 * @param taskScheduleId The parameter to support finding if task schedule exists.
	 * @return true/false
	 * @throws RemoteException
	 */
	protected  boolean doesTaskScheduleExist(String taskScheduleId) throws RemoteException	{
			
		// The schedule exists only if the result is non-empty and every returned element is
		// non-null. For example, [s] gives true, while [] and [s, null] give false.
		TaskSchedule[] taskSchedules = getSchedulingService().findTaskSchedulesById(new String[] {taskScheduleId});
		boolean exists = true;
		if ( taskSchedules.length > 0) {
			int idx = 0;
			// The loop stops at the first null element, and exists stays false from then on.
			while ((idx < taskSchedules.length) && exists) {
				exists = (taskSchedules[idx] != null);
				idx++;
			}
		} else {
			exists = false;
		}
		return exists;
	}

	protected void logElapsedTime(String operationName, long startTime) {
		// The elapsed time is computed even when trace is off. Only the logging depends on the
		// level.
		Long timeInMillis = new Long(System.currentTimeMillis() - startTime);
		// This uses the static logger directly, not getLogger(), so a subclass's logger is not
		// used here.
		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_LOG_ELAPSED_TIME_WITH_USER_INFO, new Object[] { getUser(), operationName, timeInMillis.toString() } );
		}		
	}
	
	/**
	 * The returned start time is meant to be passed to logElapsedTime.
	 */
	protected long logOperationStarted(String operationName) {
		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_LOG_OPERATION_STARTED_WITH_USER_INFO, new Object[] { operationName, getUser() });
		}
		return System.currentTimeMillis();
	}

	protected void logOperationCompleted(String operationName) {
		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_LOG_OPERATION_COMPLETED_WITH_USER_INFO, new Object[] { operationName, getUser() });
		}		
	}
	
	/**
	 * This method calls scheduling service to delete the task execution objects in the db.
	 * It uses SchedulingService#purgeExecutedTasksById(String[]) to purge the task executions.
	 * @param toPurgeTaskExecutionIDList list of task executions to purge
	 */
	protected void purgeTaskExecution( List<String> toPurgeTaskExecutionIDList ) {
		String[] toPurgeTaskExecutionIDArray = null;
		
		// A null or empty list does nothing. A failed purge is only logged as a warning, so
		// callers never fail on cleanup.
		if( toPurgeTaskExecutionIDList != null &&
				toPurgeTaskExecutionIDList.size() > 0 ) {
	
			toPurgeTaskExecutionIDArray = toPurgeTaskExecutionIDList.
					toArray( new String[ toPurgeTaskExecutionIDList.size() ] );
			
			try { 
				getSchedulingService().purgeExecutedTasksById( toPurgeTaskExecutionIDArray );
			} catch (RemoteException e) {
				getLogger().warn( Strings_CommonServices.W_FAILED_TO_PURGE_TASK_EXECUTIONS, 
						new Object[] { toPurgeTaskExecutionIDArray, e } );
			}
		}		
	}
}
