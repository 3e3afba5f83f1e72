/*
 * Builds a report data source with one row per task schedule returned by the scheduling service,
 * giving seven columns of schedule details and no execution data. getConcreteResultSet turns
 * userDefinedParams into a SchedulingView, which holds a time window and either topic or component
 * origins, then runs it and maps each schedule to a row. The ListResultSet it builds is kept in a
 * field for releaseConcreteResultSet to close, so release relies on a prior build. The date-window
 * and service-lookup helpers apply the same parameter rules as their counterparts in
 * SchedulingUDS.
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
import com.ibm.iis.isf.scheduling.TaskSchedule;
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

public class TaskScheduleUDS extends AbstractMappedParameterUDS {
	/**
	 * Holds the result set from the latest getConcreteResultSet call and stays null until then.
	 */
	private ListResultSet resultSet = null;

	/**
	 * Quoted, comma-separated parameters are stripped of double quotes and split, so "x","y" gives
	 * x and y. Empty or null parameters leave the matching view part unset.
	 */
	public ResultSet getConcreteResultSet(final Map udsParameters)
			throws ReportingException {

		SchedulingService schedulingService = getSchedulingServiceImplementation();
		SchedulingView schedulingView = new SchedulingView();
		DateSelector dateSelector = getDateSelectorObject();
		// The window is set only on the view, and no status filter is read here, so every schedule
		// the view matches becomes a row.
		schedulingView.setExecutionDate(dateSelector);

		Object topics = userDefinedParams
				.get(Constants.TASK_SCHED_SCHEDULE_TOPICS);
		// A non-empty topic list wins, and components are consulted only without one. Each name
		// becomes one origin on the view.
		if (topics != null && topics.toString().length() != 0) {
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
			Object components = userDefinedParams
					.get(Constants.TASK_SCHED_SCHEDULE_COMPONENTS);
			if (components != null && components.toString().length() != 0) {
				String componentStrings[] = components.toString()
						.replaceAll("\"", "").split(",");
				int noOfComponents = componentStrings.length;
				TaskScheduleOrigin[] origins = new TaskScheduleOrigin[noOfComponents];
				for (int i = 0; i < noOfComponents; i++) {
					Component component = new Component();
					component.setName((componentStrings[i]));
					origins[i] = new TaskScheduleOrigin();
					origins[i].setComponent(component);
				}
				schedulingView.setScheduleOrigins(origins);
			}
		}
		TaskSchedule[] taskSchedules = null;
		try {
			taskSchedules = schedulingService
					.executeSchedulingView(schedulingView);
		} catch (RemoteException re) {
			// A remote failure aborts the report, with the cause wrapped.
			throw new ReportingException(re.getLocalizedMessage(), re);
		}
		// Column name and java.sql.Types code, as strings, in the order of the obj slots below.
		final String[][] attribNameDataType = {
				{ Constants.TASK_SCHED_DISPLAY_NAME,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_DESCRIPTION,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_TOPIC,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_COMPONENT,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_CREATOR,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_STATUS,
						new Integer(Types.VARCHAR).toString() },
				{ Constants.TASK_SCHED_CREATIONDATE,
						new Integer(Types.DATE).toString() } };

		// No schedules, or a null array from the service, gives a result set with these seven
		// columns and no rows.
		ArrayList<Object[]> listObjects = new ArrayList<Object[]>();
		if (taskSchedules != null) {
			for (int i = 0; i < taskSchedules.length; i++) {
				Object[] obj = new Object[attribNameDataType.length];
				// Slot order must match the column table above. The topic and component columns
				// both read display names through the schedule's origin.
				obj[0] = taskSchedules[i].getDisplayName();
				obj[1] = taskSchedules[i].getDescription();
				obj[2] = taskSchedules[i].getOrigin().getTopic()
						.getDisplayName();
				obj[3] = taskSchedules[i].getOrigin().getComponent()
						.getDisplayName();
				obj[4] = taskSchedules[i].getCreator();
				obj[5] = taskSchedules[i].getStatus().getValue();
				obj[6] = taskSchedules[i].getCreationDate();
				listObjects.add(obj);
			}
		}
		// This replaces the field that releaseConcreteResultSet closes.
		resultSet = new ListResultSet(listObjects, attribNameDataType);
		return resultSet;
	}

	/**
	 * Any lookup failure, checked or not, surfaces as a ReportingException that wraps the cause.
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
	 * An elapsed period takes precedence. Otherwise both a start and an end date must be present,
	 * or a ReportingException names the two missing parameter keys.
	 */
	private DateSelector getDateSelectorObject() throws ReportingException {
		DateSelector dateSelector = new DateSelector();
		Object tmp = userDefinedParams.get(UDSParameters.ELAPSED_TIME);
		if (tmp != null && tmp.toString().length() != 0) {
			// The expected form is an integer count, one space, and a unit name. A count that is
			// not an integer fails Integer.parseInt.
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
			Object startObj = userDefinedParams.get(UDSParameters.START_DATE);
			Object endObj = userDefinedParams.get(UDSParameters.END_DATE);
			if (startObj != null && endObj != null
					&& startObj.toString().length() != 0
					&& endObj.toString().length() != 0) {
				String consoleFormatPattern = com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT;
				SimpleDateFormat consoleFormat = new SimpleDateFormat(
						consoleFormatPattern);

				String xmetaFormatPattern = UDSParameters.XMETA_DATE_TIME_FORMAT;
				SimpleDateFormat xmetaFormat = new SimpleDateFormat(
						xmetaFormatPattern);

				// These placeholders are always overwritten or abandoned by an exception before
				// they reach the selector.
				Date startDate = new Date();
				Date endDate = new Date();

				// The first attempt uses the console pattern for both values. Any failure reparses
				// both with the metadata-store pattern, and a failure there reports both values
				// with the console pattern as the expected format.
				try {
					startDate = consoleFormat.parse(startObj.toString());
					endDate = consoleFormat.parse(endObj.toString());
				} catch (ParseException e2) {
					try {
						endDate = xmetaFormat.parse(endObj.toString());
						startDate = xmetaFormat.parse(startObj.toString());
					} catch (ParseException pe) {
						ErrorMessage eMessage = Strings_CommonServices.E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES;
						Object[] parameters = { startObj.toString(),
								endObj.toString(),
								com.ibm.iis.isf.reporting.resources.Constants.DEFAULT_DATE_TIME_FORMAT };
						throw new ReportingException(eMessage
								.getText(parameters), pe);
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
			// Closing failures are rethrown with the cause's message and trace folded into the
			// text rather than chained.
			resultSet.close();
		} catch (JRUserDataSourceException jre) {
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace = Utilities.getExceptionMessageAndTrace(jre);
			throw new ReportingException(eMessage.getText(trace));
		}
	}

}
