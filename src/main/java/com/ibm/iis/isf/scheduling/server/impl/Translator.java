package com.ibm.iis.isf.scheduling.server.impl;

import com.melreza.asb.persistence.scheduling.Component;
import com.melreza.asb.persistence.scheduling.DateSelector;
import com.melreza.asb.persistence.scheduling.Duration;
import com.melreza.asb.persistence.scheduling.SchedulingFactory;
import com.melreza.asb.persistence.scheduling.Task;
import com.melreza.asb.persistence.scheduling.TaskExecution;
import com.melreza.asb.persistence.scheduling.TaskExecutionStatus;
import com.melreza.asb.persistence.scheduling.TaskScheduleOrigin;
import com.melreza.asb.persistence.scheduling.TaskScheduleStatus;
import com.melreza.asb.persistence.scheduling.Timer;
import com.melreza.asb.persistence.scheduling.Topic;
import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * class to build transfer objects for client
 */
abstract class Translator {

    /**
     * Create a persistent component.
     * 
     * @param component the transfer object
     * @param factory the factory for creating the persistent component
     * @return the persistent component
     */
    public static Component createComponent(com.ibm.iis.isf.scheduling.Component component, SchedulingFactory factory)
    {
        if (component == null)
            return null;
        Component pComponent = factory.createComponent();
        pComponent.setName(component.getName());
        pComponent.setDisplayName(component.getDisplayName());
        pComponent.setDescription(component.getDescription());
        return pComponent;
    }
    
    /**
     * Create a persistent topic.
     * 
     * @param topic the transfer object
     * @param factory the factory for creating the persistent topic
     * @return the persistent topic
     */
    public static Topic createTopic(com.ibm.iis.isf.scheduling.Topic topic, SchedulingFactory factory)
    {
        if (topic == null)
            return null;
        Topic pTopic = factory.createTopic();
        pTopic.setName(topic.getName());
        pTopic.setDisplayName(topic.getDisplayName());
        pTopic.setDescription(topic.getDescription());
        return pTopic;
    }
    
    /**
     * Create a persistent task schedule origin.
     * 
     * @param origin the transfer object
     * @param factory the factory to use to create the persistent task schedule origin
     * @return the persistent task schedule origin
     */
    public static TaskScheduleOrigin createTaskScheduleOrigin (com.ibm.iis.isf.scheduling.TaskScheduleOrigin origin, SchedulingFactory factory)
    {
    	if (origin == null)
            return null;
        TaskScheduleOrigin pOrigin = factory.createTaskScheduleOrigin();
        // Only a non-null attached object is copied, which leaves the factory default in place
        // otherwise. Component and topic are not copied here.
        if (origin.getAttachedObject() != null)
            pOrigin.setAttachedObject(origin.getAttachedObject());
        return pOrigin;
    }
    
	
    /**
     * Create a persistent timer.
     * 
     * @param timer the transfer object
     * @param factory the factory for creating the persistent timer
     * @return the persistent timer
     */
    public static Timer createTimer(com.ibm.iis.isf.scheduling.Timer timer, SchedulingFactory factory)
    {    	
    	// Unlike the other create methods, this one has no null check, so a null timer throws
    	// NullPointerException.
    	Timer pTimer = factory.createTimer();    	
    	pTimer.setStartDate(timer.getStartDate());
    	pTimer.setEndDate(timer.getEndDate());
    	pTimer.setRepeatCount(timer.getRepeatCount());
    	
    	// repeats and durations
    	pTimer.setStartDelay(timer.getStartDelay() != null ? createDuration(timer.getStartDelay(), factory) : null);           
        pTimer.setEndDelay(timer.getEndDelay() != null ? createDuration(timer.getEndDelay(), factory) : null);
    	Repeat[] repeats = timer.getRepeats();
        // The repeats are appended to the live list owned by the persistent timer. Order is
        // preserved.
        if (repeats != null && repeats.length > 0)
        {
            EList pRepeats = pTimer.getRepeats();
            for (int i = 0; i < repeats.length; i++)
                pRepeats.add(createRepeat(repeats[i], factory));
        }
    	return pTimer;
    }
    
    /**
     * Create a persistent task.
     * 
     * @param task the transfer object
     * @param factory the factory for creating the persistent task
     * @return the persistent task
     */
    public static Task createTask(com.ibm.iis.isf.scheduling.Task task, SchedulingFactory factory)
    throws TaskScheduleDAOException
    {
    	// The task must not be null. Arguments are appended in their original order.
    	Task pTask = factory.createTask();
        
        pTask.setServiceName(task.getServiceName());
        TaskArgument[] taskArguments = task.getTaskArguments();
		if (taskArguments != null && taskArguments.length > 0)
		{
			EList pTaskArguments = pTask.getTaskArguments();
			for (int i = 0; i < taskArguments.length; i++)
				pTaskArguments.add(createTaskArgument(taskArguments[i], factory));
		}
        
		pTask.setBackground(task.isBackground());
		// The transfer object spells it "Cancelable" and the persistent one "Cancellable". Both
		// refer to the same flag.
		pTask.setCancellable(task.isCancelable());
		pTask.setProgressMonitorable(task.isProgressMonitorable());
		return pTask;    	
    }
    
    /**
     * Create the persistent component for a repeat transfer object.
     * 
     * @param repeat the repeat transfer object
     * @param factory the factory for creating the persistent repeat
     * @return the persistent repeat
     */
    private static com.melreza.asb.persistence.scheduling.Repeat createRepeat(Repeat repeat, SchedulingFactory factory)
    {
        com.melreza.asb.persistence.scheduling.Repeat pRepeat = factory.createRepeat();
        pRepeat.setSecond(repeat.getSecond());
        pRepeat.setMinute(repeat.getMinute());
        pRepeat.setHour(repeat.getHour());
        pRepeat.setDayOfMonth(repeat.getDayOfMonth());
        pRepeat.setMonth(repeat.getMonth());
        pRepeat.setDayOfWeek(repeat.getDayOfWeek());
        pRepeat.setYear(repeat.getYear());
        return pRepeat;
    }
    
