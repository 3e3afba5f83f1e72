/*
 * Builds a report data source that lists task schedules from the scheduling service together with
 * their executions. getConcreteResultSet turns the report parameters in userDefinedParams into a
 * SchedulingView and a TaskExecutionFilter, and both share one DateSelector from
 * getDateSelectorObject. It asks the service for the matching schedules, fetches each schedule's
 * executions, and flattens them into fifteen-column rows: one row per execution, or a single
 * padded row when a schedule has none. The ListResultSet it builds is kept in a field, and
 * releaseConcreteResultSet closes that field, so release relies on getConcreteResultSet having run
 * first.
 */
package com.melreza.acs.reporting.uds.scheduling.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.util.ListResultSet;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.DateSelector;
import com.ibm.iis.isf.scheduling.Duration;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import jet.datasource.JRUserDataSourceException;

public class SchedulingUDS extends AbstractMappedParameterUDS {
	/**
	 * Set by each getConcreteResultSet call and closed by releaseConcreteResultSet; it stays null
	 * until the first build.
	 */
	private ListResultSet resultSet = null;

	/**
	 * Each list parameter is a comma-separated string whose double quotes are stripped before
	 * splitting, so "a","b" becomes the two values a and b. A null or empty parameter leaves that
	 * part of the view or filter unset.
	 */
	public ResultSet getConcreteResultSet(final Map udsParameters)
			throws ReportingException {
		TaskExecutionFilter filter = new TaskExecutionFilter();

		SchedulingService schedulingService = getSchedulingServiceImplementation();
		SchedulingView schedulingView = new SchedulingView();
		// The one DateSelector narrows both the schedule query and every per-schedule execution
		// lookup, so schedules and their listed executions share a single time window.
		DateSelector dateSelector = getDateSelectorObject();
		filter.setExecutionDate(dateSelector);
		schedulingView.setExecutionDate(dateSelector);

		Object creator = this.userDefinedParams
				.get(Constants.SCHED_SCHEDULE_CREATORS);
		if ((creator != null) && (creator.toString().length() != 0)) {
			String[] creators = creator.toString().replaceAll("\"", "").split(
					",");
			schedulingView.setCreators(creators);
		}

		Object topics = this.userDefinedParams
				.get(Constants.SCHED_SCHEDULE_TOPICS);
		// Topics take precedence: the component list is read only when no topic list is given.
		// Either way each name becomes one TaskScheduleOrigin set on the view.
		if ((topics != null) && (topics.toString().length() != 0)) {
			String[] topicStrings = topics.toString().replaceAll("\"", "")
					.split(",");
			int noOfTopics = topicStrings.length;
			TaskScheduleOrigin[] origins = new TaskScheduleOrigin[noOfTopics];
			for (int i = 0; i < noOfTopics; i++) {
				Topic topic = new Topic();
				topic.setName(topicStrings[i]);
				origins[i] = new TaskScheduleOrigin();
				origins[i].setTopic(topic);
			}
			schedulingView.setScheduleOrigins(origins);
		} else {
			Object components = this.userDefinedParams
					.get(Constants.SCHED_SCHEDULE_COMPONENTS);
			if ((components != null) && (components.toString().length() != 0)) {
				String componentStrings[] = components.toString()
						.replaceAll("\"", "").split(",");
				int noOfComponents = componentStrings.length;
				TaskScheduleOrigin[] origins = new TaskScheduleOrigin[noOfComponents];
				for (int i = 0; i < noOfComponents; i++) {
					Component component = new Component();
					component.setName(componentStrings[i]);
					origins[i] = new TaskScheduleOrigin();
					origins[i].setComponent(component);
				}
				schedulingView.setScheduleOrigins(origins);
			}
		}

		Object taskExecutionStatusesObj = this.userDefinedParams
				.get(Constants.SCHED_SCHEDULE_TASK_EXECUTION_STATUSES);
		if ((taskExecutionStatusesObj != null)
				&& (taskExecutionStatusesObj.toString().length() != 0)) {

			String temp[] = taskExecutionStatusesObj.toString().replaceAll(
					"\"", "").split(",");
			int noOfTaskExecutionStatuses = temp.length;

			// A value made only of commas, such as ",", splits into zero elements, and this check
			// then leaves the statuses unset.
			if (noOfTaskExecutionStatuses > 0) {

				TaskExecutionStatus[] taskExecutionStatuses = new TaskExecutionStatus[noOfTaskExecutionStatuses];
				for (int i = 0; i < noOfTaskExecutionStatuses; i++) {
					// Each name goes through TaskExecutionStatus.fromValue, and the resulting
					// array goes to both the filter and the view, so the same statuses limit the
					// schedules and the executions.
					taskExecutionStatuses[i] = TaskExecutionStatus
							.fromValue(temp[i]);
				}
				filter.setExecutionStatuses(taskExecutionStatuses);
				schedulingView.setExecutionStatuses(taskExecutionStatuses);
			}
		}

		TaskSchedule[] taskSchedules = null;
		try {
			taskSchedules = schedulingService
					.executeSchedulingView(schedulingView);
		} catch (RemoteException re) {
			// A remote failure while querying schedules aborts the whole report, with the cause
			// kept.
			throw new ReportingException(re.getLocalizedMessage(), re);
		}
		
		 // The row array length is taken from this table, so a new column needs an entry here and
		 // a matching slot assignment in both row-building branches below.
		 final String[][] attribNameDataType = { 
				 {Constants.SCHED_TASK_SCHEDULE_RID, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_DISPLAY_NAME, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_TOPIC, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_CREATOR, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_STATUS, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_CREATION_DATE, new Integer(Types.DATE).toString()},
				 {Constants.SCHED_TASK_NAME, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_TASK_NAME, new Integer(Types.BIT).toString()},
				 {Constants.SCHED_CANCELLABLE, new Integer(Types.BIT).toString()},
				 {Constants.SCHED_EXECUTION_STATUS, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_PROGRESS, new Integer(Types.INTEGER).toString()},
				 {Constants.SCHED_EXECUTION_USER_ID, new Integer(Types.VARCHAR).toString()},
				 {Constants.SCHED_EXECUTION_DATE, new Integer(Types.DATE).toString()},
				 {Constants.SCHED_EXECUTION_TIME, new Integer(Types.LONGVARBINARY).toString()},
				 {Constants.SCHED_ERROR_MESSAGE, new Integer(Types.VARCHAR).toString()}
		};
		
		ArrayList<Object[]> listObjects = new ArrayList<Object[]>();
		TaskExecution[] executions = null;
		if (taskSchedules != null) {
			for (int i = 0; i < taskSchedules.length; i++) {
				String scheduleId = taskSchedules[i].getId();
				try {
					executions = schedulingService.getTaskExecutions(
							scheduleId, filter);
				} catch (TaskScheduleNotFoundException e) {					
					continue;
				} catch (RemoteException e) {
					throw new ReportingException(e.getLocalizedMessage(), e);
				}
				if ((executions != null) && (executions.length != 0)) {
					for (int j = 0; j < executions.length; j++) {
						Object[] obj = new Object[attribNameDataType.length];
						// Slots 0 to 8 come from the schedule and slots 9 to 14 from the
						// execution. For example, one schedule with three executions gives three
						// rows that repeat the same schedule columns.
						obj[0] = taskSchedules[i].getId();
						obj[1] = taskSchedules[i].getDisplayName();
						obj[2] = taskSchedules[i].getOrigin().getTopic()
								.getDisplayName();
						obj[3] = taskSchedules[i].getCreator();
						obj[4] = taskSchedules[i].getStatus().getValue();
						obj[5] = taskSchedules[i].getCreationDate();
						obj[6] = taskSchedules[i].getTask().getServiceName();
						obj[7] = new Boolean(taskSchedules[i].getTask()
								.isBackground());
						obj[8] = new Boolean(taskSchedules[i].getTask()
								.isCancelable());
						// The execution status is stored by its key, whereas slot 4 holds the
						// schedule status by its value.
						obj[9] = executions[j].getStatus().getKey();
						obj[10] = new Integer(executions[j].getProgress());
						obj[11] = executions[j].getExecutionUserId();
						obj[12] = executions[j].getExecutionDate();
						// The primitive execution time is boxed as a Long, and progress is boxed
						// as an Integer, so both fit the Object row.
						obj[13] = new Long(executions[j].getExecutionTime());
						obj[14] = executions[j].getErrorMessage();
						listObjects.add(obj);
					}
				} else {
					// since executions are not available metadata fields in
					// executions are padded to the object array
					Object[] obj = new Object[attribNameDataType.length];
					obj[0] = taskSchedules[i].getId();
					obj[1] = taskSchedules[i].getDisplayName();
					obj[2] = taskSchedules[i].getOrigin().getTopic()
							.getDisplayName();
					obj[3] = taskSchedules[i].getCreator();
					obj[4] = taskSchedules[i].getStatus().getValue();
					obj[5] = taskSchedules[i].getCreationDate();
					obj[6] = taskSchedules[i].getTask().getServiceName();
					obj[7] = new Boolean(taskSchedules[i].getTask()
							.isBackground());
					obj[8] = new Boolean(taskSchedules[i].getTask()
							.isCancelable());
					// Slots 9 to 14 stay null, so a schedule without executions still shows once,
					// with empty execution columns.
					listObjects.add(obj);
				}

			}
		}
		// When the service returns no schedules, the result set holds the column table with an
		// empty row list.
		resultSet = new ListResultSet(listObjects, attribNameDataType);
		return resultSet;
	}

