/*
 * Runs scheduled reporting tasks handed over by the scheduler: runTask reads the task's named
 * arguments and dispatches on the operation name. For a report execution it looks up the report
 * for the current user, runs it under this task run's execution id and returns a trimmed copy of
 * the result. If the report no longer exists, it cancels the run and deletes the schedule instead.
 * For expired-result cleanup it updates expired reports and reports the count or the error back to
 * the scheduling service itself. Cancellation requests are accepted but do nothing.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingTaskExecutionService;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.scheduling.RunningTaskNotFoundException;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class ReportingTaskExecutionServiceBean extends AbstractServiceBean implements ReportingTaskExecutionService {

	public Object runTask(TaskExecution taskExecution) throws RemoteException {

		// The task and its argument array are checked before the loop below dereferences them.
		Utilities.assertNotNull(taskExecution, Constants.REPORTING_ASSERT_TASK_EXECUTION);
		Utilities.assertNotNull(taskExecution.getTask(),Constants.REPORTING_ASSERT_TASK_EXECUTION_GET_TASK);
		Utilities.assertNotNull(taskExecution.getTask().getTaskArguments(),
		Constants.REPORTING_ASSERT_TASK_EXECUTION_GET_TASK_GET_TASK_ARGUMENTS);
		
		// One message template serves every failure of the report branch; its arguments are the
		// report name and the cause's message.
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_EXECUTE_REPORT_SIMPLE;
		String error = null;

		TaskArgument[] taskArguments = taskExecution.getTask().getTaskArguments();
		String operationName = null;
		String reportId = null;
		// Boxed Booleans so that null marks an argument that never arrived; persist is required
		// below, while isTransient is optional and is passed on even when null.
		Boolean persist = null;
		Boolean isTransient = null;
		/**
		 * An array containing the IDs of categories to which the report
		 * should belong when it executes.
		 */
		String[] categoryIds = null;
		String reportExecutor = null;
		ReportParameter[] reportParameters = null;

		try {
			// Arguments are matched by name; unknown names are skipped, and if a name repeats the
			// last value wins.
			for (int idx = 0; idx < taskArguments.length; idx++) {
				if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_OPERATION_NAME)) {
					operationName = (String) taskArguments[idx].getValue();
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_REPORT_ID)) {
					reportId = (String) taskArguments[idx].getValue();
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_REPORT_PARAMETERS)) {
					// Report parameters travel as one encoded string and are turned back into
					// ReportParameter objects here.
					reportParameters = Utilities.decode((String) taskArguments[idx].getValue());
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_PERSIST)) {
					persist = (Boolean) taskArguments[idx].getValue();
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_CATEGORY_IDS)) {
					categoryIds = (String[]) taskArguments[idx].getValue();
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_REPORT_EXECUTOR)) {
					reportExecutor = (String) taskArguments[idx].getValue();
				} else if (taskArguments[idx].getName().equals(Utilities.SCHEDULABLE_ARG_TRANSIENT)) {
					isTransient = (Boolean) taskArguments[idx].getValue();
				}
			}
		} catch(Exception cce) {
			// A value of the wrong type fails its cast inside the loop, and that or any other
			// extraction error is rethrown as a RemoteException with the cause attached.
			throw new RemoteException(cce.getLocalizedMessage(), cce);
		}
		Utilities.assertNotNull(operationName, Utilities.SCHEDULABLE_OPERATION_NAME);

		String reportName = null;
		if ((operationName != null) && operationName.equals(Utilities.OPR_EXECUTE_REPORT)) {
			Utilities.assertNotNull(reportId, Utilities.SCHEDULABLE_ARG_REPORT_ID);
			Utilities.assertNotNull(reportParameters, Utilities.SCHEDULABLE_ARG_REPORT_PARAMETERS);
			Utilities.assertNotNull(persist, Utilities.SCHEDULABLE_ARG_PERSIST);
			Utilities.assertNotNull(reportExecutor, Utilities.SCHEDULABLE_ARG_REPORT_EXECUTOR);
			
			try {
				// Looks up only this one report id for the current user; the first match, if any,
				// supplies the display name used in error messages.
				ReportDetails rDetails[] = getReportingQueryDAO().findReportDetailsByIds(new String[] {reportId}, false, new ArrayList<>(0), false, this.getUser());
				if ((rDetails != null) && (rDetails.length > 0)) {
					reportName = rDetails[0].getDisplayName();
					// The execution id of this task run is passed along with the decoded
					// arguments, and only a reduced copy of the result goes back to the scheduler.
					ReportResultDetails rrDetails = executeReport(rDetails[0], reportParameters, persist, categoryIds, reportExecutor, isTransient, taskExecution.getExecutionId());
					return getTaskExecutionResultDetails(rrDetails);
				} else {

					/**
					 * The schedule references a report that does not exist, so it is
					 * orphaned: try to cancel the running task and delete the schedule.
					 * A missing running task or schedule is ignored.
					 */
					try {
						String taskExecutionId = taskExecution.getExecutionId();
						String scheduleId = taskExecution.getScheduleId();
						getLogger().warn(Strings_CommonServices.W_REPORT_REFERENCED_BY_SCHEDULE_DOES_NOT_EXIST, new Object[] {scheduleId});
						getSchedulingService().cancelRunningTask(scheduleId, taskExecutionId, null);
						getSchedulingService().deleteTaskSchedules(new String[] {scheduleId});
					} catch (RunningTaskNotFoundException tsnfe) {
						// Ignore and continue
					} catch (TaskScheduleNotFoundException tsnfe) {
						// Ignore and continue
					}

					return null;
				}
			} catch (ReportingException re) {
				// reportName is still null here if the lookup itself failed.
				Object[] errorArgs = {reportName, re.getLocalizedMessage()};
				error = Utilities.logException(eMessage, errorArgs, re);
			} catch (ReportingDAOException rde) {
				Object[] errorArgs = {reportName, rde.getLocalizedMessage()};
				// Only a DAO failure also appends the full stack trace to the error text.
				error = Utilities.logException(eMessage, errorArgs, rde) + ExceptionHelper.getTraceAsString(rde);
			} catch (Exception e) {
				Object[] errorArgs = {reportName, e.getLocalizedMessage()};
				error = Utilities.logException(eMessage, errorArgs, e);
			} finally {
				// error is set only in the catch blocks, so a successful return above is
				// unaffected; on failure the RemoteException carries the logged text but not the
				// original exception.
				if (error != null) {
					throw new RemoteException(error);
				}
			}
		} else if (operationName.equals(Utilities.OPR_DELETE_EXPIRED_RESULTS)) {

			String errorMessage = null;
			String errorTrace = null;
			Integer numberDeleted = null;

			try {
				// A failure is captured as message and trace rather than thrown, so the scheduler
				// is still told that the run finished.
				numberDeleted = new Integer(updateReportStatusForExpiredReports());
			} catch (Exception e) {
				errorMessage = e.getLocalizedMessage();
				errorTrace = ExceptionHelper.getTraceAsString(e);
			}

			try {
				// Reports completion either with the updated count, which is null on failure, or
				// with the error text and trace.
				getSchedulingService().completeRunningTask(taskExecution.getScheduleId(), taskExecution.getExecutionId(), numberDeleted, errorMessage, errorTrace);
			} catch (TaskScheduleNotFoundException tsnfe) {
				// A schedule or run that no longer exists is printed and otherwise ignored.
				tsnfe.printStackTrace();
			} catch (RunningTaskNotFoundException rtnfe) {
				rtnfe.printStackTrace();
			}
		}
		// Reached after the cleanup branch and for any operation name not handled above.
		return null;
	}

	/**
	 * Cancellation requests are accepted and ignored; a running report is not stopped.
	 */
	public void cancelTask(TaskExecution taskExecution) throws RemoteException {
		// no-op
	}
	
	/**
	 * Builds a copy of the given ReportResultDetails that is passed to the Task Scheduler
	 * service. Only the basic fields of the result and of its ReportDetails are copied.
	 * 
	 * @param rrDetails ReportResultDetails
	 * @return ReportResultDetails
	 * @throws Exception
	 */
	private ReportResultDetails getTaskExecutionResultDetails(ReportResultDetails rrDetails) throws Exception {

		ReportResultDetails taskResult = new ReportResultDetails();
		taskResult.setID(rrDetails.getID());
		taskResult.setName(rrDetails.getName());
		taskResult.setDisplayName(rrDetails.getDisplayName());
		taskResult.setDescription(rrDetails.getDescription());
		taskResult.setCreatedDate(rrDetails.getCreatedDate());
		taskResult.setModifiedDate(rrDetails.getModifiedDate());
		taskResult.setExpiryDate(rrDetails.getExpiryDate());
		taskResult.setOwnedByUser(rrDetails.getOwnedByUser());
		taskResult.setUrl(rrDetails.getUrl());
		// The nested report details are copied only when present, and with fewer fields than the
		// outer result: no modified date, expiry date or URL.
		if (rrDetails.getReportDetails() != null) {
			ReportDetails taskReportDetails = new ReportDetails();
			ReportDetails rDetails = rrDetails.getReportDetails();
			taskReportDetails.setID(rDetails.getID());
			taskReportDetails.setName(rDetails.getName());
			taskReportDetails.setDisplayName(rDetails.getDisplayName());
			taskReportDetails.setDescription(rDetails.getDescription());
			taskReportDetails.setCreatedDate(rDetails.getCreatedDate());
			taskReportDetails.setOwnedByUser(rDetails.getOwnedByUser());
			taskReportDetails.setTaskScheduleId(rDetails.getTaskScheduleId());
			taskResult.setReportDetails(taskReportDetails);
		}
		return taskResult;
	}
}
