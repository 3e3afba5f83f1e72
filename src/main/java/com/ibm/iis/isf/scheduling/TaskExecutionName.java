package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

/**
 * The TaskExecutionName lists display-only fields of a TaskExecution,
 * to be displayed in the list of all TaskExecution Names, possibly filtered.
 * 
 * @see com.ibm.iis.isf.scheduling.TaskExecution
 * 
 **/
public class TaskExecutionName implements Serializable
{
   /**
    * Serialized form version; change it only on an incompatible change to the fields.
    */
   static final long serialVersionUID = 1L;
   
   /** The identifier of the Schedule that created this TaskExecution 
    *  or null if not yet available.
    */
   private String scheduleId;

   /** The display name of the TaskSchedule that created this TaskExecution.
    */
   private String scheduleDisplayName;

   /** The identifier of the TaskExecution.
    */
   private String executionId;

   /** ID of the user that wants to see the status of this TaskExecution.
    */
   private String executionUserId;

   /** Flag indicating whether the executionUserId is a system user (as opposed
    *  to a regular user).
    */
   private boolean isExecutionSystemUser;

   /** Flag indicating if this TaskExecution is likely to be cancelable by executionUserId.
    */
   private boolean isCancelable;
   
   /** Flag indicating if this TaskExecution is likely to be progress-monitored by executionUserId.
    */
   private boolean isProgressMonitorable;
   
   /** Date at which the Task of this TaskExecution
    *  can be started to be actually executed.
    */
   private Date executionDate;

   /** Date at which the Task of this TaskExecution
    *  was re-scheduled to be executed.
    *  This may be a date in the future.
    */
   private Date scheduledExecutionDate;

   /** The status of the Task execution.
    */
   private TaskExecutionStatus status;

   /** Date at which the status of the Task of this TaskExecution was last updated.
    */
   private Date lastStatusUpdate = null;

   /** The progress of the Task execution, -1 if unknown.
    */
   private int progress;

   /** The total amount of time (in milliseconds) the Task has actually executed,
    *  -1 if unknown.
    */
   private long executionTime;

   /** Summary information about the Task execution result.
    */
   private Object executionResult;

   /** A message explaining the cause of an abort, or null.
    */
   private String errorMessage;

   /** Additional information about the abort cause, or null.
    */
   private String errorStackTrace;

   /** Creates a new empty TaskExecutionName.
    */
   public TaskExecutionName()
   {
      scheduleId = null;
      scheduleDisplayName = null;
      executionId = null;
      executionUserId = null;
      isExecutionSystemUser = false;
      isCancelable = false;
      isProgressMonitorable = false;
      executionDate = null;
      scheduledExecutionDate = null;
      // FINISHED is a placeholder until the real status is set, as in TaskExecution.
      status = TaskExecutionStatus.FINISHED; // status will be initialized later
      lastStatusUpdate = null;
      // -1 marks progress as unknown.
      progress = -1;
      // -1 marks the execution time as unknown.
      executionTime = -1;
      executionResult = null;
      errorMessage = null;
      errorStackTrace = null;
   }
   
   /** Creates a TaskExecutionName with the given values; the last status update
    *  is set to the current date.
    * 
    * @param scheduleId
    * @param scheduleDisplayName
    * @param executionId
    * @param executionUserId
    * @param isExecutionSystemUser
    * @param isCancelable
    * @param isProgressMonitorable
    * @param executionDate
    * @param scheduledExecutionDate
    * @param status
    */
      public TaskExecutionName(String scheduleId,
                              String scheduleDisplayName,
                              String executionId,
                              String executionUserId,
                              boolean isExecutionSystemUser,
                              boolean isCancelable,
                              boolean isProgressMonitorable,
                              Date executionDate,
                              Date scheduledExecutionDate,
                              TaskExecutionStatus status) {
         this.scheduleId = scheduleId;
         this.scheduleDisplayName = scheduleDisplayName;
         this.executionId = executionId;
         this.executionUserId = executionUserId;
         this.isExecutionSystemUser = isExecutionSystemUser;
         // Only a hint for display; the cancel request itself can still be refused.
         this.isCancelable = isCancelable;
         // Only a hint; progress may still read -1 even when this flag is true.
         this.isProgressMonitorable = isProgressMonitorable;
         this.executionDate = executionDate;
         this.scheduledExecutionDate = scheduledExecutionDate;
         this.status = status;
         // Set to the moment of construction, not the time of the underlying status change, unless
         // overwritten.
         lastStatusUpdate = new Date();
         // Runtime fields start unknown or empty and are filled in afterwards through the setters.
         progress = -1;
         executionTime = -1;
         executionResult = null;
         errorMessage = null;
         errorStackTrace = null;
      }

   /** Returns the scheduleId.
    */
   public String getScheduleId()
   {
      return scheduleId;
   }