    /**
     * Create a persistent duration.
     * 
     * @param duration the duration transfer object
     * @param factory the factory for creating the persistent duration
     * @return the persistent duration
     */
    private static Duration createDuration (com.ibm.iis.isf.scheduling.Duration duration, SchedulingFactory factory)
    {
    	Duration pDuration = factory.createDuration();
    	pDuration.setSeconds(duration.getSeconds());
        pDuration.setMinutes(duration.getMinutes());
        pDuration.setHours(duration.getHours());
        pDuration.setDays(duration.getDays());
        pDuration.setMonths(duration.getMonths());
        pDuration.setYears(duration.getYears());
        return pDuration;
    }

    /** Creates a persistent date selector.
     * 
     * @param dateSelector the date selector transfer object
     * @param factory the factory for creating the persistent date selector
     * @return the persistent date selector
     */
    public static DateSelector createDateSelector(com.ibm.iis.isf.scheduling.DateSelector dateSelector,  SchedulingFactory factory)
    {
    	DateSelector pDateSelector = factory.createDateSelector();
    	pDateSelector.setLowerDate(dateSelector.getLowerDate());
    	pDateSelector.setUpperDate(dateSelector.getUpperDate());
    	// A null duration is left unset rather than being set to null.
    	if (dateSelector.getDuration() != null)
    		pDateSelector.set_Duration(createDuration(dateSelector.getDuration(), factory));
    	return pDateSelector;
    }
    
    /**
     * Create the persistent component for a task argument transfer object.
     * 
     * @param taskArgument the task argument transfer object
     * @param factory the factory for creating the persistent task argument
     * @return the persistent task argument
     */
    private static com.melreza.asb.persistence.scheduling.TaskArgument createTaskArgument(TaskArgument taskArgument, SchedulingFactory factory)
    throws TaskScheduleDAOException
    {
        com.melreza.asb.persistence.scheduling.TaskArgument pTaskArgument = factory.createTaskArgument();
        pTaskArgument.setName(taskArgument.getName());
        try {
			// The argument value is stored as a serialized string. A value that cannot be
			// serialized fails the whole task with TaskScheduleDAOException.
			pTaskArgument.setValue(getStringFromValueObject(taskArgument.getValue()));
		}
        catch (Exception ex) {
			throw new TaskScheduleDAOException(ex);
		}                         
        return pTaskArgument;
    }
    
    
    /**
     * Returns the XMI value for a transfer object task schedule status.
     * 
     * @param status the transfer object task schedule status
     * @return the XMI task schedule status
     * @throws TaskScheduleDAOException if the status is not valid
     */
    public static TaskScheduleStatus getTaskScheduleStatus(com.ibm.iis.isf.scheduling.TaskScheduleStatus status)
    throws TaskScheduleDAOException
    {
        if (status == com.ibm.iis.isf.scheduling.TaskScheduleStatus.STARTED)
            return TaskScheduleStatus.STARTED_LITERAL;
        if (status == com.ibm.iis.isf.scheduling.TaskScheduleStatus.STOPPED)
            return TaskScheduleStatus.STOPPED_LITERAL;
        if (status == com.ibm.iis.isf.scheduling.TaskScheduleStatus.FINISHED)
            return TaskScheduleStatus.FINISHED_LITERAL;
        // Any status other than the three listed throws. A null status reaches status.toString()
        // here and throws NullPointerException instead.
        throw new TaskScheduleDAOException(Strings_CommonServices.E_INVALID_TASKSCHEDULE_STATUS.getText(status.toString()));
    }
    
    /**
     * Returns the XMI value for a transfer object task execution status.
     * 
     * @param status the transfer object task execution status
     * @return the XMI task execution status
     * @throws TaskScheduleDAOException if the status is not valid
     */
    public static TaskExecutionStatus getTaskExecutionStatus(com.ibm.iis.isf.scheduling.TaskExecutionStatus status)
    throws TaskScheduleDAOException
    {
        if (status == com.ibm.iis.isf.scheduling.TaskExecutionStatus.RUNNING)
            return TaskExecutionStatus.RUNNING_LITERAL;
        if (status == com.ibm.iis.isf.scheduling.TaskExecutionStatus.FINISHED)
            return TaskExecutionStatus.FINISHED_LITERAL;
        if (status == com.ibm.iis.isf.scheduling.TaskExecutionStatus.ABORTED)
            return TaskExecutionStatus.ABORTED_LITERAL;
        if (status == com.ibm.iis.isf.scheduling.TaskExecutionStatus.CANCELLED)
            return TaskExecutionStatus.CANCELLED_LITERAL;
        // Any status other than the four listed throws, and a null status throws
        // NullPointerException while the message is being built.
        throw new TaskScheduleDAOException(Strings_CommonServices.E_INVALID_TASKEXECUTION_STATUS.getText(status.toString()));
    }

