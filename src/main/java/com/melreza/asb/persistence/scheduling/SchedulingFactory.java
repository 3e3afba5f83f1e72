/*
 * Factory contract with one create method for each of the thirteen scheduling classes.
 */
package com.melreza.asb.persistence.scheduling;

import org.eclipse.emf.ecore.EFactory;

public interface SchedulingFactory extends EFactory {
	/**
	 * Reading this constant first resolves SchedulingPackage.eINSTANCE, which runs
	 * SchedulingPackageImpl.init, then casts that package's getEFactoryInstance result.
	 */
	SchedulingFactory eINSTANCE = (SchedulingFactory) SchedulingPackage.eINSTANCE.getEFactoryInstance();

	TaskSchedule createTaskSchedule();
	TaskScheduleOrigin createTaskScheduleOrigin();
	Component createComponent();
	Topic createTopic();
	Task createTask();
	TaskArgument createTaskArgument();
	Timer createTimer();
	Duration createDuration();
	Repeat createRepeat();
	TaskExecution createTaskExecution();
	SchedulingView createSchedulingView();
	DateSelector createDateSelector();
	SchedulingConfiguration createSchedulingConfiguration();
}
