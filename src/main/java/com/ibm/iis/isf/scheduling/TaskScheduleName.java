/*
 * Carries the same identity, text, creator, date, origin, status and counter fields as
 * TaskSchedule, but has no timer or task, so it is a lighter serializable record for listing and
 * sorting schedules. The field set and constructor order mirror TaskSchedule with those two
 * removed, which is why the no-argument constructor passes twelve defaults: nulls, false, STOPPED
 * and three zero counts. All accessors read or write a single field directly, without validation
 * or copying.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

/** The displayable-and-sortable fields of a TaskSchedule,
    but neither the Timer or the Task.
 */
public class TaskScheduleName implements Serializable
{
   /**
    * Fixed so serialized instances stay readable by builds whose fields are compatible; an
    * incompatible field change without updating it can break reading old data.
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
   private TaskScheduleStatus status;

   /**
    * Counters are only stored here; no method derives them from each other or from the status, so
    * a caller can set values that disagree.
    */
   private int executedTaskCount;
   private int runningTaskCount;
   private int currentTaskExecutionCount;
   
   
   public TaskScheduleName()
   {
      // Delegating keeps the defaults in one place; a new field added to the full constructor must
      // also get a default in this argument list.
      this((String)null,
            (String)null,
            (String)null,
            (String)null,
            false,
            (Date)null,
            (Date)null,
            (TaskScheduleOrigin)null,
            TaskScheduleStatus.STOPPED,
            0,
            0,
            0
           );
   }
   
    /**
     * Each argument is assigned as is, so a null status or Date passed here stays null, and
     * mutable Date objects are shared with the caller rather than copied.
     */
    public TaskScheduleName(String id, String displayName, String description,
            String creator, boolean isCreatorSystemUser, Date creationDate,
            Date lastModificationDate, TaskScheduleOrigin origin, TaskScheduleStatus status,
            int executedTaskCount, int runningTaskCount, int currentTaskExecutionCount)
   {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.creator = creator;
        this.isCreatorSystemUser = isCreatorSystemUser;
        this.creationDate = creationDate;
        this.lastModificationDate = lastModificationDate;
        this.origin = origin;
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

    /**
     * No check on null, so the STOPPED default from the empty constructor can be replaced by null.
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