    /**
     * Creates a persistent task execution.
     * 
     * @param taskExecution the transfer object for the task execution
     * @param scheduleCounterId the counter id of the task schedule
     * @param factory the factory to create the task execution
     * @return the persistent task execution
     * @throws TaskScheduleDAOException when creating the persistent task execution is impossible
     */
    public static TaskExecution createTaskExecution(com.ibm.iis.isf.scheduling.TaskExecution taskExecution, int scheduleCounterId, SchedulingFactory factory)
    throws TaskScheduleDAOException
    {
        TaskExecution pTaskExecution = factory.createTaskExecution();
        pTaskExecution.setExecutionID(taskExecution.getExecutionId());
        pTaskExecution.setTask(createTask(taskExecution.getTask(), factory));
        pTaskExecution.setExecutionUserId(taskExecution.getExecutionUserId());
        pTaskExecution.setIsExecutionSystemUser(taskExecution.isExecutionSystemUser());
        pTaskExecution.setExecutionDate(taskExecution.getExecutionDate());
        pTaskExecution.setScheduledExecutionDate(taskExecution.getScheduledExecutionDate());
        // An execution status outside the four known values makes the whole conversion throw.
        pTaskExecution.setStatus(getTaskExecutionStatus(taskExecution.getStatus()));
        pTaskExecution.setLastStatusUpdate(taskExecution.getLastStatusUpdate());
        pTaskExecution.setProgress(taskExecution.getProgress());
        pTaskExecution.setExecutionTime(taskExecution.getExecutionTime());
        try {
			// The result object is serialized the same way as task arguments, so it must be a bean
			// that Utilities can convert to a string.
			pTaskExecution.setExecutionResult(getStringFromValueObject(taskExecution.getExecutionResult()));
		} catch (Exception ex) {
			throw new TaskScheduleDAOException(ex);
		}                  
        pTaskExecution.setErrorMessage(taskExecution.getErrorMessage());
        pTaskExecution.setErrorStackTrace(taskExecution.getErrorStackTrace());
        // The counter id comes from the caller rather than the transfer object. This ties the
        // execution to one run of the schedule.
        pTaskExecution.setScheduleCounterId(scheduleCounterId);
        return pTaskExecution;        
    }    
    
    /**
     * Creates the transfer objects for task schedules, based on the list of persistent task schedules.
     * The list can contain null elements which are ignored during the transformation.
     * 
     * @param collection the list of persistent task schedules
     * @return the transfer objects for the task schedules
     * @throws TaskScheduleDAOException if creating the task schedule transfer objects is not possible
     */
    public static TaskSchedule[] buildTaskScheduleTOs(TaskScheduleDAO dao, Collection collection) throws TaskScheduleDAOException
    {
        // Null items are skipped, so the returned array can be shorter than the collection. A null
        // or empty collection yields an empty array, never null.
        int count = collection == null ? 0 : collection.size();
        ArrayList taskSchedules = new ArrayList();
        if(count > 0)
        {
            Iterator iterator = collection.iterator();            
            Object item;
            while (iterator.hasNext())
            {
                item = iterator.next();
                if (item != null) 
                    taskSchedules.add(buildTaskScheduleTO(dao, (com.melreza.asb.persistence.scheduling.TaskSchedule) item));
            }
        }
        return (TaskSchedule[]) taskSchedules.toArray(new TaskSchedule[taskSchedules.size()]);
    }        
    
    /**
     * Creates the transfer object for the task schedule, based on the persistent task schedule.
     * 
     * @param taskSchedule the persistent task schedule
     * @return the transfer object for the task schedule
     * @throws TaskScheduleDAOException if creating the task schedule transfer object is not possible
     */
    public static TaskSchedule buildTaskScheduleTO(TaskScheduleDAO dao, com.melreza.asb.persistence.scheduling.TaskSchedule taskSchedule) throws TaskScheduleDAOException
    {    
    	if (taskSchedule == null)
            return null;

        // get executed and running task counts
        int runningTaskCount = 0;
        int executedTaskCount = 0;
        int executionCount, i;
        // The execution count is looked up by both the repository id and the schedule's counter
        // id. The task counts are looked up by the repository id alone, so the two totals can
        // cover different sets of executions.
        executionCount = dao.getTaskExecutionCount(taskSchedule.get_xmeta_repos_object_id(),taskSchedule.getCounterId());
        int[] taskCounts = dao.getTaskCounts(taskSchedule.get_xmeta_repos_object_id());
               
        if (taskCounts != null) {
            // Slot 1 of the counts array is taken as running executions, and every other slot is
            // added to the executed total. Example: {3, 2, 5} gives running 2 and executed 8. Keep
            // this in step with the order of counts the DAO returns.
            for (i = 0; i < taskCounts.length; i++) {
                if (i == 1)
                    runningTaskCount += taskCounts[i];
                else
                    executedTaskCount += taskCounts[i];
            }
        }

        return new TaskSchedule(                 
                taskSchedule.get_xmeta_repos_object_id(),
                taskSchedule.getDisplayName(),
                taskSchedule.getDescription(),
                taskSchedule.getCreator(),
                taskSchedule.getIsCreatorSystemUser(),
                taskSchedule.getCreationDate(),
                taskSchedule.getLastModificationDate(),
                buildTaskScheduleOriginTO(taskSchedule.getOrigin()),
                buildTimerTO(taskSchedule.getTimer()),
                buildTaskTO(taskSchedule.getTask()),
                getTaskScheduleStatusTO(taskSchedule.getStatus()),                
                executedTaskCount, runningTaskCount, executionCount);                            
    }        
    
    /**
     * Creates the transfer object for task schedule names, based on the persistent task schedule.
     * 
     * @param List the list of an array containing TaskSchedule fields
     * @return the TaskScheduleName array of the resulting TaskSchedules
     * @throws TaskScheduleDAOException if creating the task schedule transfer object is not possible
     */
    public static TaskScheduleName[] buildTaskScheduleNameTOs(TaskScheduleDAO dao, List results) throws TaskScheduleDAOException {
        Object[] result = null;
        TaskScheduleName[] tsns = null;
        
        // An empty or null list returns null, not an empty array. Callers must check for null.
        // This differs from buildTaskScheduleTOs, which returns an empty array.
        if (results != null && results.size() != 0)
        {
            tsns = new TaskScheduleName[results.size()]; 
            for (int i = 0; i < results.size(); i++) {
                result = (Object[]) results.get(i);    
                
                tsns[i] = buildTaskScheduleNameTO(dao, result);
            }
            return tsns;
        }
        else
            return null;
    }
    