	/**
	 * Any failure while looking up the service, checked or not, is rethrown as a
	 * ReportingException that wraps the cause.
	 */
	private SchedulingService getSchedulingServiceImplementation()
			throws ReportingException {
		try {
			return ServiceFactory.getInstance().getService(
					SchedulingService.class);
		} catch (Exception e) {
			throw new ReportingException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * A relative elapsed period takes precedence over an absolute start and end pair. A
	 * ReportingException is thrown when neither is supplied.
	 */
	private DateSelector getDateSelectorObject() throws ReportingException {
		DateSelector dateSelector = new DateSelector();
		Object tmp = this.userDefinedParams.get(UDSParameters.ELAPSED_TIME);
		if ((tmp != null) && (tmp.toString().length() != 0)) {
			// The elapsed value must be an integer, one space, then a unit name. A missing unit or
			// a non-numeric count makes the split or the parse throw.
			String splits[] = tmp.toString().split(" ");
			int value = Integer.parseInt(splits[0]);
			String type = splits[1].trim();
			Duration elapsedTime = new Duration();
			if (type != null && type.length() > 0) {

				ElapsedPeriodType epType = ElapsedPeriodType.fromString(type);
				if (epType.equals(ElapsedPeriodType.SECONDS))
					elapsedTime.setSeconds(value);
				else if (epType.equals(ElapsedPeriodType.MINUTES))
					elapsedTime.setMinutes(value);
				else if (epType.equals(ElapsedPeriodType.HOURS))
					elapsedTime.setHours(value);
				else if (epType.equals(ElapsedPeriodType.DAYS))
					elapsedTime.setDays(value);
				else if (epType.equals(ElapsedPeriodType.MONTHS))
					elapsedTime.setMonths(value);
				else if (epType.equals(ElapsedPeriodType.YEARS))
					elapsedTime.setYears(value);
				else if (epType.equals(ElapsedPeriodType.WEEKS))
					elapsedTime.setDays(value * 7);
			}
			dateSelector.setDuration(elapsedTime);
		} else {
			Object startObj = this.userDefinedParams
					.get(UDSParameters.START_DATE);
			Object endObj = this.userDefinedParams.get(UDSParameters.END_DATE);
			// Both bounds are required; a lone start or a lone end falls through to the
			// missing-parameters error.
			if ((startObj != null) && (endObj != null)
					&& (startObj.toString().length() != 0)
					&& (endObj.toString().length() != 0)) {
				String consoleFormatPattern = com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT;
				SimpleDateFormat consoleFormat = new SimpleDateFormat(
						consoleFormatPattern);

				String xmetaFormatPattern = UDSParameters.XMETA_DATE_TIME_FORMAT;
				SimpleDateFormat xmetaFormat = new SimpleDateFormat(
						xmetaFormatPattern);

				// These defaults never reach the selector, because every path out of the try below
				// either assigns both dates or throws.
				Date startDate = new Date();
				Date endDate = new Date();

				// If either value fails the console pattern, both values are reparsed with the
				// metadata-store pattern. A pair written in the console pattern with a bad end
				// therefore fails as a pair.
				try {
					startDate = consoleFormat.parse(startObj.toString());
					endDate = consoleFormat.parse(endObj.toString());
				} catch (ParseException e2) {
					try {
						endDate = xmetaFormat.parse(endObj.toString());
						startDate = xmetaFormat.parse(startObj.toString());
					} catch (ParseException pe) {
						// The message reports both raw values but names only the console pattern
						// as the expected format.
						ErrorMessage eMessage = Strings_CommonServices.E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES;
						Object[] parameters = { startObj.toString(),
								endObj.toString(),
								com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT };
						throw new ReportingException(
								eMessage.getText(parameters), pe);
					}

				}

				dateSelector.setLowerDate(startDate);
				dateSelector.setUpperDate(endDate);
			} else {
				ErrorMessage eMessage = Strings_CommonServices.E_DATE_TIME_PARAMETERS_NOT_FOUND_IN_UDS_PARAMETER_STRING;
				Object[] parameters = { UDSParameters.START_DATE,
						UDSParameters.END_DATE };
				throw new ReportingException(eMessage.getText(parameters));
			}
		}
		return dateSelector;
	}

	public void releaseConcreteResultSet() throws ReportingException {
		try {
			// A failed close becomes a ReportingException whose text carries the cause's message
			// and stack trace; the cause itself is not chained.
			resultSet.close();
		} catch (JRUserDataSourceException jre) {
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace = Utilities.getExceptionMessageAndTrace(jre);
			throw new ReportingException(eMessage.getText(trace));
		}
	}
}
