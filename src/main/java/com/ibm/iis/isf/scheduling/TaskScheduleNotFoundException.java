/*
 * Signals that no task schedule matched an id: the constructor formats the message from the id,
 * and getLocalizedMessage rebuilds that text from the stored id on each call.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class TaskScheduleNotFoundException extends SOAException
{
   static final long serialVersionUID = 1L;
   
   private String scheduleId ;
   
   public TaskScheduleNotFoundException(String id)
   {
       super(Strings_CommonServices.E_TASKSCHEDULE_NOT_FOUND.getText(id));
	   scheduleId = id;
   }
   
   public String getTaskScheduleId()
   {
	   return scheduleId;
   }
   
   public String getLocalizedMessage()
   {
	   return Strings_CommonServices.E_TASKSCHEDULE_NOT_FOUND.getText(scheduleId);
   }
}
