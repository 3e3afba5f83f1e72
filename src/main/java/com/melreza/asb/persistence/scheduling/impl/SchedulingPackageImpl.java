/*
 * Supplies the scheduling model package that SchedulingPackage.eINSTANCE holds. init checks the
 * EPackage registry under eNS_URI first. Only when that check fails does it create a package and
 * call the inherited build with the URI, name, a new SchedulingFactoryImpl, one spec string per
 * class and the two status enum classes.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.melreza.asb.persistence.scheduling.SchedulingPackage;
import com.melreza.asb.persistence.scheduling.TaskExecutionStatus;
import com.melreza.asb.persistence.scheduling.TaskScheduleStatus;

public class SchedulingPackageImpl extends XPackageImpl implements SchedulingPackage {
	public static SchedulingPackage init() {
		// A SchedulingPackage registered under this URI is returned as is; null or an object of
		// another type falls through to building a new package.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof SchedulingPackage) return (SchedulingPackage) p;
		SchedulingPackageImpl pkg = new SchedulingPackageImpl();
		// Each string starts with a class name followed by its features. Compared with the
		// interfaces, :i goes with int, :l with long, :b with boolean, :B with Boolean, :D with
		// Date, and a bare name with String. A status enum name goes with that enum, * with list
		// getters, and > or >> with a reference to another class.
		pkg.build(eNS_URI, eNAME, new SchedulingFactoryImpl(), new String[] {
				"TaskSchedule displayName description creator isCreatorSystemUser:B creationDate:D lastModificationDate:D counterId:i status:TaskScheduleStatus origin>>TaskScheduleOrigin task>>Task timer>>Timer",
				"TaskScheduleOrigin attachedObject component>Component topic>Topic",
				"Component name displayName description topics>>Topic*~component",
				"Topic name displayName description component>Component",
				"Task serviceName background:b cancellable:b progressMonitorable:b taskArguments>>TaskArgument*",
				"TaskArgument name value",
				"Timer startDate:D endDate:D repeatCount:i startDelay>>Duration endDelay>>Duration repeats>>Repeat*",
				"Duration seconds:i minutes:i hours:i days:i weeks:i months:i years:i",
				"Repeat second minute hour dayOfMonth month dayOfWeek year",
				"TaskExecution executionID executionUserId isExecutionSystemUser:B executionDate:D scheduledExecutionDate:D lastStatusUpdate:D status:TaskExecutionStatus progress:i executionTime:l executionResult errorMessage errorStackTrace scheduleCounterId:i task>Task taskSchedule>TaskSchedule",
				"SchedulingView viewDisplayName viewDescription viewOwner viewCreationDate:D displayName description shared:b creators* scheduleStatuses:TaskScheduleStatus* executionStatuses:TaskExecutionStatus* scheduleOrigins>>TaskScheduleOrigin* creationDate>>DateSelector executionDate>>DateSelector lastStatusUpdate>>DateSelector",
				"DateSelector lowerDate:D upperDate:D _Duration>>Duration",
				"SchedulingConfiguration lateTimeWindow:l threadPoolCount:i threadPoolPriority:i" }, TaskExecutionStatus.class, TaskScheduleStatus.class);
		return pkg;
	}

}