    /**
     * Creates the TaskScheduleName className transfer object for task schedule names,
     * based on the result record.
     * 
     * @param Object[] result a record of a TaskSchedule result
     * @return the TaskScheduleName of the resulting TaskSchedule
     * @throws TaskScheduleDAOException if creating the task schedule transfer object is not possible
     */
    public static TaskScheduleName buildTaskScheduleNameTO(TaskScheduleDAO dao, Object[] result)
    throws TaskScheduleDAOException {
        com.ibm.iis.isf.scheduling.Topic tpc;
        com.ibm.iis.isf.scheduling.Component cmp;
        TaskScheduleStatus eStatus = null;

        // The record is a positional row. 0 is the id, 1 to 6 are the display name, description,
        // creator, system-user flag, creation date and modification date, 7 is the counter id, 8
        // is the attached object, 9 to 11 are the topic, 12 to 14 are the component, and 15 is the
        // status code. A change to the query's column order has to be mirrored here.
        String scheduleId = (String) result[0];
        // The counter id is unboxed, so a null in column 7 throws NullPointerException.
        int counterId = ((Integer)result[7]).intValue();

        // get executed and running task counts
        int runningTaskCount = 0;
        int executedTaskCount = 0;
        int executionCount, i;
        executionCount = dao.getTaskExecutionCount(scheduleId,counterId);
        int[] taskCounts = dao.getTaskCounts(scheduleId);
       
        if (taskCounts != null) {
            // This uses the same slot rule as buildTaskScheduleTO: slot 1 is running and all other
            // slots are executed.
            for (i = 0; i < taskCounts.length; i++) {
                if (i == 1)
                    runningTaskCount += taskCounts[i];
                else
                    executedTaskCount += taskCounts[i];
            }
        }

        tpc = new com.ibm.iis.isf.scheduling.Topic((String) result[9], (String) result[10], (String) result[11]);
        cmp = new com.ibm.iis.isf.scheduling.Component((String) result[12], (String) result[13], (String) result[14]);
        
        // TaskScheduleStatus.get is expected to return null for an unknown code. That null then
        // reaches getTaskScheduleStatusTO, which calls toString on it while building its error
        // message.
        eStatus = TaskScheduleStatus.get(((Integer) result[15]).intValue());
        return new TaskScheduleName(
                scheduleId,
                (String) result[1],
                (String) result[2],
                (String) result[3],
                (Boolean) result[4],
                (Date) result[5],
                (Date) result[6],
                new com.ibm.iis.isf.scheduling.TaskScheduleOrigin(cmp,tpc,(String)result[8]),
                getTaskScheduleStatusTO(eStatus),                
                executedTaskCount, runningTaskCount, executionCount);                            
    }
    
    /**
     * Creates a array of task schedule origins out of the list of TaskScheduleOriginTO's.
     * 
     * @param collection a list of TaskScheduleOriginTO's
     * @return an array of TaskScheduleOriginTO's
     */
    private static com.ibm.iis.isf.scheduling.TaskScheduleOrigin[] buildTaskScheduleOriginTOs(Collection collection)
    {
        int count = collection == null ? 0 : collection.size();
        com.ibm.iis.isf.scheduling.TaskScheduleOrigin[] origins = null;
        if (count > 0)
        {
            Iterator iterator = collection.iterator();
            Object item;
            // The array is sized from size() before iterating, so the collection must not change
            // during the loop. Unlike the list builders, null items stay in the result as null
            // slots.
            origins = new com.ibm.iis.isf.scheduling.TaskScheduleOrigin[count];
            int index = 0;
            while (iterator.hasNext())
            {
                item = iterator.next();
                origins[index] = buildTaskScheduleOriginTO((TaskScheduleOrigin)item);
                index++;
            }
        } 
        return origins;
    }

    /**
     * Converts a persistent TaskScheduleOrigin into a TaskScheduleOriginTO
     * 
     * @param origin the persistent TaskScheduleOrigin
     * @return the TaskScheduleOriginTO
     */
    private static com.ibm.iis.isf.scheduling.TaskScheduleOrigin buildTaskScheduleOriginTO(TaskScheduleOrigin origin)
    {
    	if (origin == null)
    		return null;
    	return new com.ibm.iis.isf.scheduling.TaskScheduleOrigin(
    			getComponentTO(origin.getComponent()),   
                getTopicTO(origin.getTopic()),		
    			origin.getAttachedObject());
    }
    
    
    /**
     * Converts a persistent Timer into a TimerTO for the client
     * 
     * @param timer the persistent timer
     * @return the transfer object for the client 
     */
    private static com.ibm.iis.isf.scheduling.Timer buildTimerTO(Timer timer)
    {    	
    	if (timer == null)
    		return null;
    	// Absent delays stay null. Empty repeats become null, not an empty array.
    	return new com.ibm.iis.isf.scheduling.Timer(                 
    			timer.getStartDate(),
    			timer.getStartDelay() != null ? buildDurationTO(timer.getStartDelay()) : null,
    			buildRepeatTOs(timer.getRepeats()),
                timer.getEndDate(),
                timer.getEndDelay() != null ? buildDurationTO(timer.getEndDelay()): null,
    			timer.getRepeatCount());
    }
    
    
    /**
     * Converts a persistent Task into a TaskTO for the client
     * 
     * @param task the persistent task
     * @return the transfer object for the client
     */
    private static com.ibm.iis.isf.scheduling.Task buildTaskTO(Task task)
    throws TaskScheduleDAOException
    {
    	if (task == null)
    		return null;
    	return new com.ibm.iis.isf.scheduling.Task(
    			task.getServiceName(),
    			buildTaskArgumentTOs(task.getTaskArguments()),
    			task.isBackground(),
    			task.isCancellable(),
    			task.isProgressMonitorable());
    }
    
