/*
 * Turns calls named by a string key into direct calls on a SchedulingService instance. The key is
 * the method name followed by its parameter type names, all joined with dots. The constructor
 * fills the inherited methodCallers map with one anonymous MethodCaller for each key. Each adapter
 * casts the generic service object to SchedulingService and casts each slot of the positional
 * params array to the type of the matching argument. isVoidInput is true only for the three
 * methods that take no arguments, and isVoidOutput is true exactly where the adapter discards the
 * result and returns null. getServiceName gives the interface name that these adapters target.
 */
package com.ibm.iis.isf.scheduling.javahttp;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.SchedulingConfiguration;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

import java.util.Date;

/**
 * Service caller implementation
 */
public class SchedulingServiceCaller extends AbstractServiceCaller {

	/**
	 * Registers every adapter when the caller is built, so the map is complete before any lookup.
	 * A key must match exactly, including the type suffix. That suffix is the only thing that
	 * separates overloads such as the two addComponent entries or the two runTask entries.
	 */
	public SchedulingServiceCaller() {

		// params[0] must hold a Component, or the cast throws ClassCastException before the
		// service is reached. Because addComponent returns nothing, this adapter returns null,
		// which agrees with isVoidOutput being true.
		methodCallers.put("addComponent.Component", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).addComponent((Component) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// This overload of addComponent reads two slots in key order: params[0] as the String and
		// params[1] as the byte array. If the caller swaps them, the first cast fails.
		methodCallers.put("addComponent.String.byte[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).addComponent((String) params[0], (byte[]) params[1]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// No slot of params is read here, so the array's contents do not matter, which matches
		// isVoidInput returning true. The list of components comes back unchanged as the result.
		methodCallers.put("getComponents", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getComponents();
			}
			public boolean isVoidInput() { return true; }
			public boolean isVoidOutput() { return false; }
		});

		// Six positional slots map onto the six type names in the key, in order. For example,
		// params[3] must be a Timer and params[5] a TaskScheduleStatus. The service's return value
		// is passed straight back to the caller.
		methodCallers.put("addTaskSchedule.String.String.TaskScheduleOrigin.Timer.Task.TaskScheduleStatus", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).addTaskSchedule((String) params[0], (String) params[1], (TaskScheduleOrigin) params[2], (Timer) params[3], (Task) params[4], (TaskScheduleStatus) params[5]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Three String slots come first, at params[0] to params[2], followed by a Timer and then a
		// Task. Only position tells the three Strings apart, so the caller must keep the same
		// order as the service signature.
		methodCallers.put("updateTaskSchedule.String.String.String.Timer.Task", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).updateTaskSchedule((String) params[0], (String) params[1], (String) params[2], (Timer) params[3], (Task) params[4]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// params[0] must be a whole String array and not a single String, because the key names
		// String[]. The value returned by the service is passed through unchanged.
		methodCallers.put("deleteTaskSchedules.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).deleteTaskSchedules((String[]) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Same shape as the delete entry above: one String array in, and the service result out,
		// with no change.
		methodCallers.put("findTaskSchedulesById.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskSchedulesById((String[]) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		methodCallers.put("findTaskExecutionsById.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskExecutionsById((String[]) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Takes a single String, not an array, unlike the lookups by id. This is why the key ends
		// in String rather than String[].
		methodCallers.put("findTaskSchedulesByDisplayName.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskSchedulesByDisplayName((String) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// The view object in params[0] is handed to the service without any change. The names that
		// come back are returned as they are.
		methodCallers.put("findTaskScheduleNames.SchedulingView", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskScheduleNames((SchedulingView) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Starting and stopping schedules both return nothing, so these two adapters return null
		// and report isVoidOutput as true.
		methodCallers.put("startTaskSchedules.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).startTaskSchedules((String[]) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		methodCallers.put("stopTaskSchedules.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).stopTaskSchedules((String[]) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// One of two findTaskExecutionNames overloads. It differs from the SchedulingView form
		// further down only in the type of the first slot, which the key records.
		methodCallers.put("findTaskExecutionNames.String.TaskExecutionFilter", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskExecutionNames((String) params[0], (TaskExecutionFilter) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		methodCallers.put("getTaskExecutions.String.TaskExecutionFilter", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getTaskExecutions((String) params[0], (TaskExecutionFilter) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Same method name as the String form above. Here params[0] must be a SchedulingView, and
		// the two keys stay distinct only because of that first type name.
		methodCallers.put("findTaskExecutionNames.SchedulingView.TaskExecutionFilter", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findTaskExecutionNames((SchedulingView) params[0], (TaskExecutionFilter) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// The key names the primitive int, but params carries the value boxed, so params[1] is
		// cast to Integer. The same pattern applies to getExecutedTasks, getTaskScheduleForecast
		// and updateRunningTask.
		methodCallers.put("getRunningTasks.String.int", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getRunningTasks((String) params[0], (Integer) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		methodCallers.put("getExecutedTasks.String.int", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getExecutedTasks((String) params[0], (Integer) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Reads a String and a boxed count, in that order. The forecast from the service is
		// returned unchanged.
		methodCallers.put("getTaskScheduleForecast.String.int", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getTaskScheduleForecast((String) params[0], (Integer) params[1]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Two Date slots follow the String array. They are passed in the same order as they appear
		// in params, so swapping params[1] and params[2] swaps the two dates given to the service.
		methodCallers.put("purgeExecutedTasks.String[].Date.Date", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).purgeExecutedTasks((String[]) params[0], (Date) params[1], (Date) params[2]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// Purging by id takes only the String array. Like the date-based purge, it returns null.
		methodCallers.put("purgeExecutedTasksById.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).purgeExecutedTasksById((String[]) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// The one-argument runTask adapter. It is picked by the key "runTask.String", which keeps
		// it apart from the overload below that also takes TaskArgument values.
		methodCallers.put("runTask.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).runTask((String) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// params[1] must be a TaskArgument array. The whole array is handed to the service in a
		// single call.
		methodCallers.put("runTask.String.TaskArgument[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).runTask((String) params[0], (TaskArgument[]) params[1]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// The TaskExecution object in params[0] goes straight to the service. Nothing is returned,
		// so the result is null.
		methodCallers.put("runExecutedTask.TaskExecution", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).runExecutedTask((TaskExecution) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// Takes no input and returns the current configuration object. It pairs with the setter
		// registered just below.
		methodCallers.put("getSchedulingConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).getSchedulingConfiguration();
			}
			public boolean isVoidInput() { return true; }
			public boolean isVoidOutput() { return false; }
		});

		// Replaces the configuration with params[0]. The adapter returns null because the setter
		// is void.
		methodCallers.put("setSchedulingConfiguration.SchedulingConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).setSchedulingConfiguration((SchedulingConfiguration) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// params[2] is typed only as Object, so the adapter passes whatever that slot holds
		// without narrowing it. The four String slots around it are cast as usual.
		methodCallers.put("completeRunningTask.String.String.Object.String.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).completeRunningTask((String) params[0], (String) params[1], (Object) params[2], (String) params[3], (String) params[4]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// params[2] must be a TaskExecutionStatus, and params[3] carries the int as a boxed
		// Integer.
		methodCallers.put("updateRunningTask.String.String.TaskExecutionStatus.int", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).updateRunningTask((String) params[0], (String) params[1], (TaskExecutionStatus) params[2], (Integer) params[3]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// Like completeRunningTask, this adapter passes params[2] as a plain Object after two
		// String slots.
		methodCallers.put("cancelRunningTask.String.String.Object", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).cancelRunningTask((String) params[0], (String) params[1], (Object) params[2]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// Adding a view returns a value, which is passed back to the caller. The update and
		// replace entries below return null instead.
		methodCallers.put("addSchedulingView.SchedulingView", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).addSchedulingView((SchedulingView) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// The view id in params[0] comes before the new SchedulingView. updateSchedulingView and
		// replaceSchedulingView have the same argument shape, and they are told apart only by
		// method name.
		methodCallers.put("updateSchedulingView.String.SchedulingView", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).updateSchedulingView((String) params[0], (SchedulingView) params[1]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		methodCallers.put("replaceSchedulingView.String.SchedulingView", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).replaceSchedulingView((String) params[0], (SchedulingView) params[1]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		// Deletes the views whose ids are in the String array. The adapter returns null because
		// the method is void.
		methodCallers.put("deleteSchedulingViews.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				((SchedulingService) serviceInstance).deleteSchedulingViews((String[]) params[0]);
				
				return null;
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return true; }
		});

		methodCallers.put("findSchedulingViewsById.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findSchedulingViewsById((String[]) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// The third entry with no arguments. Any params array passed in is ignored, and the shared
		// views are returned.
		methodCallers.put("findSharedSchedulingViews", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findSharedSchedulingViews();
			}
			public boolean isVoidInput() { return true; }
			public boolean isVoidOutput() { return false; }
		});

		methodCallers.put("findSchedulingViewsByUser.String[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).findSchedulingViewsByUser((String[]) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

		// Hands the given view to the service and returns whatever the service produces for it,
		// with no change.
		methodCallers.put("executeSchedulingView.SchedulingView", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] params) throws Throwable {
				return ((SchedulingService) serviceInstance).executeSchedulingView((SchedulingView) params[0]);
			}
			public boolean isVoidInput() { return false; }
			public boolean isVoidOutput() { return false; }
		});

	}

	/**
	 * Returns the fully qualified name of the imported SchedulingService interface as a string
	 * literal. The name is fixed text, so it has to be edited by hand if that interface is renamed
	 * or moved to another package.
	 */
	public String getServiceName() {
		return "com.ibm.iis.isf.scheduling.SchedulingService";
	}

}
