package com.ibm.iis.isf.scheduling;

import java.rmi.RemoteException;

/**
 * TaskExecutionService is the runtime part of TaskSchedulingService
 * that executes and cancels Tasks.
 */
public interface TaskExecutionService
{
   /**
    * Runs a TaskExecution.
    *
    * @param taskExecution        A TaskExecution that describes
    *                             the Task to execute and the 
    *                             execution context.
    *
    * @return The execution result.
    */
   public Object runTask(TaskExecution taskExecution)
      throws RemoteException;
   
   /**
    * Cancels the running of a TaskExecution.
    */
   public void cancelTask(TaskExecution taskExecution) 
      throws RemoteException;
   
}