    /**
     * Creates the transfer objects for task executions, based on the list of persistent task executions.
     * The list can contain null elements which are ignored during the transformation.
     * 
     * @param collection the list of persistent task executions
     * @return the transfer object for the task executions
     * @throws TaskScheduleDAOException if creating the task execution transfer objects is not possible
     */
    public static com.ibm.iis.isf.scheduling.TaskExecution[] buildTaskExecutionTOs (String scheduleId, Collection collection) throws TaskScheduleDAOException
    {
        // Null items and items that convert to null are left out. The result is never null.
        ArrayList taskExecutions = new ArrayList();
        if (collection != null && collection.size() > 0)
        {
            Iterator iterator = collection.iterator();            
            Object item;
            taskExecutions = new ArrayList();
            com.ibm.iis.isf.scheduling.TaskExecution taskExecution = null;
            while (iterator.hasNext())
            {
                item = iterator.next();
                taskExecution = buildTaskExecutionTO(scheduleId,(TaskExecution) item);
                if (taskExecution != null) 
                    taskExecutions.add(taskExecution);
            }
        }
        
        return (com.ibm.iis.isf.scheduling.TaskExecution[]) taskExecutions.toArray(new com.ibm.iis.isf.scheduling.TaskExecution[taskExecutions.size()]);
    }    
    
    /**
     * Creates the transfer objects for task executions, based on the list of an array of task execution fields
     * 
     * @param results the list of persistent task executions
     * @return the transfer object for the task executions
     * @throws TaskScheduleDAOException if creating the task execution transfer objects is not possible
     */
    public static TaskExecutionName[] buildTaskExecutionNameTOs(List results)
    throws TaskScheduleDAOException
    {
    	Object[] obj = null;
        TaskExecutionName[] tens = null;
        TaskExecutionStatus eStatus = null;
        
        // An empty or null list returns null, not an empty array.
        if (results != null && results.size() != 0)
        {
            tens = new TaskExecutionName[results.size()];
            for (int i = 0; i < results.size(); i++) {
            	// The row layout is positional: 0 is the error message, 1 the stack trace, 2 the
            	// execution date, 3 the id, 4 the serialized result, 5 the time, 6 the user, 7 the
            	// system-user flag, 8 the last update, 9 the progress, 10 the scheduled date, 11
            	// the status code, 12 the schedule name, 13 the schedule id, 14 the cancelable
            	// flag and 15 the progress-monitorable flag.
            	obj = (Object[]) results.get(i);

            	tens[i] = new TaskExecutionName();
                tens[i].setErrorMessage((String) obj[0]);
                tens[i].setErrorStackTrace((String) obj[1]);
                tens[i].setExecutionDate((Date) obj[2]);
                tens[i].setExecutionId ((String) obj[3]);
                try {
					// The stored result is a serialized bean string. Any decoding failure is
					// wrapped in TaskScheduleDAOException, and that stops the whole conversion
					// instead of skipping the row.
					tens[i].setExecutionResult(getValueObjectFromString((String) obj[4]));
				}
                catch (Exception ex) {
					throw new TaskScheduleDAOException(ex);
				}
				tens[i].setExecutionTime ((Long) obj[5]);
                tens[i].setExecutionUserId ((String) obj[6]);
                tens[i].setIsExecutionSystemUser((Boolean) obj[7]);
                tens[i].setLastStatusUpdate ((Date) obj[8]);
                tens[i].setProgress((Integer) obj[9]);  
                tens[i].setScheduledExecutionDate((Date) obj[10]);

                // The status column is unboxed, so a null status throws NullPointerException.
                eStatus = TaskExecutionStatus.get(((Integer)obj[11]).intValue());
                tens[i].setStatus(getTaskExecutionStatusTO(eStatus));
                tens[i].setScheduleDisplayName ((String) obj[12]);
                tens[i].setScheduleId((String) obj[13]);
                tens[i].setIsCancelable((Boolean) obj[14]);
                tens[i].setIsProgressMonitorable((Boolean) obj[15]);
                
            }
            return tens;
        }
        else
            return null;
    }
    
    
    /**
     * Adjusts a given date selector by adding values for lower and upper bound
     * depending on user input and non-set values in the date selector, i.e. null
     * fields.
     * 
     * @param dateSelector the date selector to adjust
     * @return the adjusted date selector
     */
    public static com.ibm.iis.isf.scheduling.DateSelector adjustDateSelector(com.ibm.iis.isf.scheduling.DateSelector dateSelector)
    {
        if (dateSelector == null)
            return null;
        com.ibm.iis.isf.scheduling.Duration duration = dateSelector.getDuration();
        if (duration == null)
            return dateSelector;
        
        Date lowerDate = dateSelector.getLowerDate();
        Date upperDate = dateSelector.getUpperDate();
        int lowerMultiplier, upperMultiplier;
        if (lowerDate == null)
        { // no lower date, calculate one
            // With no lower date the window ends at the upper date, or at the current time when
            // both are missing, and reaches back by one duration. Example: upper date 10:00 with a
            // duration of 2 hours gives the window 08:00 to 10:00.
            lowerDate = upperDate == null ? new Date() : upperDate;
            lowerMultiplier = -1;
            upperMultiplier = 0;
        }
        else if (upperDate == null)
        { // we do have a lower date, but no upper date
            // With only a lower date the window starts there and reaches forward by one duration.
            // Example: lower date 10:00 with a duration of 2 hours gives 10:00 to 12:00.
            upperDate = lowerDate;
            lowerMultiplier = 0;
            upperMultiplier = 1;
        }
        else
        { // in case we have both dates
            // With both dates set, each bound moves inward by one duration. Example: 08:00 to
            // 14:00 with a duration of 1 hour gives 09:00 to 13:00. If the duration is longer than
            // half the gap, the lower bound ends up after the upper one.
            lowerMultiplier = 1;
            upperMultiplier = -1;
        }
        // The returned selector carries no duration because it has already been applied to the two
        // bounds. Applying adjustDateSelector to the result a second time returns it unchanged.
        return new com.ibm.iis.isf.scheduling.DateSelector(
                createTimestamp(lowerDate, duration, lowerMultiplier), 
                createTimestamp(upperDate, duration, upperMultiplier));            
    }
    
