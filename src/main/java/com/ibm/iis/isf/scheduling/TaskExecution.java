package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

/** 
 * A TaskExecution refers to a given Task that is scheduled 
 * for execution by the TaskScheduling Service.
 */
public class TaskExecution implements Serializable
{
   /**
    * Serialized form version; change it only when the serialized fields change incompatibly, or
    * stored and remote copies will fail to deserialize.
    */
   static final long serialVersionUID = 1L;
   
   /** The identifier of the Schedule that created this TaskExecution 
    *  or null if not yet available.
    */
   private String scheduleId = null;

   /** The identifier of the TaskExecution.
    */
   private String executionId = null;

   /** The Task to execute.
    */
   private Task task = null;

   /** ID of the user that wants to see the status of this TaskExecution.
    */
   private String executionUserId = null;

   /** Flag indicating whether the executionUserId is a system user (as opposed
    *  to a regular user).
    */
   private boolean isExecutionSystemUser = false;

   /** Date at which the Task of this TaskExecution
    *  can be started to be actually executed.
    */
   private Date executionDate = null;

   /** Date at which the Task of this TaskExecution
    *  was scheduled to be executed, or was re-scheduled to be executed again.
    *  This date may be scheduled in the future.
    */
   private Date scheduledExecutionDate = null;

   /** The status of the Task execution.
    */
   private TaskExecutionStatus status = TaskExecutionStatus.FINISHED;

   /** Date at which the status of the Task of this TaskExecution was last updated.
    */
   private Date lastStatusUpdate = null;

   /** The progress of the Task execution, -1 if unknown.
    */
   private int progress = -1;

   /** The total amount of time (in milliseconds) the Task has actually executed,
    *  -1 if unknown.
    */
   private long executionTime = -1;

   /** The result of the Task execution.
    */
   private Object executionResult = null;

   /** A message explaining the cause of an abort, or null.
    */
   private String errorMessage = null;

   /** The stack trace of an abort, or null.
    */
   private String errorStackTrace = null;

   /** Creates a new empty TaskExecution.
    */
   public TaskExecution()
   {
      // Repeats the field initializers, so a default changed in only one of the two places is
      // overridden here for this constructor.
      scheduleId = null;
      executionId = null;
      task = null;
      executionUserId = null;
      isExecutionSystemUser = false;
      executionDate = null;
      scheduledExecutionDate = null;
      // FINISHED is a placeholder rather than a real outcome; callers must set the status before
      // the execution is reported.
      status = TaskExecutionStatus.FINISHED; // status will be initialized later
      lastStatusUpdate = null;
      // -1 marks progress as unknown, so readers must not take it as a percentage.
      progress = -1;
      // -1 marks the execution time as unknown; a value of 0 would instead claim a zero-length
      // run.
      executionTime = -1;
      executionResult = null;
      errorMessage = null;
      errorStackTrace = null;
   }
   
   /** Creates a TaskExecution with the given values; the last status update
    *  is set to the current date.
    *  
    * @param scheduleId
    * @param executionId
    * @param task
    * @param executionUserId
    * @param isExecutionSystemUser
    * @param executionDate
    * @param scheduledExecutionDate
    * @param status
    */
   public TaskExecution(String scheduleId,
                        String executionId,
                        Task task,
                        String executionUserId,
                        boolean isExecutionSystemUser,
                        Date executionDate,
                        Date scheduledExecutionDate,
                        TaskExecutionStatus status) {
       this.scheduleId = scheduleId;
       this.executionId = executionId;
       this.task = task;
       this.executionUserId = executionUserId;
       this.isExecutionSystemUser = isExecutionSystemUser;
       this.executionDate = executionDate;
       this.scheduledExecutionDate = scheduledExecutionDate;
       // Stored as given with no null check, so a null status can reach callers of getStatus.
       this.status = status;
       // Stamped at construction time, so a TaskExecution built from stored values gets a fresh
       // date unless setLastStatusUpdate is called afterwards.
       lastStatusUpdate = new Date();
       // Progress, time, result and error fields always start out unknown or empty here, even when
       // the status passed in is FINISHED or ABORTED.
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

   /** Returns the executionId.
    */
   public String getExecutionId()
   {
      return executionId;
   }

   /** Returns the Task.
    */
   public Task getTask()
   {
      return task;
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
   
   /** Returns the executionResult.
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

   /** Sets the Task.
    */
   public void setTask(Task task)
   {
      this.task = task;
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
      // Does not touch lastStatusUpdate; callers that change the status must update that date
      // themselves.
      this.status = status;
   }

   /** Sets the lastStatusUpdate.
    */
   public void setLastStatusUpdate(Date lastStatusUpdate)
   {
      this.lastStatusUpdate = lastStatusUpdate;
   }
   
   /** Sets the progress of the TaskExecution.
    */
   public void setProgress(int progress)
   {
      // No range check is made, so any int, including values below -1, is stored as given.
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
      // Holds whatever runTask returned; it must be serializable for the whole TaskExecution to
      // serialize.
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