   /** Returns the scheduleDisplayName.
    */
   public String getScheduleDisplayName()
   {
      return scheduleDisplayName;
   }
   
   /** Returns the executionId.
    */
   public String getExecutionId()
   {
      return executionId;
   }

   /** Returns the executionUserId.
    */
   public String getExecutionUserId()
   {
      return executionUserId;
   }

   /** Returns the isExecutionSystemUser flag.
    */
   public boolean isExecutionSystemUser()
   {
      return isExecutionSystemUser;
   }

   /** Returns the isCancelable flag.
    */
   public boolean isCancelable()
   {
      return isCancelable;
   }
   
   /** Returns the isProgressMonitorable flag.
    */
   public boolean isProgressMonitorable()
   {
      return isProgressMonitorable;
   }
   
   /** Returns the executionDate.
    */
   public Date getExecutionDate()
   {
      return executionDate;
   }

   /** Returns the scheduledExecutionDate.
    */
   public Date getScheduledExecutionDate()
   {
      return scheduledExecutionDate;
   }

   /** Returns the status of the TaskExecution.
    */
   public TaskExecutionStatus getStatus()
   {
      return status;
   }

   /** Returns the last lastStatusUpdate
    */
   public Date getLastStatusUpdate()
   {
      return lastStatusUpdate;
   }
   
   /** Returns the progress of the TaskExecution.
    */
   public int getProgress()
   {
      return progress;
   }
   
   /** Returns the total amount of time (in milliseconds) the Task actually executed.
    */
   public long getExecutionTime()
   {
      return executionTime;
   }
   
   /** Returns the Task execution simplified result.
    */
   public Object getExecutionResult()
   {
      return executionResult;
   }

   /** Returns the abort error message. null if no error.
    */
   public String getErrorMessage()
   {
      return errorMessage;
   }
   
   /** Returns the abort error stack trace. null if no error.
    */
   public String getErrorStackTrace()
   {
      return errorStackTrace;
   }

   /** Sets the scheduleDisplayName.
    */
   public void setScheduleDisplayName(String scheduleDisplayName)
   {
      this.scheduleDisplayName = scheduleDisplayName;
   }
   
   /** Sets the scheduleId.
    */
   public void setScheduleId(String scheduleId)
   {
      this.scheduleId = scheduleId;
   }
      
   /** Sets the executionId.
    */
   public void setExecutionId(String executionId)
   {
      this.executionId = executionId;
   }

   /** Sets the executionUserId.
    */
   public void setExecutionUserId(String executionUserId)
   {
      this.executionUserId = executionUserId;
   }

   /** Sets the isExecutionSystemUser.
    */
   public void setIsExecutionSystemUser(boolean isExecutionSystemUser)
   {
      this.isExecutionSystemUser = isExecutionSystemUser;
   }

   /** Sets the isCancelable flag.
    */
   public void setIsCancelable(boolean isCancelable)
   {
      this.isCancelable = isCancelable;
   }
   
   /** Sets the isProgressMonitorable flag.
    */
   public void setIsProgressMonitorable(boolean isProgressMonitorable)
   {
      this.isProgressMonitorable = isProgressMonitorable;
   }
   
   /** Sets the executionDate.
    */
   public void setExecutionDate(Date executionDate)
   {
      this.executionDate = executionDate;
   }

   /** Sets the scheduledExecutionDate.
    */
   public void setScheduledExecutionDate(Date scheduledExecutionDate)
   {
      this.scheduledExecutionDate = scheduledExecutionDate;
   }

   /** Sets the status of the TaskExecution.
    */
   public void setStatus(TaskExecutionStatus status)
   {
      this.status = status;
   }

   /** Sets the lastStatusUpdate.
    */
   public void setLastStatusUpdate(Date lastStatusUpdate)
   {
      // Independent of setStatus; the two are not kept in step automatically.
      this.lastStatusUpdate = lastStatusUpdate;
   }
   
   /** Sets the progress of the TaskExecution.
    */
   public void setProgress(int progress)
   {
      this.progress = progress;
   }
   
   /** Sets the total amount of time (in milliseconds) the Task actually executed.
    */
   public void setExecutionTime(long executionTime)
   {
      this.executionTime = executionTime;
   }
   
   /** Sets the executionResult.
    */
   public void setExecutionResult(Object executionResult)
   {
      // Should hold summary data only, and must be serializable together with this object.
      this.executionResult = executionResult;
   }
   
   /** Sets the abort error message.
    */
   public void setErrorMessage(String errorMessage)
   {
      this.errorMessage = errorMessage;
   }
   
   /** Sets the abort error stack trace.
    */
   public void setErrorStackTrace(String errorStackTrace)
   {
      this.errorStackTrace = errorStackTrace;
   }
   
}