    /**
     * Creates a new date by adding (multiplier == 1) or subtracting (multiplier == -1)
     * the given duration to/from the given date.
     * 
     * @param date the date
     * @param duration the duration to use for the calculation
     * @param multiplier 1, -1, or 0 to keep the date unchanged
     * @return the new date
     */
    private static Date createTimestamp(Date date, com.ibm.iis.isf.scheduling.Duration duration, int multiplier)
    {
        if (date == null)
            return null;
        // A multiplier of 0 returns the same Date instance, not a copy, so a caller that changes
        // the result also changes the input.
        if (duration == null || multiplier == 0)
            return date;
        // GregorianCalendar uses the default time zone. Day and month steps across a daylight
        // saving change keep the wall-clock time rather than a fixed number of milliseconds.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Units are added from smallest to largest, and month and year changes clamp the day of
        // month. Example: Jan 31 plus 1 month gives Feb 28 or 29, so adding and then subtracting
        // the same duration does not always return the start date.
        calendar.add(Calendar.SECOND, multiplier * duration.getSeconds());
        calendar.add(Calendar.MINUTE, multiplier * duration.getMinutes());
        // Calendar.HOUR adds hours just as HOUR_OF_DAY would. Each field is multiplied by the sign
        // separately, so the duration's parts are used exactly as given and are never normalized.
        calendar.add(Calendar.HOUR, multiplier * duration.getHours());
        calendar.add(Calendar.DATE, multiplier * duration.getDays());
        calendar.add(Calendar.MONTH, multiplier * duration.getMonths());
        calendar.add(Calendar.YEAR, multiplier * duration.getYears());
        return calendar.getTime();
    }

	/**
	 * Creates the transfer object for a task execution, based on the persistent task execution.
	 * 
	 * @param scheduleId the optional id of the associated task schedule, can be null
	 * @param pTaskExecution the persistent task execution
	 * @return the transfer object for the task execution
	 * @throws TaskScheduleDAOException if creating the task execution transfer object is not possible
	 */
	public static com.ibm.iis.isf.scheduling.TaskExecution buildTaskExecutionTO (String scheduleId, TaskExecution pTaskExecution)
	throws TaskScheduleDAOException {
		if (pTaskExecution == null)
			return null;
		// An explicit scheduleId takes precedence. Otherwise the id of the owning schedule is
		// read, and that requires the execution to have a schedule attached.
		String taskScheduleId = scheduleId != null ? scheduleId : pTaskExecution.getTaskSchedule().get_xmeta_repos_object_id(); // use fk as id if no scheduleId was specified
        com.ibm.iis.isf.scheduling.TaskExecution taskExecution = new com.ibm.iis.isf.scheduling.TaskExecution (
			taskScheduleId,
			pTaskExecution.getExecutionID(),
			buildTaskTO(pTaskExecution.getTask()),
			pTaskExecution.getExecutionUserId(),
			pTaskExecution.getIsExecutionSystemUser(),
			pTaskExecution.getExecutionDate(),
			pTaskExecution.getScheduledExecutionDate(),
			getTaskExecutionStatusTO(pTaskExecution.getStatus()));
		taskExecution.setLastStatusUpdate(pTaskExecution.getLastStatusUpdate());
		taskExecution.setProgress(pTaskExecution.getProgress());
		taskExecution.setExecutionTime(pTaskExecution.getExecutionTime());
		try {
			// A null stored result stays null. Any other value is decoded from its string form,
			// and decoding errors are wrapped.
			taskExecution.setExecutionResult(getValueObjectFromString(pTaskExecution.getExecutionResult()));
		}
		catch (Exception ex) {
			throw new TaskScheduleDAOException(ex);
		}			
		taskExecution.setErrorMessage(pTaskExecution.getErrorMessage());
		taskExecution.setErrorStackTrace(pTaskExecution.getErrorStackTrace());
		return taskExecution;
	}

	/**
	 * Creates a component transfer object from a persistent component
	 * 
	 * @param component
	 * 			the persistent component
	 * @return the transfer object
	 */
	public static com.ibm.iis.isf.scheduling.Component buildComponentTO(Component component)
	{
		if (component == null)
			return null;
		return new com.ibm.iis.isf.scheduling.Component(
			component.getName(),
			component.getDisplayName(),
			component.getDescription());
	}

	/**
	 * Creates an array of topic transfer objects out of the list of persistent
	 * topics.
	 * 
	 * @param collection a list of persistent topics
	 * @return an array of transfer objects for the client
	 */
	public static com.ibm.iis.isf.scheduling.Topic[] buildTopicTOs(Collection collection)
	{		
		com.ibm.iis.isf.scheduling.Topic[] topics;
		int count = collection == null ? 0 : collection.size();
		if(count > 0)
		{
			Iterator iterator = collection.iterator();
			Object item;
			// Null entries are kept as null slots. An empty input returns null, not an empty
			// array.
			topics = new com.ibm.iis.isf.scheduling.Topic[count];
			int index = 0;
			while (iterator.hasNext())
			{
				item = iterator.next();
				topics[index] = buildTopicTO((Topic)item);
				index++;
			}
		}
		else
			topics = null;
		return topics;
	}

	/**
	 * Creates a task schedule topic UI transfer object from a persistent topic
	 * 
	 * @param topic
	 * 			the persistent topic
	 */
	public static com.ibm.iis.isf.scheduling.Topic buildTopicTO(Topic topic)
	{
		if (topic == null)
			return null;
		return new com.ibm.iis.isf.scheduling.Topic(
			topic.getName(),
			topic.getDisplayName(),
			topic.getDescription());
	}

