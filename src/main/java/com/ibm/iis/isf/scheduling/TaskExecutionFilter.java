package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

/** 
 * Criteria selecting a set of TaskExecutions:
 *
 * 1- an execution date selector,
 * 2- a set of execution statuses,
 * 3- a maximum number of TaskExecutions,
 * 4- an execution user id.
 */
public class TaskExecutionFilter implements Serializable
{
   /**
    * Serialized form version; change it only on an incompatible change to the fields.
    */
   static final long serialVersionUID = 1L;
   /**
    * Left at 0 unless set; how 0 or a negative maximum is interpreted depends on whoever applies
    * the filter.
    */
   private int _max;
    private DateSelector _executionDate;
    /**
     * May stay null; the array is stored by reference, so later changes to the caller's array show
     * through this filter.
     */
    private TaskExecutionStatus[] _executionStatuses;
    private String _executionUserId;
   
   /**
    * Returns the maximum number of execution names to return.
    */
   public int getMax()
   {
       return _max;
   }
   
   /**
    * Sets the maximum number of execution names to return.
    */
   public void setMax(int max)
   {
       _max = max;
   }
    
    /**
     * Returns the selected execution date.
     * 
     * @return The execution date selector
     */
   public DateSelector getExecutionDate()
   {
       return _executionDate;
   }
   
    /** 
     * Sets the execution date selector.
     * 
     * @param executionDate The execution date selector.
     */
   public void setExecutionDate(DateSelector executionDate)
   {
      _executionDate = executionDate;
   }

    /**
     * Returns the selected execution statuses.
     * 
     * @return the execution statuses.
     */
   public TaskExecutionStatus[] getExecutionStatuses()
   {
       return _executionStatuses;
   }
   
    /**
     * Sets the selected execution statuses.
     * 
     * @param executionStatuses the execution statuses.
     */
   public void setExecutionStatuses(TaskExecutionStatus[] executionStatuses)
   {
       // The array is kept without a copy.
       _executionStatuses = executionStatuses;
   }

    /**
     * Returns the selected user id.
     * 
     * @return the selected user id.
     */
    public String getExecutionUserId()
    {
        return _executionUserId;
    }

    /**
     * Sets the execution user id.
     * 
     * @param userId the execution user id.
     */
    public void setExecutionUserId(String userId)
    {
        _executionUserId = userId;
    }

}
