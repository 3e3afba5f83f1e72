package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.scheduling.*;

public class SchedulingFactoryImpl extends XFactoryImpl implements SchedulingFactory {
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