	/**
	 * Creates a duration transfer object from a persistent duration
	 * 	
	 * @param duration persistent duration
	 * @return duration transfer object
	 */
	private static com.ibm.iis.isf.scheduling.Duration buildDurationTO(Duration duration)
	{
		if (duration == null)
			return null;
		return new com.ibm.iis.isf.scheduling.Duration(
			duration.getSeconds(),
			duration.getMinutes(),
			duration.getHours(),
			duration.getDays(),
			duration.getMonths(),
			duration.getYears());
	}

	/**
	 * Creates a date selector transfer object from a persistent date selector
	 * 	
	 * @param dateSelector persistent date selector
	 * @return date selector transfer object
	 */
	private static com.ibm.iis.isf.scheduling.DateSelector buildDateSelectorTO(DateSelector dateSelector)
	{
		if (dateSelector == null)
			return null;
		return new com.ibm.iis.isf.scheduling.DateSelector(
			dateSelector.getLowerDate(),
			dateSelector.getUpperDate(),
			buildDurationTO(dateSelector.get_Duration()));
	}

	/**
	 * Creates an array of repeat transfer objects from the list of 
	 * persistent repeats
	 * 	
	 * @param collection a list of persistent repeats
	 * @return array of transfer objects for the client
	 */
	private static Repeat[] buildRepeatTOs(Collection collection)
	{
		Repeat[] repeatTOs;
		int count = collection == null ? 0 : collection.size();
		if(count > 0)
		{
			Iterator iterator = collection.iterator();
			com.melreza.asb.persistence.scheduling.Repeat repeat;
			// The casts assume every element is a persistent Repeat, and a null element throws
			// NullPointerException here, unlike the other array builders.
			repeatTOs = new Repeat[count];
			int index = 0;
			while (iterator.hasNext())
			{
				repeat = (com.melreza.asb.persistence.scheduling.Repeat) iterator.next();
				repeatTOs[index] = new Repeat(
					repeat.getSecond(),
					repeat.getMinute(),
					repeat.getHour(),
					repeat.getDayOfMonth(),
					repeat.getMonth(),
					repeat.getDayOfWeek(),
					repeat.getYear());
				index++;
			}
		}
		else
			repeatTOs = null;
		return repeatTOs;
	}

	/**
	 * Creates an array of task schedule status UI transfer objects from a list of persistent
	 * task schedule status objects
	 * 
	 * @param collection a list of persistent task schedule status objects
	 * @return an array of task schedule status UI transfer objects
	 * @throws TaskScheduleDAOException if creating one of the status objects is impossible
	 */
	private static com.ibm.iis.isf.scheduling.TaskScheduleStatus[] getTaskScheduleStatusTOs(Collection collection)
	throws TaskScheduleDAOException
	{
		com.ibm.iis.isf.scheduling.TaskScheduleStatus[] statusTOs;
		int count = collection == null ? 0 : collection.size();
		if(count > 0)
		{
			Iterator iterator = collection.iterator();
			Object item;
			// Each element must be a persistent status. An unknown status aborts the whole
			// conversion with an exception.
			statusTOs = new com.ibm.iis.isf.scheduling.TaskScheduleStatus[count];
			int index = 0;
			while (iterator.hasNext())
			{
				item = iterator.next();
				statusTOs[index] = getTaskScheduleStatusTO((TaskScheduleStatus)item);
				index++;
			}
		}
		else
			statusTOs = null;
		return statusTOs;
	}

