/*
 * Holds the full description of one schedule as a serializable bean: its id and display text,
 * creator, dates, origin, timer, task, status and three execution counters. The no-argument
 * constructor delegates to the fourteen-argument one with nulls, false, STOPPED and zero counts,
 * so a fresh instance starts stopped with nothing counted. Every getter and setter reads or writes
 * one field directly with no checks, so callers must keep fields such as the status and the
 * counters consistent.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

public class TaskSchedule implements Serializable
{
   /**
    * Kept fixed so a serialized instance can be read back by a build with a compatible field
    * layout; changing fields incompatibly without changing it can break deserialization.
    */
   static final long serialVersionUID = 1L;

   private String id;
   
   private String displayName;
   private String description;
   
   private String creator;
   private boolean isCreatorSystemUser;
      
   private Date creationDate;
   private Date lastModificationDate;

   private TaskScheduleOrigin origin;
   private Timer timer;
   private Task task;
   private TaskScheduleStatus status;

   /**
    * The three counters are plain ints set only from outside; nothing in this class increments
    * them, relates them to the status or keeps them non-negative.
    */
   private int executedTaskCount;
   private int runningTaskCount;
   private int currentTaskExecutionCount;
   
   
   public TaskSchedule()
   {
      // The casts on each null spell out the parameter types and make the call read in the same
      // order as the full constructor's parameter list.
      this((String)null,
            (String)null,
            (String)null,
            (String)null,
            false,
            (Date)null,
            (Date)null,
            (TaskScheduleOrigin)null,
            (Timer)null,
            (Task)null,
            TaskScheduleStatus.STOPPED,
            0,
            0,
            0
           );
   }
   
    /**
     * Arguments are stored as given, with no null or range checks; the Date, Timer and Task
     * arguments are kept by reference, so later changes to those objects show through this
     * schedule.
     */
    public TaskSchedule(String id, String displayName, String description,
            String creator, boolean isCreatorSystemUser, Date creationDate,
            Date lastModificationDate, TaskScheduleOrigin origin, Timer timer,
            Task task, TaskScheduleStatus status, int executedTaskCount,
            int runningTaskCount, int currentTaskExecutionCount)
   {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.creator = creator;
        this.isCreatorSystemUser = isCreatorSystemUser;
        this.creationDate = creationDate;
        this.lastModificationDate = lastModificationDate;
        this.origin = origin;
        this.timer = timer;
        this.task = task;
        this.status = status;
        this.executedTaskCount = executedTaskCount;
        this.runningTaskCount = runningTaskCount;
        this.currentTaskExecutionCount = currentTaskExecutionCount;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public String getCreator()
    {
        return creator;
    }

    public boolean isCreatorSystemUser()
    {
        return isCreatorSystemUser;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public Date getLastModificationDate()
    {
        return lastModificationDate;
    }

    public TaskScheduleOrigin getOrigin()
    {
        return origin;
    }

    public Timer getTimer()
    {
        return timer;
    }

    public Task getTask()
    {
        return task;
    }

    public TaskScheduleStatus getStatus()
    {
        return status;
    }

    public int getExecutedTaskCount()
    {
        return executedTaskCount;
    }

    public int getRunningTaskCount()
    {
        return runningTaskCount;
    }

    public int getCurrentTaskExecutionCount()
    {
        return currentTaskExecutionCount;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public void setIsCreatorSystemUser(boolean isCreatorSystemUser)
    {
        this.isCreatorSystemUser = isCreatorSystemUser;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public void setLastModificationDate(Date lastModificationDate)
    {
        this.lastModificationDate = lastModificationDate;
    }

    public void setOrigin(TaskScheduleOrigin origin)
    {
        this.origin = origin;
    }

    public void setTimer(Timer timer)
    {
        this.timer = timer;
    }

    public void setTask(Task task)
    {
        this.task = task;
    }

    /**
     * Accepts null, after which getStatus returns null instead of the STOPPED default.
     */
    public void setStatus(TaskScheduleStatus status)
    {
        this.status = status;
    }

    public void setExecutedTaskCount(int executedTaskCount)
    {
        this.executedTaskCount = executedTaskCount;
    }

    public void setRunningTaskCount(int runningTaskCount)
    {
        this.runningTaskCount = runningTaskCount;
    }

    public void setCurrentTaskExecutionCount(int currentTaskExecutionCount)
    {
        this.currentTaskExecutionCount = currentTaskExecutionCount;
    }
   
}
