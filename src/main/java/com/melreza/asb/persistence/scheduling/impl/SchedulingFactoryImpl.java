/*
 * Implements SchedulingFactory by calling the inherited create with a class name string and
 * casting the result to that interface. The thirteen names are the same strings that open the
 * specs SchedulingPackageImpl.init passes to build, and init also hands a new instance of this
 * class to build. Keep these names in step with those specs. A cast to the wrong interface throws
 * ClassCastException at run time, not at compile time.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.scheduling.Component;
import com.melreza.asb.persistence.scheduling.DateSelector;
import com.melreza.asb.persistence.scheduling.Duration;
import com.melreza.asb.persistence.scheduling.Repeat;
import com.melreza.asb.persistence.scheduling.SchedulingConfiguration;
import com.melreza.asb.persistence.scheduling.SchedulingFactory;
import com.melreza.asb.persistence.scheduling.SchedulingView;
import com.melreza.asb.persistence.scheduling.Task;
import com.melreza.asb.persistence.scheduling.TaskArgument;
import com.melreza.asb.persistence.scheduling.TaskExecution;
import com.melreza.asb.persistence.scheduling.TaskSchedule;
import com.melreza.asb.persistence.scheduling.TaskScheduleOrigin;
import com.melreza.asb.persistence.scheduling.Timer;
import com.melreza.asb.persistence.scheduling.Topic;

public class SchedulingFactoryImpl extends XFactoryImpl implements SchedulingFactory {
	/**
	 * Adding a class to the model takes a spec string in SchedulingPackageImpl, a create method
	 * here using the same name, and a matching declaration in SchedulingFactory.
	 */
	public TaskSchedule createTaskSchedule() { return (TaskSchedule) create("TaskSchedule"); }
	public TaskScheduleOrigin createTaskScheduleOrigin() { return (TaskScheduleOrigin) create("TaskScheduleOrigin"); }
	public Component createComponent() { return (Component) create("Component"); }
	public Topic createTopic() { return (Topic) create("Topic"); }
	public Task createTask() { return (Task) create("Task"); }
	public TaskArgument createTaskArgument() { return (TaskArgument) create("TaskArgument"); }
	public Timer createTimer() { return (Timer) create("Timer"); }
	public Duration createDuration() { return (Duration) create("Duration"); }
	public Repeat createRepeat() { return (Repeat) create("Repeat"); }
	public TaskExecution createTaskExecution() { return (TaskExecution) create("TaskExecution"); }
	public SchedulingView createSchedulingView() { return (SchedulingView) create("SchedulingView"); }
	public DateSelector createDateSelector() { return (DateSelector) create("DateSelector"); }
	public SchedulingConfiguration createSchedulingConfiguration() { return (SchedulingConfiguration) create("SchedulingConfiguration"); }
}