	/**
	 * Creates the task schedule status UI transfer object from a persistent
	 * task schedule status.
	 * 
	 * @param status the persistent task schedule status
	 * @return a task schedule status UI transfer object
	 * @throws TaskScheduleDAOException if creating the status transfer object is impossible
	 */
	private static com.ibm.iis.isf.scheduling.TaskScheduleStatus getTaskScheduleStatusTO(TaskScheduleStatus status)
	throws TaskScheduleDAOException
	{
		if (status == TaskScheduleStatus.STARTED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskScheduleStatus.STARTED;
		if (status == TaskScheduleStatus.STOPPED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskScheduleStatus.STOPPED;
		if (status == TaskScheduleStatus.FINISHED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskScheduleStatus.FINISHED;
		// This is the reverse of getTaskScheduleStatus, so both mappings must be updated together
		// when a status is added.
		throw new TaskScheduleDAOException(Strings_CommonServices.E_INVALID_TASKSCHEDULE_STATUS.getText(status.toString()));
	}

	/**
	 * Creates an array of task execution status UI transfer objects from the list of
	 * persistent task execution status objects.
	 * 
	 * @return an array of task execution status UI transfer objects
	 * @throws TaskScheduleDAOException if creating one of the status objects is impossible
	 */
	private static com.ibm.iis.isf.scheduling.TaskExecutionStatus[] getTaskExecutionStatusTOs(Collection collection)
	throws TaskScheduleDAOException
	{
		com.ibm.iis.isf.scheduling.TaskExecutionStatus[] statusTOs;
		int count = collection == null ? 0 : collection.size();
		if(count > 0)
		{
			Iterator iterator = collection.iterator();
			Object item;
			statusTOs = new com.ibm.iis.isf.scheduling.TaskExecutionStatus[count];
			int index = 0;
			while (iterator.hasNext())
			{
				item = iterator.next();
				statusTOs[index] = getTaskExecutionStatusTO((TaskExecutionStatus)item);
				index++;
			}
		}
		else
		{
			statusTOs = null;
		}
		return statusTOs;
	}

	/**
	 * Creates a task execution status UI transfer object from a persistent
	 * task execution status.
	 * 
	 * @return a task execution status UI transfer object
	 * @throws TaskScheduleDAOException if creating the status transfer object is impossible
	 */
	private static com.ibm.iis.isf.scheduling.TaskExecutionStatus getTaskExecutionStatusTO(TaskExecutionStatus status)
	throws TaskScheduleDAOException
	{
		if (status == TaskExecutionStatus.RUNNING_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskExecutionStatus.RUNNING;
		if (status == TaskExecutionStatus.FINISHED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskExecutionStatus.FINISHED;
		if (status == TaskExecutionStatus.ABORTED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskExecutionStatus.ABORTED;
		if (status == TaskExecutionStatus.CANCELLED_LITERAL)
			return com.ibm.iis.isf.scheduling.TaskExecutionStatus.CANCELLED;
		// This is the reverse of getTaskExecutionStatus, so both mappings must be kept in step.
		throw new TaskScheduleDAOException(Strings_CommonServices.E_INVALID_TASKEXECUTION_STATUS.getText(status.toString()));
	}

	/**
	 * Creates a component UI transfer object from a components core transfer object.
	 * 
	 * @param component the Core transfer object
	 * @return a component UI transfer object
	 */
	private static com.ibm.iis.isf.scheduling.Component getComponentTO(Component component)
	{
		return component == null ? null
			: new com.ibm.iis.isf.scheduling.Component(
				component.getName(),
				component.getDisplayName(),
				component.getDescription());
	}

	/**
	 * Creates a topic UI transfer object from a topic's Core transfer object.
	 * 
	 * @param topic the Core transfer object
	 * @return a topic UI transfer object
	 */
	private static com.ibm.iis.isf.scheduling.Topic getTopicTO(Topic topic)
	{
		return topic == null ? null
			: new com.ibm.iis.isf.scheduling.Topic(topic.getName(), topic.getDisplayName(), topic.getDescription());
	}

	/**
	 * Creates an array of task argument UI transfer objects from a list of Core task arguments
	 * 
	 * @param collection a list of Core task arguments
	 * @return an array of task argument UI transfer objects
	 */
    private static TaskArgument[] buildTaskArgumentTOs(Collection collection) throws TaskScheduleDAOException {
        TaskArgument[] taskArgumentTOs;
        
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            Iterator iterator = collection.iterator();

            com.melreza.asb.persistence.scheduling.TaskArgument taskArgument;
            // The array is sized from the collection. If decoding any argument value fails, the
            // whole task conversion fails.
            taskArgumentTOs = new TaskArgument[count];
            int index = 0;
            while (iterator.hasNext()) {
                taskArgument = (com.melreza.asb.persistence.scheduling.TaskArgument) iterator.next();
                try {
                    taskArgumentTOs[index] = new TaskArgument(taskArgument.getName(), getValueObjectFromString(taskArgument
                            .getValue()));
                    index++;
                }
                catch (Exception ex) {
                    throw new TaskScheduleDAOException(ex);
                }
            }
        } else
            taskArgumentTOs = null;
        return taskArgumentTOs;
    }

    /**
     * Creates an array of scheduling view UI transfer objects from a list of Core scheduling views
     * 
     * @param collection a list of Core scheduling views
     * @return an array of scheduling transfer objects
     */
    public static SchedulingView[] buildSchedulingViewTOs(Collection collection) throws TaskScheduleDAOException {
        // Null views are skipped. The result is an empty array, not null, when nothing is
        // converted.
        int count = collection == null ? 0 : collection.size();
        ArrayList schedulingViews = new ArrayList();
        if (count > 0) {
            Iterator iterator = collection.iterator();
            Object item;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item != null) schedulingViews.add(buildSchedulingViewTO((com.melreza.asb.persistence.scheduling.SchedulingView) item));
            }
        }
        return (SchedulingView[]) schedulingViews.toArray(new SchedulingView[schedulingViews.size()]);
    }

    /**
     * Creates a scheduling UI transfer object from a Core scheduling view
     * 
     * @param schedulingView the Core scheduling view
     * @return a scheduling UI transfer object
     */
    public static SchedulingView buildSchedulingViewTO(com.melreza.asb.persistence.scheduling.SchedulingView schedulingView) throws TaskScheduleDAOException {
        if (schedulingView == null) return null;
        EList creatorList = schedulingView.getCreators();
        int count = creatorList == null ? 0 : creatorList.size();
        String[] creators = null;
        if (count > 0) {
            Iterator iterator = creatorList.iterator();
            Object item;
            // Creators are cast to String, so the list must hold only strings.
            creators = new String[count];
            int index = 0;
            while (iterator.hasNext()) {
                item = iterator.next();
                creators[index] = (String) item;
                index++;
            }
        } else creators = null;
        // The view's own creation time is set afterwards because the constructor takes the filter
        // selectors, not this timestamp.
        SchedulingView view = new SchedulingView(schedulingView.get_xmeta_repos_object_id(), schedulingView.getViewDisplayName(),
                schedulingView.getViewDescription(), schedulingView.getDisplayName(), schedulingView.getDescription(), creators,
                getTaskScheduleStatusTOs(schedulingView.getScheduleStatuses()), buildDateSelectorTO(schedulingView
                        .getCreationDate()), buildTaskScheduleOriginTOs(schedulingView.getScheduleOrigins()),
                getTaskExecutionStatusTOs(schedulingView.getExecutionStatuses()), buildDateSelectorTO(schedulingView
                        .getLastStatusUpdate()), buildDateSelectorTO(schedulingView.getExecutionDate()), schedulingView.isShared(),
                schedulingView.getViewOwner());
        view.setViewCreationDate(schedulingView.getViewCreationDate());
        return view;
    }

	/**
	 * Returns a value object from a string representation
	 */
    private static Object getValueObjectFromString(String value)
    throws Exception
	{
		// Null passes through in both directions, so null values survive a round trip.
		if (value == null)
	    	return null;
	    return Utilities.getBeanFromString(value);
	}
    
	/**
	 * Returns a string representation from a value object
	 */
    public static String getStringFromValueObject(Object value)
    throws Exception
	{
		if (value == null)
	    	return null;
	    // This is the inverse of getValueObjectFromString. Stored arguments and results depend on
	    // the two staying compatible.
	    return Utilities.getBeanAsString(value);
	}

    /**
     * Private constructor; this class has only static methods.
     */
    private Translator()
    {}
    
}
