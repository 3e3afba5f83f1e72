/*
 * Starts the local scheduler once in a shared temporary directory and drives it through
 * LocalSchedulingService. It registers a component from XML, then adds, stops, starts, updates and
 * deletes schedules that run the PURGE task on the EVERY_SECOND timer. Firings are awaited by
 * polling the recorded executions for up to about 10 seconds. Each test that adds a schedule
 * deletes it, so later tests do not see its runs. The last test calls SchedulingServiceBean
 * directly to check that its early returns and session failures end with no open transaction.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.local.LocalSchedulingService;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import host.HostTransaction;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import javax.transaction.Status;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A task scheduled through the scheduling service fires on its timer, its execution is listed, and the schedule is paused, resumed and deleted. */
class SchedulingServiceBeanTest {
	@TempDir
	static File dir;

	@BeforeAll
	static void server() throws Exception {
		LocalServices.startScheduler(dir);
	}

	/**
	 * The task targets ReportingTaskExecutionService with the single argument
	 * operationName=deleteExpiredResults, so a task with two arguments can only be the updated
	 * one.
	 */
	private static final Task PURGE = new Task("ReportingTaskExecutionService", new TaskArgument[] { new TaskArgument("operationName", "deleteExpiredResults") }, false, false, false);
	/**
	 * Built once when the class loads, so its start date has already passed when any test adds a
	 * schedule with it.
	 */
	private static final Timer EVERY_SECOND = new Timer(new Date(), null, new Repeat[] { new Repeat("0/1", null, null, null, null, null, null) }, null, null, 0);
	private final SchedulingService service = new LocalSchedulingService();

	@Test
	void scheduleIsAddedPausedResumedDeleted() throws Exception {
		// Declares component rep with one topic, purge. The origin built below refers to both.
		service.addComponent("ext.xml", "<taskScheduleOrigin><component name=\"rep\" displayName=\"Rep\"><topic name=\"purge\" displayName=\"Purge\"/></component></taskScheduleOrigin>".getBytes());
		Component c = Arrays.stream(service.getComponents()).filter(x -> x.getName().equals("rep")).findFirst().get();
		assertEquals("purge", c.getTopics()[0].getName(), "the parser read the component definition");
		String id = service.addTaskSchedule("purge", null, new TaskScheduleOrigin(c, c.getTopics()[0], null), EVERY_SECOND, PURGE, TaskScheduleStatus.STARTED).getId();
		assertEquals("purge", service.findTaskSchedulesByDisplayName("purge")[0].getDisplayName());
		// A view with default settings still lists the schedule, through a query that joins the
		// schedule's origin.
		assertEquals("purge", service.findTaskScheduleNames(new SchedulingView())[0].getDisplayName(), "a view's names (its query joins the origin)");
		service.stopTaskSchedules(new String[] { id });
		assertEquals(TaskScheduleStatus.STOPPED, service.findTaskSchedulesById(new String[] { id })[0].getStatus());
		service.startTaskSchedules(new String[] { id });
		assertEquals(TaskScheduleStatus.STARTED, service.findTaskSchedulesById(new String[] { id })[0].getStatus());
		Component unknown = new Component("none", "None", null);
		// Component "none" was never added, so a schedule whose origin names it is refused.
		assertThrows(Exception.class, () -> service.addTaskSchedule("x", null, new TaskScheduleOrigin(unknown, null, null), EVERY_SECOND, PURGE, TaskScheduleStatus.STARTED));
		service.deleteTaskSchedules(new String[] { id });
		assertEquals(0, service.findTaskSchedulesById(new String[] { id }).length);
	}

	@Test
	void scheduleFiresAndItsExecutionIsListed() throws Exception {
		String id = service.addTaskSchedule("fire", null, null, EVERY_SECOND, PURGE, TaskScheduleStatus.STARTED).getId();
		// The scheduler's start-up clean-up aborts an execution that runs at that moment, so wait for a finished one.
		TaskExecution[] done = new TaskExecution[0];
		// done starts empty, so finished is false at first. The loop polls up to 100 times at 100
		// ms.
		for (int i = 0; i < 100 && !finished(done); i++) {
			Thread.sleep(100);
			done = service.getExecutedTasks(id, 10);
		}
		assertTrue(done.length > 0, "the schedule fired and its execution is recorded");
		// On failure the message shows the status and error of the first recorded execution.
		assertTrue(finished(done), done[0].getStatus() + ": " + done[0].getErrorMessage());
		SchedulingView byStatus = new SchedulingView();
		// A view limited to FINISHED executions must include one from this schedule.
		byStatus.setExecutionStatuses(new TaskExecutionStatus[] { TaskExecutionStatus.FINISHED });
		assertTrue(Arrays.stream(service.findTaskExecutionNames(byStatus, null)).anyMatch(e -> id.equals(e.getScheduleId())), "a view's executions by status");
		service.deleteTaskSchedules(new String[] { id });
	}

	@Test
	void updatedTaskIsTheOneThatRuns() throws Exception {
		String id = service.addTaskSchedule("update", null, null, EVERY_SECOND, PURGE, TaskScheduleStatus.STARTED).getId();
		// Only the task changes; its second argument, tag=updated, marks the executions that ran
		// the new task.
		service.updateTaskSchedule(id, null, null, null, new Task(PURGE.getServiceName(), new TaskArgument[] { PURGE.getTaskArguments()[0], new TaskArgument("tag", "updated") }, false, false, false));
		boolean ranUpdated = false;
		for (int i = 0; i < 100 && !ranUpdated; i++) {
			Thread.sleep(100);
			ranUpdated = Arrays.stream(service.getExecutedTasks(id, 10)).anyMatch(e -> e.getTask().getTaskArguments().length == 2);
		}
		// Deleted before the assertion, so a failing check does not leave the schedule running.
		service.deleteTaskSchedules(new String[] { id });
		assertTrue(ranUpdated, "the schedule runs its updated task");
	}

	@Test
	void viewCallsThatEndEarlyLeaveNoTransactionOpen() throws Exception {
		SchedulingServiceBean bean = new SchedulingServiceBean();
		// A null view yields null and an empty ID array yields an empty array; these are the early
		// returns whose transactions are checked at the end.
		assertNull(bean.findTaskExecutionNames((SchedulingView) null, null));
		assertEquals(0, bean.findSchedulingViewsById(new String[0]).length);
		// The current session is saved here and restored in the finally block, so the calls after
		// it run as before.
		Session admin = SessionManager.getCurrentSession();
		SessionImpl expired = new SessionImpl();
		expired.setId("expired");
		SessionManager.setCurrentSession(expired);
		try {
			assertThrows(SessionExpiredException.class, () -> bean.findTaskScheduleNames(new SchedulingView()));
			assertThrows(SessionExpiredException.class, () -> bean.executeSchedulingView(new SchedulingView()));
		} finally {
			SessionManager.setCurrentSession(admin);
		}
		// No transaction may remain after the early returns or the SessionExpiredException
		// failures above.
		assertEquals(Status.STATUS_NO_TRANSACTION, HostTransaction.INSTANCE.getStatus());
	}

	private static boolean finished(TaskExecution[] executions) {
		// False for an empty array; true as soon as any execution has status FINISHED.
		return Arrays.stream(executions).anyMatch(e -> TaskExecutionStatus.FINISHED.equals(e.getStatus()));
	}
}
